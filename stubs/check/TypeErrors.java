// Compile-only stand-in (does nothing) for a library internal of: RH kind 7 AdapterHelper, kind 8 ChildHelper; TR 18/19/20; LA kind 16: RecyclerView internals.
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package check;

import java.util.ArrayList;

public class TypeErrors {
    public static void verify(Object o) { }
    public static RuntimeException elementError(int i, ArrayList l) { return null; }
}
