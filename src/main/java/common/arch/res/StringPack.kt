package common.arch.res

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** A text that is either a string resource or a plain string, resolved with [get]. */
@Parcelize
data class StringPack(@StringRes val resId: Int = 0, val text: String? = null) : Parcelable {
    fun get(context: Context): String = text ?: context.getString(resId)
}

fun stringPackOf(text: String) = StringPack(text = text)

fun stringPackOf(@StringRes resId: Int) = StringPack(resId = resId)
