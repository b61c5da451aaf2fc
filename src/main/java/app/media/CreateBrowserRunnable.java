/*
 * Builds the discoverer's MediaBrowser from the shared LibVLC instance and the discoverer's
 * listener. The MediaDiscoverer constructor posts it to the discover thread, so it runs there
 * ahead of any browse posted later to the same queue.
 */
package app.media;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.MediaBrowser;

public final class CreateBrowserRunnable implements Runnable {

    public CreateBrowserRunnable(MediaDiscoverer mediaDiscoverer) {
        this.discoverer = mediaDiscoverer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LibVLC libVlc = LibVlcFactory.getLibVlc();
        MediaDiscoverer mediaDiscoverer = this.discoverer;
        MediaBrowser.EventListener eventListener = mediaDiscoverer.listener;
        mediaDiscoverer.browser = new MediaBrowser(libVlc, eventListener);
    }

    public final MediaDiscoverer discoverer;
}
