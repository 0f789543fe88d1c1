package module

typealias ScopeModule = org.koin.core.module.Module
