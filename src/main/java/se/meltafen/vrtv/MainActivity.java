/*
 * Main screen: hosts the file browser fragment tagged "fileSelectFragment" and routes Back, menu
 * items and the storage-permission result to it. onCreate registers VLC dialog callbacks, requests
 * consent, and runs an app-rating check kept in the "app_rate_prefs" SharedPreferences. It then
 * turns the launch intent's data URI into a MediaItem through resolveMedia. Several paths compare
 * the string resource against "lite" to change the title, the About credits and the Play item.
 * onResume starts a ModelLoadTask for the chosen environment on every resume, and onStop releases
 * MediaBrowserRegistry.
 */
package se.meltafen.vrtv;

import app.compat.ListenerAdapter;

import dialogs.ClickListener;

import app.media.ChoiceClickListener;
import app.media.ConsentFormDismissListener;
import app.media.ConsentManager;
import app.media.DeferredAction;
import app.media.FileBrowserFragment;
import app.media.LibVlcFactory;
import app.media.LoginHost;
import app.media.MediaItem;
import app.media.ModelLoadTask;
import app.media.MediaBrowserRegistry;
import app.media.VlcDialogCallbacks;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.ump.UserMessagingPlatform;

import media.ContentPathResolver;

import d.f_2;
import d.x_2;

import e2.b_2;

import h.L0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.videolan.libvlc.Dialog;
import org.videolan.libvlc.LibVLC;

public class MainActivity extends f_2 implements LoginHost {
    /**
     * Set to this in onCreate; it is null before that.
     */
    public MainActivity activity;
    public Uri dataUri;
    /**
     * Built from the launch intent in onCreate; onBackPressed compares the browser's current media
     * against it by reference.
     */
    public MediaItem mediaItem = null;
    /**
     * Read by onPrepareOptionsMenu to show or hide the privacy settings item; false until changed.
     */
    public boolean privacyOptionsVisible = false;
    public boolean consentChecked = false;
    /**
     * Registered with LibVLC in onCreate only when LibVlcFactory returns an instance.
     */
    public final VlcDialogCallbacks vlcCallbacks = new VlcDialogCallbacks(this);

    public static MediaItem resolveMedia(Activity activity, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            if (!"content".equals(uri.getScheme())) {
                path = uri.toString();
            } else if ("media".equals(uri.getAuthority())) {
                path = "file://" + ContentPathResolver.resolvePath(activity, uri);
            } else {
                // Close the descriptor left open by a previous content URI.
                ParcelFileDescriptor parcelFileDescriptor = ContentPathResolver.descriptor;
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        ContentPathResolver.descriptor = null;
                    }
                }
                try {
                    // The descriptor is opened read-only and kept in the static field, so it stays
                    // open until the next content URI closes it.
                    ContentPathResolver.descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                    path = "fd://" + ContentPathResolver.descriptor.getFd();
                } catch (IOException e) {
                    // On either exception path stays null, and a MediaItem with a null path is
                    // still returned.
                    Log.e("VRTV", "Couldn't find file from intent URI");
                } catch (SecurityException e) {
                    Log.e("VRTV", "Access permission no longer valid");
                }
            }
            ContentPathResolver.resolvePath(activity, uri);
            String lastPathSegment = uri.getLastPathSegment();
            if (path != null) {
                Uri resolvedUri = Uri.parse(path);
                if (resolvedUri != null) {
                    lastPathSegment = resolvedUri.getLastPathSegment();
                }
            }
            // Content items always pass false as the fourth argument.
            return new MediaItem(path, lastPathSegment, 1, false, null);
        }
        // The fourth argument is true for any scheme other than file or fd, for example http, and
        // false for those two.
        return new MediaItem(uri.toString(), uri.getLastPathSegment(), 1, !("file".equals(uri.getScheme()) || "fd".equals(uri.getScheme())), null);
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) getFragmentManager().findFragmentByTag("fileSelectFragment");
        if (fileBrowserFragment != null) {
            if (fileBrowserFragment.container.indexOfChild(fileBrowserFragment.mediaDetail) != -1) {
                MediaItem mediaItem = fileBrowserFragment.currentMedia;
                // When the detail view shows the media the activity was launched with, Back leaves
                // the activity instead of returning to the list.
                if (mediaItem != null && mediaItem == ((MainActivity) fileBrowserFragment.activity).mediaItem) {
                    super.onBackPressed();
                    return;
                } else {
                    fileBrowserFragment.container.removeView(fileBrowserFragment.mediaDetail);
                    fileBrowserFragment.currentInfo = null;
                    // After the detail view is removed, the flag asks the fragment to restore the
                    // list's scroll position; execution continues into the navigation below.
                    fileBrowserFragment.restoreScrollPosition = true;
                }
            }
            if (fileBrowserFragment.currentMedia != null) {
                // A top-level item goes back to the root listing, and a nested item goes to its
                // parent.
                if (FileBrowserFragment.getMediaList().contains(fileBrowserFragment.currentMedia)) {
                    fileBrowserFragment.showMedia(null, true);
                    return;
                } else {
                    fileBrowserFragment.showMedia(fileBrowserFragment.currentMedia.parent, false);
                    return;
                }
            }
        }
        // Reached when there is no browser fragment or no current media.
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        LibVLC libVlc = LibVlcFactory.getLibVlc();
        if (libVlc != null) {
            Dialog.setCallbacks(libVlc, this.vlcCallbacks);
        }
        // Only the lite variant writes the title string into the toolbar.
        if ("lite".equals(getString(2131820942))) {
            x_2 actionBar = y();
            String title = actionBar.i.getString(2131820589);
            L0_2 decorToolbar = (L0_2) actionBar.m;
            decorToolbar.g = true;
            decorToolbar.h = title;
            // Only push the title to the toolbar when titles are shown.
            if ((decorToolbar.b & 8) != 0) {
                decorToolbar.a.setTitle(title);
            }
        }
        setContentView(R.layout.activity_main);
        ListenerAdapter listenerAdapter = new ListenerAdapter(this, 9);
        // Consent is requested at every creation, with the follow-up work wrapped in a
        // DeferredAction around the ListenerAdapter.
        ConsentManager.getInstance().requestConsent(this, new DeferredAction(0, this, listenerAdapter));
        b_2 appRate = new b_2();
        appRate.c = 5;
        appRate.d = 2;
        appRate.g = 0;
        appRate.a = this;
        appRate.b = getString(R.string.rate_text);
        appRate.e = getSharedPreferences("app_rate_prefs", MODE_PRIVATE);
        appRate.f = appRate.e.edit();
        appRate.i = getPackageName();
        // These assignments replace the earlier ones, so the values in effect are threshold 15,
        // mode 3, 1000 for g, and the short rating text.
        appRate.c = 15;
        // Compared below with the install age in milliseconds; 259200000 ms is 3 days.
        appRate.h = 259200000L;
        appRate.d = 3;
        appRate.g = 1000;
        appRate.b = getString(R.string.rate_text_short);
        PackageManager packageManager = getPackageManager();
        rateCheck:
        try {
            // A missing store package throws NameNotFoundException, which skips the whole rating
            // check.
            String str = (String) packageManager.getPackageInfo("com.android.vending", 1).applicationInfo.loadLabel(packageManager);
            if (str != null && !str.equals("Market")) {
                if (System.currentTimeMillis() - appRate.e.getLong("last_crash", 0L) >= 0 && appRate.e.getLong("monitor_total", 0L) >= 0) {
                    // Without the network-state permission the connectivity test is skipped and
                    // the check goes on; with it, a missing or disconnected network ends the
                    // check.
                    if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                            break rateCheck;
                        }
                    }
                    if (System.currentTimeMillis() - appRate.e.getLong("last_count_update", 0L) >= 0) {
                        // The launch count goes up by one on each check that gets this far.
                        appRate.f.putInt("count", appRate.e.getInt("count", 0) + 1);
                        appRate.f.putLong("last_count_update", System.currentTimeMillis());
                        appRate.f.apply();
                        PackageManager packageManager1 = getPackageManager();
                        String packageName = appRate.i;
                        Date installDate = null;
                        try {
                            PackageInfo packageInfo = packageManager1.getPackageInfo(packageName, 0);
                            long firstInstallTime = PackageInfo.class.getField("firstInstallTime").getLong(packageInfo);
                            installDate = new Date(firstInstallTime);
                        } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
                        }
                        // Nothing further happens until the install is at least h (3 days) old.
                        if (new Date().getTime() - installDate.getTime() >= appRate.h) {
                            // Runs once: the first time the age passes h, the count is capped at
                            // the threshold, so a count of 40 becomes 15.
                            if (!appRate.e.getBoolean("elapsed_time", false)) {
                                appRate.f.putBoolean("elapsed_time", true);
                                int count = appRate.e.getInt("count", 5);
                                int threshold = appRate.c;
                                if (count > threshold) {
                                    appRate.f.putInt("count", threshold);
                                }
                                // apply() updates the in-memory values at once, so the capped 15
                                // is read back just below and matches the threshold.
                                appRate.f.apply();
                            }
                            if (!appRate.e.getBoolean("clicked", false)) {
                                int count = appRate.e.getInt("count", 0);
                                int threshold = appRate.c;
                                // A count equal to the threshold triggers the prompt in every
                                // mode.
                                if (count == threshold) {
                                    appRate.a();
                                } else {
                                    int repeatMode = appRate.d;
                                    // Mode 1 repeats at each multiple of the threshold, and mode 2
                                    // only at power-of-two multiples (with 15: 30, 60 and 120
                                    // trigger, but 45 does not). Mode 3, set above, takes neither
                                    // branch.
                                    if (repeatMode == 1 && count % threshold == 0) {
                                        appRate.a();
                                    } else if (repeatMode == 2 && count % threshold == 0) {
                                        int multiple = count / threshold;
                                        // Only when the multiple is a power of two.
                                        if (((multiple - 1) & multiple) == 0) {
                                            appRate.a();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = getIntent();
        this.mediaItem = resolveMedia(this, intent.getData());
        this.dataUri = intent.getData();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a second browser.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.activity_main_content, new FileBrowserFragment(), "fileSelectFragment").commit();
        }
    }

    @Override // android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the superclass call, whose result is returned.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            TextView creditsView = null;
            if (itemId == R.id.menu_browse_root) {
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) getFragmentManager().findFragmentByTag("fileSelectFragment");
                if (fileBrowserFragment != null) {
                    // A null current item with true shows the root listing, the same call Back
                    // uses for top-level items.
                    fileBrowserFragment.showMedia(null, true);
                }
            } else if (itemId == R.id.menu_open_url) {
                EditText editText = new EditText(this);
                // The entered text is handled by a ClickListener given mode 2; Cancel uses a
                // ChoiceClickListener.
                new AlertDialog.Builder(this).setTitle(getString(R.string.open_url)).setView(editText)
                        .setPositiveButton("Ok", new ClickListener(this, editText, 2)).setNegativeButton("Cancel", new ChoiceClickListener(0)).show();
            } else if (itemId == R.id.menu_about) {
                View aboutView = getLayoutInflater().inflate(R.layout.about, null, false);
                // The credits text is filled in only outside the lite variant; creditsView stays
                // null otherwise.
                if (!"lite".equals(getString(2131820942))) {
                    creditsView = aboutView.findViewById(R.id.about_credits);
                    creditsView.setText(Html.fromHtml(getString(R.string.credits)));
                }
                String license = getString(R.string.license_fallback);
                // The license asset is read in 1024-byte chunks and decoded as UTF-8; on
                // IOException the fallback string stays in place.
                try (InputStream inputStream = getAssets().open("license.html")) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    license = outputStream.toString("UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TextView licenseView = aboutView.findViewById(R.id.about_license);
                licenseView.setText(Html.fromHtml(license));
                String title = getString(R.string.app_name) + " 4.0.1";
                new AlertDialog.Builder(this).setTitle(title).setIcon(R.mipmap.ic_launcher).setView(aboutView)
                        .setPositiveButton("Close", new ChoiceClickListener(1)).show();
                // The LinkMovementMethod makes links inside the HTML text respond to taps.
                if (creditsView != null) {
                    creditsView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                licenseView.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (itemId == R.id.menu_play) {
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) getFragmentManager().findFragmentByTag("fileSelectFragment");
                if (fileBrowserFragment != null) {
                    fileBrowserFragment.startPlayback();
                }
            } else if (itemId == R.id.menu_privacy_settings) {
                ConsentManager.getInstance();
                UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentFormDismissListener(null));
            } else if (itemId == 2131296330) {
                View adsView = getLayoutInflater().inflate(2131492985, null, false);
                TextView adsText = (TextView) adsView.findViewById(2131296602);
                adsText.setText(Html.fromHtml(getString(2131820587)));
                adsText.setMovementMethod(LinkMovementMethod.getInstance());
                new AlertDialog.Builder(this).setTitle("Disable ads").setIcon(2131623936).setView(adsView)
                        .setPositiveButton("Not now", new ChoiceClickListener(2)).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.menu_privacy_settings);
        if (findItem != null) {
            // The privacy item follows privacyOptionsVisible each time the menu is prepared.
            findItem.setVisible(this.privacyOptionsVisible);
        }
        MenuItem findItem2 = menu.findItem(R.id.menu_play);
        if (findItem2 != null) {
            // The Play item is shown only in the lite variant.
            findItem2.setVisible("lite".equals(getString(2131820942)));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FileBrowserFragment fileBrowserFragment;
        // Only request code 1 with its first permission granted reloads the last media; other
        // results are ignored.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (fileBrowserFragment = (FileBrowserFragment) getFragmentManager().findFragmentByTag("fileSelectFragment")) != null) {
            fileBrowserFragment.restoreLastMedia();
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // The task runs on the thread pool executor, so it does not wait behind serially queued
        // AsyncTasks; the environment name comes from "pref_showEnv2", falling back to the
        // env_default string.
        new ModelLoadTask(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_showEnv2", getString(R.string.env_default)), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override // android.app.Activity
    public final void onStop() {
        super.onStop();
        // Runs on every stop, so the registry is released whenever the activity leaves the screen.
        MediaBrowserRegistry.release();
    }
}
