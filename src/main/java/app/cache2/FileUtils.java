/*
 * File system helpers: opening and closing a sink on an entry, deriving a name from a file name,
 * and emptying a directory tree. deleteRecursively recurses into each subdirectory before deleting
 * that child. It keeps going past failures and rethrows the first IOException only after all
 * children were tried.
 */
package app.cache2;

import app.io.FileSystem;

import app.io.FileEntry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import kotlin.text.Q_2;

public abstract class FileUtils {
    /**
     * When isDir is true, a sink is opened on the entry and closed at once. When it is false,
     * nothing happens if the entry exists; otherwise fileSystem.sink is opened and closed.
     */
    public static final void deleteFile(FileSystem fileSystem, FileEntry fileEntry, boolean isDir) {
        if (isDir) {
            Files.closeQuietly(fileSystem.openSink(fileEntry, true));
        } else {
            if (fileSystem.exists(fileEntry)) {
                return;
            }
            Files.closeQuietly(fileSystem.sink(fileEntry));
        }
    }

    public static final String nameOf(FileEntry fileEntry) {
        return Q_2._a(fileEntry.name(), '.', "");
    }

    /**
     * Deletes everything below fileEntry but not fileEntry itself. The first IOException is thrown
     * without a declared checked exception.
     */
    public static final void deleteRecursively(FileSystem fileSystem, FileEntry fileEntry) {
        try {
            List<FileEntry> list;
            try {
                if (false) {
                    throw (FileNotFoundException) null;
                }
                list = fileSystem.list(fileEntry);
            } catch (FileNotFoundException unused) {
                return;
            }
            IOException exception = null;
            for (FileEntry child : list) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    //判断是否为目录
                    if (fileSystem.metadata(child).isDirectory()) {
                        // A directory has to be emptied before the delete call below can remove
                        // it.
                        deleteRecursively(fileSystem, child);
                    }
                    //删除文件
                    fileSystem.delete(child);
                } catch (IOException e) {
                    // Only the first failure is kept. Later children are still attempted, so a
                    // single bad file doesn't stop the rest.
                    if (exception == null) {
                        exception = e;
                    }
                }
            }
            if (exception != null) {
                throw exception;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including a checked IOException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mask bit 2 forces isDir to false.
     */
    public static void deleteFile$default(FileSystem fileSystem, FileEntry fileEntry, boolean isDir, int mask, Object marker) {
        deleteFile(fileSystem, fileEntry, (mask & 2) != 0 ? false : isDir);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
