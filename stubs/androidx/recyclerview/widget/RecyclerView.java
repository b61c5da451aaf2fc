// Compile-only stand-in (does nothing) for a library internal of: RH kind 7 AdapterHelper, kind 8 ChildHelper; TR 18/19/20; LA kind 16: RecyclerView internals.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout here; the AndroidX RecyclerView extends ViewGroup.
 */
public class RecyclerView extends FrameLayout {
    public recycler.ViewHolderSource H;
    public RecyclerView(Context c) { super(c); }
}
