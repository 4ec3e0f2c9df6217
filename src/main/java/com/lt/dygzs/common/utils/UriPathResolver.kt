/*
 * Turns an Android file or content Uri into a filesystem path string. getFilePath hands off to
 * getPathFromUri. On API 29 and above, every Uri goes to resolveFilePathFromCache, which copies
 * content into the external cache directory. Below 29, document ids from the external storage,
 * downloads and media providers are decoded and the MediaStore DATA column is read through
 * queryDataColumn. An exception, an unknown scheme or an unknown provider gives an empty string,
 * while a query with no row gives null.
 */
package com.lt.dygzs.common.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.common.ApplicationHolder
import app.coroutine.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object UriPathResolver {
    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows. The cursor is closed in finally even when the query throws. A null uri throws at
     * the non-null assertion, and getPathFromUri's catch turns that into "".
     */
    private fun queryDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column: String = MediaStore.MediaColumns.DATA
        val projection = arrayOf<String?>(column)
        try {
            val contentResolver: ContentResolver = context.getContentResolver()
            cursor = contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            return if (cursor != null && cursor.moveToFirst()) {
                // A provider without a DATA column throws here, which the caller also maps to "".
                val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
                cursor.getString(columnIndex)
            } else {
                null
            }
        } finally {
            IOUtils.closeQuietly(cursor)
        }
    }

    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    private fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    // Copies the content into the external cache dir and returns the copy's path
    private fun resolveFilePathFromCache(context: Context, uri: Uri): String? {
        val file = when {
            // A file Uri gives back its own path, and nothing is copied.
            uri.scheme == "file" -> File(uri.path)
            uri.scheme == "content" -> {
                val contentResolver: ContentResolver = context.contentResolver
                // A null cursor throws here, and getPathFromUri catches it.
                val returnCursor: Cursor = contentResolver.query(uri, null, null, null, null)!!
                if (returnCursor.moveToFirst()) {
                    val nameIndex: Int = returnCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                    // Only the last segment of the display name is kept, so the copy is written
                    // straight into the cache directory.
                    val fileName: String? = returnCursor.getString(nameIndex)?.let { File(it).name }
                    var inputStream: InputStream?
                    try {
                        inputStream = contentResolver.openInputStream(uri)
                        // The prefix is (random + 1) * 1000 truncated, always 1000 to 1999. For
                        // example, 0.25 gives 1250, so "a.jpg" becomes "1250a.jpg", and a null
                        // display name becomes "1250null".
                        val cacheFile = File(
                            context.externalCacheDir!!.absolutePath,
                            ((Math.random() + 1) * 1000).toInt().toString() + fileName
                        )
                        val outputStream = FileOutputStream(cacheFile)
                        // android.os.FileUtils.copy needs API 29, and this method is only reached
                        // when SDK_INT is at least 29.
                        FileUtils.copy(inputStream!!, outputStream)
                        try {
                            outputStream.close()
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        cacheFile
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            else -> null
        }
        return file?.absolutePath
    }


    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun getPathFromUri(context: Context, uri: Uri): String? {
        try {
            // DocumentProvider
            return if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // ExternalStorageProvider
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // Document ids look like "type:path". For example, "primary:DCIM/a.jpg"
                    // becomes the external storage directory plus "/DCIM/a.jpg". Other volumes
                    // give "", and an id with no colon throws, which also ends as "".
                    val split = docId.split(":").toTypedArray()
                    val type = split.get(0)
                    if ("primary".equals(type, ignoreCase = true)) {
                        Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
                    } else {
                        ""
                    }
                } else if (isDownloadsDocument(uri)) {
                    // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    // The downloads id must be numeric, because toLong throws otherwise and the
                    // result becomes "".
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLong()
                    )
                    queryDataColumn(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A media id such as "image:42" picks the images collection and queries the
                    // row with _id 42.
                    val split = docId.split(":").toTypedArray()
                    val type = split[0]
                    val contentUri: Uri?
                    when (type) {
                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        else -> {
                            // An unknown media type leaves the Uri null, so queryDataColumn throws
                            // and the result is "".
                            contentUri = null
                        }
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf<String>(split[1])
                    queryDataColumn(context, contentUri, selection, selectionArgs)
                } else {
                    // Something else
                    ""
                }
            } else {
                // Only reached on 29 and above, or below 29 when the Uri is not a document Uri.
                if (Build.VERSION.SDK_INT >= 29) {
                    return resolveFilePathFromCache(context, uri)
                } else {
                    if ("content".equals(uri.scheme, ignoreCase = true)) {
                        if (isGooglePhotosUri(uri)) {
                            // Google Photos Uris return their last path segment without any query.
                            uri.lastPathSegment
                        } else {
                            queryDataColumn(context, uri, null, null)
                        }
                    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                        uri.path
                    } else {
                        ""
                    }
                }

            }
        } catch (e: Exception) {
        }
        // Reached only after the catch, because every branch of the try returns.
        return ""
    }


    fun getFilePath(context: Context, uri: Uri): String? {
        return getPathFromUri(context, uri)
    }
}
