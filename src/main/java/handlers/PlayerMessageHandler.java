package handlers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.media.VideoPlayer2;

/**
 * Main-looper messages of a VideoPlayer2. Message 1: the engine hit an error; it is reported.
 */
public final class PlayerMessageHandler implements Handler.Callback {
    public PlayerMessageHandler(VideoPlayer2 player, int kind) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) return false;
        Log.e("VRTV", "Playback error");
        return true;
    }
}
