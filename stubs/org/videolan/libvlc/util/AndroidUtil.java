// Stand-in for LibVLC's AndroidUtil (org.videolan.libvlc.util): the platform-version flag the app reads.
package org.videolan.libvlc.util;

import android.os.Build;

public class AndroidUtil {
    public static final boolean isMarshMallowOrLater = Build.VERSION.SDK_INT >= 23;
}
