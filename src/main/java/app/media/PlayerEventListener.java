package app.media;

/**
 * Callbacks a player uses to report position, video size, a seek and media ready to play.
 */
public interface PlayerEventListener {
  void onTimeChanged(long time);
  void onVideoSizeChanged(int width, int height);
  void onSeek();
  void onMediaReady();
}
