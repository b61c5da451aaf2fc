/*
 * Value object compared and hashed by uri alone and ordered by compareTo for listing; the
 * constructors take the fields directly, build them from a LibVLC IMedia, or copy another item.
 */
package app.media;

import java.io.Serializable;

import org.videolan.libvlc.interfaces.IMedia;

/**
 * One entry of the browser: a file (type 1) or a folder (type 2) at a location. Items that are
 * available only through LibVLC (network shares) are browsed by the VLC MediaBrowser.
 */
public class MediaItem implements Serializable, Comparable<MediaItem> {
    public String uri;
    public String title;
    public int type;
    public boolean available;
    public MediaItem parent;
    public long size;
    public long duration;
    public int width;
    public int height;

    public MediaItem(String uri, String title, int type, boolean available, MediaItem parent) {
        this.uri = uri;
        this.title = title;
        this.type = type;
        this.available = available;
        this.parent = parent;
    }

    public MediaItem(IMedia media) {
        // The title is the uri's last path segment; a Directory becomes type 2 and anything else
        // type 1, always available and with no parent.
        this(media.getUri().toString(), media.getUri().getLastPathSegment(),
                media.getType() == IMedia.Type.Directory ? 2 : 1, true, null);
    }

    public MediaItem(MediaItem other) {
        // The parent reference is shared, not copied.
        this(other.uri, other.title, other.type, other.available, other.parent);
        size = other.size;
        duration = other.duration;
        width = other.width;
        height = other.height;
    }

    @Override
    public boolean equals(Object obj) {
        // String.valueOf turns a null uri into "null", so two items with null uris are equal;
        // title and type play no part.
        return obj instanceof MediaItem && String.valueOf(uri).equals(String.valueOf(((MediaItem) obj).uri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(uri).hashCode();
    }

    /** ".." first, then folders before files, then by title. */
    @Override
    public int compareTo(MediaItem o) {
        if ("..".equals(title) != "..".equals(o.title)) return "..".equals(title) ? -1 : 1;
        // Any type other than 2 sorts as a file.
        if (type != o.type) return type == 2 ? -1 : 1;
        // Ties break on title ignoring case, so Apple comes before banana.
        return String.valueOf(title).compareToIgnoreCase(String.valueOf(o.title));
    }

    @Override
    public String toString() {
        return title;
    }
}
