/*
 * Material subclass that Slider.loadMaterial looks up by name.
 */
package app.browser;

public final class SliderMaterial extends Material {}
