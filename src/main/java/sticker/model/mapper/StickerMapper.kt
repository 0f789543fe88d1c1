package sticker.model.mapper

import sticker.model.entity.Sticker
import sticker.model.room.entity.RoomSticker

/**
 * Converts from a Room Sticker to a [Sticker].
 */
fun RoomSticker.toModel(): Sticker {
    // Only filePath and emoji are copied, mirroring toRoomModel field for field.
    return Sticker(
        filePath = this.filePath,
        emoji = this.emoji
    )
}

/**
 * Converts from a [Sticker] to a [RoomSticker].
 */
fun Sticker.toRoomModel(): RoomSticker {
    return RoomSticker(
        filePath = this.filePath,
        emoji = this.emoji
    )
}
