/*
 * Runtime-retained annotation holding a GET request URL, so the URL can be read back by
 * reflection.
 */
package app.net2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GetUrl {

    String url();
}
