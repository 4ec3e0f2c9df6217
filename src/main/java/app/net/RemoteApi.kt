package app.net

import com.lt.dygzs.common.model.NetBean

/** The app's backend, as the config hands it on; the network layer installs it. */
interface RemoteApi {
    /** Uploads a zipped log file; the reply is its stored name */
    suspend fun uploadLogFile(path: String): NetBean<String>

    /** Uploads a picture or a video; the reply is its file id */
    suspend fun uploadPhotoText(path: String, isVideo: Boolean): NetBean<Int>

    /** The word's pronunciation, as the bytes of an audio file */
    suspend fun words_getWordAudio(word: String): ByteArray

    /** The text of any page, by its full address */
    suspend fun getNetString(url: String): String
}
