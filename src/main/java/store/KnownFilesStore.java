package store;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonWriter;

import app.media.VideoSettings;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * The per-file settings (VideoSettings), kept in the app's private file knownfileslist.json and
 * found by data source. FileBrowserFragment reads the file once per process.
 */
public final class KnownFilesStore {
    private static KnownFilesStore instance;
    public boolean loaded;
    public final ArrayList<VideoSettings> entries = new ArrayList<>();

    public static synchronized KnownFilesStore getInstance() {
        if (instance == null) {
            instance = new KnownFilesStore();
        }
        return instance;
    }

    public synchronized VideoSettings find(String dataSource) {
        int i = entries.indexOf(new VideoSettings(dataSource));
        return i == -1 ? null : entries.get(i);
    }

    /** Adds the settings, replacing the entry with the same data source. */
    public synchronized void remember(VideoSettings settings) {
        entries.remove(settings);
        entries.add(settings);
    }

    /** Writes every entry to knownfileslist.json. */
    public synchronized void save(Context context) {
        try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(context.openFileOutput("knownfileslist.json", Context.MODE_PRIVATE)))) {
            writer.beginArray();
            for (VideoSettings settings : entries) {
                settings.writeJson(writer);
            }
            writer.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads one object as VideoSettings.writeJson wrote it; a bad number throws NumberFormatException. */
    public static VideoSettings readEntry(JsonReader reader) throws IOException {
        VideoSettings s = new VideoSettings(null);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "dataSource": s.dataSource = reader.nextString(); break;
                case "screenType": s.screenType = reader.nextString(); break;
                case "projectionType": s.projectionType = reader.nextString(); break;
                case "videoType": s.videoType = reader.nextString(); break;
                case "aspectType": s.aspectType = reader.nextString(); break;
                case "dimension": s.dimension = reader.nextString(); break;
                case "displayName": s.displayName = reader.nextString(); break;
                case "network": s.network = reader.nextBoolean(); break;
                case "lastPos": s.lastPos = reader.nextLong(); break;
                case "lastAccess": s.lastAccess = reader.nextLong(); break;
                case "fovScale": s.fovScale = (float) reader.nextDouble(); break;
                case "gamma": s.gamma = (float) reader.nextDouble(); break;
                case "saturation": s.saturation = (float) reader.nextDouble(); break;
                case "crop": s.crop = (float) reader.nextDouble(); break;
                case "zoom": s.zoom = (float) reader.nextDouble(); break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return s;
    }
}
