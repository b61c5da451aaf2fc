/*
 * Builds a settings panel of option rows and slider rows, then turns each selection into calls on
 * a DisplayActivity. buildLayout creates every control, places it on one grid, and records the row
 * buttons in name-keyed maps and option groups. It relies on the name arrays, maps, layout and
 * range fields being set beforehand. onItemSelect finds the chosen control by reference and does
 * one of three things: it changes the screen, video or projection type and re-initialises the
 * video screen, it sets the aspect ratio, or it drags, steps or resets zoom and the picture
 * settings within their bounds. Focus and blur go to a separate fallback activity, and picking the
 * flat screen type hides the gamma controls.
 */
package app.browser;

import app.media.MediaItem;

import android.view.Gravity;

import graphics.GlUtil;

import java.util.HashMap;
import java.util.Iterator;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

/**
 * Settings panel laid out on one GridPanel. It is the GroupListener for all of its own buttons and
 * sliders, and it pushes each change to activity.
 */
public final class SettingsPanel extends SceneNode implements GroupListener {
    /**
     * Grid that holds every control. It must be assigned before buildLayout, which reads it and
     * then attaches it as a child of this panel.
     */
    public GridPanel layout;
    /**
     * Upper end of the gamma slider and cap for the gamma plus step. buildLayout copies it into
     * the slider, so it must be set first.
     */
    public float maxGamma;
    public TextLabel titleWidget;
    /**
     * Name-to-button maps for the four option rows. They must exist before buildLayout fills them,
     * and onItemSelect searches their values by identity. Keys are button names, so a name
     * repeated in one row keeps only its last button, and an earlier button with that name then
     * matches nothing in onItemSelect.
     */
    public HashMap firstRowButtons;
    public HashMap secondRowButtons;
    public HashMap thirdRowButtons;
    public HashMap fourthRowButtons;
    public Button aspectRatioLabel;
    public Button screenTypeLabel;
    public Button projectionLabel;
    public Button videoTypeLabel;
    public ToggleButton resetButton;
    /**
     * Label arrays read once by buildLayout. Each string becomes a button's label, its name and
     * its map key, and that name is what onItemSelect hands to activity.
     */
    public String[] firstRowNames;
    /**
     * Each OptionGroup collects one row's buttons. onItemSelect calls select on the group with the
     * chosen button after applying the change.
     */
    public final OptionGroup firstRowOptions = new OptionGroup();
    public String[] secondRowNames;
    public final OptionGroup secondRowOptions = new OptionGroup();
    public String[] thirdRowNames;
    public final OptionGroup thirdRowOptions = new OptionGroup();
    public String[] fourthRowNames;
    public final OptionGroup fourthRowOptions = new OptionGroup();
    /**
     * Receives focus and blur events. While it is null, those events are dropped.
     */
    public DisplayActivity fallbackActivity;
    /**
     * Receives every applied setting. While it is null, onItemSelect does nothing at all.
     */
    public DisplayActivity activity;
    public Button zoomLabel;
    public Slider zoomSlider;
    public ToggleButton zoomResetButton;
    public ToggleButton zoomMinusButton;
    public ToggleButton zoomPlusButton;
    /**
     * buildLayout copies minZoom and maxZoom into the zoom slider's range once, while the step
     * handlers re-read them as clamps on every press. Changing them after the build therefore
     * moves only the step clamps.
     */
    public float minZoom;
    public float maxZoom;
    public Button brightnessLabel;
    public Slider brightnessSlider;
    public ToggleButton brightnessResetButton;
    public ToggleButton brightnessMinusButton;
    public ToggleButton brightnessPlusButton;
    /**
     * Bounds for the brightness slider and its step buttons, used the same way as the zoom bounds.
     */
    public float minBrightness;
    public float maxBrightness;
    public Button contrastLabel;
    public Slider contrastSlider;
    public ToggleButton contrastResetButton;
    public ToggleButton contrastMinusButton;
    public ToggleButton contrastPlusButton;
    /**
     * Upper bound for the contrast slider and the contrast plus step. The lower bound is a literal
     * 0.
     */
    public float maxContrast;
    public Button saturationLabel;
    public Slider saturationSlider;
    public ToggleButton saturationResetButton;
    public ToggleButton saturationMinusButton;
    public ToggleButton saturationPlusButton;
    public float maxSaturation;
    public Button gammaLabel;
    public Slider gammaSlider;
    public ToggleButton gammaResetButton;
    public ToggleButton gammaMinusButton;
    public ToggleButton gammaPlusButton;

    /**
     * Creates nothing. buildLayout does the construction once the fields are set.
     */
    public SettingsPanel(RenderEngine renderer) {
        super(renderer);
    }

    @Override
    public final void onItemBlur(SceneNode sceneNode) {
        // Focus never reaches activity. Only fallbackActivity sees it, and the same holds for
        // blur.
        DisplayActivity fallbackActivity = this.fallbackActivity;
        if (fallbackActivity != null) {
            fallbackActivity.onItemBlur(sceneNode);
        }
    }

    @Override
    public final void onItemFocus(SceneNode sceneNode) {
        DisplayActivity fallbackActivity = this.fallbackActivity;
        if (fallbackActivity != null) {
            fallbackActivity.onItemFocus(sceneNode);
        }
    }

    /**
     * Finds the selected node by reference among every control and applies the matching setting.
     * Nothing happens while activity is null. The row maps are searched by identity, not by name,
     * so a button counts only if it is the same instance stored in the map.
     */
    @Override
    public final void onItemSelect(SceneNode sceneNode) {
        // Every test below runs even after a match. All controls are separate objects created in
        // buildLayout, so a node matches at most one of them.
        if (this.activity != null) {
            //secondRowButtons
            Iterator it = this.secondRowButtons.values().iterator();
            while (true) {
                if (!it.hasNext()) break;
                SceneNode next = (SceneNode) it.next();
                // Screen type is stored on activity. The video screen is then re-initialised from
                // the current media URI together with the activity's stored projection type, video
                // type and last position.
                if (sceneNode == next) {
                    String screenType = sceneNode.name;
                    activity.screenType = screenType;
                    MediaItem mediaItem = activity.currentMedia;
                    // With no current media, only the stored field and the row's selection change.
                    if (mediaItem != null) {
                        activity.videoScreen.initialise(mediaItem.uri, screenType, activity.projectionType, activity.videoType, activity.lastPosition);
                        activity.updateScreenLayout();
                        activity.videoScreen.updateScreenMatrix();
                    }
                    this.secondRowOptions.select(sceneNode);
                    // Gamma controls are hidden only when the name equals the flat-screen string
                    // resource, and any other name shows them. This runs whether or not media is
                    // loaded.
                    if (getString(R.string.default_screentype_flat).equals(sceneNode.name)) {
                        setAdvancedVisible(false);
                    } else {
                        setAdvancedVisible(true);
                    }
                }
            }
            Iterator it2 = this.firstRowButtons.values().iterator();
            while (true) {
                if (!it2.hasNext()) break;
                SceneNode next2 = (SceneNode) it2.next();
                if (sceneNode == next2) {
                    // Aspect ratio goes straight to setAspectRatio with the button name, and no
                    // re-initialise happens here.
                    this.activity.setAspectRatio(sceneNode.name);
                    this.firstRowOptions.select(sceneNode);
                }
            }
            Iterator it3 = this.thirdRowButtons.values().iterator();
            while (true) {
                if (!it3.hasNext()) break;
                SceneNode next3 = (SceneNode) it3.next();
                // Video type re-initialises the screen as screen type does, but skips
                // updateScreenLayout.
                if (sceneNode == next3) {
                    String videoType = sceneNode.name;
                    activity.videoType = videoType;
                    MediaItem mediaItem = activity.currentMedia;
                    if (mediaItem != null) {
                        activity.videoScreen.initialise(mediaItem.uri, activity.screenType, activity.projectionType, videoType, activity.lastPosition);
                        activity.videoScreen.updateScreenMatrix();
                    }
                    this.thirdRowOptions.select(sceneNode);
                }
            }
            Iterator it4 = this.fourthRowButtons.values().iterator();
            while (true) {
                if (!it4.hasNext()) break;
                SceneNode next4 = (SceneNode) it4.next();
                if (sceneNode == next4) {
                    // Projection follows the screen-type path: re-initialise, then
                    // updateScreenLayout, then updateScreenMatrix.
                    String projectionType = sceneNode.name;
                    activity.projectionType = projectionType;
                    MediaItem mediaItem = activity.currentMedia;
                    if (mediaItem != null) {
                        activity.videoScreen.initialise(mediaItem.uri, activity.screenType, projectionType, activity.videoType, activity.lastPosition);
                        activity.updateScreenLayout();
                        activity.videoScreen.updateScreenMatrix();
                    }
                    this.fourthRowOptions.select(sceneNode);
                }
            }
            if (sceneNode == this.zoomSlider) {
                float value = this.zoomSlider.value;
                // Zoom is stored and applied as its reciprocal. Example: a value of 2.0 gives
                // inverseZoom 0.5 and applyFovScale(0.5), and a value of 0.5 gives 2.0.
                activity.inverseZoom = 1.0f / value;
                activity.applyFovScale(1.0f / value);
                this.zoomSlider.setValue(value);
            }
            if (sceneNode == this.zoomMinusButton) {
                // Steps down to the next lower tenth, computed from targetValue and floored at
                // minZoom. Example: target 1.25 gives ceil(11.5) = 12, so 1.2. The 0.001 keeps
                // float error from sticking at a tenth: 0.3 gives ceil(2.0000002 - 0.001) = 2.
                float lowered = Math.max((((float) Math.ceil((this.zoomSlider.targetValue - 0.1f) * 10.0f - 0.001f)) / 10.0f), this.minZoom);
                // The stepped value also goes to activity as its reciprocal. Example: stepping to
                // 1.2 gives about 0.833.
                activity.inverseZoom = 1.0f / lowered;
                activity.applyFovScale(1.0f / lowered);
                this.zoomSlider.setValue(lowered);
            }
            if (sceneNode == this.zoomResetButton) {
                // Reset puts zoom back to 1, whose reciprocal is also 1.
                activity.inverseZoom = 1.0f;
                activity.applyFovScale(1.0f);
                this.zoomSlider.setValue(1.0f);
            }
            if (sceneNode == this.zoomPlusButton) {
                // Steps up to the next higher tenth and caps at maxZoom. Example: target 1.25
                // gives floor(13.5) = 13, so 1.3 (the 0.001 as for minus).
                float raised = Math.min((((float) Math.floor((this.zoomSlider.targetValue + 0.1f) * 10.0f + 0.001f)) / 10.0f), this.maxZoom);
                activity.inverseZoom = 1.0f / raised;
                activity.applyFovScale(1.0f / raised);
                this.zoomSlider.setValue(raised);
            }
            if (sceneNode == this.brightnessSlider) {
                // Brightness, contrast, saturation and gamma follow the zoom pattern, but pass the
                // value itself to activity rather than its reciprocal.
                float value = this.brightnessSlider.value;
                this.activity.setBrightness(value);
                this.brightnessSlider.setValue(value);
            }
            if (sceneNode == this.brightnessMinusButton) {
                // The lower clamp here is minBrightness. Contrast, saturation and gamma instead
                // clamp at 0, matching their sliders' minValue of 0. Example: target 1.0 gives
                // ceil(8.999) = 9, so 0.9.
                float lowered = Math.max((((float) Math.ceil((this.brightnessSlider.targetValue - 0.1f) * 10.0f - 0.001f)) / 10.0f), this.minBrightness);
                this.activity.setBrightness(lowered);
                this.brightnessSlider.setValue(lowered);
            }
            if (sceneNode == this.brightnessResetButton) {
                // Each reset writes 1.0 to both activity and the slider, whatever the slider's
                // range.
                this.activity.setBrightness(1.0f);
                this.brightnessSlider.setValue(1.0f);
            }
            if (sceneNode == this.brightnessPlusButton) {
                // Example with maxBrightness 2.0: target 1.95 gives floor(20.501) = 20, so 2.0.
                // From 2.0 the raw step is 2.1, which min caps back to 2.0, so the value stays
                // put.
                float raised = Math.min((((float) Math.floor((this.brightnessSlider.targetValue + 0.1f) * 10.0f + 0.001f)) / 10.0f), this.maxBrightness);
                this.activity.setBrightness(raised);
                this.brightnessSlider.setValue(raised);
            }
            if (sceneNode == this.contrastSlider) {
                float value = this.contrastSlider.value;
                this.activity.setContrast(value);
                this.contrastSlider.setValue(value);
            }
            if (sceneNode == this.contrastMinusButton) {
                // The floor is a literal 0 rather than a field, the same value buildLayout gives
                // the contrast slider's minValue.
                float lowered = Math.max((((float) Math.ceil((this.contrastSlider.targetValue - 0.1f) * 10.0f - 0.001f)) / 10.0f), 0.0f);
                this.activity.setContrast(lowered);
                this.contrastSlider.setValue(lowered);
            }
            if (sceneNode == this.contrastResetButton) {
                this.activity.setContrast(1.0f);
                this.contrastSlider.setValue(1.0f);
            }
            if (sceneNode == this.contrastPlusButton) {
                float raised = Math.min((((float) Math.floor((this.contrastSlider.targetValue + 0.1f) * 10.0f + 0.001f)) / 10.0f), this.maxContrast);
                this.activity.setContrast(raised);
                this.contrastSlider.setValue(raised);
            }
            if (sceneNode == this.saturationSlider) {
                float value = this.saturationSlider.value;
                this.activity.setSaturation(value);
                this.saturationSlider.setValue(value);
            }
            if (sceneNode == this.saturationMinusButton) {
                float lowered = Math.max((((float) Math.ceil((this.saturationSlider.targetValue - 0.1f) * 10.0f - 0.001f)) / 10.0f), 0.0f);
                this.activity.setSaturation(lowered);
                this.saturationSlider.setValue(lowered);
            }
            if (sceneNode == this.saturationResetButton) {
                this.activity.setSaturation(1.0f);
                this.saturationSlider.setValue(1.0f);
            }
            if (sceneNode == this.saturationPlusButton) {
                float raised = Math.min((((float) Math.floor((this.saturationSlider.targetValue + 0.1f) * 10.0f + 0.001f)) / 10.0f), this.maxSaturation);
                this.activity.setSaturation(raised);
                this.saturationSlider.setValue(raised);
            }
            if (sceneNode == this.gammaSlider) {
                float value = this.gammaSlider.value;
                this.activity.setGamma(value);
                this.gammaSlider.setValue(value);
            }
            if (sceneNode == this.gammaMinusButton) {
                float lowered = Math.max((((float) Math.ceil((this.gammaSlider.targetValue - 0.1f) * 10.0f - 0.001f)) / 10.0f), 0.0f);
                this.activity.setGamma(lowered);
                this.gammaSlider.setValue(lowered);
            }
            if (sceneNode == this.gammaResetButton) {
                this.activity.setGamma(1.0f);
                this.gammaSlider.setValue(1.0f);
            }
            if (sceneNode == this.gammaPlusButton) {
                float raised = Math.min((((float) Math.floor((this.gammaSlider.targetValue + 0.1f) * 10.0f + 0.001f)) / 10.0f), this.maxGamma);
                this.activity.setGamma(raised);
                this.gammaSlider.setValue(raised);
            }
            if (sceneNode == this.resetButton) {
                // Reset-all changes no setting itself. It pauses this panel and the settings menu,
                // clears the focused item and re-applies activity's current layout.
                pause();
                activity.settingsMenu.pause();
                activity.clearFocusedItem();
                activity.updateLayout(activity.currentLayout);
            }
        }
    }

    /**
     * Creates every control and places it on layout, passing column, row, column span and row
     * span. Row 0 holds the header and later rows count down into negatives. Columns 0-1 hold row
     * labels, 2-9 hold option buttons and 10-19 hold the slider rows. It is meant to run once: a
     * second call adds a second set of controls, grows the option groups and overwrites the map
     * entries and fields.
     */
    public final void buildLayout() {
        GridPanel layout = this.layout;
        RenderEngine context = this.renderer;
        layout.setBackgroundColor(context.resources.getColor(R.color.settings_panel_background));

        GridPanel header = new GridPanel(context);
        header.setBackgroundColor(context.resources.getColor(R.color.settings_panel_header));
        header.enabled2 = false;

        this.titleWidget = new TextLabel(context);
        this.titleWidget.initialize();
        this.titleWidget.createTexture();
        this.titleWidget.setTextSize(35);
        this.titleWidget.setText(context.resources.getString(R.string.panel_title));
        this.titleWidget.setGravity(Gravity.CENTER);
        this.titleWidget.loadMaterial();
        this.titleWidget.setAlpha(1.0f);
        this.titleWidget.scaleMode = 3;
        this.titleWidget.setScale(5.0f, 5.0f);
        header.addChild(this.titleWidget);
        // The header spans all 20 columns of row 0.
        this.layout.addItem(header, 0, 0, 20, 1, true);

        this.aspectRatioLabel = new Button(context);
        // Labels are not given this panel as listener, unlike the toggles and sliders.
        this.aspectRatioLabel.initView();
        this.aspectRatioLabel.setLabel(getString(R.string.panel_aspect_ratio));
        this.layout.addItem(this.aspectRatioLabel, 0, -1, 2, 1, true);
        // screenTypeRow sits one row below the last aspect row. Example: 4 names fill row -1 only,
        // addButtonRow returns 0 and screenTypeRow is -2. With 5 names the row wraps onto -2, it
        // returns 1 and screenTypeRow is -3.
        int screenTypeRow = -2 - addButtonRow(-1, this.firstRowNames, this.firstRowButtons, this.firstRowOptions);

        this.screenTypeLabel = new Button(context);
        this.screenTypeLabel.initView();
        this.screenTypeLabel.setLabel(getString(R.string.panel_screen_type));
        this.layout.addItem(this.screenTypeLabel, 0, screenTypeRow, 2, 1, true);
        // lastScreenTypeRow ends one row above the next group. Example: screenTypeRow -3 and 5
        // names give rows -3 and -4, so lastScreenTypeRow = -4 and the next label is at -5.
        int lastScreenTypeRow = screenTypeRow - addButtonRow(screenTypeRow, this.secondRowNames, this.secondRowButtons, this.secondRowOptions);

        this.videoTypeLabel = new Button(context);
        this.videoTypeLabel.initView();
        this.videoTypeLabel.setLabel(getString(R.string.panel_video_type));
        // The video type label sits one row below the screen-type rows, and projection sits one
        // row below that.
        this.layout.addItem(this.videoTypeLabel, 0, lastScreenTypeRow - 1, 2, 1, true);
        // Unlike addButtonRow, this loop never wraps: all names share one row. A fifth name would
        // start at column 10, where the slider rows begin.
        for (int i = 0; i < this.thirdRowNames.length; i++) {
            ToggleButton toggleButton = new ToggleButton(context);
            toggleButton.initView();
            toggleButton.listener = this;
            String label = this.thirdRowNames[i];
            toggleButton.name = label;
            toggleButton.setLabel(label);
            this.layout.addItem(toggleButton, (i * 2) + 2, lastScreenTypeRow - 1, 2, 1, true);
            this.thirdRowOptions.add(toggleButton);
            this.thirdRowButtons.put(toggleButton.name, toggleButton);
        }

        this.projectionLabel = new Button(context);
        this.projectionLabel.initView();
        this.projectionLabel.setLabel(getString(R.string.panel_projection));
        this.layout.addItem(this.projectionLabel, 0, lastScreenTypeRow - 2, 2, 1, true);
        // Same single-row placement as the video type loop, one row lower.
        for (int i = 0; i < this.fourthRowNames.length; i++) {
            ToggleButton toggleButton = new ToggleButton(context);
            toggleButton.initView();
            toggleButton.listener = this;
            String label = this.fourthRowNames[i];
            toggleButton.name = label;
            toggleButton.setLabel(label);
            this.layout.addItem(toggleButton, (i * 2) + 2, lastScreenTypeRow - 2, 2, 1, true);
            this.fourthRowOptions.add(toggleButton);
            this.fourthRowButtons.put(toggleButton.name, toggleButton);
        }

        // The right-hand block puts zoom, contrast, brightness, saturation and gamma on rows -1 to
        // -5. Each row has its label at 10, minus at 12, a five-column slider at 13, plus at 18
        // and reset at 19. These rows are fixed and do not shift with the number of option buttons
        // on the left.
        this.zoomLabel = new Button(context);
        this.zoomLabel.initView();
        this.zoomLabel.setLabel(getString(R.string.panel_zoom));
        this.layout.addItem(this.zoomLabel, 10, -1, 2, 1, true);
        this.zoomMinusButton = new ToggleButton(context);
        this.zoomMinusButton.initView();
        this.zoomMinusButton.listener = this;
        this.zoomMinusButton.setLabel("-");
        this.layout.addItem(this.zoomMinusButton, 12, -1, 1, 1, true);
        this.zoomSlider = new Slider(context);
        this.zoomSlider.listener = this;
        this.zoomSlider.orientation = 1;
        this.zoomSlider.initialize();
        this.zoomSlider.loadMaterial();
        this.zoomSlider.setValueType(2);
        this.zoomSlider.setValue(1.0f);
        // The this.zoomSlider's range equals the clamp bounds used by the minus and plus buttons in
        // onItemSelect. Keep both in step.
        this.zoomSlider.minValue = this.minZoom;
        this.zoomSlider.maxValue = this.maxZoom;
        this.layout.addItem(this.zoomSlider, 13, -1, 5, 1, true);
        this.zoomPlusButton = new ToggleButton(context);
        this.zoomPlusButton.initView();
        this.zoomPlusButton.listener = this;
        this.zoomPlusButton.setLabel("+");
        this.layout.addItem(this.zoomPlusButton, 18, -1, 1, 1, true);
        this.zoomResetButton = new ToggleButton(context);
        this.zoomResetButton.listener = this;
        this.zoomResetButton.initView();
        this.zoomResetButton.setLabel(getString(R.string.panel_reset));
        this.layout.addItem(this.zoomResetButton, 19, -1, 1, 1, true);

        this.contrastLabel = new Button(context);
        this.contrastLabel.initView();
        this.contrastLabel.setLabel(getString(R.string.panel_contrast));
        this.layout.addItem(this.contrastLabel, 10, -2, 2, 1, true);
        this.contrastMinusButton = new ToggleButton(context);
        this.contrastMinusButton.initView();
        this.contrastMinusButton.listener = this;
        this.contrastMinusButton.setLabel("-");
        this.layout.addItem(this.contrastMinusButton, 12, -2, 1, 1, true);
        this.contrastSlider = new Slider(context);
        this.contrastSlider.listener = this;
        this.contrastSlider.orientation = 1;
        this.contrastSlider.initialize();
        this.contrastSlider.loadMaterial();
        this.contrastSlider.setValueType(2);
        this.contrastSlider.setValue(1.0f);
        this.contrastSlider.minValue = 0.0f;
        // The contrast this.zoomSlider runs from 0 to maxContrast, matching the bounds in the step
        // handlers.
        this.contrastSlider.maxValue = this.maxContrast;
        this.layout.addItem(this.contrastSlider, 13, -2, 5, 1, true);
        this.contrastPlusButton = new ToggleButton(context);
        this.contrastPlusButton.initView();
        this.contrastPlusButton.listener = this;
        this.contrastPlusButton.setLabel("+");
        this.layout.addItem(this.contrastPlusButton, 18, -2, 1, 1, true);
        this.contrastResetButton = new ToggleButton(context);
        this.contrastResetButton.listener = this;
        this.contrastResetButton.initView();
        this.contrastResetButton.setLabel(getString(R.string.panel_reset));
        this.layout.addItem(this.contrastResetButton, 19, -2, 1, 1, true);

        this.brightnessLabel = new Button(context);
        this.brightnessLabel.initView();
        this.brightnessLabel.setLabel(getString(R.string.panel_brightness));
        this.layout.addItem(this.brightnessLabel, 10, -3, 2, 1, true);
        this.brightnessMinusButton = new ToggleButton(context);
        this.brightnessMinusButton.initView();
        this.brightnessMinusButton.listener = this;
        this.brightnessMinusButton.setLabel("-");
        this.layout.addItem(this.brightnessMinusButton, 12, -3, 1, 1, true);
        this.brightnessSlider = new Slider(context);
        this.brightnessSlider.listener = this;
        this.brightnessSlider.orientation = 1;
        this.brightnessSlider.initialize();
        this.brightnessSlider.loadMaterial();
        this.brightnessSlider.setValueType(1);
        this.brightnessSlider.setValue(1.0f);
        // Brightness is the only picture slider whose lower bound is a field, mirrored by the
        // clamp in its minus handler.
        this.brightnessSlider.minValue = this.minBrightness;
        this.brightnessSlider.maxValue = this.maxBrightness;
        this.layout.addItem(this.brightnessSlider, 13, -3, 5, 1, true);
        this.brightnessPlusButton = new ToggleButton(context);
        this.brightnessPlusButton.initView();
        this.brightnessPlusButton.listener = this;
        this.brightnessPlusButton.setLabel("+");
        this.layout.addItem(this.brightnessPlusButton, 18, -3, 1, 1, true);
        this.brightnessResetButton = new ToggleButton(context);
        this.brightnessResetButton.listener = this;
        this.brightnessResetButton.initView();
        this.brightnessResetButton.setLabel(getString(R.string.panel_reset));
        this.layout.addItem(this.brightnessResetButton, 19, -3, 1, 1, true);

        this.saturationLabel = new Button(context);
        this.saturationLabel.initView();
        this.saturationLabel.setLabel(getString(R.string.panel_saturation));
        this.layout.addItem(this.saturationLabel, 10, -4, 2, 1, true);
        this.saturationMinusButton = new ToggleButton(context);
        this.saturationMinusButton.initView();
        this.saturationMinusButton.listener = this;
        this.saturationMinusButton.setLabel("-");
        this.layout.addItem(this.saturationMinusButton, 12, -4, 1, 1, true);
        this.saturationSlider = new Slider(context);
        this.saturationSlider.listener = this;
        this.saturationSlider.orientation = 1;
        this.saturationSlider.initialize();
        this.saturationSlider.loadMaterial();
        this.saturationSlider.setValueType(1);
        this.saturationSlider.setValue(1.0f);
        this.saturationSlider.minValue = 0.0f;
        this.saturationSlider.maxValue = this.maxSaturation;
        this.layout.addItem(this.saturationSlider, 13, -4, 5, 1, true);
        this.saturationPlusButton = new ToggleButton(context);
        this.saturationPlusButton.initView();
        this.saturationPlusButton.listener = this;
        this.saturationPlusButton.setLabel("+");
        this.layout.addItem(this.saturationPlusButton, 18, -4, 1, 1, true);
        this.saturationResetButton = new ToggleButton(context);
        this.saturationResetButton.listener = this;
        this.saturationResetButton.initView();
        this.saturationResetButton.setLabel(getString(R.string.panel_reset));
        this.layout.addItem(this.saturationResetButton, 19, -4, 1, 1, true);

        // The five gamma nodes created here are the ones setAdvancedVisible pauses and resumes.
        this.gammaLabel = new Button(context);
        this.gammaLabel.initView();
        this.gammaLabel.setLabel(getString(R.string.panel_gamma));
        this.layout.addItem(this.gammaLabel, 10, -5, 2, 1, true);
        this.gammaMinusButton = new ToggleButton(context);
        this.gammaMinusButton.initView();
        this.gammaMinusButton.listener = this;
        this.gammaMinusButton.setLabel("-");
        this.layout.addItem(this.gammaMinusButton, 12, -5, 1, 1, true);
        this.gammaSlider = new Slider(context);
        this.gammaSlider.listener = this;
        this.gammaSlider.orientation = 1;
        this.gammaSlider.initialize();
        this.gammaSlider.loadMaterial();
        this.gammaSlider.setValueType(1);
        this.gammaSlider.setValue(1.0f);
        this.gammaSlider.minValue = 0.0f;
        this.gammaSlider.maxValue = this.maxGamma;
        this.layout.addItem(this.gammaSlider, 13, -5, 5, 1, true);
        this.gammaPlusButton = new ToggleButton(context);
        this.gammaPlusButton.initView();
        this.gammaPlusButton.listener = this;
        this.gammaPlusButton.setLabel("+");
        this.layout.addItem(this.gammaPlusButton, 18, -5, 1, 1, true);
        this.gammaResetButton = new ToggleButton(context);
        this.gammaResetButton.listener = this;
        this.gammaResetButton.initView();
        this.gammaResetButton.setLabel(getString(R.string.panel_reset));
        this.layout.addItem(this.gammaResetButton, 19, -5, 1, 1, true);

        this.resetButton = new ToggleButton(context);
        this.resetButton.initView();
        this.resetButton.listener = this;
        this.resetButton.setLabel(getString(R.string.panel_reset_all));
        // Reset-all sits alone at row -7, spanning columns 9-10, two rows below gamma.
        this.layout.addItem(this.resetButton, 9, -7, 2, 1, true);

        // layout becomes a child of this panel, with this as its parent.
        this.layout.parent = this;
        this.children.add(this.layout);

        // Both matrices are reset before the offset, so the layout's local transform ends up as
        // exactly the translation by -20 and 8.
        GlUtil.setIdentity(this.localMatrix);
        GlUtil.setIdentity(this.layout.localMatrix);
        GlUtil.translate(this.layout.localMatrix, -20.0f, 8);
    }

    // Lays the buttons out four per row and returns the index of the last row used.
    public final int addButtonRow(int y, String[] item, HashMap rowMap, OptionGroup options) {
        int maxRow = 0;
        for (int i = 0; i < item.length; i++) {
            // Example: 6 names at y -1 go to columns 2, 4, 6 and 8 on row -1 and columns 2 and 4
            // on row -2, and maxRow ends at 1.
            int column = i % 4;
            int row = i / 4;
            maxRow = row;
            ToggleButton button = new ToggleButton(this.renderer);
            button.initView();
            button.listener = this;
            String label = item[i];
            button.name = label;
            button.setLabel(label);
            this.layout.addItem(button, (column * 2) + 2, y - row, 2, 1, true);
            options.add(button);
            rowMap.put(button.name, button);
        }
        // An empty array returns 0, the same as one partial row, so callers leave one row for it
        // either way.
        return maxRow;
    }

    /**
     * Only the five gamma nodes are toggled. onItemSelect calls this after every screen-type
     * choice.
     */
    public final void setAdvancedVisible(boolean visible) {
        if (!visible) {
            this.gammaMinusButton.pause();
            this.gammaPlusButton.pause();
            this.gammaResetButton.pause();
            this.gammaSlider.pause();
            this.gammaLabel.pause();
            return;
        }
        this.gammaMinusButton.resume();
        this.gammaPlusButton.resume();
        this.gammaResetButton.resume();
        this.gammaSlider.resume();
        this.gammaLabel.resume();
    }
}
