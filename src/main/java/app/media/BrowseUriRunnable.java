/*
 * Starts a LibVLC browse of one URI through the discoverer's shared MediaBrowser, creating that
 * browser if it is still null. The "pref_hiddenFiles" preference switches the browse flags from 1
 * to 5, and MediaBrowser.browse receives them unchanged.
 */
package app.media;

import android.net.Uri;
import android.preference.PreferenceManager;

import org.videolan.libvlc.util.MediaBrowser;

public final class BrowseUriRunnable implements Runnable {

    public BrowseUriRunnable(MediaDiscoverer mediaDiscoverer, Uri uri) {
        this.discoverer = mediaDiscoverer;
        this.uri = uri;
    }

    @Override
    public final void run() {
        MediaDiscoverer discoverer = this.discoverer;
        boolean hiddenFiles = PreferenceManager.getDefaultSharedPreferences(discoverer.context).getBoolean("pref_hiddenFiles", false);
        Uri uri2 = this.uri;
        int flags = 1;
        if (hiddenFiles) {
            flags = 5;
        }
        // The browser is normally set by CreateBrowserRunnable, which the constructor posts first;
        // this check makes browse safe to call even when the field is still null.
        if (discoverer.browser == null) {
            discoverer.browser = new MediaBrowser(LibVlcFactory.getLibVlc(), discoverer.listener);
        }
        discoverer.browser.browse(uri2, flags);
    }

    public final MediaDiscoverer discoverer;
    public final Uri uri;
}
