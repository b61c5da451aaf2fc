// Compile-only stand-in for a library internal (ads logger), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package adutil;

public class AdLogger {
    public static void log(String message) {
    }
}
