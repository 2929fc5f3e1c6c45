package com.jalvano.bodyguard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.activity.WelcomeActivity;

import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.zendatro.API.HttpAsyncManager;
import com.zendatro.account.AccountConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.CloudServer;

/** Test helpers: the stand-in server, the app's singletons, waiting on background work, following screens. */
public final class Harness {

    private Harness() {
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
        clear(EventHandlingPoolUtils.class, "imageHandlingUtils");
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

}
