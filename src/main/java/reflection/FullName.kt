package reflection

import kotlin.reflect.KClass
import org.koin.ext.getFullName

fun KClass<*>.fullName(): String = getFullName()
