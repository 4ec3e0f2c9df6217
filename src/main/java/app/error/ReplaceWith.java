package app.error;

public @interface ReplaceWith {
    /**
     * Provides a custom replacement for an expression
     */
    public abstract String expression();

    /**
     * Provides a custom replacements imports
     */
    public abstract String[] imports();
}
