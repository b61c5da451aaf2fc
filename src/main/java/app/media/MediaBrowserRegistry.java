/*
 * Keeps one process-wide registry that pairs a libVLC MediaBrowser with its listener, plus a
 * shared entries list. getInstance builds the registry on first use and again after release, and
 * starts network share discovery each time. release tears down the current browser but leaves the
 * registry in place. getInstance itself takes no lock.
 */
package app.media;

import java.util.ArrayList;

import org.videolan.libvlc.util.MediaBrowser;

public final class MediaBrowserRegistry {
    public static final ArrayList entries = new ArrayList<>();

    public static MediaBrowserRegistry instance;

    public MediaBrowserListener listener;

    /**
     * A registry whose listener is released is replaced by a new browser and listener, and
     * network share discovery starts on it.
     */
    public static MediaBrowserRegistry getInstance() {
        if (instance == null || instance.listener.released) {
            MediaBrowserRegistry registry = new MediaBrowserRegistry();
            MediaBrowserListener listener = new MediaBrowserListener();
            listener.listeners = new ArrayList<>();
            MediaBrowser browser = new MediaBrowser(LibVlcFactory.getLibVlc(), listener);
            // The listener is given its browser before discovery is started on it.
            listener.browser = browser;
            browser.discoverNetworkShares();
            registry.listener = listener;
            instance = registry;
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            MediaBrowserListener listener = instance.listener;
            // The flag is checked again under the listener's lock, so only one caller clears the
            // lists and releases the browser. Later calls do nothing, and instance stays set until
            // getInstance replaces it.
            if (!listener.released) {
                synchronized (listener) {
                    if (!listener.released) {
                        listener.released = true;
                        listener.listeners.clear();
                        entries.clear();
                        if (listener.browser != null) {
                            listener.browser.release();
                            listener.browser = null;
                        }
                    }
                }
            }
        }
    }

}
