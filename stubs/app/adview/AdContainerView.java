// Plain stand-in for the ads SDK BaseAdView (ListenerAdapter.initializeAds): a view whose loadAd does nothing.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    public AdContainerView(Context c, AttributeSet a) { super(c, a); }
    public void loadAd(AdRequestSpec r) { }
}
