/*
 * Sets up process-wide state at startup. It loads the LibVLC native libraries once, attaches two
 * key binding sets and installs an AppStorageVrParamsProvider for viewer parameters. It then reads
 * the chosen environment name, starts its model load on the thread pool, publishes itself as
 * instance and starts a SubtitleLoader. Static helpers copy an asset directory tree to storage
 * recursively.
 */
package se.meltafen.vrtv;

import app.di.SubtitleLoader;

import app.media.ControlKeyBindings;
import app.media.ModelLoadTask;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.vr.cardboard.VrParamsProviderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.videolan.libvlc.LibVLC;


public class VRTVApplication extends Application {

    /**
     * Assigned only after the model load task has been started, so it can still be null when that
     * task begins.
     */
    public static volatile VRTVApplication instance;
	public static boolean libvlcLoaded;

    public String envName;


	@Override
	public final void onCreate() {
		super.onCreate();

        String defaultRootPath = getFileStreamPath(getString(R.string.environmentsLoc)).getAbsolutePath();
        String defaultPlutoniumPath = getFileStreamPath(getString(R.string.plutoniumFileLoc)).getAbsolutePath();

        // The static flag prevents a second load within the same process.
        if (!libvlcLoaded) {
            LibVLC.loadLibraries();
            libvlcLoaded = true;
        }
        ControlKeyBindings.remoteBindings().attachApp(this);
        ControlKeyBindings.fileBrowserBindings().attachApp(this);

        VrParamsProviderFactory.setProviderForTesting(new AppStorageVrParamsProvider(this));

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        this.envName = pref.getString("pref_showEnv2", getString(R.string.env_default));

        new ModelLoadTask(this.envName, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        instance = this;

        new SubtitleLoader(this, 2).execute();
	}

    public static boolean copyAssetDir(AssetManager assetManager, String sourceDir, String destDir) {
        try {
            String[] files = assetManager.list(sourceDir);

            // An empty listing returns false with no directory made; a plain file also lists as
            // empty, so a source that is a file or missing yields false.
            if (files.length == 0) {
                return false;
            } else {
                new File(destDir).mkdirs();
                // res stays true only if every child copy succeeds; after a failure the loop still
                // copies the remaining entries.
                boolean res = true;
                for (String file : files) {
                    // entries with a dot are treated as files, the rest as directories
                    if (file.contains(".")) {
                        res &= copyAsset(assetManager, sourceDir+"/"+file, destDir+"/"+file);
                    } else {
                        res &= copyAssetDir(assetManager, sourceDir+"/"+file, destDir+"/"+file);
                    }
                }
                return res;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyAsset(AssetManager assetManager, String sourceFile, String destFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(sourceFile);
            // createNewFile needs the parent directory, which copyAssetDir creates first.
            new File(destFile).createNewFile();
            out = new FileOutputStream(destFile);
            copyFile(in, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {}
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until read returns -1, writing only the bytes read in each pass.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }
}
