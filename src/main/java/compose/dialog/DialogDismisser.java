/*
 * Dismisses a dialog while tolerating failure. A null dialog is ignored, and any throwable from
 * dismiss is reported through LogUtil. It is rethrown only when the settings are in debug mode;
 * otherwise it is swallowed after reporting.
 */
package compose.dialog;

import app.config.SubModuleConfigHolder;

import android.content.DialogInterface;

import com.lt.dygzs.common.utils.ActionGuard;
import com.lt.dygzs.common.utils.LogUtil;

public abstract class DialogDismisser {
    public static final void dismissSafely(DialogInterface dialogInterface) {
        ActionGuard actionGuard = ActionGuard.INSTANCE;
        if (dialogInterface != null) {
            try {
                dialogInterface.dismiss();
            } catch (Throwable th) {
                LogUtil.INSTANCE.reportError(th);
                if (SubModuleConfigHolder.getConfig().getSettings().isDebug()) {
                    throw th;
                }
            }
        }
    }
}
