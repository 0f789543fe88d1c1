/*
 * Declares a Room DAO interface for users with no queries.
 */
package sticker.model.room.dao

import androidx.room.Dao

@Dao
interface UserDao
