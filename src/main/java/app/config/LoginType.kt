package app.config

/** The ways to sign in, under the keys the backend knows them by */
enum class LoginType(val key: String) {
    /**
     * Renaming a constant keeps its key, but changing a key string changes the value used.
     */
    email("email"), qq("qq"), wx("wx"), wb("wb"), dy("dy"), ali("ali")
}
