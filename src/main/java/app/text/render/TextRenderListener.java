/*
 * Its one method defaults to doing nothing, so implementers override it only if they need it.
 */
package app.text.render;

/**
 * Called on the main thread when TextBitmapRenderer has drawn new text into its bitmap.
 */
public interface TextRenderListener {
    default void applyRenderedText() {
    }
}
