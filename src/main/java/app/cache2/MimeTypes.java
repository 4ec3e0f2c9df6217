/*
 * Maps a file extension to a MIME type through Android's MimeTypeMap. The result is null when the
 * extension is unknown.
 */
package app.cache2;

import android.webkit.MimeTypeMap;

public abstract class MimeTypes {
    public static final String mimeTypeFor(String str) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
    }
}
