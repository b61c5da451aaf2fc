// Compile-only stand-in (does nothing) for a library internal of: LA kind 9 initializeAds: inlined GMS MobileAds.initialize internals (compile-only).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.core;

import android.content.Context;
import java.util.List;

public class ConfigStore {
    public Object lock, serviceLock;
    public boolean initializing, initialized;
    public List listeners;
    public Object service, settings;
    public static ConfigStore getInstance() { return null; }
    public void checkStatus() { }
    public void ensureService(Context c) { }
    public void initializeOnCurrentThread(Context c) { }
}
