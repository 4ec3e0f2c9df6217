package app.net

import app.config.UserSession
import io.ktor.client.plugins.api.createClientPlugin

/** Sends the signed-in user's token with every request, under the header `token` */
val CheckHeaderPlugin = createClientPlugin("CheckHeaderPlugin") {
    onRequest { request, _ ->
        UserSession.user?.token?.let { request.headers.append("token", it) }
    }
}
