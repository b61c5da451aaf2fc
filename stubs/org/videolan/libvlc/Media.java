// Stand-in for LibVLC's Media (org.videolan.libvlc): a media location with its options. For a local file,
// duration, video size and audio presence are read through android.media.MediaMetadataRetriever
// (one video track when a size is known); other locations have no known metadata. Fires no events.
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.File;
import java.util.ArrayList;
import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {
    private final Uri uri;
    private final ArrayList<String> options = new ArrayList<>();
    private EventListener listener;
    private boolean parsed;
    private long duration = -1;
    private int width, height;
    private boolean hasAudio;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** A local path, or a location with a scheme (such as "smb://host/share"). */
    public Media(LibVLC libVLC, String path) {
        // A string containing "://" is parsed as a URI here, while LibVLC's String constructor
        // always takes a local path.
        this(libVLC, path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    File localFile() {
        String scheme = uri.getScheme();
        return (scheme == null || scheme.equals("file")) && uri.getPath() != null ? new File(uri.getPath()) : null;
    }

    private void parse() {
        if (parsed) return;
        parsed = true;
        File file = localFile();
        if (file == null || !file.isFile()) return;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) duration = Long.parseLong(value);
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (value != null) width = Integer.parseInt(value);
            value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (value != null) height = Integer.parseInt(value);
            hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (Exception e) {
            // not a media file the platform can read: metadata stays unknown
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int getType() {
        File file = localFile();
        if (file == null || !file.exists()) return Type.Unknown;
        return file.isDirectory() ? Type.Directory : Type.File;
    }

    @Override
    public long getDuration() {
        parse();
        return duration;
    }

    @Override
    public int getTrackCount() {
        parse();
        return width > 0 ? 1 : 0;
    }

    @Override
    public Track getTrack(int idx) {
        return idx == 0 && getTrackCount() == 1 ? new VideoTrack(width, height) : null;
    }

    boolean hasAudio() {
        parse();
        return hasAudio;
    }

    /**
     * The listener is stored but never called in this stub; LibVLC's Media fires parse and
     * metadata events to it.
     */
    @Override
    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        addOption(enabled ? (force ? ":codec=mediacodec_ndk,mediacodec_jni,none" : ":codec=mediacodec_ndk,mediacodec_jni,all")
                : ":codec=all");
    }

    public void addOption(String option) {
        options.add(option);
    }

    /**
     * Does nothing here; LibVLC's release frees the native media.
     */
    @Override
    public void release() {
    }
}
