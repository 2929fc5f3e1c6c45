/*
 * Opens the welcome screen under Robolectric, with the shared CloudServer running and singletons
 * reset before each test so no earlier state can supply a host. The test checks that the login and
 * register buttons are visible. It then waits for the app, in the background, to fetch the routes,
 * switch CSSApi's host to the server, and save a host list in "HostPorts".
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalvano.bodyguard.activity.WelcomeActivity;
import com.zendatro.API.CSSApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() {
        server = Harness.server();
    }

    @Before
    public void reset() throws Exception {
        Harness.resetSingletons();
    }

    @Test
    public void welcomeScreenOpensAndDiscoversItsHostsFromTheServer() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(View.VISIBLE, welcome.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.register).getVisibility());
        // routesServed counts route requests, so this first waits for the request; the next wait
        // checks that the reply was applied.
        Harness.waitUntil("routes", () -> server.routesServed() > 0);
        Harness.waitUntil("hosts from routes", () -> server.hostPort().equals(CSSApi.getApiHost()));
        // Entry "0" of the saved host list must mention direct_push.
        assertTrue(welcome.getSharedPreferences("HostPorts", 0).getString("0", "").contains("direct_push"));
    }
}
