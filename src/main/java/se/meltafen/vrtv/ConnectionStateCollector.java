/*
 * Relays a flow of remote connection states to the wrapped controller: each value updates the
 * controller's isConnected flag and, when a callback is registered, reports the change to it.
 * Other ordinals are ignored, and emit always returns Unit.INSTANCE.
 */
package se.meltafen.vrtv;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ConnectionStateCollector implements FlowCollector {

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // ordinal 3 marks a connected remote, ordinal 0 a disconnected one
        switch (((w0.b_2) value).ordinal()) {
	        case 3:
	            // The flag is set before the callback fires, so a callback that reads isConnected
	            // sees the new state.
	            controller.isConnected = true;
	        	DdRemoteController.Callback callback = controller.callback;
	        	if (callback != null) callback.onConnectionStateChanged(true);
	        	break;
	        case 0:
                controller.isConnected = false;
	        	DdRemoteController.Callback callbackClosed = controller.callback;
	        	if (callbackClosed != null) callbackClosed.onConnectionStateChanged(false);
	        	break;
        }

        return Unit.INSTANCE;
    }

    /**
     * Its callback field is read anew on each emit, so a callback set or cleared later is picked
     * up.
     */
    public final DdRemoteController controller;
    
    public ConnectionStateCollector(DdRemoteController controller) {
    	this.controller = controller;
    }

}
