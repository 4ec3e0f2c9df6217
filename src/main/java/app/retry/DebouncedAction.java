package app.retry;

import androidx.compose.runtime.MutableState;

import app.config.SubModuleConfigHolder;
import app.functions.ComposeFunction0;

import com.lt.dygzs.common.utils.ActionGuard;
import com.lt.dygzs.common.utils.LogUtil;

import app.time.Clock;

import app.base.UnitValue;

/**
 * Drops calls made within intervalMillis of the previous run; the first call in a quiet period
 * runs at once and is not delayed.
 */
public final class DebouncedAction implements ComposeFunction0 {
    final int intervalMillis;
    final MutableState lastRunTime;
    final ComposeFunction0 action;

    public DebouncedAction(int intervalMillis, MutableState lastRunTime, ComposeFunction0 action) {
        this.intervalMillis = intervalMillis;
        this.lastRunTime = lastRunTime;
        this.action = action;
    }

    public final void runIfDebounced() {
        long now = Clock.now();
        // Same gate as the throttled variant, but it reads the debounce slot of ThrottleState, so
        // the two wrappers never share a timestamp.
        if (now - this.intervalMillis >= ThrottleState.getDebounceLastRunTime(this.lastRunTime)) {
            ActionGuard guard = ActionGuard.instance;
            try {
                this.action.invoke();
                UnitValue unit = UnitValue.instance;
            } catch (Throwable e) {
                // Log the failure; rethrow only when the configuration asks for it
                LogUtil.logError(e, null, false, 3, null);
                if (SubModuleConfigHolder.getInstance().getConfig().isDebug()) {
                    throw e;
                }
            }
            // Recorded after a logged failure as well, so a failing action is not retried until
            // the interval has passed.
            ThrottleState.setDebounceLastRunTime(this.lastRunTime, now);
        }
    }

    @Override
    public Object invoke() {
        this.runIfDebounced();
        return UnitValue.instance;
    }
}
