// Compile-only stand-in (does nothing) for a library internal of: GMS ads (ListenerAdapter.B calls T()).
// Replaces that library's interface under the shrunk name the mashed code uses; only the members it references (and MediaThumbnailLoader / AbstractRemoteModule library branches).
package com.google.android.gms.internal.ads;

public interface Ed {
    void T();
    rp u();
    tp W();
    boolean J();
    void B0(Object config, boolean customClose, boolean template);
    void w0(boolean customClose, Object config, String url, boolean template, boolean lockScreen);
    void m0(boolean customClose, Object config, String html, String baseUrl, boolean template);
    android.content.Context getContext();
    Object G0();
    Object K();
    Object g();
    void w(adoverlay.LaunchIntentInfo info, boolean template);
}
