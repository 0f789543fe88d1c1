/*
 * Holds the current user in a state flow seeded from database.currentUser() at construction and
 * publishes it, along with a derived signed-in flag, as LiveData.
 */
package sticker.model.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sticker.model.ApiService
import sticker.model.entity.User
import sticker.model.room.dao.UserDao
import storage.AppDatabase
import storage.KeyValueStorage

class UserRepositoryImpl(
    private val apiService: ApiService,
    private val userDao: UserDao,
    private val keyValueStorage: KeyValueStorage,
    private val database: AppDatabase,
    private val middleware: RepositoryMiddleware,
) : UserRepository {
    private val userState = MutableStateFlow<User?>(database.currentUser())

    override val currentUser: LiveData<User?> = userState.asLiveData()

    /**
     * True whenever a user is present; distinctUntilChanged stops observers from being notified
     * when one user replaces another, so it emits only when the flag flips.
     */
    override val isAuthorized: LiveData<Boolean> = userState
            .map { it != null }
            .distinctUntilChanged()
        .asLiveData()
}
