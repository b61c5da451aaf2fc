/*
 * Keeps a detected layout code and turns it into the matching video-type string from resources.
 */
package media;

import android.content.res.Resources;

import se.meltafen.vrtv.R;

/** Stereo layout detected in a cover image: 1 none, 3 side by side, 4 over-under. */
public final class CoverArt {
    public int layout;

    public CoverArt(int layout) {
        this.layout = layout;
    }

    /** The video-type value (an entry of R.array.default_videotype_values) for a layout, or null. */
    public static String typeName(int layout, Resources resources) {
        // Example: layout 3 gives the default_videotype_sbs string and 4 the default_videotype_ou
        // one; 1 and any other code give null.
        if (layout == 3) return resources.getString(R.string.default_videotype_sbs);
        if (layout == 4) return resources.getString(R.string.default_videotype_ou);
        return null;
    }
}
