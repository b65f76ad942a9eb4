package com.example.homemall;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.homemall.base.BaseApplication;
import com.example.homemall.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.dto.LoginResultDTO;
import com.ixlaria.common.http.VolleySingleton;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SharedPreferencesUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would, against the backend stand-in (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static {
        // On a device Retrofit picks its Android platform, whose callbacks run on the main thread;
        // it decides by java.vm.name. OkHttp, which decides the same way, keeps the JVM platform.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTestCase.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Singletons that a new process would not have: each test starts the app afresh. */
    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.example.homemall.utils.ToastUtils", "sToast"},
            {"com.example.homemall.ui.custom.CustomMessageDialog", "sInstance"},
            {"com.example.homemall.utils.MyOSSUtils", "instance"},
            {"com.ixlaria.common.http.VolleySingleton", "instance"},
            {"com.ixlaria.common.http.Netroid", "netroid"},
            {"com.ixlaria.common.utils.AppSessionUtils", "instance"},
            {"com.ixlaria.common.pageCache.UrlCache", "instance"},
            {"com.ixlaria.common.pageCache.BaseCacheDao", "helper"},
            {"com.ixlaria.common.pageCache.PageCache", "instance"},
            {"com.ixlaria.common.pageCache.urlcache.UrlCacheDao", "instance"},
            {"com.ixlaria.common.pageCache.pageCache.CacheDao", "instance"},
            {"com.ixlaria.common.pageCache.readCache.ReadCacheDao", "instance"},
            {"com.nostra13.universalimageloader.core.ImageLoader", "instance"},
            // Robolectric sets its own default HostnameVerifier for each test: the app must install its own again.
            {"com.ixlaria.common.http.FakeX509TrustManager", "installed"},
    };

    private static final AtomicInteger PENDING = new AtomicInteger();
    private static final AtomicInteger SENT = new AtomicInteger();

    /** The screens started in this test, to pause and resume them as a device does. */
    private static final Map<Activity, ActivityController<?>> SCREENS = new IdentityHashMap<>();

    @Before
    public void startAppAndServer() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
        GSYVideoManager.releaseAllVideos();
        SCREENS.clear();
        CommonConfig.setServiceUrl("");
        CommonConfig.setMallUrl("");
        CommonConfig.setPicUrl("");
        StubServer.start();
        StubServer.reset();
        // Counts the requests the app sends through its HTTP client until their answers are handled (settle()).
        Field queue = VolleySingleton.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        PENDING.set(0);
        ((RequestQueue) queue.get(VolleySingleton.getVolleySingleton(app()))).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                PENDING.incrementAndGet();
                SENT.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                PENDING.decrementAndGet();
            }
        });
        // A device gives every installed app a native library folder (Fresco's SoLoader reads it); Robolectric leaves it unset.
        app().getApplicationInfo().nativeLibraryDir = new File(app().getApplicationInfo().dataDir, "lib").getPath();
        if (privacyAgreed()) {
            app().initAfterPrivacy();
        }
    }

    /** The screens close as the process ends, so no answer that comes late lays one out in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : SCREENS.values()) {
            controller.close();
        }
    }

    /** Whether the user agreed to the privacy policy before the test (SplashActivity's dialog). */
    protected boolean privacyAgreed() {
        return true;
    }

    protected static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The lifecycle of a screen started by start(), to pause or resume it. */
    protected static ActivityController<?> controller(Activity screen) {
        return SCREENS.get(screen);
    }

    /** MainActivity, past the battery-optimisation prompt that its onCreate opens. */
    protected static MainActivity startMain() {
        MainActivity main = start(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // its Intent is dropped
        }
        return main;
    }

    /** Starts the screen that an activity (or the app, for a static startAction) opened last, which must be of this type. */
    protected static <T extends Activity> T startNext(ContextWrapper from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, parcelled(next));
    }

    /** The intent as the started screen gets it on a device: its extras copied through a Parcel, not shared. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppTestCase.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** The finished screen's result reaches the screen that opened it for a result, which comes back to the front. */
    protected static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished + " is still open", finished.isFinishing());
        controller(caller).pause();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        controller(caller).resume();
        idle();
    }

    protected static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The latest dialog, which must be showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The views of the latest dialog, which must be showing. */
    protected static View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : texts(toast.getView()).trim();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts, animations). */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request the app has sent through its HTTP client is answered and handled. */
    protected static void settle() {
        waitFor("the app's requests", () -> PENDING.get() == 0);
    }

    /** A paged list shows its end footer, and coming back to its end sends no request for another page. */
    protected static void assertListEnds(RecyclerView list) {
        int footer = list.getAdapter().getItemCount() - 1;
        waitFor("the end footer", () -> "没有更多数据了\n".equals(texts(row(list, footer))));
        settle();
        int sent = SENT.get();
        row(list, 0);
        row(list, footer);
        idleFor(1000);
        settle();
        assertEquals("requests after the end", sent, SENT.get());
    }

    /** Logs a seeded user in as the login screens leave the app: the cookie and the session. */
    protected static JsonObject loginAs(String userId) {
        String token = "test-" + userId;
        StubServer.data().getAsJsonObject("tokens").addProperty(token, userId);
        SharedPreferencesUtil.save(app(), "MyCookie", "cookie", "Bearer " + token);
        JsonObject user = record("users", "userId", userId);
        AppSessionUtils.getInstance().initSession(app(), GsonUtil.jsonToBean(user.toString(), LoginResultDTO.class));
        return user;
    }

    /** A record of the server's state, by the value of its id key. */
    protected static JsonObject record(String list, String idKey, String id) {
        for (JsonElement e : StubServer.data().getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get(idKey).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static JsonArray list(String name) {
        return StubServer.data().getAsJsonArray(name);
    }

    /** A server record of string values, e.g. obj("userId", "1001", "otherId", "1002") for a follow. */
    protected static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Whether the server holds the user's collect of an article, video or artisan. */
    protected static boolean collected(String userId, String kind, String id) {
        return list("collects").contains(obj("userId", userId, "kind", kind, "id", id));
    }

    /** Clicks the visible view that shows the text, or its nearest clickable parent. */
    protected static void clickOn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text + " in:\n" + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, one per line. */
    protected static String texts(View view) {
        return collect(view, false, new StringBuilder()).toString();
    }

    /** The same, of the views that are on the screen only (not on pages scrolled aside). */
    protected static String shown(View view) {
        return collect(view, true, new StringBuilder()).toString();
    }

    private static StringBuilder collect(View view, boolean onScreen, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), onScreen, out);
            }
        }
        return out;
    }

    /** Asserts that the texts under the view (as texts() lists them) contain the part. */
    protected static void assertShows(View view, String part) {
        String shown = texts(view);
        assertTrue("expected\n" + part + "\nin\n" + shown, shown.contains(part));
    }

    /** The fragment of the type that the activity holds, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The view of a pager's page (a fragment). */
    protected static View page(ViewPager pager, int i) {
        PagerAdapter adapter = pager.getAdapter();
        return (adapter instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) adapter).getItem(i)
                : ((FragmentStatePagerAdapter) adapter).getItem(i)).getView();
    }

    /** The list (base_refresh_rcv) of a pager's page. */
    protected static RecyclerView pageList(ViewPager pager, int i) {
        return page(pager, i).findViewById(R.id.base_refresh_rcv);
    }

    /** The row at a position of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The items of a list's adapter (a BaseQuickAdapter). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> data(RecyclerView list) {
        return (List<T>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps an area in its column of the address picker. */
    protected static void pickArea(View picker, String area) {
        View view = find(picker, area);
        AdapterView<?> column = (AdapterView<?>) view.getParent();
        int position = column.getPositionForView(view);
        column.performItemClick(view, position, position);
        idle();
    }

    /** MainActivity on its home tab once the categories have arrived. */
    protected static MainActivity home() {
        MainActivity main = startMain();
        waitFor("home categories", () -> find(content(main), "拼团") != null);
        return main;
    }

    /** The home tab's 推荐 feed, once its first page has arrived. */
    protected static RecyclerView recommended(MainActivity main) {
        clickOn(main.findViewById(R.id.m_tablayout), "推荐");
        RecyclerView feed = pageList(main.findViewById(R.id.m_viewpager), 0);
        waitFor("feed", () -> feed.getAdapter().getItemCount() > 0);
        return feed;
    }
}
