package ads

import androidx.fragment.app.Fragment
import sticker.feature.root.RootActivity

/** Shows an interstitial through the root activity's ad manager. */
fun Fragment.showInterstitial(onComplete: (() -> Unit)?, onFail: (() -> Unit)?) =
    (requireActivity() as RootActivity).showInterstitial(onComplete, onFail)

/** Shows or hides the root activity's progress overlay. */
fun Fragment.showLoading(visible: Boolean, title: String? = null) {
    (activity as? RootActivity)?.showProgress(visible, title)
}
