/*
 * Bundles several unrelated routines that share two untyped fields, state and delegate, whose
 * meaning is set by the constructor used and must match the method called, because each method
 * casts them to its own types. The routines are tag-checked decryption of a buffer with two Qv
 * objects, cached wrappers for support menu items, loading a creator class from the Google Play
 * services package, registering a ConnectivityReceiver for a filter the subclass supplies, looking
 * up a KeyAction by key code, and filling in missing integer preferences. A method called on an
 * instance built for another routine can fail with ClassCastException.
 */
package app.media;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.MenuItem;

import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.Qv;
import com.google.android.gms.internal.ads.Yh;
import com.google.android.gms.internal.ads.en;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.qs;
import com.google.android.gms.internal.ads.vc;
import com.google.android.gms.internal.ads.wc;
import com.google.android.gms.internal.ads.xc;
import com.google.android.gms.internal.ads.yc;
import com.google.android.gms.internal.ads.zc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.AEADBadTagException;

import se.meltafen.vrtv.VRTVApplication;

public abstract class AbstractRemoteModule {
    /**
     * decryptAndVerify casts both fields to Qv: delegate supplies the MAC key and state runs the
     * decryption loop.
     */
    public AbstractRemoteModule(lj loader, playback.PlayerController creatorClassName) {
        this.delegate = loader;
        this.state = creatorClassName;
    }

    /**
     * Subclasses that call registerReceiver must return a non-null filter here, because
     * registerReceiver calls countActions on the result.
     */
    public IntentFilter createIntentFilter() { return null; }

    /**
     * Checks the 16-byte tag at the end of ciphertext before it produces any plaintext. A
     * mismatch, or any GeneralSecurityException from the MAC step, comes out as
     * AEADBadTagException. A buffer that is too short or a nonce of the wrong length comes out as
     * a plain GeneralSecurityException.
     */
    public byte[] decryptAndVerify(ByteBuffer ciphertext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        byte[] computedTag;
        int remaining = ciphertext.remaining();
        if (remaining < 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        int position = ciphertext.position();
        byte[] tag = new byte[16];
        // Reads the last 16 bytes as the tag, then restores the position and lowers the limit so
        // the tag is left out of both the MAC input and the decryption; the caller's buffer keeps
        // the lowered limit.
        ciphertext.position(ciphertext.limit() - 16);
        ciphertext.get(tag);
        ciphertext.position(position);
        ciphertext.limit(ciphertext.limit() - 16);
        // Null associated data is treated as empty, so its padded length is 0 and only the
        // ciphertext and the length fields feed the MAC.
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        try {
            // The first 32 bytes of the buffer that j returns for counter 0 become the MAC key.
            ByteBuffer polyKeyBlock = ((Qv) this.delegate).j(0, nonce);
            byte[] macKey = new byte[32];
            polyKeyBlock.get(macKey);
            int length = associatedData.length;
            // Rounds up to a multiple of 16: 20 bytes gives 32, 32 stays 32, and 0 stays 0.
            int paddedAadLength = (length & 15) == 0 ? length : ((length / 16) * 16) + 16;
            int ciphertextLength = ciphertext.remaining();
            int paddedCiphertextLength = (ciphertextLength & 15) == 0 ? ciphertextLength : ((ciphertextLength / 16) * 16) + 16;
            int macDataLength = paddedCiphertextLength + paddedAadLength;
            // The layout is the associated data, zero fill up to paddedAadLength, the ciphertext,
            // zero fill up to macDataLength, then both lengths as little-endian 64-bit values in
            // the last 16 bytes. With 20 data bytes and 50 ciphertext bytes that is 32 + 64 + 16 =
            // 112 bytes. ByteBuffer.allocate zeroes the array, which provides the fill.
            ByteBuffer macData = ByteBuffer.allocate(macDataLength + 16).order(ByteOrder.LITTLE_ENDIAN);
            macData.put(associatedData);
            macData.position(paddedAadLength);
            // This put advances ciphertext to its limit, which is why its position is restored
            // before decryption.
            macData.put(ciphertext);
            macData.position(macDataLength);
            macData.putLong(length);
            macData.putLong(ciphertextLength);
            computedTag = qs.u(macKey, macData.array());
            if (!MessageDigest.isEqual(computedTag, tag)) {
                throw new GeneralSecurityException("invalid MAC");
            }
        } catch (GeneralSecurityException e) {
            throw new AEADBadTagException(e.toString());
        }
        ciphertext.position(position);
        Qv cipher = (Qv) this.state;
        cipher.getClass();
        ByteBuffer plaintext = ByteBuffer.allocate(ciphertext.remaining());
        // The nonce must be exactly cipher.f() bytes long; this is checked only after the tag has
        // matched.
        if (nonce.length != cipher.f()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + cipher.f());
        }
        int remainingBytes = ciphertext.remaining();
        int blockCount = remainingBytes / 64;
        // Runs blockCount + 1 times so a trailing partial block is handled. 150 bytes gives passes
        // of 64, 64 and 22 bytes, while 128 bytes gives 64, 64 and a final pass of 0 bytes. Block
        // counters start at cipher.a.
        for (int block = 0; block < blockCount + 1; block++) {
            ByteBuffer keyStream = cipher.j(cipher.a + block, nonce);
            if (block == blockCount) {
                qs.o(plaintext, ciphertext, keyStream, remainingBytes % 64);
            } else {
                qs.o(plaintext, ciphertext, keyStream, 64);
            }
        }
        return plaintext.array();
    }

    public Qv createPrimitive(int counter, byte[] nonce) throws InvalidKeyException { return null; }

    public abstract void attachApp(VRTVApplication application);

    /**
     * Requires state to hold the xc created by the mode-1 constructor. Input and callback are
     * wrapped in a Yh and handed to that xc's a method with executor wc.f.
     */
    public void initCallbacks(zc input, yc callback) {
        xc future = (xc) this.state;
        vc executor = wc.f;
        Yh yh = new Yh(16, input, callback);
        future.a(new Au(0, future, yh), executor);
    }

    /**
     * Items that are not SupportMenuItems are returned unchanged. Each SupportMenuItem gets one
     * MenuItemWrapper, built with the Context in state and cached in the map in delegate, so
     * repeated calls with the same item return the same wrapper.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof menu.SupportMenuItem)) {
            return menuItem;
        }
        menu.SupportMenuItem supportMenuItem = (menu.SupportMenuItem) menuItem;
        if (((collection.MenuItemMap) this.delegate) == null) {
            this.delegate = new collection.MenuItemMap();
        }
        MenuItem wrappedItem = (MenuItem) ((collection.MenuItemMap) this.delegate).getOrDefault(menuItem, null);
        if (wrappedItem == null) {
            wrappedItem = new wrapper.MenuItemWrapper((Context) this.state, supportMenuItem);
            ((collection.MenuItemMap) this.delegate).put(supportMenuItem, wrappedItem);
        }
        return wrappedItem;
    }

    public int getVersion() { return 0; }

    public AbstractRemoteModule(Object state) {
        this.state = state;
    }

    /**
     * Mode 1 puts a new xc in state and an AtomicInteger starting at 0 in delegate, then hands an
     * en task for this instance to that xc with executor wc.f. Every other mode leaves both fields
     * null.
     */
    public AbstractRemoteModule(int mode) {
        switch (mode) {
            case 1:
                xc future = new xc();
                this.state = future;
                this.delegate = new AtomicInteger(0);
                en task = new en(this, 12);
                vc executor = wc.f;
                future.a(new Au(0, future, task), executor);
                return;
            default:
                this.state = null;
                this.delegate = null;
                return;
        }
    }

    /**
     * Loads the creator once and caches it in delegate; state must hold the creator's class name.
     * The base toInterface returns null, so a subclass that does not override it leaves delegate
     * null and repeats the load on every call.
     */
    public Object loadCreator(Context context) throws remote.CreatorException {
        if (this.delegate == null) {
            startup.GmsInitializer.initialize(context);
            AtomicBoolean atomicBoolean = flags.RemoteFlags.enabled;
            Context remoteContext = null;
            try {
                // Flags 3 combine CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY, so the
                // context's class loader can load the package's classes. A missing package leaves
                // remoteContext null and ends in CreatorException.
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (remoteContext != null) {
                ClassLoader classLoader = remoteContext.getClassLoader();
                try {
                    // The loaded class needs a no-argument constructor and its instance must be an
                    // IBinder. Each reflection failure is rethrown as CreatorException with its
                    // cause.
                    this.delegate = toInterface((IBinder) classLoader.loadClass((String) this.state).newInstance());
                } catch (ClassNotFoundException e) {
                    throw new remote.CreatorException("Could not load creator class.", e);
                } catch (InstantiationException e) {
                    throw new remote.CreatorException("Could not instantiate creator.", e);
                } catch (IllegalAccessException e) {
                    throw new remote.CreatorException("Could not access creator.", e);
                }
            } else {
                throw new remote.CreatorException("Could not get remote context.");
            }
        }
        return this.delegate;
    }

    public Object toInterface(IBinder binder) { return null; }

    public AbstractRemoteModule(service.ServiceContext context) {
        this.delegate = context;
    }

    /**
     * The receiver lives in state and the ServiceContext in delegate. The IllegalArgumentException
     * that Android throws for a receiver that is not registered is ignored, and state is cleared
     * so the next registerReceiver builds a new receiver.
     */
    public void unregisterReceiver() {
        playback.ConnectivityReceiver connectivityReceiver = (playback.ConnectivityReceiver) this.state;
        if (connectivityReceiver != null) {
            try {
                ((service.ServiceContext) this.delegate).appContext.unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.state = null;
        }
    }

    public void startModule() { }

    /**
     * Unregisters any earlier receiver first, so repeated calls keep at most one registration. A
     * filter with no actions leaves nothing registered.
     */
    public void registerReceiver() {
        unregisterReceiver();
        IntentFilter intentFilter = createIntentFilter();
        if (intentFilter.countActions() == 0) {
            return;
        }
        if (((playback.ConnectivityReceiver) this.state) == null) {
            this.state = new playback.ConnectivityReceiver(this, 6);
        }
        ((service.ServiceContext) this.delegate).appContext.registerReceiver((playback.ConnectivityReceiver) this.state, intentFilter);
    }

    /**
     * This is a reverse lookup: state maps names to key codes and delegate maps the same names to
     * actions, so a code is found by scanning state's keys. With state {"play": 85}, code 85
     * returns delegate's entry for "play". A null state or no match gives NOT_MAPPED, and when two
     * names share a code the first one in HashMap order wins.
     */
    public KeyAction lookupMapping(int code) {
        HashMap mappings = (HashMap) this.state;
        if (mappings != null) {
            for (String key : (Set<String>) mappings.keySet()) {
                if (((Integer) ((HashMap) this.state).get(key)).equals(Integer.valueOf(code))) {
                    return (KeyAction) ((HashMap) this.delegate).get(key);
                }
            }
        }
        return KeyAction.NOT_MAPPED;
    }

    /**
     * Uses -1 as the marker for a missing value, so a key stored as -1 is also overwritten by its
     * default. All writes go through one editor, and apply writes them asynchronously.
     */
    public static void putMissingDefaults(SharedPreferences preferences, HashMap<String, Integer> defaults) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : defaults.keySet()) {
            if (preferences.getInt(key, -1) == -1) {
                editor.putInt(key, defaults.get(key).intValue());
            }
        }
        editor.apply();
    }

    public Object state;
    public Object delegate;

    public AbstractRemoteModule() {
    }
}
