// Compile-only stand-in (does nothing) for a library internal of: RH kind 14: AppCompat TintTypedArray.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Object lock;
    public static Drawable getDrawable(Context c, int id) { return null; }
}
