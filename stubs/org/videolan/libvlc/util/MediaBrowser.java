// Stand-in for LibVLC's MediaBrowser (org.videolan.libvlc.util): browse() lists a local directory
// (file:// or a plain path; dot-files only with the ShowHiddenFiles flag, 4) through onMediaAdded, then
// onBrowseEnd. A network location (smb, ftp, sftp, upnp) raises a Dialog.LoginDialog; answering it ends
// the browse with nothing found, as no server is reached. Other locations end at once. Network share
// discovery finds nothing.
package org.videolan.libvlc.util;

import android.net.Uri;
import java.io.File;
import java.util.Arrays;
import org.videolan.libvlc.Dialog;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.interfaces.IMedia;

public class MediaBrowser {
    private static final int SHOW_HIDDEN_FILES = 4;

    public interface EventListener {
        void onMediaAdded(int index, IMedia media);
        void onMediaRemoved(int index, IMedia media);
        void onBrowseEnd();
    }

    private final LibVLC libVLC;
    private final EventListener listener;
    private volatile boolean released;

    public MediaBrowser(LibVLC libVLC, EventListener listener) {
        this.libVLC = libVLC;
        this.listener = listener;
    }

    /**
     * A local listing calls the listener on the calling thread before browse returns, whereas
     * LibVLC's browser reports asynchronously.
     */
    public void browse(Uri uri, int flags) {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            File[] files = uri.getPath() == null ? null : new File(uri.getPath()).listFiles();
            if (files != null) {
                Arrays.sort(files);
                int index = 0;
                for (File file : files) {
                    if (released) return;
                    if (file.getName().startsWith(".") && (flags & SHOW_HIDDEN_FILES) == 0) continue;
                    listener.onMediaAdded(index++, new Media(libVLC, Uri.fromFile(file)));
                }
            }
            endBrowse();
        } else if (Arrays.asList("smb", "ftp", "sftp", "upnp").contains(scheme)) {
            Dialog.display(new Dialog.LoginDialog("Authentication required",
                    "Please enter your credentials for " + uri.getHost(), this::endBrowse));
        } else {
            endBrowse();
        }
    }

    private void endBrowse() {
        if (!released) listener.onBrowseEnd();
    }

    /**
     * Empty here, so no share is ever found; LibVLC starts its network discovery services.
     */
    public void discoverNetworkShares() {
    }

    public void release() {
        released = true;
    }
}
