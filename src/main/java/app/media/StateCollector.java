/*
 * Holds a DdRemoteController and, each time f runs, hands itself back to controller.collectState
 * and returns whatever that call returns.
 */
package app.media;

import coroutines.context.d_2;
import j2.b_2;
import se.meltafen.vrtv.DdRemoteController;

public final class StateCollector extends b_2 {
    public Object result;
    public int label;
    public final DdRemoteController controller;

    public StateCollector(DdRemoteController controller, d_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object f(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits of label.
        label |= Integer.MIN_VALUE;
        return controller.collectState(this);
    }
}
