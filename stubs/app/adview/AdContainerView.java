// Plain stand-in for the ads SDK BaseAdView (ListenerAdapter.initializeAds): a view whose loadAd does nothing.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * Does nothing, so no request goes out and the view stays empty. In the ads SDK, loadAd on an
     * ad view starts loading an ad for the given request.
     */
    public void loadAd(AdRequestSpec request) { }
}
