/*
 * Joins a class's full name, its optional qualifier value and the scope qualifier into one
 * colon-separated key.
 */
package app.di

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

fun instanceKey(
	clazz: KClass<*>,
	qualifier: Qualifier?,
	scopeQualifier: Qualifier
) = "${clazz.getFullName()}:${qualifier?.value ?: ""}:$scopeQualifier"
