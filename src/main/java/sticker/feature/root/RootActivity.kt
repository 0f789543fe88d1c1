/*
 * Hosts the app's single fragment container and ties together screen routing, back handling, the
 * banner ad, interstitial and rewarded ads, and a progress overlay. In onCreate the router state
 * comes from the saved bundle, or from the Main screen, and onSaveInstanceState writes it back to
 * that bundle. The navigator is attached to the shared App.router only between onResume and
 * onPause. Each value observed from App.adsEnabled rebuilds or hides the banner, and the config
 * flag bannerEnabled also has to be on for a banner to appear.
 */
package sticker.feature.root

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.ads.AdManager
import app.ads.BannerAdController
import app.config.BooleanConfigProperty
import app.config.ConfigKey
import app.export.ui.StickerExportFragment
import app.lifecycle.observeBoolean
import logging.AppLogger
import app.prefs.AppPreferences
import app.ui.base.BaseActivity
import base.BackHandler
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.hide
import app.ui.show
import app.util.DateUtils
import navigation.AppExit
import navigation.RouterState
import org.koin.android.ext.android.get
import sticker.R
import sticker.core.App
import sticker.core.NavigationUtils
import sticker.core.Screens
import ui.binding.RootBinding

class RootActivity : BaseActivity<RootBinding>() {
    /**
     * Preferences are fetched from Koin only on first use, and the lock guards that first fetch.
     */
    private val storageLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppPreferences>() }
    private val router = App.router
    /**
     * Built on first access, which is the first onResume, so a ScreenRouter is not created before
     * the activity resumes.
     */
    private val navigatorLazy = lazy { createNavigator() }
    /**
     * Controller for the banner shown now; it is null while no banner is set up, and it is
     * replaced or released on each change of the ads flag and in onDestroy.
     */
    private var bannerLoader: BannerAdController? = null
    private val bannerEnabled by BooleanConfigProperty(ConfigKey.BANNER_ENABLED)
    private val adManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AdManager>() }

    private val adManager by adManagerLazy
    private val storage by storageLazy
    private val navigator by navigatorLazy

    private fun createNavigator() = ScreenRouter(this, R.id.container)

    /**
     * With enabled=true and bannerEnabled=false the container is hidden and no controller is kept.
     * With both true a controller is built, configured, given a scheduled refresh and stored so a
     * later call or onDestroy can release it.
     */
    private fun onBannerEnabledChanged(enabled: Boolean) {
        // A banner set up by an earlier value is released before the new value is applied.
        bannerLoader?.destroy()
        bannerLoader = null
        if (enabled) {
            AppLogger.e("YandexAds: banner enabled trigger - " + bannerEnabled)
            if (bannerEnabled) {
                val adContainerView = binding.adContainerView
                val adUnitId = getString(R.string.banner_ad_unit_id)
                val bannerController = BannerAdController(adContainerView, adUnitId, this, this)
                bannerController.configure()
                bannerController.scheduleRefresh()
                bannerLoader = bannerController
            } else {
                binding.adContainerView.visibility = View.GONE
            }
        } else {
            binding.adContainerView.visibility = View.GONE
        }
    }

    override fun initViews(binding: ViewBinding) {
        // The cast matches createBinding, which always returns RootBinding.
        return onBind(binding as RootBinding)
    }

    protected fun onBind(binding: RootBinding) = Unit

    fun hasInterstitialAd() = adManager.hasInterstitialAd()

    fun hasRewardedAd() = adManager.hasRewardedAd()

    fun showProgress(visible: Boolean, title: String?) {
        val titleText = binding.progressBarText
        // A null or blank title hides the text view, but the text is still assigned.
        if (title.isNullOrBlank()) titleText.hide() else titleText.show()
        titleText.text = title
        binding.progress.run {
            // The same 200 ms duration is used for both fading in and fading out.
            if (visible) fadeIn(200L) else fadeOut(200L)
        }
    }

    fun showInterstitial(onComplete: (() -> Unit)?, onFail: (() -> Unit)?) {
        adManager.showInterstitial(this, onComplete, onFail)
    }

    fun showProfitable(shown: ((Boolean) -> Unit)?, dismiss: (() -> Unit)?) {
        adManager.showProfitable(this, shown, dismiss)
    }

    override fun createBinding(): RootBinding = RootBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouterState.start(router, savedInstanceState, Screens.Main())
        // Tied to this activity's lifecycle and enabled from the start, so back presses reach this
        // callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                val screenFragment = fragment as? BackHandler
                // The export screen is matched before the BackHandler cast, so it always takes
                // the AppExit path. An empty container or a fragment that is not a BackHandler falls
                // back to router navigation.
                when {
                    fragment is StickerExportFragment -> AppExit.leave(router)
                    screenFragment == null -> NavigationUtils.back(router)
                    else -> screenFragment.onBackPressed()
                }
            }
        })
        // The install time is written only when none is stored, so later launches keep the first
        // value.
        if (storage.installTime == null) {
            storage.installTime = DateUtils.now().time
        }
        App.adsEnabled.observeBoolean(this) {
            onBannerEnabledChanged(it)
        }
    }

    override fun onDestroy() {
        // Releases the banner from the last ads-flag change, and does nothing if none was created.
        bannerLoader?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // The router has no navigator while the activity is paused, and onResume attaches it
        // again.
        router.setNavigator(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The first call here builds the ScreenRouter through the lazy delegate.
        router.setNavigator(navigator)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Router state is written into the same bundle that a later onCreate passes to RouterState.start.
        RouterState.save(router, outState)
    }
}
