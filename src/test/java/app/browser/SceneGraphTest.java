/*
 * Checks the browser scene graph's gaze picking: a ray from the origin along -z is aimed with aim,
 * nodes are placed with setPosition, and updateTransform composes world matrices before any
 * hitTest. Hover, leave and select are recorded through a GroupListener as "kind:name " tokens,
 * and each test compares the whole event string. The second test also checks where
 * GridPanel.addItem places a button and its background, and that a hovered ToggleButton recolours
 * itself and reports events under its own name.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

/** Ray picking, hover focus/blur, select, and the grid layout the panels use. */
@RunWith(RobolectricTestRunner.class)
public class SceneGraphTest {
    RenderEngine engine;
    /**
     * Events are appended with a trailing space each, so the expected strings end in a space.
     */
    final StringBuilder events = new StringBuilder();
    final GroupListener recorder = new GroupListener() {
        public void onItemFocus(SceneNode n) { events.append("focus:").append(n.name).append(' '); }
        public void onItemSelect(SceneNode n) { events.append("select:").append(n.name).append(' '); }
        public void onItemBlur(SceneNode n) { events.append("blur:").append(n.name).append(' '); }
    };

    @Before
    public void setUp() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).get();
        engine = new RenderEngine(activity.getResources(), activity);
        engine.materials.put("ButtonMaterial", new ButtonMaterial());
        engine.materials.put("ColorMaterial", new ColorMaterial());
        engine.rayOrigin[3] = 1f; // ray origin (0,0,0)
    }

    void aim(float x, float y) {
        engine.rayDirection[0] = x;
        engine.rayDirection[1] = y;
        // Only x, y and z are set; the fourth component keeps whatever the engine holds.
        engine.rayDirection[2] = -1f;
    }

    @Test
    public void hoverReportsFocusOnEnterBlurOnLeaveAndTriggerSelects() {
        SceneNode parent = new SceneNode(engine);
        parent.setPosition(0f, 0f, -1f);
        TextureCycler widget = new TextureCycler(engine);
        widget.initialize();
        widget.loadTexture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        widget.name = "w";
        widget.listener = recorder;
        widget.setPosition(0f, 0f, -1f);
        parent.addChild(widget);
        // Without this call the widget's world matrix would lack the parent's offset; with both at
        // z -1 it sits at z -2.
        parent.updateTransform();

        aim(0.4f, 0.4f);
        assertTrue(widget.hitTest(null));
        // The ray (0.4, 0.4, -1) meets z -2 at twice its length, giving x 0.8.
        assertEquals(0.8f, widget.hitPoint[0], 1e-4f);
        // A second hit on the same spot adds no event, because the expected string has only one
        // focus before the blur.
        widget.hitTest(null);
        // At z -2 this ray reaches x 1.2, off the widget, which produces the blur.
        aim(0.6f, 0f);
        widget.hitTest(null);
        aim(0f, 0f);
        widget.setPressed(true);   // locked: not selectable
        // The expected string holds one select, so this locked attempt adds no select event.
        assertFalse(widget.hitTestSelf(null));
        widget.setPressed(false);
        assertTrue(widget.hitTestSelf(null));
        assertEquals("focus:w blur:w focus:w select:w ", events.toString());
    }

    @Test
    public void toggleButtonInGridRelaysHoverAsItselfAndRecolours() {
        GridPanel grid = new GridPanel(engine);
        grid.setBackgroundColor(Color.RED);
        ToggleButton button = new ToggleButton(engine);
        button.initView();
        button.name = "b";
        button.listener = recorder;
        grid.addItem(button, 13, -1, 5, 1, true);
        // cell (13,-1) 5 wide: x 26..36, y -4..-2; the background covers the bounds
        assertEquals(31f, button.localMatrix[12], 0f);
        assertEquals(-3f, button.localMatrix[13], 0f);
        assertEquals(5f, button.localMatrix[0], 0f);
        assertEquals(31f, grid.backgroundQuad.localMatrix[12], 0f);

        // This offset moves the button's centre (31, -3) to (0, 0, -2) in world space, straight
        // ahead of the ray origin.
        grid.setPosition(-31f, 3f, -2f);
        grid.updateTransform();
        aim(2.0f, 0.4f); // (4, 0.8) at z=-2: inside 0.9 * (5, 1)
        assertTrue(button.hitTest(null));
        // While hovered, the button's background takes the button_pressed colour; the test
        // compares the blue channel scaled to the range 0 to 1.
        int pressed = engine.resources.getColor(R.color.button_pressed);
        assertEquals(Color.blue(pressed) / 255f, button.background.backgroundQuad.color[2], 1e-6f);
        assertTrue(button.hitTestSelf(null));
        aim(2.4f, 0f); // x 4.8 > 4.5: off the button
        button.hitTest(null);
        // All three events carry the button's name b, so hover on its inner nodes is relayed as
        // the button's own events.
        assertEquals("focus:b select:b blur:b ", events.toString());
    }
}
