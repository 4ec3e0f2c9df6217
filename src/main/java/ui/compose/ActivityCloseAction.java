package ui.compose;

import app.functions.ComposeFunction0;

import com.lt.dygzs.common.base.active.BaseComposeActivity;

import app.base.UnitValue;

/**
 * Closes the activity through finishOnBack when invoked.
 */
public final class ActivityCloseAction implements ComposeFunction0 {
    final BaseComposeActivity activity;

    public ActivityCloseAction(BaseComposeActivity activity) {
        this.activity = activity;
    }

    public final void closeActivity() {
        this.activity.finishOnBack();
    }

    @Override
    public Object invoke() {
        this.closeActivity();
        return UnitValue.instance;
    }
}
