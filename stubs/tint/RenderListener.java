// Compile-only stand-in (does nothing) for a library internal of: RH kind 14: AppCompat TintTypedArray.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package tint;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RenderListener {
    public RenderListener manager;
    /**
     * Gives null here, unlike AppCompat's drawable manager, whose get returns one shared instance.
     */
    public static RenderListener get() { return null; }
    public Drawable getDrawable(Context c, int id, boolean f) { return null; }
}
