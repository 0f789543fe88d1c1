package sticker.core

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.AdManager
import app.di.getAppModule
import app.di.getRepositoryModule
import app.di.getViewModelModule
import app.storage.SessionStore
import io.paperdb.Paper
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import navigation.Router

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        router = Router()
        Paper.init(this)
        // The Koin context is global: a second Application in one process (tests) starts it anew.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(getAppModule(), getRepositoryModule(), getViewModelModule())
        }
        val adsOn = !get<SessionStore>().isPremium()
        adsEnabled = MutableLiveData(adsOn)
        if (adsOn) get<AdManager>().initialize()
    }

    companion object {
        lateinit var instance: App
            private set
        lateinit var router: Router
            private set
        /** Whether ads are on: off while the user is premium. */
        lateinit var adsEnabled: LiveData<Boolean>
            private set
    }
}
