/*
 * Declares the Koin module of app-wide singletons: the database, preference wrappers, haptics,
 * analytics, a shared coroutine scope, the session, key and cache stores, the downloader, sync,
 * the API service and ads. Each single is built once, on first request, and every get() inside a
 * definition is resolved by the type the constructor expects, so one SessionStore is shared by
 * CacheStore, SyncManager and AdManager. Definitions calling androidContext() need a context
 * handed to Koin at startup.
 */
package app.di

import android.content.Context
import app.ads.AdManager
import app.api.ApiServiceBuilder
import app.api.SyncManager
import app.core.Analytics
import app.download.Downloader
import app.prefs.AppPreferences
import app.storage.CacheStore
import app.storage.KeyStore
import app.storage.SessionStore
import app.storage.StickerPrefs
import feedback.HapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import sticker.model.repository.RepositoryMiddleware
import sticker.model.room.AppDatabase

// ── Core services ─────────────────────────────────────────────────────────────

private val appModule: Module = module {

    single { AppDatabase.getInstance(androidContext()) }

    // ── SharedPreferences wrappers ────────────────────────────────────────────
    single { StickerPrefs(androidContext().getSharedPreferences("sticker", Context.MODE_PRIVATE)) }
    // One store for the app's settings, also injected as Preferences and SettingsRepository.
    single { AppPreferences(androidContext()) }

    single { HapticFeedback(androidContext()) }

    single { Analytics() }

    // Default dispatcher plus a SupervisorJob, so one failing child coroutine does not cancel its
    // siblings or the scope.
    single {CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    single {
        RepositoryMiddleware(
            get()
        )
    }

    /**
     * App-scoped session singleton.
     */
    single {
        SessionStore(
            context      = androidContext(),
        )
    }

    single {
        KeyStore(
           context = androidContext()
        )
    }

    single {
        CacheStore(
            context      = androidContext(),
            sessionStore = get(),
        )
    }

// ── Download manager ──────────────────────────────────────────────────────────

    single{
        Downloader(
          context = androidContext()
        )
    }

    single {
        SyncManager(
            prefs = get(),
            session = get(),
            repositoryMiddleware = get()
        )
    }

    single {
        ApiServiceBuilder(get()).build()
    }

    // isPremium() is read only when the ad manager is first built, so later session changes do not
    // reach this instance.
    single {
        AdManager(
            androidContext(),
            false,
            get<SessionStore>().isPremium()
            )
    }
}

fun getAppModule(): Module = appModule
