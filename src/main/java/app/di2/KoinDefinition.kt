package app.di2

import factory.BeanFactory
import module.ScopeModule

/**
 * As a data class, equality compares both the module and the factory.
 */
data class KoinDefinition(
    val module: ScopeModule,
    val factory: BeanFactory
)
