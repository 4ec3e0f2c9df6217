package app.vip

import com.lt.dygzs.common.base.active.BaseComposeActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The extra named like the property, from the jump that opened the page; null when absent */
class JumpDataDelegate2<T> : ReadOnlyProperty<BaseComposeActivity, T?> {
    /**
     * Keyed by the property's name, so renaming the property changes the extra read; read anew on
     * each access.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseComposeActivity, property: KProperty<*>): T? = thisRef.getIntent().extras[property.name] as? T
}
