/*
 * Takes the sticker settings, the session store and the repository middleware, and declares no
 * members.
 */
package app.api

import app.storage.SessionStore
import app.storage.StickerPrefs
import sticker.model.repository.RepositoryMiddleware

class SyncManager(prefs: StickerPrefs, session: SessionStore, repositoryMiddleware: RepositoryMiddleware)
