package app.error;

final class LazyDefaults {
    public static final LazyDefaults INSTANCE = new LazyDefaults();

    private LazyDefaults() {}

    public static final Version createDefault() {
        // Every call allocates a new Version with the same three numbers.
        return new Version(2, 2, 21);
    }
}
