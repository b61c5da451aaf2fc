// Compile-only stand-in for the ads SDK AdRequest.Builder, also read as an action-menu click holder (ListenerAdapter).
// Replaces that library's class under the shrunk name the mashed code uses; only the members it references.
package app.widget;

public class StateFlowWrapper implements ItemClickListener {
    public Object value;
    public StateFlowWrapper(int kind) {}
}
