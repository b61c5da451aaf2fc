/*
 * Cancel and dismiss listener for the login dialog. Either event asks the file browser fragment,
 * when one is found under the tag fileSelectFragment, to call showMedia(null, true).
 */
package app.media;

import android.app.FragmentManager;
import android.content.DialogInterface;

import se.meltafen.vrtv.MainActivity;

public final class FileSelectDismissListener implements
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener {

    @Override
    public final void onCancel(DialogInterface dialog)
    {
      FragmentManager fm = ((MainActivity) host).getFragmentManager();
      FileBrowserFragment selectFragment =
        (FileBrowserFragment) fm.findFragmentByTag("fileSelectFragment");
      if (selectFragment != null)
          selectFragment.showMedia(null, true);
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
      FragmentManager fm = ((MainActivity) host).getFragmentManager();

      FileBrowserFragment selectFragment =
              (FileBrowserFragment) fm.findFragmentByTag("fileSelectFragment");
      if (selectFragment != null)
          selectFragment.showMedia(null, true);
    }

    /**
     * Must hold a MainActivity before either callback runs, since both callbacks cast it.
     */
    public LoginHost host;
}
