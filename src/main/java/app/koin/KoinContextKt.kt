package app.koin

import android.content.Context

fun F9.a_2.getAndroidContext(): Context {
    try {
        // Any failure here, including a failed cast, is rethrown with a hint to register the
        // Context.
        return b(Context::class, null, null) as Context
    } catch (e: Exception) {
        throw p9.a_2(
            "Can't resolve Context instance. " +
                    "Please use androidContext() function in your KoinApplication configuration."
        )
    }
}
