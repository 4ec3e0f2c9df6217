/*
 * Runs a wrapped action at most once per intervalMillis, reading and writing the last run time
 * through the given MutableState; invoke just delegates and returns the unit value.
 */
package app.retry;

import androidx.compose.runtime.MutableState;

import app.config.SubModuleConfigHolder;
import app.functions.ComposeFunction0;

import com.lt.dygzs.common.utils.ActionGuard;
import com.lt.dygzs.common.utils.LogUtil;

import app.time.Clock;

import app.base.UnitValue;

public final class ThrottledAction implements ComposeFunction0 {
    final int intervalMillis;
    final MutableState lastRunTime;
    final ComposeFunction0 action;

    public ThrottledAction(int intervalMillis, MutableState lastRunTime, ComposeFunction0 action) {
        this.intervalMillis = intervalMillis;
        this.lastRunTime = lastRunTime;
        this.action = action;
    }

    public final void runIfIntervalElapsed() {
        long now = Clock.now();
        // Example: interval 500 and last run 1000 let a call at 1500 through but skip one at 1499.
        if (now - this.intervalMillis >= ThrottleState.getLastRunTime(this.lastRunTime)) {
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
            // Reached only after the action returns or its logged failure is swallowed; a rethrown
            // failure keeps the old time, so the next call may run at once.
            ThrottleState.setLastRunTime(this.lastRunTime, now);
        }
    }

    @Override
    public Object invoke() {
        this.runIfIntervalElapsed();
        return UnitValue.instance;
    }
}
