/*
 * Each added or removed media first updates the shared MediaBrowserRegistry.entries list and only
 * then reaches the listeners, in list order; onBrowseEnd does nothing.
 */
package app.media;

import java.util.ArrayList;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.MediaBrowser;

/**
 * Keeps MediaBrowserRegistry.entries in step with the browser, then forwards each event to every
 * registered listener.
 */
public final class MediaBrowserListener implements MediaBrowser.EventListener {
    public ArrayList listeners;
    public MediaBrowser browser;
    public boolean released;

    @Override
    public final void onBrowseEnd() {
    }

    @Override
    public final void onMediaAdded(int index, IMedia media) {
        MediaBrowserRegistry.entries.add(new MediaItem(media));
        ArrayList listeners = this.listeners;
        // The size is read once, so listeners appended during dispatch are not called for this
        // event.
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((MediaBrowser.EventListener) listener).onMediaAdded(index, media);
        }
    }

    @Override
    public final void onMediaRemoved(int index, IMedia media) {
        // ArrayList.remove uses equals, so this drops the first entry equal to a new MediaItem for
        // the same media; with no equal entry the list stays unchanged.
        MediaBrowserRegistry.entries.remove(new MediaItem(media));
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((MediaBrowser.EventListener) listener).onMediaRemoved(index, media);
        }
    }
}
