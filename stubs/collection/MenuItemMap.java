// Compile-only stand-in for a library internal (androidx simple array map), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package collection;

import java.util.HashMap;

public class MenuItemMap extends HashMap<Object, Object> {
}
