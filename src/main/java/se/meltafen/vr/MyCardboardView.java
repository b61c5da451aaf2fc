/*
 * Lets a Cardboard view be steered by touch drag instead of head tracking: in manual mode, drag
 * moves add to yaw and pitch in degrees and rebuild rotMatrix, which callers read through
 * getRotMatrix.
 */
package se.meltafen.vr;

import android.content.Context;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.vrtoolkit.cardboard.CardboardView;

public class MyCardboardView extends CardboardView {
	private boolean useManual;
	public float yaw, pitch;
	private float lastX, lastY;
	public float[] rotMatrix;
	
	public MyCardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public MyCardboardView(Context context) {
        super(context);
        reset();
    }
    
    private void reset() {
    	rotMatrix = new float[16];
    	Matrix.setIdentityM(rotMatrix, 0);
    	lastX = lastY = 0;
    	useManual = false;
    }
    
    public float[] getRotMatrix() {
    	return rotMatrix;
    }
        
    
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean ret = false;
		
		if (!useManual) {
			ret = super.onTouchEvent(e);
		} else {
			// manual mode: dragging rotates the view instead of head tracking
			ret = true;
			float x = e.getX();
			float y = e.getY();
			
			float dy = y - lastY;
			float dx = x - lastX;
			// Updated on every event, including ACTION_DOWN, so a new drag measures from its own
			// touch point instead of jumping from where the last drag ended.
			lastX = x;
			lastY	= y;
			
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_MOVE :	
				// Four pixels per degree, so a 40-pixel drag turns the view 10 degrees.
				final float scale = 4;
				yaw += dx / scale;
				pitch += dy / scale;
				// Rebuilt from identity on each move, so the running totals are applied once
				// rather than compounding with earlier rotations.
				Matrix.setIdentityM(rotMatrix, 0);
				Matrix.rotateM(rotMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
				Matrix.rotateM(rotMatrix, 0, yaw, 0.0f, 1.0f, 0.0f);	
				break;
			}
		}
		
		return ret;
	}

	public void setGLVersion(int ver) {
		setEGLContextClientVersion(ver);
	}

	public void setUseManual(boolean use) {
		useManual = use;
	}
	
}
