/*
 * Checks that model and menu item classes survive a Parcel write and read, and that server
 * responses and Room rows map to the app's models. roundTrip writes a value into a fresh Parcel,
 * rewinds it and rebuilds it through a creator, so each parcel assertion compares the original
 * with the copy read back. Creators come either from a CREATOR field on the class or, for
 * @Parcelize types, by reflection through parcelizeCreator. The mapping test traces a
 * UserResponse, a PaginationResponse and a Sticker through their toModel and toRoomModel
 * functions.
 */
package library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import common.arch.res.stringPackOf
import common.arch.res.toIconRes
import java.sql.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sticker.model.Pagination
import sticker.model.entity.Role
import sticker.model.entity.Sticker
import sticker.model.entity.Tag
import sticker.model.entity.TagList
import sticker.model.entity.User
import sticker.model.mapper.toModel
import sticker.model.mapper.toRoomModel
import sticker.model.response.PaginationResponse
import sticker.model.response.UserResponse
import sticker.model.response.toModel
import sticker.model.room.entity.RoomSticker
import sticker.ui.menu.ClickMenuItem
import sticker.ui.menu.DividerMenuItem
import sticker.ui.menu.HeaderMenuItem
import sticker.ui.menu.ImageTextMenuItem
import sticker.ui.menu.SelectMenuItem
import sticker.ui.menu.StickerPreviewMenuItem

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    /**
     * Takes the creator as Parcelable.Creator<*> so one helper serves every type; the result is
     * Any? and is only compared with assertEquals, so the check relies on each class's equals.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<*>): Any? {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding is required: after writing, the position sits at the end of the data, and
        // reading would start there.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the object has been read from it, and also keeps the
        // created value as the return.
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /** The CREATOR that @Parcelize generates, which Kotlin sources can't name. */
    private fun parcelizeCreator(type: Class<*>) = type.getField("CREATOR").get(null) as Parcelable.Creator<*>

    @Test
    fun parcelsReadBackEqual() {
        // The null third argument and the Date put a nullable slot and a date value through the
        // parcel.
        val user = User(7, "Ann", null, Role.ADMIN, 12, Date(1_000), true, 3)
        assertEquals(user, roundTrip(user, User.CREATOR))
        val page = Pagination(listOf(Tag("cats"), Tag("dogs")), null)
        assertEquals(page, roundTrip(page, Pagination.CREATOR))
        val tags = TagList(listOf(Tag("a")))
        assertEquals(tags, roundTrip(tags, parcelizeCreator(TagList::class.java)))
        // A string made of a surrogate pair checks that characters outside the basic plane survive
        // the parcel.
        val sticker = Sticker("/s/a.webp", "\uD83D\uDE00")
        assertEquals(sticker, roundTrip(sticker, parcelizeCreator(Sticker::class.java)))

        val items = listOf(
            ClickMenuItem(stringPackOf("Save"), 5.toIconRes(), true, "save") to ClickMenuItem.CREATOR,
            DividerMenuItem() to DividerMenuItem.CREATOR,
            HeaderMenuItem(stringPackOf(9), null) to HeaderMenuItem.CREATOR,
            ImageTextMenuItem(stringPackOf("Pic"), "https://x/y.png", false, "pic") to ImageTextMenuItem.CREATOR,
            SelectMenuItem(true, stringPackOf("Sel"), null, isRadio = true, isEnabled = false, key = "sel") to SelectMenuItem.CREATOR,
            StickerPreviewMenuItem(Uri.parse("file:///s/a.webp"), "p") to StickerPreviewMenuItem.CREATOR,
        )
        // Each menu item is read back through its own CREATOR, so a mismatch between any type's
        // write and read order fails here.
        for ((item, creator) in items) assertEquals(item, roundTrip(item, creator))
    }

    @Test
    fun responsesAndRoomRowsMapToModels() {
        val response = UserResponse(1, "Bo", "a.png", 50, 4, null, false, 2)
        assertEquals(User(1, "Bo", "a.png", Role.USER, 4, null, false, 2), response.toModel())
        // Role value 100 resolves to ADMIN, while the response above with role 50 is expected to
        // become Role.USER.
        assertEquals(Role.ADMIN, Role.getByValue(100))

        // The mapper lambda is applied to each element of the data list, and the cursor string
        // passes through unchanged, as the next two assertions check.
        val page = PaginationResponse(listOf(response, response.copy(id = 2, role = 100)), "next").toModel { it.toModel() }
        assertEquals(listOf(Role.USER, Role.ADMIN), page.data.map { it.role })
        assertEquals("next", page.cursor)

        val sticker = Sticker("/s/b.webp", null)
        assertEquals(RoomSticker("/s/b.webp", null), sticker.toRoomModel())
        // Mapping to a Room row and back must give an equal Sticker, including the null second
        // field.
        assertEquals(sticker, sticker.toRoomModel().toModel())
    }
}
