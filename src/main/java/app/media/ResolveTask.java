/*
 * Background task that steps the display activity from a given item to its neighbour in the
 * browser menu and starts that neighbour with setMedia. The first element of the params array is
 * the reference item; if getRelative finds no neighbour and returns null, nothing is set.
 */
package app.media;

import android.os.AsyncTask;

import se.meltafen.vrtv.DisplayActivity;

public final class ResolveTask extends AsyncTask {
    public final int mode;
    public final DisplayActivity activity;

    public ResolveTask(DisplayActivity activity, DisplayActivity self, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 moves to the next item, any other mode to the previous one
    @Override
    public final Object doInBackground(Object[] arr) {
        MediaItem item;
        MediaItem[] items;
        switch (mode) {
            case 0:
                items = (MediaItem[]) arr;
                DisplayActivity display = this.activity;
                // Only items[0] is read; an empty array would throw here.
                item = display.browserMenu.getRelative(items[0], 1);
                if (item != null) {
                    display.setMedia(item);
                }
                return null;
            default:
                items = (MediaItem[]) arr;
                display = this.activity;
                item = display.browserMenu.getRelative(items[0], -1);
                if (item != null) {
                    display.setMedia(item);
                }
                return null;
        }
    }
}
