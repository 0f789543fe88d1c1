package factory

typealias BeanFactory = org.koin.core.instance.InstanceFactory<*>
