package app.error;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.ReplaceWith;

/**
 * Marks a declaration as deprecated.
 *
 * By default, usage of a deprecated member entails a warning.
 *
 * @property message String: Message tells the user why the declaration is deprecated
 * @property replaceWith ReplaceWith: Paired with a custom expression that can be used as a replacement
 * @property level LevelKind: type of problem if deprecated usage occurs
 */
@Retention(RetentionPolicy.RUNTIME)
public  @interface Deprecated {
    /**
     * Provides a message, this will explain why it got deprecated
     */
    public abstract String message();

    /**
     * Paired with a custom expression that can be used as a replacement
     */
    public abstract ReplaceWith replaceWith() default @ReplaceWith(expression = "", imports = {});

    /**
     * Type of problem if deprecated usage occurs
     */
    public abstract LevelKind level() default LevelKind.WARNING;
}
