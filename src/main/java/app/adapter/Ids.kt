package app.adapter

/** A stable list id from the value's own hash. */
fun Any.idOf(): Long = hashCode().toLong()
