// Compile-only stand-in (does nothing) for a library internal of: RH kind 7 AdapterHelper, kind 8 ChildHelper; TR 18/19/20; LA kind 16: RecyclerView internals.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package recycler;

import java.util.ArrayList;

public class DefaultItemAnimator extends ViewHolderSource {
    public ArrayList pendingRemovals, additionsList, changesList, movesList, pendingMoves, pendingChanges, pendingAdditions;
    public long moveDuration, changeDuration;
}
