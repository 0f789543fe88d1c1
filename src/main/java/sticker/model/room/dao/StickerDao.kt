/*
 * Room access to the stickers table: the rows in rowid order, as LiveData or at once, plus insert,
 * update, delete and clear.
 */
package sticker.model.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import sticker.model.room.entity.RoomSticker

@Dao
interface StickerDao {
    @Query("SELECT * FROM stickers ORDER BY rowid")
    fun getAll(): LiveData<List<RoomSticker>>

    @Query("SELECT * FROM stickers ORDER BY rowid")
    fun getList(): List<RoomSticker>

    /**
     * REPLACE deletes a row with the same filePath and inserts anew, so that sticker moves last in
     * rowid order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sticker: RoomSticker)

    @Update
    fun update(sticker: RoomSticker)

    @Delete
    fun delete(sticker: RoomSticker)

    @Query("DELETE FROM stickers")
    fun clear()
}
