/*
 * ThumbnailLoadTask calls it from onPostExecute with the decoded bitmap's width and height in
 * pixels.
 */
package app.browser;

/**
 * Told the size of an image once it is loaded.
 */
public interface SizeListener {
    void onSizeChanged(int width, int height);
}
