/*
 * Supplies the default Registry by delegating to AppScope.getRegistry().
 */
package app.cache2;

import app.coroutine2.AppScope;
import app.coroutine2.Registry;

public abstract class Defaults {
    public static final Registry defaultRegistry(){
        return AppScope.getRegistry();
    }
}
