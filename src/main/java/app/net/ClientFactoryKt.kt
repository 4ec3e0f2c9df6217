package app.net

import reflect.KClassRef
import config.AppConfig

/**
 * The receiver is not used; this always builds an ApiServiceImpl from config.
 */
fun KClassRef.create(config: AppConfig): ApiService = ApiServiceImpl(config)
