package app.cache2;

import enums.EnumLookup;

import enums.EnumLookups;

/**
 * 日志记录器
 */
public interface Logger {
    /**
     * 日志级别
     */
    enum Level {
        /**
         * Ordered from most to least verbose, which is what compareTo on levels relies on.
         */
        Verbose,
        Debug,
        Info,
        Warn,
        Error;
        private static final EnumLookup lookup = EnumLookups.of(values());
    }

    public Level currentLevel();

    void log(String tag, Level level, String str, Throwable ex);
}
