package request

/** A request whose result reaches every callback added before it is started. */
abstract class BaseRequest {
    fun interface Callback {
        fun onResult(result: List<Boolean>)
    }

    private val callbacks = mutableListOf<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    protected fun callbacks(): List<Callback> = callbacks.toList()

    abstract fun start()
}
