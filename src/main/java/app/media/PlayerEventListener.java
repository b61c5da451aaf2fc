package app.media;

/**
 * Callbacks a player uses to report position, video size, start and end.
 */
public interface PlayerEventListener {
  void onTimeChanged(long time);
  void onVideoSizeChanged(int width, int height);
  void onPlaybackStarted();
  void onPlaybackEnded();
}
