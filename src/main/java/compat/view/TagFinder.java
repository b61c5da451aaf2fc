/*
 * Searches a view tree for the deepest view that carries a non-empty list under a fixed tag key,
 * visiting only views that are keys in tagMap.
 */
package compat.view;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class TagFinder {
    public static final ArrayList TAGS;

    public WeakHashMap tagMap;

    public SparseArray tagArray;

    public WeakReference cachedRoot;

    public final View findFirstTagged(View root) {
        WeakHashMap map = this.tagMap;
        // With no tagMap, or a root not in it, the search stops at once, so subtrees below an
        // unlisted view are never visited.
        if (map != null) {
            boolean containsKey = map.containsKey(root);
            if (containsKey) {
                if (root instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) root;
                    int childCount = viewGroup.getChildCount();
                    // Children are tried from last to first, and a match in any child is returned
                    // before the root itself is checked.
                    while (true) {
                        childCount--;
                        if (childCount < 0) {
                            break;
                        }
                        View firstTagged = findFirstTagged(viewGroup.getChildAt(childCount));
                        if (firstTagged != null) {
                            return firstTagged;
                        }
                    }
                }
                ArrayList arr = (ArrayList) root.getTag(2131296699);
                if (arr != null && !arr.isEmpty()) {
                    return root;
                }
            }
        }
        return null;
    }

    static {
        TAGS = new ArrayList();
    }
}
