package app.error;

import kotlin.KotlinVersion;

final class LazyDefaults {
    public static final LazyDefaults INSTANCE = new LazyDefaults();

    private LazyDefaults() {}

    public static final KotlinVersion createDefault() {
        // Every call allocates a new KotlinVersion with the same three numbers.
        return new KotlinVersion(2, 2, 21);
    }
}
