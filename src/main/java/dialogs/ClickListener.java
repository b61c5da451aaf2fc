/*
 * Acts on a dialog's button click according to kind; other kinds do nothing, and which is ignored.
 * For kind 1, view is the dialog layout holding the username and password fields. For kind 2, view
 * is itself the text field holding the location.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.media.FileBrowserFragment;
import app.media.MediaItem;
import app.media.StringPair;

import se.meltafen.vrtv.AuthActivity;
import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.R;

/**
 * Dialog buttons: kind 1 keeps the typed credentials for AuthActivity.path (the VR screen reads
 * them back); kind 2 opens the typed location as a network item in the browser.
 */
public final class ClickListener implements DialogInterface.OnClickListener {
    public final Activity owner;
    public final View view;
    public final int kind;

    public ClickListener(Activity owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            StringPair credentials = new StringPair();
            credentials.user = ((TextView) view.findViewById(R.id.login_username_edittext)).getText().toString();
            credentials.password = ((TextView) view.findViewById(R.id.login_password_edittext)).getText().toString();
            // Keyed by whatever AuthActivity.path holds at click time.
            DisplayActivity.authResults.put(AuthActivity.path, credentials);
        } else if (kind == 2) {
            String url = ((TextView) view).getText().toString().trim();
            // Example: a location ending in /videos/a.mp4 is named a.mp4; one with no path segment
            // is named by the whole trimmed text.
            String name = Uri.parse(url).getLastPathSegment();
            MediaItem item = new MediaItem(url, name == null ? url : name, 1, true, null);
            FileBrowserFragment.customMediaList.add(item);
            FileBrowserFragment.getMediaList();
            FileBrowserFragment fragment = (FileBrowserFragment) owner.getFragmentManager().findFragmentByTag("fileSelectFragment");
            // The item stays in the static list even when the browser fragment is not on screen.
            if (fragment != null) {
                fragment.showMedia(item, true);
            }
        }
    }
}
