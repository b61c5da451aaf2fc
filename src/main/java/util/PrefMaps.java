/*
 * Copies one int preference into a raw map under a different key.
 */
package util;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class PrefMaps {
    /** map[mapKey] = the int preference prefKey (def when unset). */
    public static void copyPref(SharedPreferences prefs, String prefKey, int def, HashMap map, String mapKey) {
        // getInt throws ClassCastException if the stored preference is not an int.
        map.put(mapKey, prefs.getInt(prefKey, def));
    }
}
