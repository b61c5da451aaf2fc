// Compile-only stand-in for a library internal (WorkManager constraint tracker), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package service;

import android.content.Context;

public class ServiceContext {
    public Context appContext;
}
