/*
 * Pairs a Koin module with one of its instance factories.
 */
package app.di

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

data class KoinDefinition(
    val module: Module,
    val factory: InstanceFactory<*>
)
