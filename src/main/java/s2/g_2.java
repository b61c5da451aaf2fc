/*
 * Two static string helpers. J reports whether "daydream" occurs in a string, ignoring case, by
 * trying a case-insensitive region match at each start index in turn. K returns the text after the
 * last dot, as when taking a file extension. The two share no state.
 */
package s2;

public abstract class g_2 {
    // Whether the string contains "daydream", ignoring case.
    public static boolean J(String s) {
        boolean ignoreCase;
        // (2 & 4) is always 0, so ignoreCase is always true and only the region-matching search
        // below runs.
        if ((2 & 4) != 0) {
            ignoreCase = false;
        } else {
            ignoreCase = true;
        }
        int indexOf;
        search: {
            if (!ignoreCase) {
                indexOf = s.indexOf("daydream", 0);
            } else {
                int length = s.length();
                int otherLength;
                // Both lengths come from the same string, so last equals s.length(); starts too
                // near the end fail regionMatches instead of throwing.
                int last = new kotlin.ranges.IntRange(0, length > (otherLength = s.length()) ? otherLength : length).getLast();
                if (last >= 0) {
                    indexOf = 0;
                    while (true) {
                        int patternLength = "daydream".length();
                        boolean regionMatches;
                        String current;
                        if (!ignoreCase) {
                            regionMatches = "daydream".regionMatches(0, s, indexOf, patternLength);
                            current = s;
                        } else {
                            current = s;
                            // "daydream" is the receiver, so it is compared from its offset 0
                            // against s from indexOf; for "My DayDream" the match is found at
                            // index 3.
                            regionMatches = "daydream".regionMatches(ignoreCase, 0, current, indexOf, patternLength);
                        }
                        if (regionMatches) {
                            break search;
                        }
                        if (indexOf == last) {
                            break;
                        }
                        indexOf++;
                        s = current;
                    }
                }
                // Reached only when no start index matched, including an empty s, where the single
                // try at index 0 fails.
                indexOf = -1;
            }
        }
        return indexOf >= 0;
    }

    // The part after the last '.', or the whole string if it has none.
    public static String K(String s) {
        // Searches backward from the last character; an empty string gives -1 and comes back
        // unchanged.
        int lastIndexOf = s.lastIndexOf(46, s.length() - 1);
        if (lastIndexOf == -1) {
            return s;
        }
        // Skips the dot itself: "clip.final.mp4" yields "mp4", and "name." yields an empty string.
        lastIndexOf++;
        String substring = s.substring(lastIndexOf, s.length());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }
}
