package X8

sealed class b_2 {

    abstract fun a(event: d_2)

    /**
     * args defaults to empty, so callers may pass only the key.
     */
    abstract fun getContextual(key: D8.c_2, args: List<Any> = emptyList()): R8.c_2

    abstract fun d(key: D8.c_2, string: String): R8.b_2

    abstract fun e(key: D8.c_2, value: Any): R8.k_2

}
