/*
 * Lists the contents of a directory MediaItem in one of two ways. Items marked available are
 * browsed through LibVLC on a private "discover" HandlerThread, and the results arrive later
 * through the listener. Other items are read synchronously from the file system, with hidden names
 * filtered and the list sorted. The constructor creates that thread and builds the MediaBrowser on
 * it, and browser work passes through runOnDiscoverThread so it stays on one thread.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.videolan.libvlc.util.MediaBrowser;

public final class MediaDiscoverer {

    public final MediaBrowser.EventListener listener;

    /**
     * Returns null when dirPath or its uri is null, or when File.list fails for a local path. Any
     * call with a usable path replaces the items field first, even if null is returned later.
     */
    public final ArrayList listFiles(MediaItem dirPath) {
        String path;
        if (dirPath == null || (path = dirPath.uri) == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        // First entry leads up one level.
        if (dirPath.parent == null) {
            // With no parent, the ".." entry has a null uri and type 2, the same type that
            // directories get below.
            this.items.add(new MediaItem(null, "..", 2, false, null));
        } else {
            MediaItem itemParent = new MediaItem(dirPath.parent);
            itemParent.title = "..";
            this.items.add(itemParent);
        }
        // For a LibVLC browse the returned list holds only ".." at return time, and the browsed
        // entries are delivered asynchronously to the listener.
        if (dirPath.available) {
            Uri uri2 = Uri.parse(path);
            runOnDiscoverThread(new BrowseUriRunnable(this, uri2));
            return this.items;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        boolean showHidden = sharedPreferences.getBoolean("pref_hiddenFiles", false);
        String[] list = new File(path).list();
        if (list != null) {
            for (String name : list) {
                // Names that start with "." are skipped unless the preference is on; for example,
                // ".nomedia" appears only when pref_hiddenFiles is true.
                if (!name.startsWith(".") || showHidden) {
                    String childPath = path + "/" + name;
                    File file = new File(childPath);
                    // Directories get type 2 and all other entries type 1, and each child records
                    // dirPath as its parent so its own ".." entry can lead back.
                    MediaItem mediaItem = new MediaItem(childPath, name, file.isDirectory() ? 2 : 1, false, dirPath);
                    mediaItem.size = file.length();
                    this.items.add(mediaItem);
                }
            }
            // Sorting a raw list requires MediaItem to be Comparable, and the resulting order
            // decides where ".." ends up.
            Collections.sort(this.items);
            return this.items;
        }
        return null;
    }

    /**
     * Creates the HandlerThread on first use. A call made from a task already running on that
     * looper executes at once instead of queueing behind itself, and calls from other threads are
     * posted in order.
     */
    public final void runOnDiscoverThread(Runnable runnable) {
        Handler handler = this.handler;
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("discover", 1);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            this.handler = handler;
        }
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Written on the discover thread, by CreateBrowserRunnable or lazily by BrowseUriRunnable.
     */
    public MediaBrowser browser;
    public final Context context;
    public Handler handler;
    /**
     * Null until the first listFiles call with a usable path, then replaced on each such call.
     */
    public ArrayList items = null;

    public MediaDiscoverer(Context context, MediaBrowser.EventListener eventListener) {
        this.context = context;
        this.listener = eventListener;
        // The handler is still null here, so this call starts the discover thread.
        runOnDiscoverThread(new CreateBrowserRunnable(this));
    }
}
