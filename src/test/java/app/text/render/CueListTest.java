/*
 * Tests how CueList.findCueAt maps a playback time onto a list of timed cues. A time inside a cue
 * returns that cue. A time between two cues returns a cue with no label that carries the next
 * cue's start time. A time after the last cue returns null, and in none of these cases does the
 * cursor move.
 */
package app.text.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CueListTest {
    /**
     * Places the cues straight into the list's field, in the order given, so they are assumed to
     * be sorted by start time.
     */
    private static CueList list(TextCue... cues) {
        CueList list = new CueList();
        list.cues = new ArrayList<>(Arrays.asList(cues));
        return list;
    }

    @Test
    public void findsTheCueThatCoversTheTimeAndAGapBeforeTheNext() {
        TextCue first = new TextCue(1000, 2000, "one");
        // Set by hand to the start of the following cue; the returned gap cue reports this value.
        first.nextStart = 5000;
        TextCue second = new TextCue(5000, 6000, "two");
        CueList list = list(first, second);

        TextCue gap = list.findCueAt(3000);
        assertNull(gap.label);
        assertEquals(5000, gap.nextStart);
        // A lookup that falls in the gap leaves the cursor at the first cue.
        assertEquals(0, list.cursor);
        assertEquals("one", list.findCueAt(1500).label);
        assertEquals("two", list.findCueAt(5500).label);
        // 7000 lies past the last cue's end at 6000, so there is nothing to show.
        assertNull(list.findCueAt(7000));
        assertEquals(0, list.cursor);
    }
}
