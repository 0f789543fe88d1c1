/*
 * Declares serializer lookups by class, contextual or polymorphic, and a dump of entries into a
 * collector.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class SerializersModule {

    abstract fun dumpTo(collector: SerializersModuleCollector)

    /**
     * args defaults to empty, so callers may pass only the key.
     */
    abstract fun getContextual(key: KClass<*>, args: List<Any> = emptyList()): KSerializer<*>

    /**
     * A String argument picks this overload over the Any one, as the more specific type.
     */
    abstract fun getPolymorphic(key: KClass<*>, string: String): DeserializationStrategy<*>

    abstract fun getPolymorphic(key: KClass<*>, value: Any): SerializationStrategy<*>

}
