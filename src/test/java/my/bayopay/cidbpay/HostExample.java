package my.bayopay.cidbpay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.channel.MethodCall;
import app.restoration.MethodResultChannel;

import chip.PassportChip;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import server.EkycServer;

/**
 * Plays the Flutter side of the host app, and the user's taps (README, "Starting it"); not a test,
 * surefire runs it only when named (-Dtest=HostExample). It starts the stand-in eKYC server,
 * launches MainActivity, calls its method channel with ekyc.method (ID or PASSPORT) and [ekyc.token,
 * the server's URL], and then runs each screen started for a result as Android would: the camera
 * stand-in serves camera.frames every camera.interval ms (camera.frames.<Screen> and
 * camera.interval.<Screen> for one screen), the views named in ekyc.taps are tapped when a screen
 * has been still for ekyc.tapMillis, what each screen shows is printed as it changes, and at the
 * end the answer to the call. Besides view ids (a full one such as
 * android:id/button1 too), ekyc.taps may name "back", the back key on the screen on top, and "chip",
 * the chip stand-in held to the reader while that screen has NFC foreground dispatch on; while a
 * dialog shows, only the views of the one shown last that is still open are tapped. ekyc.nfc says
 * whether the device's NFC is on, off or none, and ekyc.serverToken is the one token the server
 * accepts. A screen outside the app (an intent with no class) is printed, and the user comes back
 * from it at once, with NFC switched on in the NFC settings. With ekyc.screen (e.g.
 * hologram.Hologram) that screen opens in place of Ekyc, with the extras ekyc.extras (NAME=value,...;
 * true/false and numbers as such), and its result is the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        String token = System.getProperty("ekyc.token", "example-token");
        String frames = System.getProperty("camera.frames", "");
        String interval = System.getProperty("camera.interval", "33");
        List<String> taps = Arrays.asList(System.getProperty("ekyc.taps", "captureButton").split(","));
        long tapMillis = Long.getLong("ekyc.tapMillis", 2000);
        long end = System.currentTimeMillis() + 1000 * Long.getLong("ekyc.seconds", 180);
        EkycServer server = new EkycServer(0, System.getProperty("ekyc.serverToken", token)).start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String nfc = System.getProperty("ekyc.nfc", "on");
        ShadowNfcAdapter.setNfcHardwareExists(!nfc.equals("none"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, !nfc.equals("none"));
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        if (adapter != null) shadowOf(adapter).setEnabled(nfc.equals("on"));
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Deque<Intent> requests = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) screens.peek().get();
        List<Object> answers = new ArrayList<>();
        String method = System.getProperty("ekyc.method", "ID");
        String screen = System.getProperty("ekyc.screen");
        System.out.println("call " + method + " [" + token + ", " + server.baseUrl() + "]");
        main.messenger.handlers.get(MainActivity.CHANNEL).onMethodCall(
                new MethodCall(method, new ArrayList<>(Arrays.asList(token, server.baseUrl()))),
                new MethodResultChannel(answers::add));
        String shown = "";
        long still = System.currentTimeMillis();
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Activity top = screens.peek().get();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                Intent open = next.intent;
                if (screen != null && screens.size() == 1) {
                    // The named screen opens in place of Ekyc, with the extras given.
                    open = new Intent().setClassName(top, "com.obrarel.ekyc110." + screen);
                    for (String extra : System.getProperty("ekyc.extras", "").split(",")) {
                        String[] pair = extra.split("=", 2);
                        if (pair.length < 2) continue;
                        if (pair[1].matches("true|false")) open.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
                        else if (pair[1].matches("\\d+")) open.putExtra(pair[0], Integer.parseInt(pair[1]));
                        else open.putExtra(pair[0], pair[1]);
                    }
                }
                if (open.getComponent() == null) {
                    // A screen outside the app: the user goes there and comes back. In the NFC
                    // settings they switch NFC on.
                    System.out.println("opens " + open.getAction());
                    screens.peek().pause();
                    if (adapter != null && "android.settings.NFC_SETTINGS".equals(open.getAction())) shadowOf(adapter).setEnabled(true);
                    screens.peek().resume();
                    continue;
                }
                String name = open.getComponent().getClassName();
                String simpleName = name.substring(name.lastIndexOf('.') + 1);
                System.setProperty("camera.frames", System.getProperty("camera.frames." + simpleName, frames));
                System.setProperty("camera.interval", System.getProperty("camera.interval." + simpleName, interval));
                screens.peek().pause();
                requests.push(next.intent);
                screens.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), open).setup());
            } else if (top.isFinishing() && screens.size() > 1) {
                screens.pop().pause().stop().destroy();
                shadowOf(screens.peek().get()).receiveResult(requests.pop(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                screens.peek().resume();
            } else {
                Dialog dialog = null;
                for (Dialog each : ShadowDialog.getShownDialogs()) if (each.isShowing()) dialog = each;
                boolean dialogShown = dialog != null;
                String text = top.getClass().getSimpleName() + ":" + texts(top.getWindow().getDecorView())
                        + (dialogShown ? " dialog:" + texts(dialog.getWindow().getDecorView()) : "");
                if (!text.equals(shown)) {
                    System.out.println(shown = text);
                    still = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - still > tapMillis) {
                    View root = (dialogShown ? dialog.getWindow() : top.getWindow()).getDecorView();
                    for (String tap : taps) {
                        View view = root.findViewById(top.getResources().getIdentifier(tap, "id", top.getPackageName()));
                        if (view != null && view.isShown() && view.isEnabled()) {
                            System.out.println("tap " + tap);
                            view.performClick();
                        } else if (tap.equals("back") && !dialogShown) {
                            System.out.println("tap back");
                            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        } else if (tap.equals("chip") && !dialogShown && adapter != null && adapter.isEnabled()
                                && shadowOf(adapter).getEnabledActivity() == top) {
                            System.out.println("tap chip");
                            screens.peek().newIntent(PassportChip.tagIntent());
                        }
                    }
                    still = System.currentTimeMillis();
                }
            }
        }
        System.out.println(answers.isEmpty() ? "no answer" : "answer: " + answers.get(0));
        screens.pop().pause().stop().destroy();
        while (!screens.isEmpty()) screens.pop().stop().destroy();
        server.stop();
    }

    /** The texts of the visible text views under a view, in layout order. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " [" + ((TextView) view).getText() + "]" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
