package app.coroutine

/** This value, as the type the caller names */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.identity(): T {
    return this as T
}

val Any?.isNull: Boolean get() = this == null
