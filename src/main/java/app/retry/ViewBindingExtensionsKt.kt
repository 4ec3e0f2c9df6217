package app.retry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.coroutine.identity as as_
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean)
fun Class<*>.inflateBinding(container: ViewGroup?, layoutInflater: LayoutInflater): ViewBinding {
    val inflateMethod = this.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
    // The null receiver fits the static method; false means the caller attaches the root to
    // container.
    return inflateMethod.invoke(null, layoutInflater, container, false).as_()
}

// Walks up the superclasses until a parameterized one is found
fun Any.superTypeArguments(): Array<Type> {
    var type = javaClass.genericSuperclass
    // Reaching Object gives a null superclass, and the !! then throws.
    while (type !is ParameterizedType) {
        type = type!!.as_<Class<*>>().genericSuperclass
    }
    // Arguments of the nearest parameterized superclass, e.g. [VB] for Base<VB>.
    return type.as_<ParameterizedType>().actualTypeArguments
}
