package r8

/** The entries of an enum as a list. */
interface a_2<E> : List<E>
