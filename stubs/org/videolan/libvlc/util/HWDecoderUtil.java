// Stand-in for LibVLC's HWDecoderUtil (org.videolan.libvlc.util): no device is known to need a particular
// audio output, so every output is fine (ALL).
package org.videolan.libvlc.util;

public class HWDecoderUtil {
    public enum AudioOutput { OPENSLES, AUDIOTRACK, ALL }

    /**
     * Always returns ALL, with no device lookup.
     */
    public static AudioOutput getAudioOutputFromDevice() {
        return AudioOutput.ALL;
    }
}
