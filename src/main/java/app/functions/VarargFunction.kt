package app.functions

import kotlin.jvm.internal.FunctionBase

/**
 * 可变参数函数接口。
 * @param R 返回值类型
 */
interface VarargFunction<R : Any?> : Function<R>, FunctionBase<R> {

    /** 可变参数调用接口。 */
    operator fun invoke(vararg args: Any?): R
}
