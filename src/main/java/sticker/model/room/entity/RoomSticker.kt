/*
 * One stickers row, keyed by file path, with an optional emoji.
 */
package sticker.model.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stickers")
data class RoomSticker(
    @PrimaryKey val filePath: String,
    val emoji: String?,
)
