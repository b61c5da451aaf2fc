/*
 * Draws a horizontal or vertical slider from four children: a dark backdrop bar, a light track
 * marker, a thumb label shown while touched, and a value label. initialize must run first, because
 * it builds and attaches the children and gives each bar a texture from a solid-color 8x8 bitmap.
 * setRange and setValue map a value to a fraction of [min, max] and move the marker to x = -1 + 2
 * * fraction. isTouched turns a hit point back into a fraction and a value and shows that value
 * above the pointer. valueType chooses the text: two decimals, a whole percentage or an elapsed
 * time.
 */
package app.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;

import com.google.vr.sdk.base.Eye;

import java.util.Locale;

public final class Slider extends TexturedWidget {
    public final TexturedWidget backdrop;
    /**
     * Fraction of the range last set by setRange or setValue; it is used only to place trackBar.
     */
    public float normalized = 0.0f;
    /**
     * With 1, the touch is measured along x; with any other value it is measured along y.
     */
    public int orientation = 1;
    /**
     * Written only by setValue, while value is written only by isTouched.
     */
    public float targetValue;
    public final TextLabel thumbLabel;
    public final TexturedWidget trackBar;
    public String valueFormat;
    public final TextLabel valueLabel;
    public int valueType = 3; // 1=decimal, 2=percentage, 3=time
    public float maxValue = 1f;
    public float minValue = 0f;
    public float value;
    public float fraction;

    public Slider(RenderEngine engine) {
        super(engine);
        this.thumbLabel = new TextLabel(engine);
        this.valueLabel = new TextLabel(engine);
        this.trackBar = new TexturedWidget(engine);
        this.backdrop = new TexturedWidget(engine);
        // Starts in time mode, where isTouched shows the thumb text through setElapsedTime.
        setValueType(3);
    }

    /**
     * The touch counts only inside the half-extents |y| < halfHeight and |x| < halfWidth.
     */
    public boolean isTouched() {
        if (this.paused) {
            return false;
        }
        float[] hitPoint = computeHitPoint();
        float y = hitPoint[1];
        float x = hitPoint[0];
        TextLabel seekLabel = this.thumbLabel;
        // Hidden first so it stays hidden on a miss; it is resumed only after a hit has moved it.
        seekLabel.pause();
        if (Math.abs(y) < this.halfHeight && Math.abs(x) < this.halfWidth) {
            if (this.orientation == 1) {
                // This maps x from (-halfWidth, halfWidth) to a fraction in (0, 1). For example,
                // x = 0.5 * halfWidth gives 0.75.
                this.fraction = ((x * 0.5f) / this.halfWidth) + 0.5f;
            } else {
                this.fraction = ((y * 0.5f) / this.halfHeight) + 0.5f;
            }
            if (this.valueType == 3) {
                // The fraction scales maxValue alone, without adding minValue, and the result is
                // passed as milliseconds. For example, fraction 0.5 of 120000 shows " 1:00".
                seekLabel.setElapsedTime((long) (this.fraction * this.maxValue));
            } else {
                // Example: fraction 0.25 over [0, 2] gives 0.5; in percentage mode this becomes 50
                // and shows "50%".
                float scaledValue = (this.fraction * (this.maxValue - this.minValue)) + this.minValue;
                if (this.valueType == 2) {
                    scaledValue *= 100.0f;
                }
                seekLabel.setText(String.format(Locale.US, this.valueFormat, Float.valueOf(scaledValue)));
            }
            
            this.value = (this.fraction * (this.maxValue - this.minValue)) + this.minValue;
            android.opengl.Matrix.setIdentityM(seekLabel.localMatrix, 0);
            // The label sits at the touch x and above the bar by 0.6 of the y scale divided by the
            // x scale.
            seekLabel.setPosition(x, ((this.localScale[1] * 0.6f) / this.localScale[0]), 0.0f);
            seekLabel.setScale(0.4f, 0.4f);
            seekLabel.resume();
            updateTransform();
            return true;
        }
        return false;
    }

    public void loadMaterial() {
        SliderMaterial material = (SliderMaterial) this.renderer.getMaterial("SliderMaterial");
    }

    public void setRange(float currentValue, float minVal, float maxVal) {
        // If maxVal equals minVal, the float division yields NaN or infinity rather than throwing.
        this.normalized = (currentValue - minVal) / (maxVal - minVal);
        this.maxValue = maxVal;
        this.minValue = minVal;
        
        float displayValue = currentValue;
        if (this.valueType == 2) {
            displayValue = currentValue * 100.0f;
        }
        
        String valText = String.format(Locale.US, this.valueFormat, Float.valueOf(displayValue));
        this.valueLabel.setText(valText);
        
        TexturedWidget track = this.trackBar;
        android.opengl.Matrix.setIdentityM(track.localMatrix, 0);
        // Maps the fraction onto local x in [-1, 1]. For example, 30 in [0, 120] gives normalized
        // 0.25 and x = -0.5.
        track.setPosition(-1f + (this.normalized * 2.0f), 0.0f, 0.0f);
        track.setScale(0.01f, 0.3f);
        updateTransform();
    }

    public void setValueType(int type) {
        this.valueType = type;
        if (type == 1) {
            this.valueFormat = "%.2f";
        } else if (type == 2) {
            this.valueFormat = "%.0f%%";
        }
    }

    public void setValue(float val) {
        this.targetValue = val;
        // Uses the bounds stored by the last setRange, whose defaults are 0 and 1.
        this.normalized = (val - this.minValue) / (this.maxValue - this.minValue);
        
        float displayValue = val;
        if (this.valueType == 2) {
            displayValue = val * 100.0f;
        }
        
        String valText = String.format(Locale.US, this.valueFormat, Float.valueOf(displayValue));
        this.valueLabel.setText(valText);
        
        TexturedWidget track = this.trackBar;
        android.opengl.Matrix.setIdentityM(track.localMatrix, 0);
        track.setPosition(-1f + (this.normalized * 2.0f), 0.0f, 0.0f);
        track.setScale(0.01f, 0.3f);
        updateTransform();
    }

    public void draw(Eye eyeParams, SceneNode parent) {
        if (this.paused) {
            return;
        }
        // Draws only the children, passing this slider as their parent, and never calls the
        // superclass draw.
        updateModelView(false);
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).draw(eyeParams, this);
        }
    }

    public void setScale(float sx, float sy) {
        super.setScale(sx, sy);
        TextLabel valLabel = this.valueLabel;
        android.opengl.Matrix.setIdentityM(valLabel.localMatrix, 0);
        // Recomputed on each scale change so the value label stays left of center and below the
        // bar by half the y scale over the x scale.
        valLabel.setPosition(-0.6f, -((0.5f * sy) / this.localScale[0]), 0.0f);
        valLabel.setScale(0.4f, 0.4f);
    }

    /**
     * Forwards to the children only; the slider's own alpha is not set.
     */
    public void setAlpha(float f) {
        for (int i = 0; i < this.children.size(); i++) {
            this.children.get(i).setAlpha(f);
        }
    }

    public boolean initialize() {
        TextLabel seekLabel = this.thumbLabel;
        seekLabel.initialize();
        seekLabel.createTexture();
        seekLabel.setGravity(Gravity.CENTER);
        seekLabel.setTextSize(64);
        seekLabel.loadMaterial();
        seekLabel.setAlpha(1.0f);
        seekLabel.setScale(5.0f, 5.0f);
        seekLabel.scaleMode = 2;
        // Starts paused; only a hit in isTouched shows it.
        seekLabel.pause();
        seekLabel.parent = this;
        this.children.add(seekLabel);
        
        TextLabel valLabel = this.valueLabel;
        valLabel.initialize();
        valLabel.createTexture();
        valLabel.setTextSize(64);
        // 19 is Gravity.LEFT | Gravity.CENTER_VERTICAL.
        valLabel.setGravity(19);
        valLabel.loadMaterial();
        valLabel.setAlpha(1.0f);
        valLabel.scaleMode = 2;
        valLabel.parent = this;
        this.children.add(valLabel);
        
        TexturedWidget back = this.backdrop;
        back.initialize();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(255, 30, 30, 30);
        back.loadTexture(bitmap);
        back.loadMaterial();
        back.setPosition(0.0f, 0.0f, 0.0f);
        back.setScale(1.0f, 0.1f);
        back.setAlpha(1.0f);
        back.parent = this;
        this.children.add(back);
        // Recycled only after loadTexture has used it.
        bitmap.recycle();
        
        TexturedWidget track = this.trackBar;
        track.initialize();
        Bitmap bitmap2 = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(bitmap2);
        canvas2.drawARGB(255, 220, 220, 220);
        track.loadTexture(bitmap2);
        track.loadMaterial();
        track.setPosition(0.0f, 0.0f, 0.0f);
        track.setScale(0.2f, 0.5f);
        track.setAlpha(1.0f);
        track.parent = this;
        this.children.add(track);
        bitmap2.recycle();
        
        // Called after all four children are attached.
        super.initialize();
        return true;
    }
}
