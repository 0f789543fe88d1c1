/*
 * A read-only content provider that presents every stored sticker, plus a bundled blank image, as
 * one pack. query, getType and openFile serve pack metadata, sticker lists and image files. Every
 * query rebuilds the pack through loadStickerPacks. Its identifier is the JSON of the current
 * sticker list, or a random 10-character string if serialization fails, so the identifier changes
 * whenever the stickers change. query and getType route through the static UriMatcher, while
 * openFile reads the identifier and file name straight from the path. Insert, update and delete
 * always throw.
 */
package sticker.feature.main.whatsapp

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import config.AppConfig
import java.io.File
import java.util.Collections
import logging.AppLogger
import resources.R
import serialization.toJson
import sticker.model.mapper.toModel
import sticker.model.room.AppDatabase
import sticker.model.room.dao.StickerDao
import app.util.ValueUtils.randomString
import app.util.copyAsset

/**
 * Exposes the stored stickers to WhatsApp as a single sticker pack.
 */
class StickerContentProvider : ContentProvider() {

    /**
     * context!! throws if the DAO is first used before the provider is attached. The first use is
     * in onCreate, through loadStickerPacks.
     */
    private val stickerDaoLazy = lazy { AppDatabase.getInstance(context!!).stickerDao() }

    private val stickerDao: StickerDao get() = stickerDaoLazy.value

    /**
     * Asset routes take any pack identifier, and any file name beyond those present when the
     * provider is created. openFile does not use the matcher; only getType does.
     */
    override fun onCreate(): Boolean {
        // uriMatcher lives in the companion object, so routes added here are shared by every
        // instance of this provider class.
        val authority = AppConfig.authority()
        uriMatcher.addURI(authority, METADATA, PACK_ALL_METADATA_CODE)
        uriMatcher.addURI(authority, "$METADATA/*", PACK_METADATA_CODE)
        uriMatcher.addURI(authority, "$STICKERS/*", PACK_FILES_CODE)
        // Pack identifiers are matched with * because the identifier is rebuilt from sticker data
        // and is not fixed.
        for (stickerPack in loadStickerPacks()) {
            uriMatcher.addURI(
                authority,
                "$STICKER_ASSET/*/" + stickerPack.trayImageFile,
                PACK_TRAY_ASSET_CODE
            )
            for (sticker in stickerPack.stickers) {
                uriMatcher.addURI(
                    authority,
                    "$STICKER_ASSET/*/" + sticker.imageFileName,
                    PACK_STICKER_ASSET_CODE
                )
            }
        }
        uriMatcher.addURI(authority, "$STICKER_ASSET/*/*", PACK_STICKER_ASSET_CODE)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor {
        val code = uriMatcher.match(uri)
        // Asset codes and unmatched URIs all reach the final branch and throw
        // IllegalArgumentException.
        return if (code == PACK_ALL_METADATA_CODE) {
            queryMetadata(uri)
        } else if (code == PACK_METADATA_CODE) {
            queryPackById(uri)
        } else if (code == PACK_FILES_CODE) {
            queryStickerFiles(uri)
        } else {
            throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    private fun queryMetadata(uri: Uri): Cursor {
        val stickerPacks = loadStickerPacks()
        return buildCursor(uri, stickerPacks)
    }

    private fun queryPackById(uri: Uri): Cursor {
        // The last segment must equal the current JSON identifier exactly. If nothing matches, the
        // method returns a cursor with all columns but no rows.
        val identifier = uri.lastPathSegment
        val stickerPacks = loadStickerPacks()
        for (pack in stickerPacks) {
            if (identifier == pack.identifier) {
                return buildCursor(uri, Collections.singletonList(pack))
            }
        }
        return buildCursor(uri, ArrayList())
    }

    private fun buildCursor(
        uri: Uri,
        stickerPacks: List<WhatsappStickerPack>,
    ): Cursor {
        val cursor = MatrixCursor(
            arrayOf(
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IMAGE_DATA_VERSION,
                WHATSAPP_WILL_NOT_CACHE_STICKERS,
                ANIMATED_STICKER_PACK
            )
        )
        // Each pack becomes one row. The last three columns are always 0, and the store link is
        // built from AppConfig.packageName().
        for (stickerPack in stickerPacks) {
            val builder = cursor.newRow()

            builder.add(stickerPack.identifier)
            builder.add(stickerPack.name)
            builder.add(stickerPack.publisher)
            builder.add(stickerPack.trayImageFile)
            builder.add("https://play.google.com/store/apps/details?id=" + AppConfig.packageName())
            builder.add(0)
            builder.add(0)
            builder.add(0)
        }
        // Registering the URI lets anyone observing it get change notifications through this
        // cursor.
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    /**
     * Any exception from the DAO, the mapper or toJson yields randomString(10). The pack
     * identifier then differs on every call, so it will not match an identifier from an earlier
     * query.
     */
    private fun buildStickersJson(): String {
        return try {
            val list =
                stickerDao.getList().map { it.toModel() }
            toJson(list)
        } catch (e: Exception) {
            randomString(10)
        }
    }

    /**
     * Always returns exactly one pack. The DAO is read here and again inside buildStickersJson, so
     * the identifier and the sticker list come from two separate reads.
     */
    private fun loadStickerPacks(): List<WhatsappStickerPack> {
        val identifier = buildStickersJson()
        val list =
            stickerDao.getList()
        return listOf(
            WhatsappStickerPack(
                identifier,
                context?.getString(R.string.app_name) ?: "",
                context?.getString(R.string.username) ?: "",
                "appblank.webp",
                list.map {
                    // Each sticker is named by the last component of its file path and carries one
                    // emoji, or an empty string if it has none. The blank image is appended last,
                    // so two stored stickers give three entries.
                    WhatsappStickerPack.Sticker(
                        File(it.filePath).name,
                        listOf(it.emoji.orEmpty())
                    )
                } + WhatsappStickerPack.Sticker("appblank.webp", listOf("📱"))
            )
        )
    }

    private fun queryStickerFiles(uri: Uri): Cursor {
        // A request for a pack other than the current one returns an empty cursor.
        val identifier = uri.lastPathSegment
        val cursor = MatrixCursor(
            arrayOf(
                STICKER_FILE_NAME_IN_QUERY,
                STICKER_FILE_EMOJI_IN_QUERY
            )
        )
        val stickerPacks = loadStickerPacks()
        for (pack in stickerPacks) {
            if (identifier == pack.identifier) {
                for (sticker in pack.stickers) {
                    // Emojis are comma-joined. Every sticker here has exactly one, so the column
                    // holds a single value.
                    cursor.addRow(
                        arrayOf(
                            sticker.imageFileName,
                            TextUtils.join(",", sticker.emojis)
                        )
                    )
                }
            }
        }
        cursor.setNotificationUri(context?.contentResolver, uri)
        return cursor
    }

    @Suppress("ReplaceNotNullAssertionWithElvisReturn")
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val pathSegments = uri.pathSegments
        require(pathSegments.size == 3) { "path segments should be 3, uri is: $uri" }
        val fileName = pathSegments[pathSegments.size - 1]
        val identifier = pathSegments[pathSegments.size - 2]
        require(!TextUtils.isEmpty(identifier)) { "identifier is empty, uri: $uri" }
        require(!TextUtils.isEmpty(fileName)) { "file name is empty, uri: $uri" }
        // Only .png and .webp URIs are served; any other extension returns null.
        if (uri.toString().endsWith(".png") || uri.toString().endsWith(".webp")) {
            try {
                val file: File
                // The whole URI string is tested, so an identifier containing "appblank.webp" also
                // takes this branch.
                if (uri.toString().contains("appblank.webp")) {
                    // The blank tray image is copied from the assets into the external cache
                    val cacheDirectory = context!!.externalCacheDir
                    // fileInside throws for names that escape the directory. The catch below turns
                    // that into a null result.
                    file = fileInside(cacheDirectory, fileName)
                    // The bundled asset is copied into the cache file on every open of the blank
                    // image.
                    context?.let { copyAsset(it, file, "stickers/$fileName") }
                } else {
                    file = fileInside(context!!.filesDir, fileName)
                }
                context?.grantUriPermission(
                    WHATSAPP_READ_PERMISSION,
                    Uri.fromFile(file),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Exception) {
                AppLogger.logException(e)
                return null
            }
        }
        return null
    }

    /**
     * The canonical path must start with the base path plus a separator, which rejects the base
     * itself and anything outside it. Example: base /data/files with name "../x" resolves to
     * /data/x and fails. A null base is checked against the canonical form of an empty path,
     * meaning the working directory.
     */
    private fun fileInside(base: File?, name: String): File {
        val file = File(base, name)
        val basePath = (base ?: File("")).canonicalPath
        require(file.canonicalPath.startsWith(basePath + File.separator)) {
            "file is outside of its directory: $name"
        }
        return file
    }

    /**
     * Types follow the matched code. Sticker assets report image/webp and the tray route reports
     * image/png, whatever the actual file extension is.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            PACK_ALL_METADATA_CODE ->
                "vnd.android.cursor.dir/vnd.${AppConfig.authority()}.metadata"
            PACK_METADATA_CODE ->
                "vnd.android.cursor.item/vnd.${AppConfig.authority()}.metadata"
            PACK_FILES_CODE ->
                "vnd.android.cursor.dir/vnd.${AppConfig.authority()}.stickers"
            PACK_STICKER_ASSET_CODE ->
                "image/webp"
            PACK_TRAY_ASSET_CODE ->
                "image/png"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * The provider is read-only, so each write operation throws instead of changing stored
     * stickers.
     */
    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    companion object {
        private const val METADATA = "metadata"
        private const val STICKERS = "stickers"
        private const val STICKER_ASSET = "stickers_asset"

        private const val PACK_ALL_METADATA_CODE = 1
        private const val PACK_METADATA_CODE = 2
        private const val PACK_FILES_CODE = 3
        private const val PACK_STICKER_ASSET_CODE = 4
        private const val PACK_TRAY_ASSET_CODE = 5

        private const val STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier"
        private const val STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name"
        private const val STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher"
        private const val STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon"
        private const val ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link"
        private const val IMAGE_DATA_VERSION = "image_data_version"
        private const val WHATSAPP_WILL_NOT_CACHE_STICKERS = "whatsapp_will_not_cache_stickers"
        private const val ANIMATED_STICKER_PACK = "animated_sticker_pack"
        private const val STICKER_FILE_NAME_IN_QUERY = "sticker_file_name"
        private const val STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji"

        private const val WHATSAPP_READ_PERMISSION = "com.whatsapp.sticker.READ"

        /**
         * One matcher for the whole process, filled in onCreate and read by query and getType.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        private val metadataUri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("co.stickermaker.stickercontent").appendPath(METADATA).build()
    }
}
