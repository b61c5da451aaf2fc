/*
 * The constructor fixes which job runs: the callback form has kind 0 and a null context, while the
 * kind 2 form has a null callback. doInBackground reads the first path array, parse builds the cue
 * list line by line, and onPostExecute passes the result on only when a callback is set.
 */
package app.di;

import android.content.Context;
import android.os.AsyncTask;

import app.media.MediaInfoCallback;
import app.text.render.CueList;
import app.text.render.TextCue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.meltafen.vrtv.R;
import se.meltafen.vrtv.VRTVApplication;

/**
 * Background jobs. With a callback: reads the first existing .srt among the candidate paths into
 * a CueList and hands it (or null when there is none) to the callback on the main thread. Kind 2
 * (process start): copies the environments folder of the assets into the app's files.
 */
public final class SubtitleLoader extends AsyncTask<String[], Void, CueList> {
    // h:mm:ss,mmm --> h:mm:ss,mmm (a '.' before the milliseconds is taken too)
    static final Pattern TIMES = Pattern.compile(
            "\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+).*");

    public final MediaInfoCallback callback;
    public final Context context;
    public final int kind;

    public SubtitleLoader(MediaInfoCallback callback) {
        this.callback = callback;
        this.context = null;
        this.kind = 0;
    }

    public SubtitleLoader(Context context, int kind) {
        this.callback = null;
        this.context = context;
        this.kind = kind;
    }

    @Override
    protected CueList doInBackground(String[]... params) {
        // The kind 2 job ignores params and always returns null.
        if (kind == 2) {
            String dir = context.getString(R.string.environmentsLoc);
            VRTVApplication.copyAssetDir(context.getAssets(), dir,
                    context.getFileStreamPath(dir).getAbsolutePath());
            return null;
        }
        if (params.length == 0 || params[0] == null) return null;
        for (String path : params[0]) {
            // The first existing file wins; if reading it fails, later candidates are not tried.
            if (path != null && new File(path).isFile()) {
                try {
                    return parse(path);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(CueList cues) {
        if (callback != null) callback.onInfoReady(cues);
    }

    /**
     * Blocks of an index line, a time line and text lines up to a blank line. A block whose time
     * line does not parse is skipped. Each cue's nextStart is the start of the cue after it; the
     * list begins with an empty cue whose nextStart is the first start. No cues gives null.
     */
    public static CueList parse(String path) throws IOException {
        ArrayList<TextCue> cues = new ArrayList<>();
        cues.add(new TextCue(0, 0, null));
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            Matcher times = null;
            StringBuilder text = null;
            while (true) {
                line = in.readLine();
                // A byte order mark is stripped from any line, not just the first.
                if (line != null && line.startsWith("\uFEFF")) line = line.substring(1);
                // End of file acts as a final blank line, so the last block is stored even without
                // a trailing blank line.
                if (line == null || line.trim().isEmpty()) {
                    if (times != null) {
                        TextCue cue = new TextCue(millis(times, 1), millis(times, 5), text.toString());
                        // Links the previous cue to this start; for the first block, that previous
                        // cue is the empty one at index 0.
                        cues.get(cues.size() - 1).nextStart = cue.start;
                        cues.add(cue);
                    }
                    times = null;
                    if (line == null) break;
                } else if (times != null) {
                    if (text.length() > 0) text.append('\n');
                    text.append(line.trim());
                } else {
                    // Outside a block every line is tested as a time line, so index lines and
                    // stray text are dropped. Example: '00:00:01,500 --> 00:00:03,000', then 'Hi',
                    // then a blank line gives a cue from 1500 to 3000 with the text Hi.
                    Matcher m = TIMES.matcher(line);
                    if (m.matches()) {
                        times = m;
                        text = new StringBuilder();
                    }
                }
            }
        }
        if (cues.size() == 1) return null;
        CueList list = new CueList();
        list.cues = cues;
        return list;
    }

    /**
     * Adds hours, minutes, seconds and the millisecond digits as written: 1:02:03,004 gives
     * 3723004, and ',5' counts as 5 ms, not 500.
     */
    static long millis(Matcher m, int group) {
        return Long.parseLong(m.group(group)) * 3600000L
                + Long.parseLong(m.group(group + 1)) * 60000L
                + Long.parseLong(m.group(group + 2)) * 1000L
                + Long.parseLong(m.group(group + 3));
    }
}
