// Compile-only stand-in for a library internal (ads open-gmsg handler helper), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import java.util.Map;

public class c8 {
    public Ml j;
    public adoverlay.LaunchCallback l;

    public static Object a(Map params) {
        return null;
    }

    public static Uri b(Context context, Object signals, Uri uri, Object view, Object activity) {
        return uri;
    }

    public static Uri c(Uri uri) {
        return uri;
    }

    public void f(boolean clicked) {
    }

    public void h(int code) {
    }

    public boolean g(adclient.ClickListener view, Context context, String url, String label) {
        return false;
    }

    public void e(adclient.ClickListener view, Map params, boolean intercept, String label, boolean template) {
    }
}
