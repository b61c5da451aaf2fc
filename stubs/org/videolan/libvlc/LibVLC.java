// Stand-in for LibVLC's LibVLC (org.videolan.libvlc), the native media engine, which is not available here:
// it keeps its context and options; there are no native libraries to load.
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Empty here; the real method loads LibVLC's native libraries.
     */
    public static void loadLibraries() {
    }
}
