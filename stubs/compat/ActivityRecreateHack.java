// Compile-only stand-in for a library internal (androidx activity-recreate helper state), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package compat;

import android.os.Handler;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityRecreateHack {
    public static Handler mainHandler;
    public static Method relaunchMethod;
    public static Object recreateHook, legacyRecreateHook;
    public static Field tokenField, mainThreadField;
}
