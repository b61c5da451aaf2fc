/*
 * Shows a titled prompt with up to three choice buttons and passes the chosen index to a listener.
 * setEntries stores the data, positions the buttons for the entry count and marks the node dirty.
 * The next draw pushes the text to the labels and buttons and resumes the node. Selecting a button
 * calls the listener once and then pauses the browser, which also drops the listener. Focus and
 * blur events go to the activity when one is set.
 */
package app.browser;

import com.google.vr.sdk.base.Eye;

import se.meltafen.vrtv.DisplayActivity;

public final class FileBrowser extends SceneNode implements GroupListener {
  public GridPanel layout;
  public TextLabel titleView;
  public TextLabel pathView;
  public ToggleButton[] panels;
  public String title;
  public String path;
  public String[] entries;
  public boolean dirty = false;
  public DisplayActivity activity;
  public ItemSelectListener listener;

  public FileBrowser(RenderEngine renderer) {
    super(renderer);
  }

  @Override
  public final void draw(Eye eye, SceneNode node) {
    if (dirty) {
      titleView.setText(title);
      pathView.setText(path);
      resume();
      // Only three buttons exist. Entries past the third are never shown, and buttons without an
      // entry are paused.
      for (int i = 0; i < 3; ++i) {
        if (i < entries.length)
          panels[i].setLabel(entries[i]);
        else
          panels[i].pause();
      }
      dirty = false;
    }
    super.draw(eye, node);
  }

  @Override
  public final void pause() {
    // Clearing the listener means later selections cannot reach a listener from an earlier
    // setEntries.
    listener = null;
    super.pause();
  }

  public final void setEntries(String dataTitle, String dataPath, String[] dataEntries, ItemSelectListener selectListener) {
    ToggleButton[] panels2 = panels;
    GridPanel layout2 = layout;

    this.title = dataTitle;
    this.path = dataPath;
    this.entries = dataEntries;
    // Spread the visible buttons evenly over the grid row
    if (entries.length == 1) {
      layout2.layoutItem(panels2[0], 2, -4, 4, 1, true);
    } else if (entries.length == 2) {
      layout2.layoutItem(panels2[0], 1, -4, 3, 1, true);
      layout2.layoutItem(panels2[1], 4, -4, 3, 1, true);
    } else {
      layout2.layoutItem(panels2[0], 1, -4, 2, 1, true);
      layout2.layoutItem(panels2[1], 3, -4, 2, 1, true);
      layout2.layoutItem(panels2[2], 5, -4, 2, 1, true);
    }

    dirty = true;
    listener = selectListener;
  }

  @Override
  public final void onItemBlur(SceneNode s) {
    if (activity != null)
      activity.onItemBlur(s);
  }

  @Override
  public final void onItemFocus(SceneNode s) {
    if (activity != null)
      activity.onItemFocus(s);
  }

  @Override
  public final void onItemSelect(SceneNode s) {
    for (int i = 0; i < panels.length; ++i) {
      if (listener != null && s == panels[i]) {
        listener.onItemSelected(i);
        // pause clears listener, so the null check blocks any further callback in this loop,
        // giving at most one callback per selection.
        pause();
      }
    }
  }
}
