/*
 * Null-tolerant collection helpers: adding without duplicates, drawing random items without
 * repeats, range-clamped sublists and ArrayList conversion, each independent of the others.
 */
package app.coroutine

import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

fun <T> MutableCollection<T>?.addIfAbsent(item: T?) {
    this ?: return
    item ?: return
    if (!this.contains(item)) {
        this.add(item)
    }
}

/**
 * Removing each picked index from a scratch copy keeps picks distinct; e.g. size 5, limit 3 gives
 * 3 different items, and limit above size is cut to size.
 */
fun <T> Collection<T>.takeRandom(limit: Int = size): List<T> {
    val efficientLimit = minOf(limit, size)
    val remainItems = ArrayList(this)
    val resultList = ArrayList<T>(efficientLimit)
    while (resultList.size < efficientLimit) {
        resultList.add(remainItems.removeAt(Random.nextInt(remainItems.size)))
    }
    return resultList
}

fun <T> List<T>?.subListSafe(left: Int, right: Int): List<T> {
    this ?: return emptyList()
    // Bounds are clamped to 0 and size, so left >= right yields an empty list.
    return (max(0, left) until min(this.size, right)).map { this[it] }
}

fun <T> Collection<T>?.toArrayList(): ArrayList<T> {
    this ?: return arrayListOf()
    // An existing ArrayList is returned itself, so later changes reach the caller's collection.
    return if (this is ArrayList<T>) {
        this
    } else {
        ArrayList<T>(this)
    }
}
