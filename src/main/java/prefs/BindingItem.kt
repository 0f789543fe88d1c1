package prefs

import app.prefs.AppPreferences
import config.PrefKey
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.koin.core.context.GlobalContext

private val prefs get() = GlobalContext.get().get<AppPreferences>().prefs

/** A Boolean preference of the app's settings, read on each access. */
class BindingItem(private val key: PrefKey<Boolean>) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getBoolean(key.name, key.defaultValue)
}

/** A Long preference of the app's settings, read on each access. */
class LongBindingItem(private val key: PrefKey<Long>) : ReadOnlyProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getLong(key.name, key.defaultValue)
}
