// Stand-in: androidx ViewCompat under its shrunk name; only setElevation.
package viewcompat;

import android.view.View;

public class ViewHelper {
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
