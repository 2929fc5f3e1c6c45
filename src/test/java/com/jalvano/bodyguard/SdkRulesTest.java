/*
 * Exercises the SDK under the app against a CloudServer that Harness starts once for the class.
 * The tests cover four areas: the delta sync that rebuilds a device file, the token issuer's
 * caching and error reporting, a generic HTTP post, and the long connection's session resume and
 * chat framing. In the long-connection test the test itself is the push host, listening on a local
 * ServerSocket. It reads each client frame with readFrame, built on line and read, and answers
 * with send, so every step waits for the client to write first. State passes between calls through
 * the "oauth" and "linktoptcp" shared preferences.
 */
package com.jalvano.bodyguard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendatro.API.CSSApi;
import com.zendatro.JsonObj.Direct_push;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.oauth.RsyncUtils;
import com.zendatro.oauth.TokenIssuer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.CloudServer;

/** The SDK rules that every server call and the device-file sync rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    /**
     * UTF8 encodes file contents and outgoing frames; LATIN1 turns each received byte into exactly
     * one char, so binary frame elements survive intact as strings.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * Shared by every test in the class and set once in startServer, before any test runs.
     */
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
        // Block size for the signature: the old copy is cut into 8-byte blocks, and produce_asm
        // can reuse any unchanged block of the new file by reference.
        int bs = 8;
        // gen_hashmap signs the old copy, produce_asm encodes the new bytes against that
        // signature, and generateNewFile applies the result to the old copy with the same block
        // size.
        HashMap<String, String> signature = RsyncUtils.gen_hashmap("dev1", old, bs, 1);
        byte[] asm = RsyncUtils.produce_asm(now, signature);
        assertArrayEquals(now, RsyncUtils.generateNewFile(old, asm, bs));

        // An empty old copy with block size 0 leaves nothing to match, so every byte of the
        // rebuilt file must come from the delta itself.
        HashMap<String, String> empty = RsyncUtils.gen_hashmap("dev1", new byte[0], 0, 1);
        assertArrayEquals(now, RsyncUtils.generateNewFile(new byte[0], RsyncUtils.produce_asm(now, empty), 0));
    }

    @Test
    public void tokenIsCachedRefusedForBadCredentialsAndNetworkFailureIsReportedNotThrown() throws Exception {
        server.addAccount("391112223333", "secret1");
        // The issuer's token store; a successful issue writes "token" here, and later issuers
        // built on the same prefs read it back.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("oauth", 0);
        String url = "https://" + server.hostPort() + "/gen_tk";

        // The result array holds the status code at index 0 and the token at index 1; the first
        // argument false allows the cached token to be used.
        String[] first = issuer("391112223333@vendor.example", "secret1", prefs).getToken(false, url, null, null, null, null);
        assertEquals("200", first[0]);
        assertEquals(first[1], prefs.getString("token", null));
        // Same user with a wrong password and false again: the token already in prefs comes back
        // unchanged.
        String[] cached = issuer("391112223333@vendor.example", "wrong!", prefs).getToken(false, url, null, null, null, null);
        assertEquals(first[1], cached[1]);

        // With true the wrong password reaches the server and is refused with 401.
        String[] refused = issuer("391112223333@vendor.example", "wrong!", prefs).getToken(true, url, null, null, null, null);
        assertEquals("401", refused[0]);

        int closedPort;
        // Binding port 0 yields a free port; closing the socket on leaving the try leaves nothing
        // listening there, so the request below cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String[] down = issuer("391112223333@vendor.example", "secret1", prefs)
                .getToken(true, "https://127.0.0.1:" + closedPort + "/gen_tk", null, null, null, null);
        // A failed connection is reported as status "-1" with a null token instead of an
        // exception.
        assertEquals("-1", down[0]);
        assertNull(down[1]);
    }

    @Test
    public void aPaymentRequestReachesThePaymentHost() {
        server.addAccount("391114445555", "secret4");
        // App id and secret first, then the user's login and password, as in every CSSApi built in
        // this class.
        CSSApi api = new CSSApi(RuntimeEnvironment.getApplication(), "bodyguard_app", "bodyguard_secret",
                "391114445555@vendor.example", "secret4");
        // the stand-in serves no payment operation: a request that reaches it is told 404
        assertEquals(404, (int) api.generalHttpPost("pay_notify", null).getStatus());
    }

    @Test
    public void aLongConnectionResumesItsSavedSessionAndAChatKeepsItsGroupName() throws Exception {
        server.addAccount("391113334444", "secret3");
        Context app = RuntimeEnvironment.getApplication();
        CSSApi api = new CSSApi(app, "bodyguard_app", "bodyguard_secret", "391113334444@vendor.example", "secret3");
        // Callbacks the test does not check; ignoring answers every call on them with null.
        api.registerLongConnectionCallback(ignoring(FileSocketReadyCallback.class));
        try (ServerSocket push = new ServerSocket(0)) {
            // Points the long-connection manager at the local listener, so the SDK connects here
            // rather than to a host from the server's routes.
            Direct_push at = new Direct_push();
            at.setHost("127.0.0.1");
            at.setPorts(new ArrayList<>(Collections.singletonList(push.getLocalPort())));
            ManageLongConnIp.getInstance().initDirect_push(app, at);

            // First start: the test accepts the socket, drains the client's opening frame, and
            // replies "st" with session id "7" and session token "fdtk7".
            api.initLongConnectionSyn(ignoring(OnTcpInitListener.class));
            try (Socket first = accept(push)) {
                readFrame(first);
                send(first, "st", "7", "fdtk7");
                // The SDK saves the session in "linktoptcp"; waiting for its three entries before
                // closing ensures the resume below has a saved session to send.
                Harness.waitUntil("the session is kept", () -> app.getSharedPreferences("linktoptcp", 0).getAll().size() == 3);
                api.closeLongConnection();
            }
            // Read after the first connection, because the resume frame must carry the token as it
            // is stored at this point.
            String token = app.getSharedPreferences("oauth", 0).getString("token", null);
            // Second start resumes: the client's first frame is "auth" with the stored token,
            // followed by "cmd" with the saved session id and session token.
            api.initLongConnectionSyn(ignoring(OnTcpInitListener.class));
            try (Socket cmd = accept(push)) {
                assertEquals(Arrays.asList("auth", "1", token, "cmd", "7", "fdtk7"), readFrame(cmd));
                // The "ips" reply, host:port, makes the client open a further socket to the same
                // listener for file traffic, accepted next.
                send(cmd, "ips", "127.0.0.1:" + push.getLocalPort());
                try (Socket file = accept(push)) {
                    readFrame(file);
                    // A text chat package whose group name is non-ASCII, sent over the file
                    // connection.
                    api.sendTcpPak_file(new ChatPakg("dev1", ChatPakg.CHAT_KIND_text, ChatPakg.SEND_has, "家人", "hi",
                            "391113334444"), ignoring(OnChatListener.class));
                    // Element 4 of the frame is the group name, written as UTF-16BE bytes; the
                    // expected string reads those bytes one char per byte, matching readFrame's
                    // Latin-1 decoding.
                    assertEquals(new String("家人".getBytes("UTF-16BE"), LATIN1), readFrame(file).get(4));
                }
                api.closeLongConnection();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T ignoring(Class<T> listener) {
        // A dynamic proxy whose handler ignores the method and arguments and returns null for
        // every call.
        return (T) Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (p, m, a) -> null);
    }

    private static Socket accept(ServerSocket server) throws IOException {
        Socket s = server.accept();
        // With a 10-second read timeout, a client that never writes makes readFrame throw instead
        // of hanging the test.
        s.setSoTimeout(10000);
        return s;
    }

    /** A frame of the long connection: "*n", then each element as "$length" and its bytes, or "$-1". */
    private static List<String> readFrame(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        List<String> frame = new ArrayList<>();
        // The header line "*n" loses its star to substring(1), and the loop reads n elements; "*3"
        // reads three.
        for (int n = Integer.parseInt(line(in).substring(1)); n > 0; n--) {
            int length = Integer.parseInt(line(in).substring(1));
            // length + 2 also takes in the CRLF after the bytes; "$5" reads 7 bytes and keeps 5,
            // while "$-1" reads nothing more and adds null.
            byte[] element = length < 0 ? null : new byte[length + 2];
            for (int off = 0; element != null && off < element.length; off++) {
                element[off] = (byte) read(in);
            }
            frame.add(element == null ? null : new String(element, 0, length, LATIN1));
        }
        return frame;
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Collects chars up to CR; the LF after it is consumed by the read below and never lands
        // in the next line.
        for (int c = read(in); c != '\r'; c = read(in)) {
            sb.append((char) c);
        }
        read(in);
        return sb.toString();
    }

    private static int read(InputStream in) throws IOException {
        int c = in.read();
        if (c < 0) {
            // End of stream becomes an exception; otherwise line would append the -1 forever while
            // looking for CR.
            throw new EOFException();
        }
        return c;
    }

    private static void send(Socket s, String... words) throws IOException {
        // Same framing that readFrame parses; w.length() counts chars, which equals the byte count
        // only for ASCII, and every word sent here is ASCII.
        StringBuilder sb = new StringBuilder("*" + words.length + "\r\n");
        for (String w : words) {
            sb.append('$').append(w.length()).append("\r\n").append(w).append("\r\n");
        }
        s.getOutputStream().write(sb.toString().getBytes(UTF8));
    }

    private static TokenIssuer issuer(String user, String pwd, SharedPreferences prefs) {
        // Same app id and secret as the CSSApi instances above, with the given user, password and
        // token store.
        return new TokenIssuer("bodyguard_app", "bodyguard_secret", user, pwd, prefs);
    }
}
