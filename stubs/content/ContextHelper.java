// Stand-in: androidx ContextCompat under its shrunk name; only getColor.
package content;

import android.content.Context;

public class ContextHelper {
    public static int getColor(Context context, int id) {
        // Calls Context.getColor directly, so it needs API 23, unlike ContextCompat.
        return context.getColor(id);
    }
}
