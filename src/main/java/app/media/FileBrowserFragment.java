/*
 * Lists storage roots, mounted volumes and entries from MediaBrowserRegistry, lets the user walk
 * into folders and, when a file is picked, swaps the list for a detail pane whose spinners and
 * checkboxes describe how to play it. showMedia drives navigation: folders are expanded through
 * the MediaDiscoverer into a fresh ListView, while files load a thumbnail and get stored or
 * guessed VideoSettings through populateSpinners. Spinner choices land in currentInfo, which
 * startPlayback packs into an Intent and records in KnownFilesStore. onCreateView and
 * onViewCreated must run before onResume and showMedia, since they set activity, container,
 * mediaDetail, the checkboxes and the default adapter. onPause persists the known files, the last
 * media and the checkbox states.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.MediaBrowser;

import se.meltafen.vrtv.DisplayActivity;
import se.meltafen.vrtv.MainActivity;
import se.meltafen.vrtv.R;
import se.meltafen.vrtv.RegularPlayerActivity;

import store.KnownFilesStore;
import json.JsonParser;
import json.JsonException;
import media.ContentPathResolver;
import content.PermissionChecker;
import compat.PermissionCompat;
import app.support.TaskRunner;
import ui.passwordtoggle.ButtonClickListener;
import ui.passwordtoggle.ItemClickListener;

/**
 * Listens to its own three spinners for selections and to a libVLC MediaBrowser for media being
 * added or removed.
 */
public class FileBrowserFragment extends Fragment implements AdapterView.OnItemSelectedListener, MediaBrowser.EventListener {
    /**
     * Set in onViewCreated; holds either listView or mediaDetail, which showMedia swaps in and
     * out.
     */
    public ViewGroup container;
    public Activity activity;
    public Spinner screenTypeSpinner;
    /**
     * The three selected* fields mirror what onItemSelected writes into currentInfo.
     */
    public String selectedScreenType;
    public Spinner videoTypeSpinner;
    public String selectedVideoType;
    public Spinner projectionSpinner;
    public String selectedProjection;
    public CheckBox vrModeCheckBox;
    public CheckBox rememberPositionCheckBox;
    /**
     * defaultAdapter is the top-level list; currentAdapter is whatever the current listView shows,
     * either defaultAdapter or a per-folder adapter.
     */
    public MediaAdapter defaultAdapter;
    public MediaAdapter currentAdapter;
    public ListView listView;
    public FrameLayout mediaDetail;
    public RelativeLayout root;
    /**
     * Settings for the file in the detail pane, replaced by populateSpinners on every file shown;
     * startPlayback creates an empty one if it is still null.
     */
    public VideoSettings currentInfo;
    public MaterialButton playButton;
    /**
     * Thumbnail load for the detail pane; showMedia cancels an unfinished one before starting the
     * next.
     */
    public AsyncTask thumbnailTask;
    /**
     * Captured when the list gives way to the detail pane; when restoreScrollPosition is true the
     * next list built by showMedia scrolls there and clears the flag.
     */
    public int savedScrollPosition = 0;
    public boolean restoreScrollPosition = false;

    /**
     * Returns true if either the legacy read-storage or the media-video permission is granted.
     * Otherwise it requests the set matching the SDK level (33 and up asks for the media
     * permissions, older levels the legacy pair) with request code 1 and returns false, so callers
     * such as onResume skip work that needs storage.
     */
    public static boolean checkStoragePermission(Activity activity) {
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            int requestCallbackCode = 1;
            String[] permissions;
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = MEDIA_PERMISSIONS;
            } else {
                permissions = LEGACY_STORAGE_PERMISSIONS;
            }

            PermissionCompat.requestPermissions(activity, permissions, requestCallbackCode);

            return false;
        }
        return true;
    }

    /**
     * Builds the three spinner adapters from resource arrays, attaches this fragment as their
     * listener, then picks each spinner's value. Order per spinner: the stored or name-guessed
     * value, then for screen and video type only the default from preferences; projection has no
     * preference fallback. Does nothing when mediaDetail or info is null.
     */
    public final void populateSpinners(MediaItem info) {
        if (mediaDetail == null) return;
        if (info != null) {
            final String mediaPath = info.uri;
            screenTypeSpinner = mediaDetail.findViewById(R.id.spinner_screentype);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.default_screentype_values, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            screenTypeSpinner.setAdapter(adapter);
            // Selection callbacks write into currentInfo, so it is assigned below before any
            // setSelection call.
            screenTypeSpinner.setOnItemSelectedListener(this);

            videoTypeSpinner = mediaDetail.findViewById(R.id.spinner_videotype);
            ArrayAdapter<CharSequence> adapter_videoType = ArrayAdapter.createFromResource(activity, R.array.default_videotype_values, android.R.layout.simple_spinner_item);
            adapter_videoType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            videoTypeSpinner.setAdapter(adapter_videoType);
            videoTypeSpinner.setOnItemSelectedListener(this);

            projectionSpinner = mediaDetail.findViewById(R.id.spinner_projectiontype);
            ArrayAdapter<CharSequence> adapter_projection = ArrayAdapter.createFromResource(activity, R.array.default_projection_values, android.R.layout.simple_spinner_item);
            adapter_projection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            projectionSpinner.setAdapter(adapter_projection);
            projectionSpinner.setOnItemSelectedListener(this);

            // Returns the remembered settings for this location, or null for a file never played.
            currentInfo = KnownFilesStore.getInstance().find(mediaPath);

            if (currentInfo == null) {
                currentInfo = new VideoSettings(mediaPath);
                // The guessed settings are not stored here; they enter KnownFilesStore only when
                // startPlayback calls remember.
                applyTypeFromName(activity, currentInfo);
            }


            if (currentInfo.screenType != null) {
                // getPosition gives -1 for a string not in the array, in which case the spinner
                // keeps its current entry.
                int position = adapter.getPosition(currentInfo.screenType);
                if (position != -1)
                    screenTypeSpinner.setSelection(position, false);
            } else {
                // Fallback for files with no screen type: the user's default from preferences.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                String screenType = sharedPref.getString("pref_default_screentype", null);
                if (screenType != null) {
                    int position = adapter.getPosition(screenType);
                    screenTypeSpinner.setSelection(position);
                }
            }
            if (currentInfo.videoType != null) {
                int position = adapter_videoType.getPosition(currentInfo.videoType);
                if (position != -1)
                    videoTypeSpinner.setSelection(position, false);
            } else {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                String videoType = sharedPref.getString("pref_default_videotype", null);
                if (videoType != null) {
                    int position = adapter_videoType.getPosition(videoType);
                    videoTypeSpinner.setSelection(position);
                }
            }
            // With no stored projection the spinner stays on its current entry.
            if (currentInfo.projectionType != null) {
                int position = adapter_projection.getPosition(currentInfo.projectionType);
                if (position != -1)
                    projectionSpinner.setSelection(position, false);
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Runs after onCreateView returns root; showMedia needs this container to attach the list
        // or detail pane.
        container = v.findViewById(R.id.mediaContainer);
    }

    /**
     * The item on screen, folder or file, or null at the top level; parent links built from it let
     * the user go back up.
     */
    public MediaItem currentMedia;

    /**
     * Prefers the MediaItem held by MainActivity when it has a non-empty uri; otherwise parses the
     * JSON saved by onPause. A parse failure leaves currentMedia null, and showMedia(null) then
     * shows the default list.
     */
    public final void restoreLastMedia() {

        MediaItem restoreItem = ((MainActivity) activity).mediaItem;

        if (restoreItem != null && restoreItem.uri != null && !restoreItem.uri.equals("")) {
            currentMedia = restoreItem;
            // currentMedia was just set to this same item, so showMedia leaves the item's parent
            // link as it is.
            showMedia(currentMedia, true);

        } else {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            String lastMediaJSON = sharedPref.getString("pref_lastMediaJSON", null);
            JsonParser jsonParser = new JsonParser();

            try {
                currentMedia = (MediaItem) jsonParser.parse(lastMediaJSON);
            } catch (JsonException e) {
                currentMedia = null;
            }

            showMedia(currentMedia, false);
        }
    }

    /**
     * Pairs with onResume: saves the known-files store, the last media and both checkbox states,
     * posts a task to the discoverer's thread and removes the listener that onResume registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        KnownFilesStore.getInstance().save(activity);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        // The last media is written only while MainActivity has no dataUri.
        if (currentMedia != null && ((MainActivity) activity).dataUri == null) {
            sharedPrefEdit.putString("pref_lastMediaJSON", new JsonParser().serialize(currentMedia));
        }
        sharedPrefEdit.putBoolean(activity.getString(R.string.pref_remember_position), rememberPositionCheckBox.isChecked());
        sharedPrefEdit.putBoolean(activity.getString(R.string.pref_vrmode), vrModeCheckBox.isChecked());
        // commit writes synchronously, so the values are on disk before pause returns.
        sharedPrefEdit.commit();
        if (folderLoader != null) {
            folderLoader.runOnDiscoverThread(new TaskRunner(folderLoader, 9));
        }
        MediaBrowserRegistry.getInstance().listener.listeners.remove(mountListener);
    }

    /**
     * Replaced on every onResume; showMedia calls listFiles on it for folders, so it must be set
     * before a folder is shown.
     */
    public MediaDiscoverer folderLoader;

    /**
     * Creates a new discoverer, restores both checkboxes (true when never saved), restores the
     * last media once consent is checked and storage permission granted, merges registry entries
     * into the default list and registers a fresh listener.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            folderLoader = new MediaDiscoverer(activity, this);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

            if (vrModeCheckBox != null)
                vrModeCheckBox.setChecked(sharedPref.getBoolean(activity.getString(R.string.pref_vrmode), true));
            if (rememberPositionCheckBox != null)
                rememberPositionCheckBox.setChecked(sharedPref.getBoolean(activity.getString(R.string.pref_remember_position), true));

            MainActivity mainActivity = (MainActivity) activity;
            // Short-circuit order means the permission request happens only after consent was
            // checked.
            if (mainActivity.consentChecked && checkStoragePermission(activity)) {
                restoreLastMedia();
            }

            for (Object entry : MediaBrowserRegistry.entries) {
                MediaItem mItem = (MediaItem) entry;
                // getPosition returns -1 when no equal item is in the adapter, so an entry is
                // added at most once even across repeated resumes.
                if (defaultAdapter != null && defaultAdapter.getPosition(mItem) == -1)
                    defaultAdapter.add(mItem);
            }
            // A new listener each resume; onPause removes it again so the registry does not keep a
            // paused fragment's listener.
            mountListener = new BrowserEventListener(this);
            MediaBrowserRegistry.getInstance().listener.listeners.add(mountListener);
        }
    }

    /**
     * Inflates the list root and the detail pane separately; the pane is attached to container
     * only when a file is shown. Wires the checkboxes and play button, builds the default adapter
     * and loads the known-files list the first time any instance runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = super.getActivity();
        mediaDetail = (FrameLayout) inflater.inflate(R.layout.media_detail, container, false);
        root = (RelativeLayout) inflater.inflate(R.layout.fragment_filebrowser, container, false);

        activity.getPreferences(Context.MODE_PRIVATE);

        vrModeCheckBox = mediaDetail.findViewById(R.id.checkBox_vr_mode);
        rememberPositionCheckBox = mediaDetail.findViewById(R.id.checkBox_remember);
        rememberPositionCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        playButton = mediaDetail.findViewById(R.id.button_play);
        playButton.setFocusable(true);
        playButton.setOnClickListener(new ButtonClickListener(this, 4));

        defaultAdapter = new MediaAdapter(activity, getMediaList());

        // Load the known files list from private storage once
        KnownFilesStore knownFilesStore = KnownFilesStore.getInstance();
        Context context = activity;
        if (!knownFilesStore.loaded) {
            // Reads a JSON array of entries; an entry that throws NumberFormatException is skipped
            // and the rest still load.
            try (JsonReader reader = new JsonReader(new InputStreamReader(context.openFileInput("knownfileslist.json")))) {
                reader.beginArray();
                while (reader.hasNext()) {
                    try {
                        knownFilesStore.entries.add(KnownFilesStore.readEntry(reader));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException | IllegalStateException e) {
                // A missing file or malformed JSON ends up here; the file is deleted so the broken
                // list is not read again, while entries already added stay in the store.
                e.printStackTrace();
                context.deleteFile("knownfileslist.json");
            }
            // Set even after a failure, so the file is read at most once per process.
            knownFilesStore.loaded = true;
        }

        return root;
    }

    /**
     * Items come from CharSequence resource arrays. Each choice is written both to a selected*
     * field and to currentInfo.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        Object itemObj = parent.getItemAtPosition(pos);
        if (itemObj == null) return;
        String item = ((CharSequence) itemObj).toString();
        // The choice goes into currentInfo, which startPlayback hands to the player.
        if (parent == screenTypeSpinner) {
            selectedScreenType = currentInfo.screenType = item;
        } else if (parent == videoTypeSpinner) {
            selectedVideoType = currentInfo.videoType = item;
        } else {
            // Any parent other than the screen and video spinners counts as the projection
            // spinner.
            selectedProjection = currentInfo.projectionType = item;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onMediaAdded(int i, IMedia iMedia) {
        // The index argument is ignored; the item is built from the IMedia alone.
        MediaItem mItem = new MediaItem(iMedia);
        // Adapter changes are posted to the UI thread; 0 is passed here and 1 in onMediaRemoved,
        // which tells ListUpdateRunnable which case to handle.
        activity.runOnUiThread(new ListUpdateRunnable(this, mItem, 0));
    }

    @Override
    public void onMediaRemoved(int i, IMedia iMedia) {
        MediaItem mItem = new MediaItem(iMedia);
        activity.runOnUiThread(new ListUpdateRunnable(this, mItem, 1));
    }

    @Override
    public void onBrowseEnd() {

    }


    /**
     * Registered in onResume and removed in onPause.
     */
    public BrowserEventListener mountListener;

    /**
     * The browser's rows: thumbnail (or folder icon), title and a progress view while the
     * thumbnail loads.
     */
    public final class MediaAdapter extends ArrayAdapter<MediaItem> {
        public MediaAdapter(Context context, java.util.List list) {
            super(context, 0, list);
        }

        /**
         * Inflates a fresh row on each call instead of reusing convertView, so every call for a
         * non-folder item starts its own thumbnail task.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.browser_row, parent, false);
            MediaItem item = getItem(position);
            ((TextView) row.findViewById(R.id.row_title)).setText(item.title);
            ImageView image = row.findViewById(R.id.row_image);
            // Type 2 marks a browsable folder entry, as the storage roots use it: ".." gets the up
            // icon, available entries the network icon and the rest the folder icon.
            if (item.type == 2) {
                image.setImageResource("..".equals(item.title) ? R.drawable.upward : item.available ? R.drawable.network : R.drawable.directory);
            } else {
                // Unlike showMedia, no callback is passed; the row itself is handed over instead
                // of a progress view.
                new ThumbnailLoadTask(FileBrowserFragment.this, item, row, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
            }
            return row;
        }
    }
    /**
     * Requested by checkStoragePermission on SDK 33 and up.
     */
    public static final String[] MEDIA_PERMISSIONS = new String[]{
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO"
    };
    /**
     * Requested by checkStoragePermission below SDK 33.
     */
    public static final String[] LEGACY_STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Shared list that getMediaList clears and refills; ArrayAdapter keeps the list it is given,
     * so the default adapter sees any later refill.
     */
    public static final ArrayList mediaList = new ArrayList();
    /**
     * Filled lazily on the first getMediaList call and then kept, so volumes mounted later do not
     * appear in this process.
     */
    public static ArrayList storageList = null;
    public static final ArrayList customMediaList = new ArrayList();

    /**
     * Order in the result: storage devices first, then registry entries, then custom entries.
     */
    public static ArrayList getMediaList() {
        if (storageList == null) {
            storageList = getStorageDevices();
        }

        mediaList.clear();
        mediaList.addAll(storageList);
        mediaList.addAll(MediaBrowserRegistry.entries);

        mediaList.addAll(customMediaList);

        return mediaList;
    }

    /**
     * Guesses screen, video and projection type from the lower-cased display name. Screen type
     * takes the first match: "180", "360", word "pano", "220", "270", "panoramic", word "vr".
     * "panoramic" contains "pano" but fails the word test, since "r" follows, so it falls through
     * to the 180 entry. Example: "beach_360_3d.mp4" gives 360 spherical, and "3d" without
     * "ou"/"tb" plus a 360 spherical screen gives over-under. A final name check overrides both
     * screen and video type.
     */
    public static void applyTypeFromName(Context context, VideoSettings info) {

        final String mediaPath = info.dataSource;
        String mediaName = getDisplayName(context, mediaPath);
        if (mediaName != null) {
            mediaName = mediaName.toLowerCase(Locale.US);
        } else {
            // With no name the settings stay untouched.
            return;

        }
        if (mediaName.contains("180")) {
            info.screenType = context.getString(R.string.default_screentype_180_video_180);
        } else if (mediaName.contains("360")) {
            info.screenType = context.getString(R.string.default_screentype_360_spherical_projection);
        } else
        if (containsWord(mediaName, "pano")) {
            info.screenType = context.getString(R.string.default_screentype_360_spherical_projection);
        } else if (mediaName.contains("220")) {
            info.screenType = context.getString(R.string.default_screentype_360_spherical_projection_220);
        } else if (mediaName.contains("270")) {
            info.screenType = context.getString(R.string.default_screentype_360_spherical_projection_270);
        } else if (mediaName.contains("panoramic")) {
            info.screenType = context.getString(R.string.default_screentype_180_video_180);

        } else if (containsWord(mediaName, "vr")) {
            info.screenType = context.getString(R.string.default_screentype_360_spherical_projection);
        }
        if (mediaName.contains("3d")) {
            // These are substring tests, so any name with "3d" and the letters "ou" anywhere
            // counts as over-under.
            if (mediaName.contains("ou") || mediaName.contains("tb")) {
                info.videoType = context.getString(R.string.default_videotype_ou);
            } else {
                if (context.getString(R.string.default_screentype_360_spherical_projection).equals(info.screenType)) {
                    info.videoType = context.getString(R.string.default_videotype_ou);
                } else {
                    info.videoType = context.getString(R.string.default_videotype_sbs);
                }
            }
        } else if (containsWord(mediaName, "sbs")) {
            info.videoType = context.getString(R.string.default_videotype_sbs);
        } else if (containsWord(mediaName, "ou") || containsWord(mediaName, "tb")) {
            info.videoType = context.getString(R.string.default_videotype_ou);
        }
        if (mediaName.contains("fisheye")) {
            info.projectionType = context.getString(R.string.default_projection_fisheye);
        }
        if (mediaName.contains("virtualrealporn")) {
            info.screenType = context.getString(R.string.default_screentype_180_video_180);
            info.videoType = context.getString(R.string.default_videotype_sbs);
        }
    }

    public static String getDisplayName(Context context, String string) {
        String name = null;
        if (string == null) {
            return null;
        }
        Uri uri = Uri.parse(string);

        if (uri.getScheme() == null) {
            return new File(string).getName();
        }

        if (uri.getScheme().equals("content")) {
            try {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (index >= 0) {
                            name = cursor.getString(index);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (SecurityException | IllegalStateException | IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        if (name == null) {
            String path = uri.getPath();
            if (path == null) {
                return new File(string).getName();
            }
            int idx = path.lastIndexOf('/');
            name = idx != -1 ? path.substring(idx + 1) : path;
        }
        return name;
    }

    /**
     * Three outcomes: a file (type other than 2) replaces the list with the detail pane; a folder
     * with children gets a new list of them; a null item or uri, or a folder whose listing is
     * null, returns to the default list and clears currentMedia.
     */
    public final void showMedia(MediaItem item, boolean addParent) {

        ArrayList children;

        if (item != null && item.uri != null) {
            // Links to the previous item so the user can go back up; skipping the item already
            // current avoids making it its own parent.
            if (addParent && item != currentMedia) {
                item.parent = currentMedia;
            }
            if (item.type != 2) {
                // A single file: replace the list with the detail view
                if (listView != null) {
                    listView.setOnItemClickListener(null);
                    // Scroll position is saved before the list leaves the container.
                    savedScrollPosition = listView.getFirstVisiblePosition();
                    container.removeView(listView);
                }
                currentMedia = item;
                // addView throws if the pane already has a parent, so it is detached first in case
                // it is still attached.
                container.removeView(mediaDetail);
                if (mediaDetail != null) {
                    ImageView mediaItemImage = mediaDetail.findViewById(R.id.mediaItemImage);
                    mediaItemImage.setImageResource(android.R.color.transparent);

                    View progressBar = mediaDetail.findViewById(R.id.progress_circular);

                    Bitmap thumbnail = MediaThumbnailLoader.getInstance().getCachedThumbnail(item, activity);
                    if (thumbnail != null) {
                        mediaItemImage.setImageBitmap(thumbnail);
                    } else {
                        // An earlier unfinished load is cancelled so it cannot fill this image
                        // with a previous file's thumbnail.
                        if (thumbnailTask != null && thumbnailTask.getStatus() != AsyncTask.Status.FINISHED) {
                            thumbnailTask.cancel(true);
                        }

                        thumbnailTask = new ThumbnailLoadTask(this, item, progressBar, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaItemImage);
                    }

                    // The VR checkbox is disabled while remember-position is unchecked; in that
                    // state, with the pane showing, startPlayback opens the regular player.
                    if (!rememberPositionCheckBox.isChecked()) {
                        vrModeCheckBox.setEnabled(false);
                    }
                    ((TextView) mediaDetail.findViewById(R.id.mediaItemTitle)).setText(item.title);
                    populateSpinners(item);
                }
                container.addView(mediaDetail);
                return;
            }
            currentMedia = item;
            // Requires folderLoader, which exists only after onResume.
            children = folderLoader.listFiles(item);
        } else {
            children = null;
        }

        if (item != null && item.uri != null && children != null) {

            currentAdapter = new MediaAdapter(activity, children);
        } else {
            container.removeView(mediaDetail);

            currentAdapter = defaultAdapter;
            currentMedia = null;

        }

        // A new ListView is built each time; the old one loses its click listener before removal,
        // and every list shares itemClickListener.
        ListView previousListView = listView;
        if (previousListView != null) {
            previousListView.setOnItemClickListener(null);
        }
        listView = new ListView(activity);
        listView.setAdapter(currentAdapter);
        listView.setOnItemClickListener(itemClickListener);
        if (previousListView != null) {
            container.removeView(previousListView);
        }

        container.addView(listView);
        // Restoring scroll is one-shot and cleared after use.
        if (restoreScrollPosition) {
            listView.setSelection(savedScrollPosition);
            restoreScrollPosition = false;
        }
    }

    public static final String[] VIDEO_MIME_TYPES;

    static {
        Pattern.compile("/");
        // Patterns in regular-expression form, e.g. "video/.*" matches any video subtype.
        VIDEO_MIME_TYPES = new String[]{
                "image/.*",
                "video/.*",
                "audio/.*",
                "application/ogg",
                ".*/rmvb",
                ".*/avi",
                ".*/mkv",
                "application/3gpp.*",
                "application/mp4",
                "application/mpeg.*",
                "application/ogg",
                "application/sdp",
                "application/vnd.3gp*",
                "application/vnd.apple.mpegurl",
                "application/vnd.dvd*",
                "application/vnd.dolby*",
                "application/vnd.rn-realmedia*",
                "application/x-iso9660-image",
                "application/x-extension-mp4",
                "application/x-flac",
                "application/x-matroska",
                "application/x-mpegURL",
                "application/x-ogg",
                "application/x-quicktimeplayer",
                "application/x-shockwave-flash",
                "application/xspf+xml",
                "misc/ultravox"
        };
    }

    /**
     * Looks up the lower-cased text after the last '.' in MimeTypeMap: "/x/Movie.MKV" gives the
     * type for "mkv". end > 0 means no dot, or only a leading dot as in ".hidden", gives null.
     */
    public static String getMimeType(String path) {
        if (path == null) return null;
        int end = path.lastIndexOf('.');
        String ext = null;
        if (end > 0) {
            ext = path.substring(end + 1);
        }
        if (ext != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * The word must follow a word boundary, '_' or '.', and be followed by a boundary or '_'. The
     * '_' cases matter because '_' is a word character with no \b beside it: "my_vr_clip" matches
     * "vr", "vrtour" does not. The word goes into the regex unquoted, so callers pass plain
     * letters.
     */
    public static boolean containsWord(String input, String word) {
        return Pattern.matches(".*(\\b|[_\\.])" + word + "(\\b|_).*", input);
    }

    /**
     * Each row becomes a MediaItem of type 1 with the DATA column as its location and TITLE as its
     * title; a cursor with no rows gives an empty list.
     */
    public static ArrayList<MediaItem> queryMediaFromUri(DisplayActivity rootActivity, Uri uri) {
        ArrayList<MediaItem> medias = new ArrayList<>();

        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};
        Cursor metaCursor = rootActivity.getContentResolver().query(uri, projection, null, null, null);
        if (metaCursor.moveToFirst()) {
            metaCursor.getCount();

            do {
                MediaItem item = new MediaItem(metaCursor.getString(0), metaCursor.getString(1), 1, false, null);
                medias.add(item);
                metaCursor.getString(0);
            }
            while (metaCursor.moveToNext());
        }
        metaCursor.close();

        return medias;
    }

    /**
     * One instance shared by every ListView that showMedia builds.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 1);


    /**
     * Opens the regular player when remember-position is unchecked and the detail pane is showing,
     * otherwise the display activity. The current settings, the MediaItem when the current media
     * is a file, lastPos and the VR flag travel as extras, and the settings are remembered and
     * saved before the player starts.
     */
    public final void startPlayback() {
        Intent selectedMediaActivity;

        if (currentInfo == null) {
            // A null data source here means no file was shown in the pane.
            currentInfo = new VideoSettings(null);
        }

        if (!rememberPositionCheckBox.isChecked() && container.indexOfChild(mediaDetail) != -1) {
            selectedMediaActivity = new Intent(activity, RegularPlayerActivity.class);

        } else {
            selectedMediaActivity = new Intent(activity, DisplayActivity.class);
        }

        selectedMediaActivity.putExtra("screenType", currentInfo.screenType);
        selectedMediaActivity.putExtra("videoType", currentInfo.videoType);
        selectedMediaActivity.putExtra("projectionType", currentInfo.projectionType);
        selectedMediaActivity.putExtra("dataSource", currentInfo.dataSource);

        if ((currentMedia != null) && currentMedia.type != 2) {

            selectedMediaActivity.putExtra("dataSourceMD", currentMedia);
        }

        selectedMediaActivity.putExtra("lastPos", currentInfo.lastPos);
        selectedMediaActivity.putExtra("vrmode", vrModeCheckBox.isChecked());

        KnownFilesStore.getInstance().remember(currentInfo);
        KnownFilesStore.getInstance().save(activity);
        startActivity(selectedMediaActivity);
    }

    /**
     * Starts with two fixed entries, then adds mount points from /proc/mounts, whose lines read
     * "device mountpoint fstype options ...". A line is kept when no exclude pattern matches, the
     * device starts with a vold, fuse or media_rw prefix, and either the filesystem type is listed
     * or the mount point is under /mnt, /storage or /Removable. Example: "/dev/fuse /storage/usb1
     * fuse rw 0 0" adds "/storage/usb1" named "usb1".
     */
    public static ArrayList<MediaItem> getStorageDevices() {
        ArrayList<MediaItem> mediaList = new ArrayList<>();

        File externalFileDir = Environment.getExternalStorageDirectory();

        mediaList.add(new MediaItem(externalFileDir.getPath(), "Internal Storage", 2, false, null));
        mediaList.add(new MediaItem("/", "Root Directory", 2, false, null));

        // Collect mounted external storage volumes from /proc/mounts
        BufferedReader bufferedReader = null;
        try {

            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            Pattern regexExclude = Pattern.compile(".*(asec|tmpfs|/mnt/secure|/mnt/shell|/mnt/asec|/mnt/obb|/mnt/media_rw/extSdCard|/mnt/media_rw/sdcard|/storage/emulated).*");
            Pattern regexInclude1 = Pattern.compile("(/dev/block/vold|/dev/fuse|/mnt/media_rw).*");
            Pattern regexInclude2 = Pattern.compile(".* .* (sdcardfs|fat32|vfat|exfat|fuse|ntfs|ext3|ext4).*");
            Pattern regexInclude3 = Pattern.compile(".* (/mnt|/storage|/Removable).*");
            while ((line = bufferedReader.readLine()) != null) {
                if (regexExclude.matcher(line).matches())
                    continue;
                if (!(regexInclude1.matcher(line).matches() &&
                        (regexInclude2.matcher(line).matches() || (regexInclude3.matcher(line).matches()))))
                    continue;
                // A matching line without a space throws here, which ends the scan; entries
                // gathered before it are still returned.
                String path = line.split(" ")[1];
                if (path == null) continue;
                File storageFile = new File(path);
                // Mount points that do not exist as files are skipped.
                if (!storageFile.exists()) {
                    continue;
                }
                String dirname = storageFile.getName();
                mediaList.add(new MediaItem(path, dirname, 2, false, null));
            }
        } catch (IOException | ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return mediaList;
    }


    /**
     * Resolves the source to a file path, strips everything from the last '.', and returns both
     * case spellings of the .srt name: "/sdcard/Movies/a.mp4" gives "/sdcard/Movies/a.srt" and
     * "/sdcard/Movies/a.SRT". Returns null for a null source or an unresolved content URI.
     */
    public static String[] findSubtitleFiles(Activity mainActivity, String dataSource) {
        String subsPath;
        if (dataSource != null) {
            Uri dataUri = Uri.parse(dataSource);
            if (dataUri.getScheme() != null && dataUri.getScheme().equals("content")) {
                subsPath = ContentPathResolver.resolvePath(mainActivity, dataUri);
            } else {
                // A file:// location (an item opened from another app) gives its path.
                subsPath = "file".equals(dataUri.getScheme()) ? dataUri.getPath() : dataSource;
            }

            if (subsPath != null) {
                final int i = subsPath.lastIndexOf(".");
                if (i != -1) {
                    subsPath = subsPath.substring(0, i);
                }
                return new String[]{subsPath + ".srt", subsPath + ".SRT"};
            }
        }
        return null;
    }

}
