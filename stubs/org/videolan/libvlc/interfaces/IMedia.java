// Stand-in for LibVLC's IMedia (org.videolan.libvlc.interfaces): a media item, its type, duration,
// tracks and events, with the members the app uses.
package org.videolan.libvlc.interfaces;

import android.net.Uri;

public interface IMedia {
    /**
     * Only Unknown, File and Directory are defined here; LibVLC's IMedia.Type also has Disc,
     * Stream and Playlist.
     */
    final class Type {
        public static final int Unknown = 0;
        public static final int File = 1;
        public static final int Directory = 2;
    }

    class Event {
        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    interface EventListener {
        void onEvent(Event event);
    }

    class Track {
        public static final int VIDEO = 1;
        public final int type;

        public Track(int type) {
            this.type = type;
        }
    }

    class VideoTrack extends Track {
        public final int width;
        public final int height;

        public VideoTrack(int width, int height) {
            super(VIDEO);
            this.width = width;
            this.height = height;
        }
    }

    Uri getUri();

    int getType();

    long getDuration();

    int getTrackCount();

    Track getTrack(int idx);

    void setEventListener(EventListener listener);

    void release();
}
