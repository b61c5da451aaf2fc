// Compile-only stand-in for the ads SDK AdRequest (ListenerAdapter.initializeAds).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.adview;

public class AdRequestSpec {
    public AdRequestSpec(app.widget.StateFlowWrapper builder) {}
}
