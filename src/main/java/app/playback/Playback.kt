package app.playback

/** Something played in segments, each starting at a position in milliseconds. */
class Playback(val segments: List<Segment>) {
    data class Segment(val start: Long, val end: Long)

    object Position
}
