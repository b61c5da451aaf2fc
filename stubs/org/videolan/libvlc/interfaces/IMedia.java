// Stand-in for LibVLC's IMedia (the native media engine is not served): only the members the app calls.
package org.videolan.libvlc.interfaces;

import android.net.Uri;

public interface IMedia {
    /** Media types as LibVLC numbers them. */
    class Type {
        public static final int Unknown = 0;
        public static final int File = 1;
        public static final int Directory = 2;
    }

    Uri getUri();

    int getType();
}
