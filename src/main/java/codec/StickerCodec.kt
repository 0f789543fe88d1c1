/*
 * Turns a sticker list into a JSON string through toJson.
 */
package codec

import serialization.toJson
import sticker.model.entity.Sticker

object StickerCodec {
    fun encode(stickers: List<Sticker>): String = toJson(stickers)
}
