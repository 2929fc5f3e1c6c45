package com.jalvano.bodyguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.zendatro.oauth.RsyncUtils;
import com.zendatro.oauth.TokenIssuer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.HashMap;

import standin.CloudServer;

/** The SDK rules that every server call and the device-file sync rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CloudServer server;

    @BeforeClass
    public static void startServer() {
        server = Harness.server();
    }

    @Test
    public void syncDeltaRebuildsTheFileFromAnOldCopyOrFromNothing() {
        byte[] old = "{\"devName\":\"Anna\",\"dev_group\":\"Persons\",\"sleepTime\":\"2200-0600\"}".getBytes(UTF8);
        byte[] now = "{\"devName\":\"Anna\",\"dev_group\":\"Pets\",\"sleepTime\":\"2200-0600\",\"sim_code\":\"1\"}"
                .getBytes(UTF8);
        int bs = 8;
        HashMap<String, String> signature = RsyncUtils.gen_hashmap("dev1", old, bs, 1);
        byte[] asm = RsyncUtils.produce_asm(now, signature);
        assertArrayEquals(now, RsyncUtils.generateNewFile(old, asm, bs));

        HashMap<String, String> empty = RsyncUtils.gen_hashmap("dev1", new byte[0], 0, 1);
        assertArrayEquals(now, RsyncUtils.generateNewFile(new byte[0], RsyncUtils.produce_asm(now, empty), 0));
    }

    @Test
    public void tokenIsCachedRefusedForBadCredentialsAndNetworkFailureIsReportedNotThrown() throws Exception {
        server.addAccount("391112223333", "secret1");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("oauth", 0);
        String url = "http://" + server.hostPort() + "/gen_tk";

        String[] first = issuer("391112223333@vendor.example", "secret1", prefs).getToken(false, url, null, null, null, null);
        assertEquals("200", first[0]);
        assertEquals(first[1], prefs.getString("token", null));
        String[] cached = issuer("391112223333@vendor.example", "wrong!", prefs).getToken(false, url, null, null, null, null);
        assertEquals(first[1], cached[1]);

        String[] refused = issuer("391112223333@vendor.example", "wrong!", prefs).getToken(true, url, null, null, null, null);
        assertEquals("401", refused[0]);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String[] down = issuer("391112223333@vendor.example", "secret1", prefs)
                .getToken(true, "http://127.0.0.1:" + closedPort + "/gen_tk", null, null, null, null);
        assertEquals("-1", down[0]);
        assertNull(down[1]);
    }

    private static TokenIssuer issuer(String user, String pwd, SharedPreferences prefs) {
        return new TokenIssuer("bodyguard_app", "bodyguard_secret", user, pwd, prefs);
    }
}
