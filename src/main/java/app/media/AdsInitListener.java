package app.media;

/** Handed to the ads start (ListenerAdapter kind 9); the app does nothing when it completes. */
public final class AdsInitListener {
}
