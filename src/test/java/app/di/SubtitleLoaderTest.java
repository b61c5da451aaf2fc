/*
 * Writes SRT text to temporary files and parses it with SubtitleLoader.doInBackground, checking
 * the CueList it builds. Blocks without a valid timing line are dropped. Times accept a comma or a
 * dot before the milliseconds. Text lines are trimmed and joined with newlines. Each cue's
 * nextStart points at the next cue's start, and a label-less lead cue is inserted before the first
 * one. A missing file, a null argument or a file with no valid cue all yield null.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.text.render.CueList;
import app.text.render.TextCue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleLoaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 and returns the file's path for the loader.
     */
    private String srt(String name, String text) throws Exception {
        File f = new File(dir.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    @Test
    public void parsesBlocksSkipsMalformedOnesAndChainsNextStarts() throws Exception {
        // Block 1 opens with a BOM and uses CRLF line ends. Block 2 has no timing line. Block 3
        // has a letter in its minutes. Block 4 uses a dot before the milliseconds and has extra
        // text after its end time.
        String path = srt("a.srt", "\uFEFF1\r\n00:00:01,000 --> 00:00:02,500\r\nHello\r\n world \r\n\r\n"
                + "2\nno times here\nSkipped\n\n"
                + "3\n00:0x:05,000 --> 00:00:06,000\nBad time\n\n"
                + "4\n01:01:02.003 --> 01:01:03,000 X1:10\nLast");
        // The first path does not exist, and the loader goes on to the second.
        CueList list = new SubtitleLoader(null).doInBackground(new String[] {dir.getRoot() + "/none.srt", path});

        // Three cues: the lead cue plus blocks 1 and 4.
        assertEquals(3, list.cues.size());
        TextCue lead = (TextCue) list.cues.get(0);
        TextCue first = (TextCue) list.cues.get(1);
        TextCue last = (TextCue) list.cues.get(2);
        assertNull(lead.label);
        assertEquals(1000, lead.nextStart);
        assertEquals("Hello\nworld", first.label);
        assertEquals(2500, first.end);
        // 01:01:02.003 is 3600000 + 60000 + 2000 + 3 = 3662003 ms. Blocks 2 and 3 are gone, so
        // block 1 chains straight to block 4.
        assertEquals(3662003, first.nextStart);
        assertEquals(3662003, last.start);
        assertEquals(3663000, last.end);
        assertEquals("Last", last.label);
        // The final cue has no successor, which is marked by -1.
        assertEquals(-1, last.nextStart);
        // The leading empty cue lets the first cue be found from time 0.
        assertNull(list.findCueAt(0).label);
        assertEquals("Hello\nworld", list.findCueAt(1200).label);
    }

    @Test
    public void noFileOrNoCueGivesNull() throws Exception {
        assertNull(new SubtitleLoader(null).doInBackground(new String[] {dir.getRoot() + "/none.srt"}));
        assertNull(new SubtitleLoader(null).doInBackground((String[]) null));
        // A block without a timing line gives no cue, and the result is null rather than a list
        // holding only the lead cue.
        assertNull(new SubtitleLoader(null).doInBackground(new String[] {srt("b.srt", "1\njust text\n")}));
    }
}
