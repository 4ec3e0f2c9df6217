/*
 * Reports a byte count for the file system holding a path: total block count times block size,
 * read through StatFs. The last directory level is created first so StatFs receives an existing
 * path.
 */
package app.cache2;

import okio.FileSystem;

import okio.Path;

import android.os.StatFs;

import java.io.File;

public abstract class StorageUtils {

    public static final long availableSpace(FileSystem fileSystem, Path fileEntry) {
        File file = fileEntry.toFile();

        file.mkdir();

        StatFs statFs = new StatFs(file.getAbsolutePath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}
