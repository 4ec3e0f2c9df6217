/*
 * Holds fixed app constants behind a singleton: a false flag, request id 1000044 and three empty
 * default strings, each read through an instance getter.
 */
package app.config;

public final class AppConstants {
    private static final boolean flag = false;
    public static final AppConstants INSTANCE = new AppConstants();
    private static final int requestId = 1000044;
    private static final String defaultChannel = "";
    private static final String defaultTag = "";
    private static final String defaultName = "";

    private AppConstants() {}

    /**
     * Always returns false, because flag is a compile-time constant.
     */
    public final boolean isEnabled() {
        return flag;
    }

    public final int getRequestId() {
        return requestId;
    }

    public final String getDefaultChannel() {
        return defaultChannel;
    }

    public final String getDefaultTag() {
        return defaultTag;
    }

    public final String getDefaultName() {
        return defaultName;
    }
}
