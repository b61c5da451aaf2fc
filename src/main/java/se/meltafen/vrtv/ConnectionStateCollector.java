package se.meltafen.vrtv;

import f2.d_2;

/**
 * Mirrors connection states into controller.isConnected and its callback. Ordinals other than 0
 * and 3 change nothing.
 */
public final class ConnectionStateCollector implements w2.a_2 {

    @Override
    public final Object a(Object value, j2.b_2 continuation) {
        // ordinal 3 marks a connected remote, ordinal 0 a disconnected one
        switch (((w0.b_2) value).ordinal()) {
	        case 3:
	            controller.isConnected = true;
	        	DdRemoteController.Callback callback = controller.callback;
	        	// The flag is updated even when no callback is set.
	        	if (callback != null) callback.onConnectionStateChanged(true);
	        	break;
	        case 0:
                controller.isConnected = false;
	        	DdRemoteController.Callback callbackClosed = controller.callback;
	        	if (callbackClosed != null) callbackClosed.onConnectionStateChanged(false);
	        	break;
        }

        return d_2.a;
    }

    public final DdRemoteController controller;
    
    public ConnectionStateCollector(DdRemoteController controller) {
    	this.controller = controller;
    }

}
