/*
 * Applies one media browse event to the fragment's default adapter on the thread that runs it,
 * which is the UI thread when BrowserEventListener posts it. Kind 0 adds the item only if the
 * adapter holds no equal item, and any other kind removes it only if one is present. A null
 * adapter makes the run do nothing.
 */
package app.media;

import android.widget.ArrayAdapter;

public final class AdapterUpdateRunnable implements Runnable {

    public AdapterUpdateRunnable(BrowserEventListener browserEventListener, MediaItem mediaItem, int kind) {
        this.kind = kind;
        this.holder = browserEventListener;
        this.item = mediaItem;
    }

    @Override
    public final void run() {
        // Kind 0 comes from onMediaAdded; any other value, such as the 1 from onMediaRemoved,
        // takes the removal path.
        switch (kind) {
            case 0:
                BrowserEventListener browserEventListener = holder;
                ArrayAdapter arrayAdapter = browserEventListener.fragment.defaultAdapter;
                if (arrayAdapter != null) {
                    MediaItem mediaItemNew = item;
                    // getPosition returns -1 when no element equals the item, so adding the same
                    // media twice leaves a single entry.
                    if (arrayAdapter.getPosition(mediaItemNew) == -1) {
                        browserEventListener.fragment.defaultAdapter.add(mediaItemNew);
                        return;
                    }
                    return;
                }
                return;
            default:
                BrowserEventListener browserEventListener2 = holder;
                ArrayAdapter arrayAdapter2 = browserEventListener2.fragment.defaultAdapter;
                if (arrayAdapter2 != null) {
                    MediaItem mediaItemNew2 = item;
                    // Removal is skipped when the item is absent, so a removal for an entry that
                    // was never listed is a no-op.
                    if (arrayAdapter2.getPosition(mediaItemNew2) != -1) {
                        browserEventListener2.fragment.defaultAdapter.remove(mediaItemNew2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public final int kind;

    public final MediaItem item;

    public final BrowserEventListener holder;
}
