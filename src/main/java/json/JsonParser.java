/*
 * Converts between MediaItem and JSON with one Gson instance. parse always targets MediaItem but
 * returns Object, and wraps Gson's parse failures in JsonException; serialize accepts any object.
 */
package json;

import app.media.MediaItem;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** The last media item as JSON (Gson). */
public class JsonParser {
    private final Gson gson = new Gson();

    public Object parse(String json) throws JsonException {
        try {
            return gson.fromJson(json, MediaItem.class);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }
}
