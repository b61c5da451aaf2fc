/*
 * Holds one shared, in-memory list of VideoSettings and saves it to the app-private file
 * knownfileslist.json as a JSON array, one object per entry. getInstance lazily creates the single
 * store. find and remember look entries up and replace them through list equality. save writes the
 * whole list. readEntry is the inverse of VideoSettings.writeJson for one array element, so a
 * loader reads the array and calls remember or adds to entries for each object it gets back. The
 * lookup, update and save methods lock the store instance, and getInstance locks the class.
 */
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
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static KnownFilesStore instance;
    /**
     * Nothing in this class reads or writes this flag; it is left for callers to set.
     */
    public boolean loaded;
    /**
     * Public, so code that touches the list directly doesn't take the instance lock that find,
     * remember and save hold.
     */
    public final ArrayList<VideoSettings> entries = new ArrayList<>();

    public static synchronized KnownFilesStore getInstance() {
        if (instance == null) {
            instance = new KnownFilesStore();
        }
        return instance;
    }

    public synchronized VideoSettings find(String dataSource) {
        // indexOf matches through VideoSettings.equals against a probe that carries only the data
        // source, so what counts as a match is up to that equals.
        int i = entries.indexOf(new VideoSettings(dataSource));
        return i == -1 ? null : entries.get(i);
    }

    /** Adds the settings, replacing the entry with the same data source. */
    public synchronized void remember(VideoSettings settings) {
        // remove drops only the first equal entry, and the new one is then appended, so an updated
        // entry always ends up last in the list.
        entries.remove(settings);
        entries.add(settings);
    }

    /** Writes every entry to knownfileslist.json. */
    public synchronized void save(Context context) {
        // MODE_PRIVATE replaces any existing file, and try-with-resources closes the writer on
        // every path, which flushes the array to disk.
        try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(context.openFileOutput("knownfileslist.json", Context.MODE_PRIVATE)))) {
            writer.beginArray();
            for (VideoSettings settings : entries) {
                settings.writeJson(writer);
            }
            writer.endArray();
        } catch (IOException e) {
            // A failed write is only printed, so the caller gets no error and the file may be left
            // partly written.
            e.printStackTrace();
        }
    }

    /** Reads one object as VideoSettings.writeJson wrote it; a bad number throws NumberFormatException. */
    public static VideoSettings readEntry(JsonReader reader) throws IOException {
        // Keys absent from the object keep whatever VideoSettings(null) set; for example, an
        // object without "dataSource" yields settings whose dataSource stays null.
        VideoSettings settings = new VideoSettings(null);
        // The reader must be positioned at an object, such as one element of the array that save
        // writes.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "dataSource": settings.dataSource = reader.nextString(); break;
                case "screenType": settings.screenType = reader.nextString(); break;
                case "projectionType": settings.projectionType = reader.nextString(); break;
                case "videoType": settings.videoType = reader.nextString(); break;
                case "aspectType": settings.aspectType = reader.nextString(); break;
                case "dimension": settings.dimension = reader.nextString(); break;
                case "displayName": settings.displayName = reader.nextString(); break;
                case "network": settings.network = reader.nextBoolean(); break;
                case "lastPos": settings.lastPos = reader.nextLong(); break;
                case "lastAccess": settings.lastAccess = reader.nextLong(); break;
                // JSON numbers come in as double and are narrowed to float here and in the next
                // few cases.
                case "fovScale": settings.fovScale = (float) reader.nextDouble(); break;
                case "gamma": settings.gamma = (float) reader.nextDouble(); break;
                case "saturation": settings.saturation = (float) reader.nextDouble(); break;
                case "crop": settings.crop = (float) reader.nextDouble(); break;
                case "zoom": settings.zoom = (float) reader.nextDouble(); break;
                // Unknown keys are skipped whole, nested values included, so newer fields in the
                // file don't stop older readers.
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return settings;
    }
}
