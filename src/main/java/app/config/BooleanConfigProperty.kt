package app.config

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Reads a switch of [ConfigKey]; with no remote configuration here, its local default. */
class BooleanConfigProperty(private val key: ConfigKey) : ReadOnlyProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = key.defaultValue
}
