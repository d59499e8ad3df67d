/*
 * Drives MainActivity's method channel the way the Flutter side does and checks what it starts,
 * what it keeps in AppGlobals.sdk and what it answers. Each test calls call(), which idles the
 * main looper until MainActivity either starts a screen for a result or answers. The test then
 * feeds a result back with receiveResult and compares the answers list. Each test gets a fresh
 * EkycServer that accepts only the token "token" and is stopped after the test;
 * ActivityConfig.result is static text that a test sets before the result arrives.
 */
package my.bayopay.cidbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.channel.MethodCall;
import app.restoration.MethodResultChannel;

import com.obrarel.ekyc110.ekyc.Ekyc;

import config.ActivityConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.EkycServer;
import shared.AppGlobals;
import state.AppState;

/** Job J1: the method call from Flutter through MainActivity, PluginHandler, ApiCallback and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private EkycServer server;
    private MainActivity activity;
    /**
     * Each answer the channel gets is appended here; call() clears it, so every call is checked on
     * its own answers only.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The port given is 0, and the tests reach the server only through baseUrl(), so the
        // address always comes from the started server.
        server = new EkycServer(0, "token").start();
        // setup() takes the activity through create, start and resume before any call is made on
        // its channel.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Calls the channel as the Flutter side does; the screen it starts, or null once the call is answered. */
    private ShadowActivity.IntentForResult call(String method, String token, String baseUrl) throws Exception {
        answers.clear();
        activity.messenger.handlers.get(MainActivity.CHANNEL).onMethodCall(
                new MethodCall(method, new ArrayList<>(Arrays.asList(token, baseUrl))), new MethodResultChannel(answers::add));
        // Gives up after 400 rounds; each round moves the main looper clock on 50 ms and sleeps 25
        // ms of real time.
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // A started screen is returned at once, before any answer, so the caller must deliver
            // its result.
            if (started != null) return started;
            Thread.sleep(25);
        }
        // Null means the call was answered without a screen, or time ran out; callers tell these
        // apart through answers.
        return null;
    }

    @Test
    public void callOpensASessionStartsEkycAndAnswersItsResultOnce() throws Exception {
        ShadowActivity.IntentForResult started = call("ID", "token", server.baseUrl());
        // The results below are delivered with started.intent, so they match this request code.
        assertEquals(3, started.requestCode);
        assertEquals(Ekyc.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("ID", started.intent.getStringExtra("ID_TYPE"));
        assertEquals("MYS", started.intent.getStringExtra("COUNTRY_CODE"));
        assertTrue(AppGlobals.sdk.isInitialized());
        assertTrue(AppGlobals.sdk.config.get("mykad").getAsBoolean());
        // The answer is taken from this static text, because the result Intent passed below is
        // empty.
        ActivityConfig.result = "{\"ekycSuccess\":true}";
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The same result arrives twice, yet the assertion expects a single answer.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Collections.singletonList(Collections.singletonList("{\"ekycSuccess\":true}")), answers);
    }

    @Test
    public void errorsCancelAndARefusedSessionAreAnsweredAsErrors() throws Exception {
        ShadowActivity.IntentForResult started = call("ID", "token", server.baseUrl());
        // For status "error" the expected answer is [code, message, "WISE_ERROR"]; the sessionId
        // in the text is left out.
        ActivityConfig.result = "{\"status\": \"error\",\"code\": \"Missing Parameter\",\"message\": \"Missing Parameter\",\"sessionId\":\"s\"}";
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Collections.singletonList(Arrays.asList("Missing Parameter", "Missing Parameter", "WISE_ERROR")), answers);

        started = call("PASSPORT", "token", server.baseUrl());
        // On cancel the expected answer lists the STATUS, MESSAGE and SESSION_ID extras in that
        // order, and it keeps the empty message as "".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("STATUS", "CANCELLED").putExtra("MESSAGE", "").putExtra("SESSION_ID", AppGlobals.sdk.sessionId));
        assertEquals(Collections.singletonList(Arrays.asList("CANCELLED", "", AppGlobals.sdk.sessionId)), answers);

        // A refused token starts no screen, so call() returns null and the error is already in
        // answers.
        assertNull(call("ID", "wrong", server.baseUrl()));
        assertEquals(Collections.singletonList(Arrays.asList("INVALID_TOKEN", "Invalid token", "WISE_ERROR")), answers);
        assertNull(activity.pendingResult);
    }

    @Test
    public void anEmptyTokenUsesTheStateAlreadyThere() throws Exception {
        call("ID", "token", server.baseUrl());
        AppState state = AppGlobals.sdk;
        String firstSession = state.sessionId;
        // A decoded empty text is not the interned "" literal.
        ShadowActivity.IntentForResult started = call("PASSPORT", new String(), new String());
        assertEquals("PASSPORT", started.intent.getStringExtra("ID_TYPE"));
        // With an empty token and URL, the existing AppState object is kept while its sessionId
        // changes.
        assertSame(state, AppGlobals.sdk);
        assertNotEquals(firstSession, state.sessionId);
    }
}
