package app.refresh;

public enum RefreshState {
    Stop,
    Refreshing,
    Dragging;
}
