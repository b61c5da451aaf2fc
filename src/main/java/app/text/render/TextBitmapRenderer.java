/*
 * Draws a string, plain or parsed as HTML, into a 512x512 ARGB bitmap by laying it out in an
 * off-screen TextView and copying that view's drawing cache onto a canvas over the bitmap.
 * renderBitmap must run first: it creates the bitmap, canvas and TextView, and renderTextAsync
 * ignores text while the bitmap is null. renderTextAsync skips repeated text, cancels an
 * unfinished RenderTask and starts a new one. That task calls the synchronized drawTextToBitmap,
 * which clears the canvas, places the text by gravity and records the covered rows in bounds.
 */
package app.text.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/// Renders text onto a bitmap using a canvas and a TextView.
public final class TextBitmapRenderer
{

    public Canvas canvas;

    public Bitmap bitmap;

    public String text;

    public Rect bounds;

    /**
     * drawTextToBitmap compares whole masks, so CENTER matches neither LEFT, RIGHT, TOP nor BOTTOM
     * and is centred on both axes.
     */
    public int gravity = Gravity.CENTER;

    public boolean html = false;

    public AsyncTask task;

    public final Context context;

    public final TextRenderListener callback;

    public int textSize;

    public TextView textView;

    public boolean rendered = false;

    public int textColor = Color.WHITE;

    public TextBitmapRenderer(Activity activity, TextRenderListener callback)
    {
        this.context = activity;
        this.callback = callback;
    }

    public final Bitmap renderBitmap()
    {
        try
        {
            bitmap = Bitmap.createBitmap(512,
                    512, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e)
        {
            // Retries once after requesting a collection; a second failure leaves bitmap null.
            System.gc();

            try
            {
                bitmap = Bitmap.createBitmap(512,
                        512, Bitmap.Config.ARGB_8888);
            }
            catch (OutOfMemoryError error)
            {
                bitmap = null;
                return null;
            }
        }
        canvas = new Canvas(bitmap);

        textView = new TextView(context);
        textView.setDrawingCacheEnabled(true);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textSize = 25;
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, 512, textView.getMeasuredHeight());

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);

        textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        textView.setGravity(Gravity.BOTTOM);

        // Use dark gray for the shadow
        int shadowColor = Color.DKGRAY;
        textView.setShadowLayer(3, 0, 0, shadowColor);

        return bitmap;
    }

    public final void renderTextAsync(String text, boolean singleLine)
    {
        if (text == null)
        {
            text = "";
        }
        // Null is treated as empty text, so a null after an empty string counts as a repeat and
        // nothing is rendered.
        if (text.equals(this.text))
        {
            return;
        }
        if (bitmap != null)
        {
            this.text = text;

            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            {
                // A cancelled task whose draw is already running holds the lock until it ends, but
                // AsyncTask skips onPostExecute for cancelled tasks, so only the newest notifies
                // the listener.
                task.cancel(true);
            }

            task = new RenderTask(this, singleLine).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{text});
        }
    }

    public final synchronized void drawTextToBitmap(String text, boolean singleLine)
    {
        int w, h;
        Bitmap temp;

        try
        {
            int specMode = View.MeasureSpec.UNSPECIFIED;
            int specSize = 0;
            h = textView.getMeasuredHeight();
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(specSize, specMode);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(specSize, specMode);

            int x = 0, y = 0;
            textView.layout(x, y, 512, h);

            if (singleLine)
            {
                textView.setLines(1);
                textView.setMaxWidth(512);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            else
            {
                // Without a width cap, text wider than 512 gives a negative x when centred, and
                // the canvas clips both sides.
                textView.setEllipsize(null);
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setMaxWidth(Integer.MAX_VALUE);
            }

            textView.setText(html ? Html.fromHtml(text) : text);
            textView.measure(widthMeasureSpec, heightMeasureSpec);

            h = textView.getMeasuredHeight();
            w = textView.getMeasuredWidth();
            // Empty text measures 0 wide; using 512 makes centred x come out as 256 - 256 = 0.
            if (w == 0) w = 512;

            textView.layout(0, 0, w, h);
            temp = textView.getDrawingCache();
        }
        catch (OutOfMemoryError e)
        {
            System.gc();
            return;
        }

        Paint paint = new Paint();
        // CLEAR makes every pixel transparent, removing the previous text before the new copy is
        // drawn.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);

        int x;
        int y;

        if ((gravity & Gravity.LEFT) == Gravity.LEFT)
        {
            x = 0;
        }
        else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT)
        {
            x = 512 - w;
        }
        else
        {
            x = 256 - w / 2;
        }

        // Vertical placement is relative to the bitmap's centre line.
        if ((gravity & Gravity.TOP) == Gravity.TOP)
        {
            y = 256;
        }
        else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
        {
            // With BOTTOM and h = 40, y = 216, so the text ends on row 256; centred gives y = 236.
            y = 256 - h;
        }
        else
        {
            y = 256 - h / 2;
        }

        try
        {
            canvas.drawBitmap(temp, x, y, null);
        }
        catch (NullPointerException e)
        {
            System.gc();
            return;
        }
        // Rows are clamped to the bitmap: y = 236, h = 40 gives Rect(0, 236, 511, 276).
        bounds = new Rect(0, Math.max(y, 0), 511,
                Math.min(y + h, 511));
    }
}
