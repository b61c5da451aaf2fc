/*
 * Draws the first parameter string with TextBitmapRenderer.drawTextToBitmap on a background
 * thread. Then, on the main thread, it marks the renderer as rendered and calls its listener's
 * applyRenderedText.
 */
package app.text.render;

import android.os.AsyncTask;

public final class RenderTask extends AsyncTask
{
    public final boolean singleLine;

    public final TextBitmapRenderer renderer;

    public RenderTask(TextBitmapRenderer textBitmapRenderer, boolean singleLine)
    {
        this.renderer = textBitmapRenderer;
        this.singleLine = singleLine;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        // The cast holds because renderTextAsync passes a String[] as the parameters.
        String[] texts = (String[])params;
        this.renderer.drawTextToBitmap(texts[0], this.singleLine);
        return null;
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        TextBitmapRenderer textBitmapRenderer = this.renderer;
        textBitmapRenderer.rendered = true;
        TextRenderListener callback = textBitmapRenderer.callback;
        if (callback != null)
        {
            callback.applyRenderedText();
        }
    }
}
