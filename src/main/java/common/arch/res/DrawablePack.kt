package common.arch.res

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/** An icon given by its drawable resource. */
@Parcelize
data class DrawablePack(@DrawableRes val resId: Int) : Parcelable

fun Int.toIconRes() = DrawablePack(this)
