package com.jalvano.bodyguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvano.bodyguard.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): brings the stand-in server up, launches the app's launcher screen under
 * Robolectric and prints what the screen shows. Not part of the test suite (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in cloud server on " + Harness.server().hostPort());
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Harness.waitUntil("host discovery", () -> Harness.server().routesServed() > 0);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
