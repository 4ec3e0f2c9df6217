package app.marker;

public interface Marker {}
