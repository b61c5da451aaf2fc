/*
 * Adapts one class to many unrelated callback interfaces by holding a kind code and a target
 * object that each method casts to the type it needs. Only the methods whose interface matches the
 * supplied target can be used: calling another one fails with a ClassCastException. The kind is
 * read only by createInstance and by the one-argument constructor, which builds its own target.
 * The other methods mostly forward to the target or update its state: session overlay events, ad
 * initialization, menu presenter callbacks, subtitle updates, timing records and a one-way binder
 * call.
 */
package app.compat;

import app.accessibility.NodeInfo;
import app.accessibility.NodeProviderApi26;
import app.accessibility.NodeProviderLegacy;
import app.adview.AdContainerView;
import app.adview.AdRequestSpec;
import app.adview.RequestSettings;
import app.api.RequestParcel;
import app.api.ServiceClient;
import app.common.StatusException;
import app.core.ConfigStore;
import app.core.InitCallback;
import app.core.InitRunnable;
import app.core.Layer2;
import app.core.RenderListener;
import app.di.RemoteCall;
import com.google.gson.JsonIOException;
import app.media.AdsInitListener;
import app.media.ConsentManager;
import app.media.MediaInfoCallback;
import app.menu.CascadingPopup;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuInfo;
import app.menu.MenuModel;
import app.menu.PresenterCallback;
import app.menu.SubMenuImpl;
import app.metrics.TimingTracker;
import app.parcel.ParcelFlags;
import app.reflect.InstanceFactory;
import app.remote.RemoteClient;
import app.remote.RemoteServiceProxy;
import app.session.ServiceHolder;
import app.session.SessionState;
import app.support2.ResourceHelper;
import app.tasks.Task;
import app.tasks.TaskContinuation;
import app.tasks.TaskSource;
import app.text.render.CueList;
import app.ui.BaseActivity;
import app.util.DelayedAction;
import app.widget.ActionPresenter;
import app.widget.ItemClickListener;
import app.widget.StateFlowWrapper;
import app.widget.ThumbnailCache;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.Ed;
import com.google.android.gms.internal.ads.R9;
import com.google.android.gms.internal.ads.Td;
import com.google.android.gms.internal.ads.Ur;
import com.google.android.gms.internal.ads.d6;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.f9;
import com.google.android.gms.internal.ads.h4;
import com.google.android.gms.internal.ads.h6;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.t2_2;
import com.google.android.gms.internal.ads.tr;
import com.google.android.gms.internal.ads.xc;
import com.google.android.ump.ConsentInformation;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import se.meltafen.vrtv.RegularPlayerActivity;

public class ListenerAdapter implements tr, Td, s2_2, MediaInfoCallback, InstanceFactory, RemoteCall, ThumbnailCache, TaskContinuation, PresenterCallback, MenuCallback {
    /**
     * Read only by createInstance (12 versus any other value) and by the one-argument constructor.
     * Every other method ignores it.
     */
    public final int kind;
    /**
     * Not final, so a caller can set it after construction. TypefaceCompat does this after using
     * the (int, boolean) constructor, which leaves it null.
     */
    public Object target;

    public ListenerAdapter(int kind, Object unused, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles an overlay event for the SessionState target. A non-empty caption replaces the
     * session's event token, but only while flag h6.z9 is off. The event code then selects at most
     * one forwarded event.
     */
    public void onOverlayEvent(Ur event) {
        SessionState state = (SessionState) this.target;
        String caption = event.b;
        int kind = event.a;
        if (!TextUtils.isEmpty(caption)) {
            d6 key = h6.z9;
            if (!((Boolean) RenderListener.instance.flags.get(key))) {
                state.eventToken = caption;
            }
        }
        // Codes without a case, and any code outside 8152–8162, fall to the default and send
        // nothing.
        switch (kind) {
            case 8152:
                state.sendEvent("onLMDOverlayOpened", new HashMap<>());
                break;
            case 8153:
                state.sendEvent("onLMDOverlayClicked", new HashMap<>());
                break;
            case 8154:
            case 8156:
            case 8158:
            case 8159:
            default:
                break;
            case 8155:
                state.sendEvent("onLMDOverlayClose", new HashMap<>());
                break;
            case 8157:
                // Code 8157 sends no event. It clears the token, the pending data and the active
                // flag, so a caption that came with this same event is discarded at once.
                state.eventToken = null;
                state.pendingData = null;
                state.active = false;
                break;
            case 8160:
            case 8161:
            case 8162:
                HashMap err = new HashMap<>();
                // The numeric code is passed on as text. For example, code 8161 sends
                // onLMDOverlayFailedToOpen with error "8161".
                err.put("error", String.valueOf(kind));
                state.sendEvent("onLMDOverlayFailedToOpen", err);
                break;
        }
    }

    @Override
    public void B(String eventCategory, int method, String boolvalue, boolean inputState) {
        // All four arguments are ignored. The only effect is calling T on the holder's delegate,
        // and nothing happens when that delegate is null.
        Object holder = this.target;
        final ServiceHolder serviceHolder = (ServiceHolder) holder;
        Ed ed = serviceHolder.delegate;
        if (ed != null) {
            ed.T();
        }
    }

    @Override
    public void f(t2_2 t2_2Var) {
        ((xc) this.target).c(t2_2Var);
    }

    // The row, counted from 0, that holds item i when each row holds at most i2 items.
    public static int countWrappedRows(int i, int i2) {
        // i3 is how many items are in the current row and i4 is how many rows have been completed
        // so far.
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            i3++;
            if (i3 == i2) {
                i4++;
                i3 = 0;
            } else if (i3 > i2) {
                i4++;
                i3 = 1;
            }
        }
        // The loop counts the rows filled by the i items before item i. With a positive i2 it
        // resets i3 to 0 on reaching i2, so this check adds nothing and the result is i / i2
        // rounded down: item 5 with i2 = 2 is in row 2. With i2 of 0 or less each item counts a
        // row and this adds one more, giving i + 1.
        if (i3 + 1 > i2) {
            return i4 + 1;
        }
        return i4;
    }

    public void dismissDialog() {
        ((androidx.fragment.app.f_2) this.target).i.V();
    }

    /**
     * Does nothing unless consent information exists and allows ad requests. In that case it does
     * not load the banner either. Otherwise it joins or starts the shared ConfigStore setup, then
     * always loads an ad into the layout's ad view.
     */
    public void initializeAds() {
        ConsentInformation consentInformation = ConsentManager.getInstance().consentInformation;
        if (consentInformation != null && consentInformation.canRequestAds()) {
            ((BaseActivity) this.target).getResources().getString(2131820584);
            BaseActivity activity = (BaseActivity) this.target;
            AdsInitListener listener = new AdsInitListener();
            ConfigStore store = ConfigStore.getInstance();
            Object lock;
            lock = store.lock;
            // The labeled block lets both early cases skip the setup and still reach the ad load
            // after it.
            init: {
                synchronized (lock) {
                    // If another caller is already initializing, the listener is queued for that
                    // run. If setup has already finished, only checkStatus runs and the listener
                    // is never added.
                    if (store.initializing) {
                        ((ArrayList) store.listeners).add(listener);
                        break init;
                    }
                    if (store.initialized) {
                        store.checkStatus();
                        break init;
                    }
                    // The flag is set before the lock is released, so a concurrent caller takes
                    // the queueing branch instead of starting a second setup.
                    store.initializing = true;
                    ((ArrayList) store.listeners).add(listener);
                }
                synchronized (store.serviceLock) {
                    try {
                        // keeps the RemoteException handler below reachable for the compiler
                        if (false) {
                            throw (RemoteException) null;
                        }
                        store.ensureService(activity);
                        ((Layer2) store.service).setInitCallback(new InitCallback(store, 0));
                        ((Layer2) store.service).setAdapterProvider(new f9());
                        ((RequestSettings) store.settings).getClass();
                        ((RequestSettings) store.settings).getClass();
                    } catch (RemoteException e) {
                        // A RemoteException is only logged. The h6.a call and the thread dispatch
                        // below still run.
                        R9.s("MobileAdsSettingManager initialization failed", e);
                    }
                    h6.a(activity);
                    // Chooses where initialization runs. If C6.a and flag p9 are on, it runs on
                    // executor lc.a (mode 0). Otherwise, if C6.b and p9 are on, it runs on lc.b
                    // (mode 1). In every other case it runs on the calling thread. For example,
                    // C6.a on with p9 off falls through and runs on the calling thread.
                    dispatch: {
                        if ((Boolean) C6.a.o()) {
                            d6 p9 = h6.p9;
                            if ((Boolean) RenderListener.instance.flags.get(p9)) {
                                R9.m("Initializing on bg thread");
                                lc.a.execute(new InitRunnable(store, activity, 0));
                                break dispatch;
                            }
                        }
                        if ((Boolean) C6.b.o()) {
                            d6 p9 = h6.p9;
                            if ((Boolean) RenderListener.instance.flags.get(p9)) {
                                lc.b.execute(new InitRunnable(store, activity, 1));
                            } else {
                                R9.m("Initializing on calling thread");
                                store.initializeOnCurrentThread(activity);
                            }
                        } else {
                            R9.m("Initializing on calling thread");
                            store.initializeOnCurrentThread(activity);
                        }
                    }
                }
            }
            // Runs whichever path the setup above took, including when setup was skipped because
            // it was already running or done.
            AdContainerView adView = (AdView) ((BaseActivity) this.target).findViewById(2131296338);
            StateFlowWrapper requestBuilder = new StateFlowWrapper(9);
            adView.loadAd(new AdRequestSpec(requestBuilder));
            return;
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
    }

    public boolean onTransact(int code, int flags, Bundle reply) {
        return false;
    }

    /**
     * Kind 12 treats the target as a no-argument Constructor. Any other kind treats it as a
     * generic Type and returns an empty EnumSet of that type's first type argument.
     */
    @Override
    public Object createInstance() {
        switch (this.kind) {
            case 12:
                Constructor constructor = (Constructor) this.target;
                try {
                    // A null varargs array means no arguments. An exception thrown inside the
                    // constructor is rethrown with its own cause, not the
                    // InvocationTargetException wrapper.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    String constructorString = constructor.toString();
                    throw new RuntimeException("Failed to invoke " + constructorString + " with no args", e);
                } catch (InvocationTargetException e2) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
                } catch (IllegalAccessException e3) {
                    throw new AssertionError(e3);
                }
            default:
                // The type must be parameterized and its first argument must be a Class. For
                // EnumSet<Color> this returns EnumSet.noneOf(Color.class). A raw EnumSet, or
                // EnumSet<T> with T a type variable, throws JsonIOException.
                Type type = (Type) this.target;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type type2 = parameterizedType.getActualTypeArguments()[0];
                if (!(type2 instanceof Class)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                return EnumSet.noneOf((Class) type2);
        }
    }

    @Override
    public boolean onSubMenuSelected(MenuModel subMenu) {
        ActionPresenter actionPresenter = (ActionPresenter) this.target;
        // The presenter's own top-level menu is refused here, so only real submenus reach the
        // callback.
        if (subMenu == actionPresenter.menu) {
            return false;
        }
        ((SubMenuImpl) subMenu).item.getClass();
        actionPresenter.getClass();
        PresenterCallback callback = actionPresenter.callback;
        if (callback != null) {
            return callback.onSubMenuSelected(subMenu);
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu first closes the whole menu tree above it, starting at its parent's
        // root. The presenter's callback is still told about the original menu.
        if (menu instanceof SubMenuImpl) {
            ((SubMenuImpl) menu).parent.getRoot().close(false);
        }
        ActionPresenter actionPresenter = (ActionPresenter) this.target;
        PresenterCallback callback = actionPresenter.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public Object handleAppSetIdResult(Task task) {
        dn dnVar = (dn) this.target;
        // Successful or cancelled tasks, and failures that are not a StatusException, pass through
        // unchanged.
        if (!task.isSuccessful() && !task.canceled) {
            Exception exception = task.getException();
            if (exception instanceof StatusException) {
                // Codes 15 and 43000 become new failed tasks with a readable message. Codes 17 and
                // 43001–43003 are replaced by the task from the helper in dnVar.g. Any other code
                // returns the original failed task.
                switch (((StatusException) exception).status.code) {
                    case 15: {
                        Exception timeout = new Exception("The operation to get app set ID timed out. Please try again later.");
                        Task failed = new Task();
                        failed.setException(timeout);
                        return failed;
                    }
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        task = ((ResourceHelper) dnVar.g).getTask();
                        break;
                    case 43000: {
                        Exception internal = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                        Task failed = new Task();
                        failed.setException(internal);
                        return failed;
                    }
                }
            }
        }
        return task;
    }

    public NodeInfo getSlot(int timeIntervalStartTick) {
        return null;
    }

    public NodeInfo getPlacement(int timeIntervalStartTick) {
        return null;
    }

    @Override
    public void onInfoReady(CueList subtitles) {
        RegularPlayerActivity player = (RegularPlayerActivity) this.target;
        // A null list turns subtitles off but keeps the previous track in subtitleTrack.
        if (subtitles != null) {
            player.subtitleTrack = subtitles;
            player.subtitlesEnabled = true;
        } else {
            player.subtitlesEnabled = false;
        }
        // Makes the activity rebuild its options menu, so the subtitle state can be shown there.
        player.invalidateOptionsMenu();
    }

    public Object getValue() {
        Closeable closeable = (Closeable) this.target;
        // An absent (null) target throws instead of returning null.
        if (closeable == null) {
            throw new IllegalStateException("OptionalStream.get() cannot be called on an absent value");
        }
        return closeable;
    }

    @Override
    public void scheduleSubMenuOpen(MenuModel menu, MenuEntry targetMenu) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token removes every pending callback on this handler, including other menus'
        // delayed opens. This happens even when the menu turns out to be unknown below.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.menus;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((MenuInfo) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // The menu is not among the popup's open menus, so nothing is scheduled.
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        // Passes along the menu after the one found, or null when it is the last one. For example,
        // with two menus and a match at index 1, i2 is 2 and null is passed. The menu is the
        // token, so cancelPendingActions can remove just this post. The action runs 200 ms after
        // now on the uptime clock.
        handler.postAtTime(new DelayedAction(this, i2 < arrayList.size() ? (MenuInfo) arrayList.get(i2) : null, targetMenu, menu, 10, false), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void cancelPendingActions(MenuModel subMenu, MenuItem parentItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(subMenu);
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Always returns false. The chain of casts and getClass only fails when the listener is
        // not a StateFlowWrapper or holds a null value.
        ItemClickListener presenter = ((ActionMenuView) this.target).C;
        if (presenter != null) {
            ((Toolbar) ((StateFlowWrapper) presenter).value).getClass();
        }
        return false;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            RequestParcel request = (RequestParcel) this.target;
            ServiceClient client = (RemoteClient) obj;
            TaskSource source = (TaskSource) obj2;
            h4 proxy = (RemoteServiceProxy) client.getService();
            // The parcel carries the interface token, then 1 followed by the request, or 0 for a
            // null request.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.g);
            int flags = ParcelFlags.value;
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) and a null reply, so the
                // call does not wait for the service.
                proxy.f.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even when transact throws. The task only gets its null
                // result after a transaction that did not throw.
                parcel.recycle();
            }
            source.task.setResult(null);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked RemoteException, leaves this method unchecked and
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves target null, so the caller must assign it before any method that casts it is used.
     */
    public ListenerAdapter(int kind, boolean unused) {
        this.kind = kind;
    }

    @Override
    public void b(int platformApi, long startTime) {
        // Records elapsed wall-clock time. For example, a start of 1000 with a current time of
        // 1250 records 250 ms for that API code.
        long elapsedMillis = System.currentTimeMillis() - startTime;
        ((TimingTracker) this.target).timings.record(platformApi, elapsedMillis);
    }

    @Override
    public void i(int platformApi, long startTime, String message) {
        ((TimingTracker) this.target).timings.recordWithMessage(platformApi, System.currentTimeMillis() - startTime, null, null, message);
    }

    /**
     * Same effect as the three-argument constructor, with the arguments in the other order.
     */
    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ListenerAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                // Kind 11 builds an accessibility node provider that fits the running SDK, with
                // this adapter as its owner. getSlot and getPlacement both return null.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new NodeProviderApi26(this);
                    return;
                } else {
                    this.target = new NodeProviderLegacy(this);
                    return;
                }
            case 16:
                SparseIntArray supportedTypes = new SparseIntArray();
                SparseIntArray ranges = new SparseIntArray();
                // Kind 16 gets an empty SparseIntArray as its target.
                this.target = supportedTypes;
                return;
            default:
                // Every kind other than 11 and 16 gets an empty ConcurrentHashMap as its target.
                this.target = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable is thrown unchanged. The method never returns normally. Its return
        // type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
