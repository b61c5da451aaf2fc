// Stand-in: a one-method lambda interface of a library, merged by the shrinker into
// app.media.ConsentFailureListener (its byte-lookup branch, which the app never creates).
package function;

public interface Mapper {
    Object map(Object value);
}
