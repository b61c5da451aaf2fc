/*
 * Holds a label with start and end times, plus a nextStart that defaults to -1. CueList.findCueAt
 * matches on start and end, and builds placeholder cues that carry only nextStart.
 */
package app.text.render;

public final class TextCue
{
    public final String label;
    public final long start;
    public final long end;
    public long nextStart;

    public TextCue(long start, long end, String label)
    {
        this.start = start;
        this.end = end;
        this.label = label;
        this.nextStart = -1;
    }

    // Equal when this cue starts strictly inside the other cue.
    @Override
    public final boolean equals(Object compare)
    {
        if (!(compare instanceof TextCue))
        {
            return false;
        }
        if (compare == this)
        {
            return true;
        }

        final TextCue other = (TextCue) compare;
        // Not symmetric: a cue (100, 200) equals one at (50, 150), but not the reverse.
        return this.start > other.start && this.start < other.end;
    }
}
