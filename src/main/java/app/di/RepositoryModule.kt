/*
 * Binds each repository interface to its implementation as a Koin singleton, with DAOs taken from
 * the shared AppDatabase and stores from the core module. The cast after each constructor sets the
 * type Koin registers, so callers ask for UserRepository, StickerRepository or BillingRepository,
 * not the Impl classes.
 */
package app.di

import app.storage.KeyStore
import app.storage.SessionStore
import app.storage.StickerPrefs
import org.koin.core.module.Module
import org.koin.dsl.module
import sticker.model.repository.BillingRepository
import sticker.model.repository.BillingRepositoryImpl
import sticker.model.repository.RepositoryMiddleware
import sticker.model.repository.StickerRepository
import sticker.model.repository.StickerRepositoryImpl
import sticker.model.repository.UserRepository
import sticker.model.repository.UserRepositoryImpl
import sticker.model.room.AppDatabase

// ── Repositories ─────────────────────────────────────────────────────────────

private val repositoryModule: Module = module {

    single {
        UserRepositoryImpl(get(), get<AppDatabase>().userDao(),get<StickerPrefs>(),get<SessionStore>(),get<RepositoryMiddleware>()) as UserRepository
    }

    single {
        StickerRepositoryImpl(get(),get<StickerPrefs>(),get<KeyStore>(),get<AppDatabase>().stickerDao()) as StickerRepository
    }

    // ── Billing repository ────────────────────────────────────────────────────
    single {
        // Each named argument's get() is resolved by that parameter's declared type.
        BillingRepositoryImpl(
            apiService      = get(),
            keyValueStorage = get(),
            database        = get(),
            middleware      = get(),
        ) as BillingRepository
    }

}

fun getRepositoryModule(): Module = repositoryModule
