package com.jalvano.bodyguard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.activity.WelcomeActivity;

import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.zendatro.API.HttpAsyncManager;
import com.zendatro.account.AccountConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import standin.CloudServer;

/**
 * Test helpers: the stand-in server, the app's singletons, waiting on background work, following screens. The job
 * tests extend it: the server is started once per class, the singletons made anew before each test, and after each
 * the background work it started is let end.
 */
public class Harness {

    protected static CloudServer server;

    protected Harness() {
    }

    @BeforeClass
    public static void startServer() {
        server = server();
    }

    @Before
    public void reset() throws Exception {
        StreetGeocoder.offline = false;
        resetSingletons();
    }

    /**
     * Lets the background work the screens started end, so that none of it runs into the next test; the main looper
     * runs meanwhile (ButterKnife takes no tap until it has run after the last one).
     */
    @After
    public void settle() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        waitUntil("background work", () -> {
            boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && poolIdle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 5;
        });
    }

    private static boolean poolIdle() throws Exception {
        Object pool = ReflectionHelpers.getStaticField(EventHandlingPoolUtils.class, "instance");
        if (pool == null) {
            return true;
        }
        ((ExecutorService) ReflectionHelpers.getField(pool, "singleThreadExecutor")).submit(() -> { }).get();
        return ((ThreadPoolExecutor) ReflectionHelpers.getField(pool, "cachedThreadPool")).getActiveCount() == 0;
    }

    /** The stand-in cloud server; it must run before the SDK reads its settings (CSSApi's static init). */
    public static CloudServer server() {
        return CloudServer.start("bodyguard_app", "bodyguard_secret");
    }

    /**
     * The app keeps singletons that hold the context of an earlier test's application: make them anew on this
     * test's application at once, so that work an earlier test left running finds these and not its own.
     */
    public static void resetSingletons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        clear(HttpUtils.class, "httpUtils");
        clear(SharepreUtils.class, "spUtil");
        clear(DBHelper.class, "mInstance");
        clear(DBHelper.class, "mContext");
        clear(AccountConfig.class, "accConfig");
        clear(EventHandlingPoolUtils.class, "instance");
        // An earlier test's requests may hang on the preferences of its torn-down application: new threads.
        clear(HttpAsyncManager.class, "instance");
        SharepreUtils.getInstance(app);
        DBHelper.getInstance(app);
        AccountConfig.getInstance(app);
        HttpUtils.newInstance(app);
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper and lets background threads work until the condition holds (10 s at most). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * The next screen of the given class that the app started (screens of other classes started before it are
     * passed over), created and resumed.
     */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName() + " started", () -> {
            Intent intent;
            while (found[0] == null
                    && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    /** From the app's start: the welcome screen, log in with the default country code, the watch list. */
    public static ChooseBGActivity logIn(String number, String pwd) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_email)).setText(number);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        return next(ChooseBGActivity.class);
    }

    /** Whether the app started a screen of this class since the last look (screens without a component passed over). */
    public static boolean started(Class<?> c) {
        boolean found = false;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(c.getName());
        }
        return found;
    }

    /** A tap, the main looper run before and after (ButterKnife takes a tap only once the looper ran after the last). */
    public static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts have their own layout), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textView_toast)).getText().toString();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Another app on the phone handles this action and scheme (the dialer, the SMS composer). */
    public static void installHandler(String action, String scheme) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName c = new ComponentName("com.example.phone", "com.example.phone." + scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** A push as the push service delivers it to the app, with this payload. */
    public static void push(String payload) {
        Context app = RuntimeEnvironment.getApplication();
        Intent i = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        i.setPackage(app.getPackageName());
        i.putExtra("cn.jpush.android.EXTRA", payload);
        app.sendBroadcast(i);
        idle();
    }

    /** The address StreetGeocoder gives this point. */
    public static String address(double lat, double lng) {
        return String.format(Locale.US, "Street %.2f %.2f", lat, lng);
    }

    /** The phone's geocoding service: every point has one address line made from its coordinates. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /** While set, the service can't be reached, as without a network: each lookup fails. */
        public static volatile boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            if (offline) {
                throw new IOException("service not available");
            }
            Address a = new Address(Locale.US);
            a.setAddressLine(0, address(lat, lng));
            return Collections.singletonList(a);
        }
    }

    /** As on a phone, a plain broadcast carries RESULT_OK (Robolectric's carries 0): the app's "SMS sent". */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class PhoneBroadcasts extends ShadowContextImpl {
        @RealObject
        private Context self;

        @Implementation
        @Override
        protected void sendBroadcast(Intent intent) {
            ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                    "sendBroadcastWithPermission", ClassParameter.from(Intent.class, intent),
                    ClassParameter.from(String.class, null), ClassParameter.from(Context.class, self),
                    ClassParameter.from(int.class, Activity.RESULT_OK));
        }
    }
}
