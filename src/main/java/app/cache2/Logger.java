/*
 * A logger reports its current Level and accepts tagged messages with an optional throwable. Level
 * constants run from Verbose to Error, so compareTo orders them by severity.
 */
package app.cache2;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * 日志记录器
 */
public interface Logger {
    /**
     * 日志级别
     */
    enum Level {
        Verbose,
        Debug,
        Info,
        Warn,
        Error;
        private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
    }

    public Level currentLevel();

    void log(String tag, Level level, String str, Throwable ex);
}
