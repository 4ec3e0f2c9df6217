/*
 * Declares four native functions whose library loads when the object first initializes; f and o
 * default to the app's package name and package manager.
 */
package com.lt.english.model

import core.ApiClient

object NativeLibUtil {
    /**
     * Defaults read lateinit z, which throws if still unset.
     */
    external fun q(data: Any, key: Any = z[0], iv: Any = z[1], salt: Any = z[2], tag: Any = z[3]): String
    external fun w(data: Any, key: Any = z[0], iv: Any = z[1], salt: Any = z[2], tag: Any = z[3]): String
    external fun f(data:Any,packageName:Any=ApiClient.app.packageName,packageManager:Any=ApiClient.app.packageManager):String
    external fun o(data:Any,packageName:Any=ApiClient.app.packageName,packageManager:Any=ApiClient.app.packageManager):String

    init {
        System.loadLibrary("native-lib")
    }

    // q、w的默认参数，此处不赋值
    private lateinit var z:List<Any>
}
