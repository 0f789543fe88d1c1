/*
 * Integer-coded roles; getByValue(100) gives ADMIN, and an unknown code such as 5 gives USER.
 */
package sticker.model.entity

enum class Role(val value: Int) {
    USER(0),
    ADMIN(100);

    companion object {

        fun getByValue(value: Int) = entries.firstOrNull { it.value == value } ?: USER
    }
}
