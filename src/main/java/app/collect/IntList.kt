package app.collect

import java.util.RandomAccess

/**
 * 精简的非线程安全 IntList：
 * - 支持 add(): Unit
 * - toArray(): IntArray（裁剪到有效长度）
 * - toString(): "[a,b,c]"（基于有效元素）
 * - get(index)、getOrDefault(index, default)
 */
class IntList(initialCapacity: Int = 0) : RandomAccess {
    private var elements: IntArray = IntArray(initialCapacity)
    var size: Int = 0
        private set

    /**
     * 返回 Unit（不返回 Boolean）
     */
    fun add(value: Int) {
        if (size == elements.size) {
            // Capacity goes 0 to 10, then doubles (10, 20, 40), so adds stay amortized constant
            // time.
            val newCap = if (elements.isEmpty()) 10 else elements.size * 2
            elements = elements.copyOf(newCap)
        }
        // Slots at size and beyond hold stale or zero values, so reads must stay below size.
        elements[size] = value
        size += 1
    }

    /**
     * toArray：只返回有效元素（新分配数组，长度 == size）
     */
    fun toArray(): IntArray {
        // copyOf 会返回一个新的数组，只包含前 size 个元素（若 size==0 则返回空数组）
        return elements.copyOf(size)
    }

    override fun toString(): String {
        return "[" + toArray().joinToString(",") + "]"
    }

    /**
     * 若索引越界，返回默认值
     */
    fun getOrDefault(index: Int, default: Int): Int {
        if (index < 0 || index >= size) return default
        return get(index)
    }

    /**
     * 只检查上界：index >= size 时抛出 IndexOutOfBoundsException
     */
    fun get(index: Int): Int {
        // A negative index is not checked here and fails in the array access itself.
        if (index >= size) {
            throw IndexOutOfBoundsException("size = $size ,the index = $index")
        }
        return elements[index]
    }
}
