package app.net

/** The one API service of the app, built on first use from PeopleHttpClient's config */
object ApiClient {
    /**
     * Built on first access; lazy is synchronized, so concurrent first calls still create one
     * service.
     */
    val api: WordAudioApi by lazy { ApiService::class.create(PeopleHttpClient.engine) }
}
