/*
 * Runtime-retained annotation carrying a long timeout value that is read by reflection.
 */
package app.timeout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Timeout {
    long timeout();
}
