// Compile-only stand-in for a library internal (play-services object wrapper), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package wrapper;

public class BinderWrapper {
    /**
     * The argument is discarded here, unlike Play services' ObjectWrapper, which keeps the wrapped
     * object for later unwrapping.
     */
    public BinderWrapper(Object wrapped) {
    }
}
