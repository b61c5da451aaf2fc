/*
 * Builds the full DisplayActivity, draws one frame, and then drives its SettingsPanel by calling
 * onItemSelect with the panel's own buttons. After each call the test reads the changed value
 * straight from the activity or its videoScreen. The steps run in a fixed order, because each one
 * starts from the state the one before it left behind. The test ends with a real gaze hit on the
 * zoom slider and then the panel's reset button.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

/** Job 19: the VR settings panel's option rows and sliders with -/+/reset, on the VR screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    @Test
    public void rowsAndSlidersCallTheScreenSetters() {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        activity.gvrView.drawFrame();
        SettingsPanel panel = activity.settingsMenu;

        panel.onItemSelect(panel.zoomPlusButton);
        // inverseZoom holds the reciprocal of the zoom, so one step up to 1.1 gives 1/1.1.
        assertEquals(1f / 1.1f, activity.inverseZoom, 1e-5f);
        panel.onItemSelect(panel.brightnessMinusButton);
        // The brightness buttons act on videoScreen.zoomX, stepping it by 0.1 from 1.
        assertEquals(0.9f, activity.videoScreen.zoomX, 1e-5f);
        panel.onItemSelect(panel.brightnessResetButton);
        assertEquals(1f, activity.videoScreen.zoomX, 0f);
        // '-' steps a whole tenth each time, also from 0.3 (where float error used to stick).
        for (int i = 0; i < 8; i++) panel.onItemSelect(panel.brightnessMinusButton);
        assertEquals(0.2f, activity.videoScreen.zoomX, 1e-5f);
        // Resetting here puts zoomX back at 1 before the colour checks.
        panel.onItemSelect(panel.brightnessResetButton);
        // Saturation and gamma take the colour-adjust program with their values; reset leaves it.
        panel.onItemSelect(panel.saturationMinusButton);
        assertEquals(0.9f, activity.videoScreen.saturation, 1e-5f);
        assertTrue(activity.videoScreen.zoomed);
        panel.onItemSelect(panel.saturationResetButton);
        assertFalse(activity.videoScreen.zoomed);
        panel.onItemSelect(panel.gammaPlusButton);
        assertEquals(1.1f, activity.videoScreen.gamma, 1e-5f);
        assertTrue(activity.videoScreen.zoomed);
        panel.onItemSelect(panel.gammaResetButton);
        assertFalse(activity.videoScreen.zoomed);

        String s360 = activity.getString(R.string.default_screentype_360_spherical_projection);
        // secondRowButtons is keyed by the option's display string, and its values are cast to
        // SceneNode.
        SceneNode sphere = (SceneNode) panel.secondRowButtons.get(s360);
        panel.onItemSelect(sphere);
        assertEquals(s360, activity.screenType);
        // Selecting one option marks it selected and clears the others in the same row, such as
        // flat.
        assertTrue(sphere.selected);
        assertFalse(((SceneNode) panel.secondRowButtons.get(activity.getString(R.string.default_screentype_flat))).selected);
        assertFalse(panel.gammaSlider.paused);

        // gaze at 3/4 of the zoom slider's track and trigger: 0.5 + 0.75 * (2 - 0.5)
        panel.resume();
        activity.scene.updateTransform();
        float[] at = new float[4];
        // This maps a point on the slider, at local x 0.5, into world space.
        Matrix.multiplyMV(at, 0, panel.zoomSlider.modelMatrix, 0, new float[] {0.5f, 0f, 0f, 1f}, 0);
        // Setting w to 0 turns the point into a direction, used both as the renderer's ray and as
        // the argument to hitTestSelf.
        at[3] = 0f;
        System.arraycopy(at, 0, activity.renderer.rayDirection, 0, 4);
        assertTrue(panel.zoomSlider.hitTestSelf(at));
        // The gaze selects zoom 1.625, so inverseZoom is 1/1.625, about 0.615.
        assertEquals(1f / 1.625f, activity.inverseZoom, 1e-4f);

        panel.onItemSelect(panel.resetButton);
        // The reset button pauses the whole panel.
        assertTrue(panel.paused);
    }
}
