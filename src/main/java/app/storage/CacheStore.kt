/*
 * Takes a Context and a SessionStore, and declares no members.
 */
package app.storage

import android.content.Context

class CacheStore(context: Context, sessionStore: SessionStore)
