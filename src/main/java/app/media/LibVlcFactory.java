/*
 * Builds one LibVLC engine for the app on first request, using options taken from shared
 * preferences and device checks. Later calls return the cached instance, so preference changes
 * made after creation do not reach it.
 */
package app.media;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.libvlc.util.HWDecoderUtil;

import se.meltafen.vrtv.VRTVApplication;

public abstract class LibVlcFactory {
    public static LibVLC libVlc;

    public static LibVLC getLibVlc() {
        if (libVlc == null) {
            Context appContext = VRTVApplication.instance;
            libVlc = new LibVLC(appContext, getLibOptions(appContext));
        }
        return libVlc;
    }

    private static ArrayList<String> getLibOptions(Context appContext) {
        ArrayList<String> options = new ArrayList<>();
        // Options that take a value are added as two entries, flag then value, and the two must
        // stay adjacent.
        options.add("--subsdec-encoding");
        options.add(PreferenceManager.getDefaultSharedPreferences(appContext).getString("pref_vlc_subs_encoding", "UTF-8"));
        // Audio output follows what HWDecoderUtil reports for the device: OpenSL ES, otherwise
        // AudioTrack.
        if (HWDecoderUtil.getAudioOutputFromDevice() == HWDecoderUtil.AudioOutput.OPENSLES) {
            options.add("--aout=opensles");
        } else {
            options.add("--aout=android_audiotrack");
        }
        options.add("--input-fast-seek");
        options.add("--vout=gles2,none");
        if (PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_vlc_audiostretch", false)) {
            options.add("--audio-time-stretch");
        } else {
            options.add("--no-audio-time-stretch");
        }
        options.add("--swscale-mode=0");
        // Frame skipping defaults to on. On sets both skip-frame and skip-idct to 2; off sets both
        // to 0.
        final boolean frameSkip = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_vlc_frameskip_ex", true);
        options.add("--avcodec-skip-frame");
        options.add(frameSkip ? "2" : "0");
        options.add("--avcodec-skip-idct");
        options.add(frameSkip ? "2" : "0");
        options.add("--avcodec-skiploopfilter");
        options.add("4");
        options.add("--ffmpeg-skiploopfilter");
        options.add("4");
        options.add("--audio-resampler");
        options.add("ugly");
        options.add("--avcodec-fast");
        options.add("--no-drop-late-frames");
        options.add("--skip-frames");
        options.add("--keystore");
        // The keystore module depends on the Android version; its file lives in the app's private
        // "keystore" directory.
        if (AndroidUtil.isMarshMallowOrLater) {
            options.add("file_crypt,none");
        } else {
            options.add("file_plaintext,none");
        }
        options.add("--keystore-file");
        options.add(new File(appContext.getDir("keystore", Context.MODE_PRIVATE), "file").getAbsolutePath());
        return options;
    }
}
