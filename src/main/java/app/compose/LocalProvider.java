/*
 * Contract for producing a LocalValue from a Compose composer and an integer.
 */
package app.compose;

import androidx.compose.runtime.Composer;

public interface LocalProvider {
    LocalValue provideValue(Composer composer, int i);
}
