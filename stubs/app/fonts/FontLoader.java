// Compile-only stand-in (does nothing) for a library internal of: RH kind 14: AppCompat TintTypedArray.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
// (Package app.fonts, not "fonts": a "fonts" folder on the class path hides the fonts of Robolectric's native graphics.)
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public class FontLoader {
    public static Object lock;
    public static Typeface loadFont(Context c, int id, TypedValue v, int style, tint.PermissionListener cb, boolean a, boolean b) { return null; }
}
