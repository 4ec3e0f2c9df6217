/*
 * Decides whether more hardware bitmaps may be allocated by counting the entries in /proc/self/fd,
 * one per open descriptor. Counting is rate-limited: checkCount starts at 30, so the first call
 * checks. After that a check runs once 30 calls have passed or 30 seconds have elapsed, and calls
 * in between return the cached result. All the state is static and shared, and checkAllocation is
 * synchronized.
 */
package app.cache2;

import android.os.SystemClock;

import java.io.File;

final class FileDescriptorGuard {

    public static final FileDescriptorGuard instance = new FileDescriptorGuard();
    private static final File fdDirectory = new File("/proc/self/fd");
    private static int checkCount = 30;
    private static long lastCheckTime = SystemClock.uptimeMillis();
    private static boolean allowed = true;

    private FileDescriptorGuard() {
    }

    private final boolean shouldCheck() {
        // 1. 累计到 30 次就检查一次
        // 2. 如果距离上次检查已经超过 30 秒也检查一次
        return checkCount++ >= 30 || SystemClock.uptimeMillis() > lastCheckTime + 30000;
    }

    public final synchronized boolean checkAllocation(Logger logger2) {
        if (shouldCheck()) {
            boolean z = false;
            checkCount = 0;
            lastCheckTime = SystemClock.uptimeMillis();

            String[] list = fdDirectory.list();
            // If the directory can't be listed, list() returns null. That is counted as zero
            // descriptors, so allocation stays allowed.
            if (list == null) {
                list = new String[0];
            }

            int length = list.length;
            // Fewer than 800 descriptors allows allocation: 799 gives true, while 800 gives false
            // and a warning.
            if (length < 800) {
                z = true;
            }
            allowed = z;
            if (!z) {
                if (logger2 != null) {

                    // The warning is logged only when the logger's level is Warn or below in enum
                    // order, so Verbose, Debug, Info and Warn all log it.
                    if (logger2.currentLevel().compareTo(Logger.Level.Warn) <= 0) {
                        logger2.log("FileDescriptorCounter", Logger.Level.Warn, "Unable to allocate more hardware bitmaps. Number of used file descriptors: " + length, null);
                    }
                }
            }
        }
        return allowed;
    }
}
