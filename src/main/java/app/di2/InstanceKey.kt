package app.di2

import qualifier.Qualifier
import reflection.fullName
import kotlin.reflect.KClass

/**
 * Key format is "class:qualifier:scope"; a null qualifier leaves the middle segment empty.
 */
fun instanceKey(
	clazz: KClass<*>,
	qualifier: Qualifier?,
	scopeQualifier: Qualifier
) = "${clazz.fullName()}:${qualifier?.value ?: ""}:$scopeQualifier"
