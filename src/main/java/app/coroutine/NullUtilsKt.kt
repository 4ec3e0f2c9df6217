package app.coroutine

fun <T : Any> T.identity(): T {
    return this
}

val Any?.isNull: Boolean get() = this == null
