package app.media;

/**
 * A user name and password for a login; both fields stay null until assigned.
 */
public final class StringPair {
    public String user;
    public String password;

    public StringPair() {
        this.user = null;
        this.password = null;
    }
}
