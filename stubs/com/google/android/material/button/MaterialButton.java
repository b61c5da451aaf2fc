// Stand-in for the material library's MaterialButton (not served): a plain framework Button usable in layouts.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Unlike the material library's MaterialButton, this gets no material styling, ripple, icon or
 * corner-radius support.
 */
public class MaterialButton extends Button {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
