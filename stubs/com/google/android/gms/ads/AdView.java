// Stand-in for the ads SDK's public AdView (AdMob, not served): a plain view, inflatable from a layout, that
// shows no ad (loadAd, inherited, does nothing).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import app.adview.AdContainerView;

public class AdView extends AdContainerView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
