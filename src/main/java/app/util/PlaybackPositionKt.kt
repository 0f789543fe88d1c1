/*
 * Gives Playback a start position: the first segment's start, or -1 when there are no segments.
 */
package app.util

import app.playback.Playback

val Playback.Position.unsetPosition
    get() = -1L

val Playback.startPosition: Long
    get() {
        return if (segments.isEmpty())
            Playback.Position.unsetPosition
        else
            segments[0].start
    }
