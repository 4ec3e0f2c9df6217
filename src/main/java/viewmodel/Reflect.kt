/*
 * Creates a view model from its class through the Java no-argument constructor.
 */
package viewmodel

import kotlin.reflect.KClass

fun KClass<out BaseViewModel>.newViewModel(): BaseViewModel {
    return java.newInstance()
}
