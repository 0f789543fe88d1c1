package app.enums

/** The entries of an enum as a list. */
interface EnumEntries<E> : List<E>
