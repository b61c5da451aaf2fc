/*
 * Turns integer cell positions into each child's local matrix. layoutItem computes the cell
 * rectangle, expandBounds widens the shared min/max bounds, and place writes centre and scale into
 * the child, remapped to -1..1 when fitToParent is set. Only the background quad is placed again
 * when the bounds grow; items keep the mapping that held when they were laid out.
 */
package app.browser;

import android.opengl.Matrix;

/**
 * Lays its items out on a grid of cells, 2 units per cell: column c spans x 2c..2c+2 and row r
 * spans y 2r-2..2r, rows counting downward. A scaled grid (fitToParent) fits its bounds into the
 * parent's -1..1 box instead. setColor adds a flat background quad over the bounds.
 */
public class GridPanel extends SceneNode {
    public TintedWidget backgroundQuad;
    public int color;
    public boolean fitToParent;
    public boolean enabled2;
    public float minX, maxX, minY, maxY;

    public GridPanel(RenderEngine renderer) {
        super(renderer);
        Matrix.setIdentityM(localMatrix, 0);
    }

    public final void expandBounds(int col, int row, int w, int h) {
        // Equal minX and maxX counts as no bounds yet, so the first cell sets them outright: cell
        // (0, 0) of size 1x1 gives x 0..2 and y -2..0.
        boolean empty = minX == maxX;
        minX = empty ? 2 * col : Math.min(minX, 2 * col);
        maxX = empty ? 2 * (col + w) : Math.max(maxX, 2 * (col + w));
        minY = empty ? 2 * (row - h) : Math.min(minY, 2 * (row - h));
        maxY = empty ? 2 * row : Math.max(maxY, 2 * row);
        if (backgroundQuad != null) place(backgroundQuad, minX, minY, maxX, maxY, 0f);
    }

    public final void setColor(int color) {
        this.color = color;
        if (backgroundQuad == null) {
            backgroundQuad = new TintedWidget(renderer);
            backgroundQuad.initialize();
            backgroundQuad.parent = this;
            // Inserted at index 0, ahead of every child already present.
            children.add(0, backgroundQuad);
            place(backgroundQuad, minX, minY, maxX, maxY, 0f);
        }
        backgroundQuad.setColor(color);
    }

    public final void setBackgroundColor(int color) {
        setColor(color);
    }

    public final void addItem(SceneNode item, int col, int row, int w, int h, boolean expand) {
        addChild(item);
        layoutItem(item, col, row, w, h, expand);
    }

    /**
     * Puts the item's -1..1 quad over the cells; expand also grows the grid bounds.
     */
    public final void layoutItem(SceneNode item, int col, int row, int w, int h, boolean expand) {
        if (expand) expandBounds(col, row, w, h);
        // z 0.01 sets items slightly apart from the background quad, which is placed at z 0.
        place(item, 2 * col, 2 * (row - h), 2 * (col + w), 2 * row, 0.01f);
    }

    public final void placeItem(SceneNode item, int col, int row, int w) {
        layoutItem(item, col, row, w, 1, false);
    }

    private void place(SceneNode item, float x0, float y0, float x1, float y1, float z) {
        // Skipped while the bounds are empty or flat, which also avoids dividing by zero. With
        // bounds x 0..8, fx is 0.25, so a cell at x 2..4 maps to -0.5..0.
        if (fitToParent && maxX > minX && maxY > minY) {
            float fx = 2f / (maxX - minX), fy = 2f / (maxY - minY);
            x0 = (x0 - minX) * fx - 1f;
            x1 = (x1 - minX) * fx - 1f;
            y0 = (y0 - minY) * fy - 1f;
            y1 = (y1 - minY) * fy - 1f;
        }
        Matrix.setIdentityM(item.localMatrix, 0);
        item.setPosition((x0 + x1) / 2f, (y0 + y1) / 2f, z);
        // The child's quad spans -1..1, so the rectangle's centre becomes its position and half
        // its width and height become its scale.
        item.setScale((x1 - x0) / 2f, (y1 - y0) / 2f);
    }
}
