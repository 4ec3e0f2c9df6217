/*
 * Lets callers write ApiService::class.create(config) to obtain an ApiServiceImpl.
 */
package app.net

import app.setting.AppConfig
import kotlin.reflect.KClass

fun KClass<ApiService>.create(config: AppConfig): ApiService = ApiServiceImpl(config)
