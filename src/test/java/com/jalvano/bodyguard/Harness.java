package com.jalvano.bodyguard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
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

    /** The app keeps singletons that hold the context of an earlier test's application: drop them. */
    public static void resetSingletons() throws Exception {
        clear(HttpUtils.class, "httpUtils");
        clear(SharepreUtils.class, "spUtil");
        clear(DBHelper.class, "mInstance");
        clear(DBHelper.class, "mContext");
        clear(AccountConfig.class, "accConfig");
        clear(EventHandlingPoolUtils.class, "imageHandlingUtils");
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

    /** The next screen that {@code from} started, created and resumed; it must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        waitUntil(expected.getSimpleName() + " started", () -> peek(from, expected) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(expected.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Intent peek(Activity from, Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return intent.getComponent().getClassName().equals(expected.getName()) ? intent : null;
    }

    public static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
