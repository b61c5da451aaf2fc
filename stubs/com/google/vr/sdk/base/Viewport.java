// Stand-in for Google VR's Viewport (com.google.vr.sdk.base): a rectangle of the screen, in pixels.
package com.google.vr.sdk.base;

public class Viewport {
    public int x, y, width, height;

    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
