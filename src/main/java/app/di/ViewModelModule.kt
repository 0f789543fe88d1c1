/*
 * Registers view models as factories, so every request yields a new instance, each built with one
 * injected dependency.
 */
package app.di

import app.export.ui.StickerListViewModel
import app.textsticker.PrepareViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// ── ViewModels ────────────────────────────────────────────────────────────────

private val viewModelModule: Module = module {

    factory{
        StickerListViewModel(get())
    }

    factory {
        PrepareViewModel(get())
    }
}

fun getViewModelModule(): Module = viewModelModule
