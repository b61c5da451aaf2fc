/*
 * The constructor ignores both arguments. Returning false for any other what lets the Handler's
 * own handleMessage run instead.
 */
package handlers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.media.VlcVideoPlayer;

/**
 * Main-looper messages of a VlcVideoPlayer. Message 1: the engine hit an error; it is reported.
 */
public final class PlayerMessageHandler implements Handler.Callback {
    public PlayerMessageHandler(VlcVideoPlayer player, int kind) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) return false;
        Log.e("VRTV", "Playback error");
        return true;
    }
}
