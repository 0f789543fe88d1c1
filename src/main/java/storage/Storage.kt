/*
 * Gives three app.storage types other names inside this package.
 */
package storage

typealias KeyValueStorage = app.storage.StickerPrefs

typealias AppDatabase = app.storage.SessionStore

typealias StickerCache = app.storage.KeyStore
