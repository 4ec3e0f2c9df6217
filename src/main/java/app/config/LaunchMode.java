package app.config;

import app.enums.EnumEntryList;
import app.enums.EnumEntryLists;

public enum LaunchMode {
    Standard, SingleTop, SingleTask, SingleInstance;

    private static final EnumEntryList entries = EnumEntryLists.of(values());
}
