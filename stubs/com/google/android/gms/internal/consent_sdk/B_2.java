// Compile-only stand-in for a library internal (consent SDK server response), referenced only by library branches of the
// app.media mashed classes that the app never runs; members as those branches use them, bodies empty.
package com.google.android.gms.internal.consent_sdk;

import java.util.List;

public class B_2 {
    public int g, h;
    public String c, f;
    public Object a, b;
    public List<String> d;
    public List e;
}
