/*
 * Sealed set of image load states, starting from the Idle object.
 */
package app.textsticker

sealed class ImageLoadState {
    object Idle : ImageLoadState()
}
