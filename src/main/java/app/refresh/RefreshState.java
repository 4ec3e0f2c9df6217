package app.refresh;

import app.enums.EnumEntryList;
import app.enums.EnumEntryLists;

public enum RefreshState {
    Stop,
    Refreshing,
    Dragging;

    private static final EnumEntryList entries = EnumEntryLists.of(values());
}
