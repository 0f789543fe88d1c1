/*
 * Resolves the Android Context registered in a Koin scope and turns any lookup failure into a
 * MissingAndroidContextException that tells how to set up the context.
 */
package app.koin

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

fun Scope.getAndroidContext(): Context {
    try {
        return get(Context::class, null, null) as Context
    } catch (e: Exception) {
        throw MissingAndroidContextException(
            "Can't resolve Context instance. " +
                    "Please use androidContext() function in your KoinApplication configuration."
        )
    }
}
