// Stand-in for Google VR's GvrActivity (com.google.vr.sdk.base): an Activity that is handed its GvrView
// and receives the viewer's trigger through onCardboardTrigger().
package com.google.vr.sdk.base;

import android.app.Activity;

public class GvrActivity extends Activity {
    public void setGvrView(GvrView view) {
    }

    public void onCardboardTrigger() {
    }
}
