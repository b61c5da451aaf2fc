// Compile-only stand-in for androidx ResourcesCompat.FontCallback under the name DeferredAction kind 2 uses.
// Replaces that library callback; only the member called.
package font;

import android.graphics.Typeface;

public class TypefaceTarget {
    public void onTypefaceLoaded(Typeface typeface) { }
}
