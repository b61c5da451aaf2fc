/*
 * Loads the thumbnail for one MediaItem off the UI thread while the row's progress spinner is
 * visible, then fades in either the bitmap or an icon chosen by MIME type. When a bitmap was
 * loaded, it also computes cover art from it. If the target fragment has current info, that info
 * takes the computed video type and is remembered and saved in KnownFilesStore. The detail
 * spinners are refreshed only while the same media is still shown. The ImageView arrives as the
 * first execute argument, and onPreExecute must set progressBar because onPostExecute uses it.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import media.CoverArt;
import store.KnownFilesStore;

import se.meltafen.vrtv.R;

public final class ThumbnailLoadTask extends AsyncTask {

    public final FileBrowserFragment owner;
    public final MediaItem media;
    public CoverArt coverArt;
    public ImageView thumbnail;
    public ProgressBar progressBar;
    public final View itemView;
    /**
     * May be null, in which case only the row view is updated.
     */
    public final FileBrowserFragment targetFragment;

    public ThumbnailLoadTask(FileBrowserFragment owner, MediaItem media, View itemView, FileBrowserFragment targetFragment) {
        super();
        this.owner = owner;
        this.media = media;
        this.itemView = itemView;
        this.targetFragment = targetFragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Assigned on the background thread and read in onPostExecute on the UI thread, after
        // doInBackground has returned.
        this.thumbnail = (ImageView) params[0];
        Bitmap thumbnail = MediaThumbnailLoader.getInstance().loadThumbnail(this.media, this.owner.activity);
        if (thumbnail != null) {
            // coverArt stays null when no bitmap was loaded, which later skips the store update.
            coverArt = MeshBuilder.detectStereoLayout(thumbnail);
        }
        return thumbnail;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        progressBar.setVisibility(View.INVISIBLE);
        // The bitmap and any fallback icon both start at alpha 0 so they take part in the fade.
        thumbnail.setAlpha(0.0F);
        MediaItem mediaItem = media;
        if (bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
        } else {
            // For a MIME type that is not image, audio or video, or that cannot be resolved, the
            // view keeps whatever image it already showed.
            String mediaItemMime = FileBrowserFragment.getMimeType(mediaItem.uri);
            if (mediaItemMime != null) {
                if (mediaItemMime.startsWith("image")) {
                    thumbnail.setImageResource(R.drawable.ic_image);
                } else if (mediaItemMime.startsWith("audio")) {
                    thumbnail.setImageResource(R.drawable.ic_audio);
                } else if (mediaItemMime.startsWith("video")) {
                    thumbnail.setImageResource(R.drawable.ic_video);
                }
            }
        }
        // Animate from invisible to visible.
        thumbnail.animate().alpha(1.0f).setDuration(200L).setListener(null);
        FileBrowserFragment fileBrowserFragment = targetFragment;
        // The store update needs a fragment, a cover art result, info to write into, and an
        // attached activity.
        if (fileBrowserFragment != null && coverArt != null && fileBrowserFragment.currentInfo != null && fileBrowserFragment.getActivity() != null) {
            CoverArt coverArt = this.coverArt;
            // A layout of 1 leaves videoType unchanged; any other value replaces it with the name
            // CoverArt.typeName builds using the fragment's resources.
            if (coverArt.layout != 1) {
                fileBrowserFragment.currentInfo.videoType = CoverArt.typeName(coverArt.layout, fileBrowserFragment.getResources());
            }
            KnownFilesStore.getInstance().remember(fileBrowserFragment.currentInfo);
            KnownFilesStore.getInstance().save(fileBrowserFragment.activity);
            ViewGroup viewGroup = targetFragment.container;
            // The identity comparison with currentMedia means a task finishing for an item the
            // user has since left does not refresh the spinners.
            if (viewGroup != null && viewGroup.indexOfChild(targetFragment.mediaDetail) != -1 && targetFragment.currentMedia == mediaItem) {
                targetFragment.populateSpinners(targetFragment.currentMedia);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground; the spinner found here in the row view is
        // hidden again in onPostExecute.
        ProgressBar progressBar = this.itemView.findViewById(R.id.progress_circular);
        this.progressBar = progressBar;
        progressBar.setVisibility(View.VISIBLE);
    }
}
