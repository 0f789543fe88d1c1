/*
 * How a sticker text is drawn; OUTLINE_SHADOW adds a dark shadow.
 */
package app.textsticker

enum class TextDisplayType { NORMAL, OUTLINE_SHADOW }
