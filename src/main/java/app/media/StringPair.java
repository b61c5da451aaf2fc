package app.media;

/**
 * Mutable pair of strings; both fields stay null until assigned.
 */
public final class StringPair {
    public String title;
    public String subtitle;

    public StringPair() {
        this.title = null;
        this.subtitle = null;
    }
}
