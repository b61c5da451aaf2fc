// Compile-only stand-in for the ads SDK's exception reporter (ServiceLocator.errorReporter, read by MediaThumbnailLoader).
// Replaces that library class; handleFailure does nothing.
package app.logging;

public class ErrorReporter {
    public void handleFailure(String where, Throwable error) { }
}
