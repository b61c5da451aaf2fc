// Compile-only stand-in (does nothing) for a library internal of: LA kind 11: AccessibilityNodeProviderCompat; TR kind 11: AutoScrollHelper; RH kind 13 TwilightManager; TR default overlay.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package overlay;

import android.view.View;

public class AnimatedViewHolder {
    public View view;
    public base.AppCompatBase activity;
}
