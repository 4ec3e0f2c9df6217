package compose.dialog;

import app.functions.Callback3;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import coroutines.Continuation;

public interface DialogAnimation {

    /**
     * Takes a continuation, the calling form of a suspending function.
     */
    Object create(Continuation continuation);

    void renderContent(BoxScope boxScope, Callback3 callback3, Composer composer, int i);
}
