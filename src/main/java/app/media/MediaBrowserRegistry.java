package app.media;

import java.util.ArrayList;

import org.videolan.libvlc.util.MediaBrowser;

public final class MediaBrowserRegistry {
    public static final ArrayList entries = new ArrayList<>();

    public static MediaBrowserRegistry instance;

    public MediaBrowserListener state;

    /**
     * A registry whose state has browsing set has been released. It is replaced by a new browser
     * and listener, and network share discovery starts on it.
     */
    public static MediaBrowserRegistry getInstance() {
        if (instance == null || instance.state.browsing) {
            MediaBrowserRegistry registry = new MediaBrowserRegistry();
            MediaBrowserListener listener = new MediaBrowserListener();
            listener.listeners = new ArrayList<>();
            MediaBrowser browser = new MediaBrowser(LibVlcFactory.getLibVlc(), listener);
            // This is set after construction because the browser takes the listener first.
            listener.browser = browser;
            browser.discoverNetworkShares();
            registry.state = listener;
            instance = registry;
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            MediaBrowserListener state = instance.state;
            if (!state.browsing) {
                // This is checked again under the listener's lock, so concurrent calls release the
                // browser only once.
                synchronized (state) {
                    if (!state.browsing) {
                        state.browsing = true;
                        state.listeners.clear();
                        entries.clear();
                        if (state.browser != null) {
                            state.browser.release();
                            state.browser = null;
                        }
                    }
                }
            }
        }
    }

}
