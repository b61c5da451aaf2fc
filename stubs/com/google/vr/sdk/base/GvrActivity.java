// Stand-in for Google VR's GvrActivity (com.google.vr.sdk.base): an Activity that holds its GvrView
// and receives the viewer's trigger through onCardboardTrigger().
package com.google.vr.sdk.base;

import android.app.Activity;

public class GvrActivity extends Activity {
    private GvrView gvrView;

    public void setGvrView(GvrView view) {
        // Only stored: pause and resume aren't forwarded to the view.
        gvrView = view;
    }

    public void onCardboardTrigger() {
    }
}
