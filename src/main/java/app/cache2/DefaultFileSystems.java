/*
 * Supplies Okio's FileSystem.SYSTEM, the host's real file system, as the default.
 */
package app.cache2;

import okio.FileSystem;

public abstract class DefaultFileSystems {
    public static  final FileSystem defaultFileSystem(){
        return FileSystem.SYSTEM;
    }
}
