/*
 * Turns LibVLC MediaBrowser callbacks into UI updates. Each added or removed IMedia is wrapped in
 * a MediaItem and posted through the fragment's activity to the UI thread as an
 * AdapterUpdateRunnable of kind 0 or 1. The end of a browse is ignored.
 */
package app.media;

import android.app.Activity;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.MediaBrowser;

public final class BrowserEventListener implements MediaBrowser.EventListener {

    public BrowserEventListener(FileBrowserFragment fileBrowserFragment) {
        this.fragment = fileBrowserFragment;
    }

    @Override // org.videolan.libvlc.util.MediaBrowser.EventListener
    public final void onBrowseEnd() {
    }

    @Override // org.videolan.libvlc.util.MediaBrowser.EventListener
    public final void onMediaAdded(int i, IMedia iMedia) {
        MediaItem mediaItem = new MediaItem(iMedia);
        Activity activity = this.fragment.activity;
        // With no activity there is no UI thread to post to, so the event is dropped and that item
        // never reaches the adapter.
        if (activity != null) {
            activity.runOnUiThread(new AdapterUpdateRunnable(this, mediaItem, 0));
        }
    }

    @Override // org.videolan.libvlc.util.MediaBrowser.EventListener
    public final void onMediaRemoved(int i, IMedia iMedia) {
        MediaItem mediaItem = new MediaItem(iMedia);
        Activity activity = this.fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(new AdapterUpdateRunnable(this, mediaItem, 1));
        }
    }

    public final FileBrowserFragment fragment;
}
