/*
 * Room database of the stickers table, cached in the companion and rebuilt when the application
 * context changes.
 */
package sticker.model.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import sticker.model.room.dao.StickerDao
import sticker.model.room.dao.UserDao
import sticker.model.room.entity.RoomSticker

@Database(entities = [RoomSticker::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stickerDao(): StickerDao

    abstract fun userDao(): UserDao

    companion object {
        private var instance: AppDatabase? = null
        private var owner: Context? = null

        /** One database per application; the repositories read it on the main thread. */
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            val app = context.applicationContext
            // Compared by identity, so a new Application in one process gets its own database.
            if (instance == null || owner !== app) {
                instance = Room.databaseBuilder(app, AppDatabase::class.java, "stickers.db")
                    .allowMainThreadQueries()
                    .build()
                owner = app
            }
            return instance!!
        }
    }
}
