package app.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * Common playback interface. The audio and subtitle name getters take the track index that the
 * matching selectNext method returns. setSurfaces also takes a subtitle surface, while setSurface
 * takes video only.
 */
public interface MediaPlayerController {
  int selectNextAudioTrack();

  long getCurrentPosition();

  long getDuration();

  int selectNextSubtitleTrack();

  void initialize(Context context);

  boolean isPlaying();

  String getSubtitleTrackName(int trackIndex);

  void open(Activity activity, Uri uri);

  void seekTo(long pos);

  void setVideoViews(SurfaceView videoSurface, SurfaceView subtitleSurface);

  void onPause();

  void pause();

  void play();

  void release();

  void setWindowSize(int width, int height);

  void stop();
  void setDataSource(String dataSource);
  void setSurfaces(Surface videoSurface, Surface subsSurface);
  void setSurface(Surface videoSurface);
  void setEventListener(PlayerEventListener eventListener);
  String getAudioTrackName(int audioTrackIndex);
}
