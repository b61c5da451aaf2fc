/*
 * Displays a bitmap through its own Matrix. At zoom 1, fitToView scales the drawable to fit,
 * centres it and records the fitted content size; keepInBounds then shifts the matrix so the
 * zoomed content stays within the view. Pinch and touch handling go to a ScaleListener and a
 * GestureTouchListener built with this view. onMeasure refits when the size changes, and a new
 * bitmap resets zoom to 1 before refitting.
 */
package se.meltafen.vrtv;

import app.di.GestureTouchListener;

import app.media.ScaleListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public int touchMode = 0;

    public final PointF lastTouch = new PointF();
    public final PointF startTouch = new PointF();

    public final float minZoom = 1.0f;
    public float maxZoom = 3.0f;

    /**
     * Placeholder until the constructor replaces it with the platform's scaled touch slop.
     */
    public int touchSlop = 3;

    public float currentZoom = 1.0f;
    public int viewWidth, viewHeight;
    public int lastViewHeight;
    public int lastViewWidth;


    /**
     * Image size as fitted at zoom 1, in view pixels; multiplied by currentZoom for bounds checks.
     */
    public float contentWidth, contentHeight;

    public final Matrix drawMatrix;

    public final ScaleGestureDetector scaleDetector;

    // Returns the shift needed to keep the content edges within the view
    public static float clampTranslation(float value, float view, float content) {

        // Content that fits may sit anywhere in [0, view - content]; larger content must cover the
        // view, so its offset lies in [view - content, 0]. The result is a delta, not a position.
        // Example: view 100, content 150, value 10 gives range [-50, 0], so -10 is returned.
        float minVal, maxVal;
        if (content <= view) {
            minVal = 0.0F;
            maxVal = view - content;
        } else {
            minVal = view - content;
            maxVal = 0.0F;
        }
        if (value < minVal) {
            return -value + minVal;
        }
        if (value > maxVal) {
            return -value + maxVal;
        }
        return 0.0F;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        currentZoom = 1.0f;
        fitToView();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));

        drawMatrix = new Matrix();
        // Allocated once and reused by keepInBounds to read the matrix.
        matrixValues = new float[9];

        setImageMatrix(drawMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(new GestureTouchListener(this, 2));
    }

    public final float[] matrixValues;

    public final void keepInBounds() {
        drawMatrix.getValues(matrixValues);
        final float
                transX = matrixValues[Matrix.MTRANS_X],
                transY = matrixValues[Matrix.MTRANS_Y],
                newTransX = clampTranslation(transX, viewWidth, contentWidth * currentZoom),
                newTransY = clampTranslation(transY, viewHeight, contentHeight * currentZoom);

        if (newTransX != 0.0F || newTransY != 0.0F) {
            drawMatrix.postTranslate(newTransX, newTransY);
        }
    }

    public final void fitToView() {
        int intrinsicWidth, intrinsicHeight;
        float scaleX, scaleY, scale;
        float padX, padY, transX, transY;
        int viewWidth, viewHeight;

        // At any other zoom the fit is skipped and only the bounds are checked again, so a resize
        // while zoomed keeps the current matrix.
        if (currentZoom == 1.0f) {
            Drawable drawable = getDrawable();
            if (drawable == null
                    || (intrinsicWidth = drawable.getIntrinsicWidth()) == 0
                    || (intrinsicHeight = drawable.getIntrinsicHeight()) == 0) return;
            viewWidth = this.viewWidth;
            viewHeight = this.viewHeight;
            scaleX = (float)viewWidth / (float)intrinsicWidth;
            scaleY = (float)viewHeight / (float)intrinsicHeight;
            // The smaller ratio makes the whole image fit. Example: view 1000x500, image 200x200:
            // ratios 5 and 2.5, scale 2.5, image 500x500, padX 500, transX 250, transY 0, content
            // 500x500.
            scale = Math.min(scaleX, scaleY);
            drawMatrix.setScale(scale, scale);

            // Center the image
            padY = (viewHeight - intrinsicHeight * scale);
            padX = (viewWidth - intrinsicWidth * scale);
            transY = padY / 2;
            transX = padX / 2;

            drawMatrix.postTranslate(transX, transY);
            contentWidth = viewWidth - (2 * transX);
            contentHeight = viewHeight - (2 * transY);
            setImageMatrix(drawMatrix);
        }

        keepInBounds();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Refit the image when the measured size changes
        if (lastViewWidth != viewWidth || lastViewHeight != viewHeight) {
            // No fit while a dimension is zero. The last size is left unchanged so the next
            // measure tries again.
            if (viewWidth == 0 || viewHeight == 0) return;
            lastViewWidth = viewWidth;
            lastViewHeight = viewHeight;
            fitToView();
        }
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }
}
