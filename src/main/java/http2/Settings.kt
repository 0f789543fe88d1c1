package http2

/**
 * Up to [COUNT] integer settings. A bit in [presentFlags] marks each one that has been set;
 * the getters fall back to a default for settings that are not present.
 */
class Settings internal constructor() {
  private var presentFlags = 0
  private val values = IntArray(COUNT)

  operator fun get(index: Int) = values[index]

  /**
   * Each mask is 1 shl the setting's id: 2 for HEADER_TABLE_SIZE (1), 0x10 for 4, 0x20 for 5, 0x80
   * for 7. Changing an id means changing its mask too.
   */
  val headerTableSize: Int
    get() = if (presentFlags and 2 == 0) -1 else values[HEADER_TABLE_SIZE]

  val initialWindowSize: Int
    get() = if (presentFlags and 0x80 == 0) 65535 else values[INITIAL_WINDOW_SIZE]

  val maxConcurrentStreams: Int
    get() = if (presentFlags and 0x10 == 0) Integer.MAX_VALUE else values[MAX_CONCURRENT_STREAMS]

  fun getMaxFrameSize(defValue: Int): Int = if (presentFlags and 0x20 == 0) defValue else values[MAX_FRAME_SIZE]

  fun isSet(id: Int): Boolean {
    val bit = 1 shl id
    return presentFlags and bit != 0
  }

  /**
   * Only settings present in other overwrite; settings absent there keep this object's values.
   */
  fun merge(other: Settings) {
    for (i in 0 until COUNT) {
      if (!other.isSet(i)) continue
      set(i, other[i])
    }
  }

  operator fun set(
    id: Int,
    value: Int
  ): Settings {
    // Ids outside 0 until COUNT are dropped without a flag, so size() and isSet never count them.
    if (id in values.indices) {
      presentFlags = presentFlags or (1 shl id)
      values[id] = value
    }
    return this
  }

  fun size(): Int = Integer.bitCount(presentFlags)

  companion object {
    const val COUNT = 10
    const val HEADER_TABLE_SIZE = 1
    const val MAX_CONCURRENT_STREAMS = 4
    const val MAX_FRAME_SIZE = 5
    const val INITIAL_WINDOW_SIZE = 7
  }
}
