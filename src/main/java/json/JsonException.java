/*
 * Checked wrapper, so callers of JsonParser.parse must handle text Gson cannot read.
 */
package json;

/** Text that is not the JSON of the expected type. */
public class JsonException extends Exception {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
