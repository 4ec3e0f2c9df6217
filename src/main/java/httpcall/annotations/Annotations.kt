package httpcall.annotations

/** The function's request is a GET to [url] */
annotation class GET(val url: String)

/** The function's request is a POST to [url] */
annotation class POST(val url: String)

/** The function's url is absolute, on another host than the app's backend */
annotation class ExternalApi

/** Request, connect and socket timeouts of the function's request, in ms */
annotation class Timeout(val timeout: Long)
