/*
 * Checks N7Http's blocking get and post and its threaded get against a local MockWebServer. It
 * checks the paths and bodies that reach the server, the body returned, the Base64 answer sent to
 * the scripts, and the 'ERROR Unexpected:' strings that stand in place of failures.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Logs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N7HttpTest {

    private final MockWebServer server = new MockWebServer();
    private String url;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Port 0 lets the system pick a free loopback port; the url ends in path /q.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        url = server.url("/q").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAppendsTheParams() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        server.enqueue(new MockResponse().setBody("bare"));

        // Params are appended after '?'; an empty param string adds no '?' at all.
        assertEquals("hello", N7Http.get(url, "x=1&y=2"));
        assertEquals("/q?x=1&y=2", server.takeRequest().getPath());
        assertEquals("bare", N7Http.get(url, ""));
        assertEquals("/q", server.takeRequest().getPath());
    }

    @Test
    public void threadGetAnswersTheScriptsInBase64() throws Exception {
        // The body has a newline, which n7calltojs would put into the script unescaped; the Base64
        // form keeps the script on one line.
        String body = "line1\nline2";
        server.enqueue(new MockResponse().setBody(body));

        N7Http.thread_get(url, "a=b");

        String expected = "N7HttpToJava.java_get_response(\""
                + Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8)) + "\")";
        // The answer arrives from another thread, so the test polls for up to ten seconds, idling
        // the main looper every 20 ms so that work posted there runs.
        long end = System.currentTimeMillis() + 10000;
        while (Logs.js().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, Logs.js().get(0));
        assertEquals("/q?a=b", server.takeRequest().getPath());
    }

    @Test
    public void postSendsTheForm() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));

        assertEquals("ok", N7Http.post(url, "k=v&n=2"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("k=v&n=2", request.getBody().readUtf8());
    }

    @Test
    public void failuresComeBackAsErrorStrings() throws Exception {
        // A 500 status gives an error string instead of the body.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertTrue(N7Http.get(url, "x=1").startsWith("ERROR Unexpected:"));
        assertTrue(N7Http.post(url, "novalue").startsWith("ERROR Unexpected:"));

        // With the server shut down the connection fails, and even a null param string yields an
        // error string rather than an exception.
        server.shutdown();
        assertTrue(N7Http.get(url, null).startsWith("ERROR Unexpected:"));
    }
}
