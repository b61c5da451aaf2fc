/*
 * Finds the cue covering a render time by scanning TextCue objects from a remembered cursor, so
 * calls with rising times resume after the last match.
 */
package app.text.render;

import java.util.ArrayList;

public final class CueList
{
    public ArrayList cues;
    public int cursor;

    public final TextCue findCueAt(long renderTime)
    {
        TextCue textCue = null;
        final ArrayList list = this.cues;
        int cursor = this.cursor;
        while (cursor < list.size())
        {
            textCue = (TextCue) (list.get(cursor));
            if (textCue.start < renderTime && textCue.end > renderTime)
            {
                this.cursor = cursor + 1;
                return textCue;
            }
            // A cue's default nextStart of -1 never exceeds a non-negative time, so only cues
            // given a later nextStart stop the scan.
            if (textCue.nextStart > renderTime)
            {
                // empty cue that only carries the next start time
                TextCue gap = new TextCue(0L, 0L, null);
                gap.nextStart = textCue.nextStart;
                return gap;
            }
            cursor++;
        }
        // Rewinds so the next call rescans from the first cue.
        this.cursor = 0;
        return null;
    }
}
