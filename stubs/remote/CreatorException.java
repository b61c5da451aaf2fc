// Compile-only stand-in for a library internal (play-services remote-creator error), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package remote;

public class CreatorException extends Exception {
    public CreatorException(String message) {
    }

    public CreatorException(String message, Throwable cause) {
    }
}
