/*
 * Holds one process-wide set of shared service objects, created eagerly through the static
 * instance. The constructor builds every dependency into locals first and only then assigns the
 * final fields. PlatformSupport is chosen by the running SDK level. A few objects get explicit
 * starting state: playback unmuted at full volume, the local clock starting at zero, and an
 * inactive session with no context, callback, handler or request. The logger is the shared
 * NoOpLogger instance.
 */
package app.di;

import app.config.ConfigStore;

import app.session.Presenter;
import app.session.SessionState;

import app.timing.FrameClock;

import app.platform.PipelineStage;
import app.platform.PlatformSupport;
import app.platform.PlatformApi26;
import app.platform.PlatformApi28;
import app.platform.PlatformApi30;
import app.platform.PlaybackSettings;
import app.platform.ResultBuffer;

import app.tasks.TaskQueue;

import app.compat.ListenerAdapter;

import app.logging.NoOpLogger;

import android.os.Build;

import com.google.android.gms.internal.ads.Kb;
import com.google.android.gms.internal.ads.Pb;
import com.google.android.gms.internal.ads.R4;
import com.google.android.gms.internal.ads.dd;
import com.google.android.gms.internal.ads.hc;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.sB;
import com.google.android.gms.internal.ads.za;

public final class ServiceLocator {
    /**
     * Built during class initialization, so the first use of ServiceLocator constructs every
     * object below.
     */
    public static final ServiceLocator instance = new ServiceLocator();

    public final TaskQueue sharedQueue;
    public final FrameClock frameClock;
    public final PipelineStage pipelineStage;
    public final za primaryBuffer;
    public final PlatformSupport interopHelper;
    public final androidx.savedstate.b_2 saveStateRegistry;
    public final hc surfaceManager;
    public final PlaybackSettings playbackSettings;
    public final R4 listenerList;
    public final NoOpLogger logger;
    public final ClockState localClock;
    public final sB messagePump;
    public final ConfigStore playerRegistry;
    public final pw detailEmitter;
    public final za outputBuffer;
    public final Kb completionTracker;
    public final SessionState sessionState;
    public final Presenter audioTrackInfo;
    public final FrameClock videoTrackInfo;
    public final sB subtitleTrackInfo;
    public final ListenerAdapter streamHandlerFactory;
    public final za mediaMetadataHelper;
    public final Pb timedEventHandler;
    public final ResultBuffer dataChunkHandler;
    public final dd drmTokenHacker;
    public final za attachmentHandler;
    /**
     * Created by its field initializer, which runs before the constructor body.
     */
    public final app.logging.ErrorReporter errorReporter = new app.logging.ErrorReporter();

    public ServiceLocator() {
        TaskQueue sharedQueue = new TaskQueue(1);
        FrameClock frameClock = new FrameClock(3);
        PipelineStage pipelineStage = new PipelineStage();
        za primaryBuffer = new za(11, (byte) 0);
        // Tests from the newest level down: SDK 30 or above gets PlatformApi30, 28 to 29 gets
        // PlatformApi28, 26 to 27 gets PlatformApi26, and lower levels get the base
        // PlatformSupport. For example, SDK 29 fails the first test and passes the second.
        PlatformSupport interopHelper = (Build.VERSION.SDK_INT >= 30) ? new PlatformApi30() : (Build.VERSION.SDK_INT >= 28) ? new PlatformApi28() : (Build.VERSION.SDK_INT >= 26) ? new PlatformApi26() : new PlatformSupport();
        androidx.savedstate.b_2 saveStateRegistry = new androidx.savedstate.b_2(1);
        hc surfaceManager = new hc();
        PlaybackSettings playbackSettings = new PlaybackSettings();
        playbackSettings.muted = false;
        playbackSettings.volume = 1.0f;
        R4 listenerList = new R4(0);
        ClockState localClock = new ClockState(0, false);
        localClock.startTime = 0L;
        sB messagePump = new sB(17);
        ConfigStore playerRegistry = new ConfigStore(1);
        pw detailEmitter = new pw(11);
        za outputBuffer = new za(6, (byte) 0);
        Kb completionTracker = new Kb(2);
        SessionState sessionState = new SessionState();
        // Each session field is cleared explicitly, so the session starts inactive with nothing
        // attached.
        sessionState.context = null;
        sessionState.active = false;
        sessionState.callback = null;
        sessionState.handler = null;
        sessionState.request = null;
        Presenter audioTrackInfo = new Presenter();
        FrameClock videoTrackInfo = new FrameClock(2);
        sB subtitleTrackInfo = new sB(26);
        ListenerAdapter streamHandlerFactory = new ListenerAdapter(7);
        za mediaMetadataHelper = new za(16, (byte) 0);
        Pb timedEventHandler = new Pb();
        ResultBuffer dataChunkHandler = new ResultBuffer();
        dd drmTokenHacker = new dd();
        za attachmentHandler = new za(8, (byte) 0);

        this.sharedQueue = sharedQueue;
        this.frameClock = frameClock;
        this.pipelineStage = pipelineStage;
        this.primaryBuffer = primaryBuffer;
        this.interopHelper = interopHelper;
        this.saveStateRegistry = saveStateRegistry;
        this.surfaceManager = surfaceManager;
        this.playbackSettings = playbackSettings;
        this.listenerList = listenerList;
        // Shares the single NoOpLogger instance instead of constructing a logger.
        this.logger = NoOpLogger.instance;
        this.localClock = localClock;
        this.messagePump = messagePump;
        this.playerRegistry = playerRegistry;
        this.detailEmitter = detailEmitter;
        this.outputBuffer = outputBuffer;
        this.completionTracker = completionTracker;
        this.audioTrackInfo = audioTrackInfo;
        this.sessionState = sessionState;
        this.videoTrackInfo = videoTrackInfo;
        this.subtitleTrackInfo = subtitleTrackInfo;
        this.streamHandlerFactory = streamHandlerFactory;
        this.mediaMetadataHelper = mediaMetadataHelper;
        this.timedEventHandler = timedEventHandler;
        this.dataChunkHandler = dataChunkHandler;
        this.drmTokenHacker = drmTokenHacker;
        this.attachmentHandler = attachmentHandler;
    }
}
