/*
 * Holds the KClass of the boxed java.lang.Character type for shared use.
 */
package app.retry

import kotlin.reflect.KClass

val characterClass: KClass<java.lang.Character> = java.lang.Character::class
