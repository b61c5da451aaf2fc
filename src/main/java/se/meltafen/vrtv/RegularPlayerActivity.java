/*
 * Shows one media item full screen in two dimensions: a video through a MediaPlayerController, or
 * an image loaded into an image view. onCreate reads the intent extras, finds the views, wires the
 * listeners and restores the saved orientation. onResume builds the player or starts the image
 * load. The player then calls back into onVideoSizeChanged, which sizes the surfaces, and into
 * onTimeChanged, which moves the seek bar and the subtitles. Overlay controls are shown and hidden
 * by delayed tasks posted to one Handler. onPause and onDestroy release the player and save the
 * watch position to KnownFilesStore.
 */
package se.meltafen.vrtv;

import anim.AnimatorEndListener;
import appcompat.CompatActivity;
import appcompat.DecorActionBar;
import app.browser.SizeListener;
import app.browser.ThumbnailLoadTask;
import app.compat.ListenerAdapter;
import content.ContextHelper;
import app.di.GestureTouchListener;
import app.di.SubtitleLoader;
import app.media.ClickHandler;
import app.media.FileBrowserFragment;
import app.media.MediaItem;
import app.media.MediaPlayerController;
import app.media.PlayerEventListener;
import app.media.UiAction;
import app.media.VideoPlayer;
import app.media.VlcVideoPlayer;
import app.media.VideoSettings;
import store.KnownFilesStore;
import app.text.render.CueList;
import app.text.render.TextBitmapRenderer;
import app.text.render.TextCue;
import viewcompat.ViewHelper;
import widget.ToolbarWrapper;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class RegularPlayerActivity
        extends CompatActivity
        implements PlayerEventListener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        SizeListener {

    /**
     * Null whenever no video is loaded, as before onResume, after releasePlayer, or while an image
     * is shown; every player call in this class is guarded against null except in the player
     * callbacks and onSeek.
     */
    public MediaPlayerController player;
    public SurfaceView videoSurface;
    public SurfaceHolder videoSurfaceHolder;

    public SurfaceView overlaySurface;
    public SurfaceHolder overlaySurfaceHolder;

    public FrameLayout subtitleContainer;
    public TextImageView subtitleView;

    public TouchImageView imageView;
    public View topBar;
    public LinearLayout controlsLayout;
    public SeekBar positionSeekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public LinearLayout brightnessPanel;
    public SeekBar brightnessSeekBar;
    public LinearLayout volumePanel;
    public SeekBar volumeSeekBar;
    public ImageButton orientationButton;
    /**
     * Holds Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, not an ActivityInfo
     * constant; that value is saved under pref_ui2d_last_used_orientation and read back in
     * onCreate.
     */
    public int orientationMode;
    public ImageButton playPauseButton;
    public ImageButton rewindButton;
    public ImageButton fastForwardButton;
    public ImageButton infoButton;
    public AudioManager audioManager;
    public MediaItem mediaItem;
    public String projectionType;
    public String screenType;
    public String videoType;
    public String mediaType;
    /**
     * Saved state for the current item, found in KnownFilesStore or newly built in onResume;
     * releasePlayer writes the position into it before saving the store.
     */
    public VideoSettings watchProgress;
    public CueList subtitleTrack;
    /**
     * End time in ms of the subtitle cue on screen; onTimeChanged hides the text once playback
     * passes it.
     */
    public long shownCueEnd;
    /**
     * Start time in ms of the next cue; -1 forces a lookup on the next tick.
     */
    public long nextCueStart;
    /** Where the next player starts (once), from the "lastPos" extra or the last release. */
    public long lastPos;

    public static final int UNSET = 0;

    public View touchArea;
    /**
     * 0 when the size is unknown, so updateVideoLayout skips resizing until a real size arrives.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Starts true in onCreate; toggleControls reads it to choose between showing and hiding.
     */
    public boolean controlsVisible;

    /**
     * Built with no Looper argument, so it posts to the thread that constructs the activity, which
     * is the main thread; every delayed UI task in this class goes through it.
     */
    public final Handler handler = new Handler();

    public final UiAction hideControlsTask = new UiAction(this, 1);
    public final UiAction showControlsTask = new UiAction(this, 2);
    public final UiAction autoHideTask = new UiAction(this, 3);
    public final GestureTouchListener touchListener = new GestureTouchListener(this, 1);

    public final void hideControls() {
        // Slides the top bar down by its own height over 200 ms while the panels fade. Any pending
        // show is cancelled and hideControlsTask is posted after the same 200 ms, so it runs when
        // the animations end.
        topBar.animate().translationY(topBar.getHeight()).setDuration(200)
                .setListener(new AnimatorEndListener(this, 3));
        fadeOut(volumePanel);
        fadeOut(brightnessPanel);
        handler.removeCallbacks(showControlsTask);
        handler.postDelayed(hideControlsTask, 200);
    }

    public final void scheduleAutoHide(final int msec) {
        // Removing first keeps at most one autoHideTask pending, so each call restarts the
        // countdown rather than adding a second one.
        handler.removeCallbacks(autoHideTask);
        handler.postDelayed(autoHideTask, msec);
    }

    /**
     * Example: 3725000 ms is 3725 s, 62 min and 1 h, giving " 1:02:05"; 65000 ms has no hours and
     * gives " 1:05". The %2d pads a single-digit lead with a space, not a zero.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        if (hours > 0) {
            return String.format("%2d:%02d:%02d", hours, minutes % 60, seconds % 60);
        } else {
            return String.format("%2d:%02d", minutes % 60, seconds % 60);
        }
    }

    public static void fadeOut(View view) {
        // Fades the view to transparent and slides it up by its own height in 200 ms, the same
        // length the show and hide steps use.
        view.animate().alpha(0f).translationY(-view.getHeight()).setDuration(200)
                .setListener(new AnimatorEndListener(view, 2));
    }

    public boolean vrMode = false;
    /**
     * True when subtitles come from external files drawn by TextBitmapRenderer in onTimeChanged;
     * false when the player handles its own subtitle tracks.
     */
    public boolean subtitlesActive;
    public boolean subtitlesEnabled;
    public boolean audioTrackOn = true;

    public final void releasePlayer() {
        // The null guard makes a second call harmless, as when onDestroy follows onPause.
        if (player == null) return;

        // The position goes into both watchProgress and lastPos before the store is saved, so both
        // the store and this activity keep where playback stopped.
        watchProgress.lastPos = lastPos = player.getCurrentPosition();
        KnownFilesStore.getInstance().remember(watchProgress);
        KnownFilesStore.getInstance().save(this);

        player.release();
        player = null;
        // Zeroing the size makes updateVideoLayout do nothing until the next player reports a new
        // size.
        videoHeight = videoWidth = 0;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is released on every pause and rebuilt in onResume, so going to the
        // background never leaves a decoder running.
        releasePlayer();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putInt("pref_ui2d_last_used_orientation", orientationMode);
        // commit writes synchronously, so the orientation is stored before the activity can be
        // stopped.
        edit.commit();
    }

    public final void updateVideoLayout(int vw, int vh) {
        videoWidth = vw;
        videoHeight = vh;

        // A product of 0 or 1 means no usable size; the surfaces also have to exist, because this
        // also runs from onConfigurationChanged.
        if ((videoWidth * videoHeight > 1) && videoSurfaceHolder != null && videoSurface != null) {
            int sw = getWindow().getDecorView().getWidth();
            int sh = getWindow().getDecorView().getHeight();

            boolean isPortrait =
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            // Swaps the decor view's sides so they agree with the orientation in the
            // configuration, in case the view still reports the other orientation's size.
            if ((sw > sh && isPortrait) || (sw < sh && !isPortrait)) {
                int tmp = sw;
                sw = sh;
                sh = tmp;
            }

            // Example: portrait 1080x1920 with 1920x1080 video gives videoAR 1.778 and screenAR
            // 0.5625, so sw becomes 1920*1.778 = 3413 with sh 1920 and the sides are cropped.
            // Landscape 1920x1080 with 640x480 video gives sh = 1920/1.333 = 1440.
            float videoAR = (float) videoWidth / videoHeight;
            float screenAR = (float) sw / sh;

            // fill the screen, cropping the longer side
            if (screenAR > videoAR) {
                sh = (int) (sw / videoAR);
            } else {
                sw = (int) (sh * videoAR);
            }

            // The buffer keeps the video's own pixel size, and the layout params below scale the
            // view.
            videoSurfaceHolder.setFixedSize(videoWidth, videoHeight);

            ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
            lp.width = sw;
            lp.height = sh;
            videoSurface.setLayoutParams(lp);
            videoSurface.invalidate();

            if (player != null) player.setWindowSize(videoWidth, videoHeight);

            // The overlay surface and subtitle container get the same size as the video surface,
            // so the subtitles line up with the picture.
            lp = overlaySurface.getLayoutParams();
            lp.width = sw;
            lp.height = sh;
            overlaySurface.setLayoutParams(lp);

            lp = subtitleContainer.getLayoutParams();
            lp.width = sw;
            lp.height = sh;
            subtitleContainer.setLayoutParams(lp);
            // Subtitle box is half the scaled width and one fifth as tall as it is wide, so sw
            // 3413 gives about 1706 by 341.
            float subtitleWidth = sw * 0.5f;

            lp = subtitleView.getLayoutParams();
            lp.width = (int) subtitleWidth;
            lp.height = (int) (0.2f * subtitleWidth);

            subtitleView.setLayoutParams(lp);
        }
    }

    @Override
    public final void onTimeChanged(long mtime) {

        // Seek bar max is 1000 (set in onCreate), so mtime 30000 of len 120000 gives progress 250.
        // The product is computed as a long because mtime is long, and a zero length is guarded so
        // nothing divides by 0.
        long len = player.getDuration();

        currentTimeText.setText(formatTime(mtime));
        durationText.setText(formatTime(len));

        if (len == 0) {
            positionSeekBar.setProgress(0);
        } else {
            positionSeekBar.setProgress((int) (positionSeekBar.getMax() * mtime / len));
        }

        if (subtitlesActive) {
            if (subtitlesEnabled && subtitleTrack != null) {
                // shownCueEnd holds the end time of the cue on screen, so the text is hidden once
                // playback passes it. This check runs before the lookup below, so a cue found in
                // the same call is made visible again.
                if (mtime > shownCueEnd) {
                    subtitleView.setAlpha(0f);
                }

                // nextCueStart holds the start time of the next cue, so the list is searched only when
                // that time is crossed, not on every tick. onSeek sets it to -1 so a
                // lookup happens at time 0.
                if (mtime > nextCueStart) {
                    // When no cue is found, nextCueStart stays the same and the lookup repeats on
                    // each later tick.
                    TextCue cue = subtitleTrack.findCueAt(mtime);

                    if (cue != null) {
                        String label = cue.label;

                        if (label != null) {
                            // count lines; only cues with more than two lines are trimmed
                            int n = 1;

                            if (!label.isEmpty()) {
                                // indexOf returns -1 once no newline is left, so pos+1 becomes 0
                                // and the loop ends; each newline found adds 1 and moves pos past
                                // it. "a\nb\nc" gives n = 3.
                                for (int pos = 0; (pos = label.indexOf("\n", pos) + 1) != 0; ) {
                                    n++;
                                }
                            }

                            if (n > 2) label = label.trim();

                            // <br> is used because onResume sets the renderer's html flag, so
                            // plain newlines would not break lines.
                            label = label.replace("\n", "<br>");

                            shownCueEnd = cue.end;

                            subtitleView.setText(label);
                            subtitleView.setAlpha(1.0f);
                        }
                        // The next cue start is updated even when the label is null, so an empty
                        // cue still moves the search forward.
                        nextCueStart = cue.nextStart;
                    }
                }
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int vw, int vh) {
        // Zero sizes are dropped so a bad report cannot clear a size that is already known.
        if (vw * vh == 0) return;
        videoWidth = vw;
        videoHeight = vh;
        updateVideoLayout(vw, vh);
    }

    @Override
    public final void onSeek() {
        // The list's cursor goes back to 0 because a seek can move backwards past it.
        if (subtitleTrack != null) subtitleTrack.cursor = 0;
        nextCueStart = -1;
        subtitleView.setAlpha(0.0f);
        // Runs a tick right away so the cue at the new position shows without waiting for the
        // player's next time event.
        onTimeChanged(player.getCurrentPosition());
    }

    @Override
    public final void onMediaReady() {
        videoSurface.setVisibility(View.VISIBLE);
        // The video surface replaces the image view as soon as the player has media, the reverse
        // of onSizeChanged.
        imageView.setVisibility(View.GONE);
        handler.post(new UiAction(this, 0));
    }

    @Override
    public void onClick(View view) {
        if (view == orientationButton) {
            // Each tap switches between the two sensor-locked orientations and stores the new mode
            // right away, not only on pause.
            if (orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                orientationMode = Configuration.ORIENTATION_PORTRAIT;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                orientationMode = Configuration.ORIENTATION_LANDSCAPE;
            }
            SharedPreferences.Editor edit =
                    PreferenceManager.getDefaultSharedPreferences(this).edit();
            edit.putInt("pref_ui2d_last_used_orientation", orientationMode);
            edit.commit();
        } else if (view == playPauseButton) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    // The icon shows the action the next tap will do: play while paused, pause
                    // while playing.
                    playPauseButton.setImageResource(R.drawable.ic_vt_play);
                } else {
                    player.play();
                    playPauseButton.setImageResource(R.drawable.ic_vt_pause);
                }
            }
        } else if (view == rewindButton || view == fastForwardButton) {
            if (player != null) {
                // Skips by the same pref_timeSkip seconds as the VR screen.
                long skip = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_timeSkip", 10) * 1000L;
                // Math.max clamps only the start: at 4000 ms with the default 10 s skip, a rewind
                // seeks to 0 and not to -6000. Fast forward adds the skip with no upper clamp.
                player.seekTo(Math.max(0, player.getCurrentPosition() + (view == rewindButton ? -skip : skip)));
                // Any skip keeps the controls up for another 3 s.
                scheduleAutoHide(3000);
            }
        } else if (view == null) {
        } else if (view == infoButton) {
            // Passes the same extras that onCreate reads, under the same keys, with the position
            // taken from the last saved watchProgress and not from the live player.
            Intent intent = new Intent(this, DisplayActivity.class);
            intent.putExtra("dataSourceMD", mediaItem);
            intent.putExtra("projectionType", projectionType);
            intent.putExtra("screenType", screenType);
            intent.putExtra("videoType", videoType);
            intent.putExtra("lastPos", watchProgress.lastPos);
            intent.putExtra("vrmode", vrMode);
            startActivity(intent);
        }
    }

    public static void toggleControls(RegularPlayerActivity activity) {
        if (activity.controlsVisible) {
            activity.hideControls();
        } else {
            // These layout flags let content lay out behind the system bars so the layout stays
            // put when the bars change.
            activity.touchArea.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.controlsVisible = true;
            // Cancelling the pending hide keeps an earlier hide from running after this show. The
            // 200 ms delay matches the hide animation.
            activity.handler.removeCallbacks(activity.hideControlsTask);
            activity.handler.postDelayed(activity.showControlsTask, 200);
            activity.scheduleAutoHide(3000);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the surface sizes for the new screen shape from the stored video size. With
        // no size known yet it does nothing.
        updateVideoLayout(videoWidth, videoHeight);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Android only accepts window features requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        setContentView(R.layout.activity_player_test);
        DecorActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The cast assumes the support action bar's decor toolbar is a ToolbarWrapper, which
            // onResume also relies on.
            ToolbarWrapper wrapper = (ToolbarWrapper) ab.decorToolbar;
            int options = wrapper.displayOptions;
            ab.displayHomeAsUpSet = true;
            // enable "home as up" (display option 4)
            wrapper.setDisplayOptions((options & ~ActionBar.DISPLAY_HOME_AS_UP) | ActionBar.DISPLAY_HOME_AS_UP);
            ColorDrawable drawable =
                    new ColorDrawable(
                            ContextHelper.getColor(this, R.color.abs__background_holo_dark));
            ab.containerView.setPrimaryBackground(drawable);
            ViewHelper.setElevation(ab.containerView, 0.0f);
        }

        controlsVisible = true;

        topBar = findViewById(R.id.fullscreen_content);
        touchArea = findViewById(R.id.touch_area);

        Intent intent = getIntent();
        // A MediaItem extra takes priority; the intent's data URI is resolved only when that extra
        // is absent.
        mediaItem = (MediaItem) intent.getSerializableExtra("dataSourceMD");

        if (mediaItem == null) {
            Uri data = intent.getData();
            if (data != null) {
                mediaItem = MainActivity.resolveMedia(this, data);
            }
        }

        projectionType = intent.getStringExtra("projectionType");
        screenType = intent.getStringExtra("screenType");
        videoType = intent.getStringExtra("videoType");
        lastPos = intent.getLongExtra("lastPos", 0);
        // With no vrmode extra this defaults to true, which is also what the info button passes
        // on.
        vrMode = intent.getBooleanExtra("vrmode", true);

        if (mediaItem != null) {
            // Read here so the menu can be built before onResume; onResume reads it again.
            mediaType = FileBrowserFragment.getMimeType(mediaItem.uri);
        }

        touchArea.setOnClickListener(new ClickHandler(this, 0));

        videoSurface = findViewById(R.id.player_surface);
        overlaySurface = findViewById(R.id.subtitles_surface);
        videoSurfaceHolder = videoSurface.getHolder();
        overlaySurfaceHolder = overlaySurface.getHolder();
        overlaySurface.setZOrderMediaOverlay(true);
        overlaySurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        imageView = findViewById(R.id.player_image);
        imageView.setOnClickListener(new ClickHandler(this, 1));

        // The play_pause view gets this touch listener and, further down, the click listener as
        // playPauseButton.
        View touchSurface = findViewById(R.id.play_pause);
        touchSurface.setOnTouchListener(touchListener);

        controlsLayout = findViewById(R.id.player_controls);

        positionSeekBar = findViewById(R.id.playstate_progressbar);
        positionSeekBar.setOnSeekBarChangeListener(this);
        // 1000 steps give the position bar a resolution of one thousandth of the duration.
        positionSeekBar.setMax(1000);

        currentTimeText = findViewById(R.id.currenttime);
        durationText = findViewById(R.id.durationtime);

        brightnessPanel = findViewById(R.id.brightness_panel);
        brightnessSeekBar = findViewById(R.id.brightness_progressbar);
        try {
            int systemBrightness =
                    Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            // System brightness runs 0 to 255, so the bar maps straight onto it. If the setting is
            // missing, the trace is printed and the bar keeps its layout's max and progress.
            brightnessSeekBar.setMax(255);
            brightnessSeekBar.setProgress(systemBrightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        brightnessPanel.post(new UiAction(this, 4));

        volumePanel = findViewById(R.id.volume_panel);
        volumeSeekBar = findViewById(R.id.volume_progressbar);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume uses STREAM_MUSIC throughout, so the bar, the volume keys and onProgressChanged
        // all act on one stream.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        volumePanel.post(new UiAction(this, 5));

        int screenOrientation = getResources().getConfiguration().orientation;
        // Falls back to the current orientation on first launch when nothing has been saved.
        orientationMode =
                PreferenceManager.getDefaultSharedPreferences(this).getInt(
                        "pref_ui2d_last_used_orientation", screenOrientation);

        if (orientationMode == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        orientationButton = findViewById(R.id.player_orientation);
        orientationButton.setOnClickListener(this);
        playPauseButton = findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(this);
        rewindButton = findViewById(R.id.rewind);
        rewindButton.setOnClickListener(this);
        fastForwardButton = findViewById(R.id.fast_forward);
        fastForwardButton.setOnClickListener(this);
        infoButton = findViewById(R.id.player_info);
        infoButton.setOnClickListener(this);

        subtitleContainer = findViewById(R.id.video_overlay_subtitles_container);
        subtitleView = findViewById(R.id.video_overlay_subtitles);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the controls shortly after start; onResume later restarts this with 3000 ms for
        // videos.
        scheduleAutoHide(100);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.player_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing again here costs nothing after onPause, thanks to the null check in
        // releasePlayer.
        releasePlayer();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Flag 0 changes the volume without the system volume UI. Returning true consumes
                // the key so the system does not also change the volume.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, 0);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // setProgress calls onProgressChanged, which sets the stream to the value just
                // read, so the bar and stream stay in step.
                volumeSeekBar.setProgress(volume);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, 0);
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeSeekBar.setProgress(volume);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        UiAction hidePanelTask = this.autoHideTask;

        if (id == R.id.menu_brightness) {
            // The two panels exclude each other: opening one fades the other out.
            if (brightnessPanel.getVisibility() == View.GONE) {
                if (volumePanel.getVisibility() != View.GONE) fadeOut(volumePanel);
                brightnessPanel.setVisibility(View.VISIBLE);
                brightnessPanel.animate().alpha(1f).translationY(0).setDuration(200)
                        .setListener(null);
                // Auto-hide is cancelled while a panel is open, so the panel stays up until it is
                // closed; closing it starts the 3 s countdown again.
                handler.removeCallbacks(hidePanelTask);
            } else {
                fadeOut(brightnessPanel);
                scheduleAutoHide(3000);
            }
        } else if (id == R.id.menu_volume) {
            if (volumePanel.getVisibility() == View.GONE) {
                if (brightnessPanel.getVisibility() != View.GONE) fadeOut(brightnessPanel);
                volumePanel.setVisibility(View.VISIBLE);
                volumePanel.animate().alpha(1f).translationY(0).setDuration(200)
                        .setListener(null);
                handler.removeCallbacks(hidePanelTask);
            } else {
                fadeOut(volumePanel);
                scheduleAutoHide(3000);
            }
        } else if (id == R.id.menu_audio_stream) {
            if (player != null) {
                // A negative channel clears audioTrackOn, which selects the grey audio icon in
                // onPrepareOptionsMenu.
                int channel = player.selectNextAudioTrack();
                if (channel < 0) {
                    audioTrackOn = false;
                } else {
                    audioTrackOn = true;
                }
                invalidateOptionsMenu();

                // The channel is passed through even when negative, and a null name simply shows
                // no toast.
                String track = player.getAudioTrackName(channel);
                if (track != null) {
                    Toast.makeText(this, track, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.menu_subtitles) {
            // With external subtitles this only shows or hides the rendered text; otherwise the
            // player cycles to its next track, and channel 0 counts as off.
            if (subtitlesActive) {
                subtitlesEnabled = !subtitlesEnabled;
                if (!subtitlesEnabled) {
                    subtitleView.setAlpha(0f);
                }
            } else {
                if (player != null) {
                    int channel = player.selectNextSubtitleTrack();
                    String track = player.getSubtitleTrackName(channel);
                    if (track != null) {
                        Toast.makeText(this, track, Toast.LENGTH_SHORT).show();
                    }
                    subtitlesEnabled = channel != 0;
                }
            }
            // invalidateOptionsMenu makes onPrepareOptionsMenu run again so the subtitle icon
            // matches subtitlesEnabled.
            invalidateOptionsMenu();
        }
        return false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem subItem = menu.findItem(R.id.menu_subtitles);
        MenuItem volumeItem = menu.findItem(R.id.menu_volume);
        MenuItem audioItem = menu.findItem(R.id.menu_audio_stream);

        // Images have no sound or subtitles, so all three items are disabled and shown with their
        // off icons.
        if (mediaType != null && mediaType.startsWith("image")) {
            volumeItem.setEnabled(false);
            volumeItem.setIcon(R.drawable.ic_vt_volume_0);
            audioItem.setEnabled(false);
            audioItem.setIcon(R.drawable.ic_vt_ab_off);
            subItem.setEnabled(false);
            subItem.setIcon(R.drawable.ic_vt_cc_off);
        } else {
            volumeItem.setEnabled(true);
            audioItem.setEnabled(true);
            subItem.setEnabled(true);
            if (subtitlesEnabled) {
                subItem.setIcon(R.drawable.ic_vt_cc_on);
            } else {
                subItem.setIcon(R.drawable.ic_vt_cc_off_gry);
            }
            if (audioTrackOn) {
                audioItem.setIcon(R.drawable.ic_vt_ab_on);
            } else {
                audioItem.setIcon(R.drawable.ic_vt_ab_on_gry);
            }
            volumeItem.setIcon(R.drawable.ic_vt_volume_2);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only drags by the user seek. The progress set by onTimeChanged arrives with fromUser
        // false and is ignored here, so it cannot seek back.
        if (seekBar == positionSeekBar && player != null && fromUser) {
            long len = player.getDuration();
            // Example: len 120000 and progress 250 of 1000 give pos 30000 ms. The time text
            // updates at once, before the player reports back.
            long pos = len * progress / seekBar.getMax();
            currentTimeText.setText(formatTime(pos));
            player.seekTo((int) pos);
            scheduleAutoHide(3000);
        } else if (seekBar == brightnessSeekBar) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Scales the bar to the window's 0 to 1 brightness, so 128 of 255 gives about 0.502;
            // it changes only this window, not the system setting.
            lp.screenBrightness = (float) progress / brightnessSeekBar.getMax();
            getWindow().setAttributes(lp);
        } else if (seekBar == volumeSeekBar) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        MediaItem item = mediaItem;
        if (item != null) {
            DecorActionBar ab = getSupportActionBar();
            if (ab != null) {
                String title = mediaItem.title;
                ToolbarWrapper wrapper = (ToolbarWrapper) ab.decorToolbar;
                wrapper.titleSet = true;
                wrapper.title = title;
                // title is only shown when display option 8 (show title) is set
                if ((wrapper.displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) wrapper.toolbar.setTitle(title);
            }
            mediaType = FileBrowserFragment.getMimeType(mediaItem.uri);
            // A player already loaded with a video is just restarted on the same URI, keeping the
            // subtitle setup from the earlier build.
            if (player != null
                    && mediaType != null
                    && !mediaType.startsWith("image")) {
                player.stop();
                player.setDataSource(item.uri);
                player.play();
            } else {
                if (item != null) {
                    String itemURI = item.uri;
                    if (itemURI != null) {
                        // Releasing before building saves the old position and clears the old
                        // size.
                        releasePlayer();
                        mediaType = FileBrowserFragment.getMimeType(item.uri);
                        // Reuses the stored entry for this URI when one exists, so a saved
                        // position survives between sessions.
                        watchProgress = KnownFilesStore.getInstance().find(mediaItem.uri);
                        if (watchProgress == null) {
                            watchProgress = new VideoSettings(mediaItem.uri);
                        }
                        // Set on the video surface holder, which keeps the screen awake while the
                        // surface is shown, for images as well.
                        videoSurfaceHolder.setKeepScreenOn(true);
                        if (mediaType != null && mediaType.startsWith("image")) {
                            ThumbnailLoadTask imageLoader =
                                    new ThumbnailLoadTask(this, mediaItem.uri, imageView, this);
                            imageLoader.execute();
                        } else {
                            SharedPreferences sharedPref =
                                    PreferenceManager.getDefaultSharedPreferences(this);
                            // The same preference chooses between VideoPlayer and VlcVideoPlayer and
                            // also sets subtitlesActive below.
                            boolean usePlayer = sharedPref.getBoolean("pref_video_useandroidplayer", false);
                            if (usePlayer) {
                                player = new VideoPlayer();
                            } else {
                                player = new VlcVideoPlayer();
                            }
                            // initialize, the event listener and the surfaces are set before the
                            // source, so the player has somewhere to draw and someone to tell once
                            // media opens.
                            player.initialize(this);
                            player.setEventListener(this);
                            player.setVideoViews(videoSurface, overlaySurface);
                            Uri uri = Uri.parse(itemURI);
                            // URIs with a scheme go through open(), and bare paths go through
                            // setDataSource.
                            if (uri.getScheme() != null) {
                                player.open(this, uri);
                            } else {
                                player.setDataSource(itemURI);
                            }
                            subtitlesActive = sharedPref.getBoolean("pref_video_useandroidplayer", false);
                            if (subtitlesActive) {
                                TextImageView textImageView = subtitleView;
                                TextBitmapRenderer textBitmapRenderer =
                                        new TextBitmapRenderer(this, textImageView);
                                textImageView.textRenderer = textBitmapRenderer;
                                // The renderer is set up and its gravity set to top-centre before
                                // any cue text arrives from onTimeChanged.
                                textBitmapRenderer.renderBitmap();
                                int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                textBitmapRenderer.gravity = gravity;
                                TextView textView = textBitmapRenderer.textView;
                                if (textView != null) {
                                    textView.setGravity(gravity);
                                }
                                textImageView.textRenderer.html = true;

                                // Wrapping the file list in an outer array passes it to the task
                                // as one parameter instead of spreading its names out as separate
                                // arguments.
                                String[][] srtPath = {
                                        FileBrowserFragment.findSubtitleFiles(this, itemURI)
                                };
                                SubtitleLoader task = new SubtitleLoader(
                                        new ListenerAdapter(
                                                this, 10));
                                // Loads on the thread pool so reading subtitle files does not
                                // block the main thread; the result returns through the
                                // ListenerAdapter built from this activity.
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srtPath);
                            } else {
                                // The player handles its own tracks here, so subtitles start
                                // switched on.
                                subtitlesEnabled = true;
                            }
                        }
                    }
                }
            }
            String mimeType = mediaType;
            // With an unknown MIME type the controls keep their current state and the menu is not
            // refreshed.
            if (mimeType != null) {
                if (mimeType.startsWith("image")) {
                    playPauseButton.setVisibility(View.GONE);
                    controlsLayout.setVisibility(View.INVISIBLE);
                    // Images have no timeline, so the controls are hidden and no auto-hide is left
                    // pending.
                    handler.removeCallbacks(autoHideTask);
                } else {
                    playPauseButton.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                    scheduleAutoHide(3000);
                }
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == positionSeekBar && player != null && player.isPlaying()) {
            // The tag records that playback was running when the drag began.
            player.pause();
            seekBar.setTag("wasplaying");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == positionSeekBar) {

            // Only a drag that paused playback resumes it, so a video paused beforehand stays
            // paused after seeking.
            if (seekBar.getTag() != null && player != null) player.play();

            seekBar.setTag(null);
        }
    }

    @Override
    public final void onSizeChanged(int drawableWidth, int drawableHeight) {
        // Called once the image load reports a size; the sizes are not used, only the swap from
        // video surface to image view.
        imageView.setVisibility(View.VISIBLE);
        videoSurface.setVisibility(View.INVISIBLE);
    }
}
