/*
 * Resumes DdRemoteController.collectData after a suspension: the result is stored in data, and
 * collectData is called again with this same continuation object.
 */
package app.media;

import async.Resumable;
import coroutine.ContinuationBase;

import se.meltafen.vrtv.DdRemoteController;

public final class ControllerContinuation extends ContinuationBase {
    public Object data;
    public int state;
    public final DdRemoteController controller;

    public ControllerContinuation(DdRemoteController controller, Resumable continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object resumeStep(Object param) {
        this.data = param;
        // ORing in the sign bit sets the top bit of state and leaves its lower bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return controller.collectData(this);
    }
}
