// Compile-only stand-in for a library internal (play-services flag), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteFlags {
    public static AtomicBoolean enabled;
}
