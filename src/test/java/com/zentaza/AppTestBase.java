package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.gallery.ScannedBarcodeActivity;
import com.zentaza.volley_library.AppController;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a member does, from the launcher, against the stand-in server (stubs/).
 */
public abstract class AppTestBase {

    /** Answers that a test puts in place of the stand-in server's, by a part of the URL. */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /** URL parts whose requests time out. */
    private static final List<String> timingOut = new CopyOnWriteArrayList<>();
    /** URL parts whose answers wait until the test releases them. */
    private static final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    /** Each attempt the app made: its URL and its body. */
    private static final List<String[]> attempts = new CopyOnWriteArrayList<>();
    /** The URLs of the requests the app has queued, and of those whose answers it has handled. */
    private static final List<String> queued = new CopyOnWriteArrayList<>();
    private static final List<String> handled = new CopyOnWriteArrayList<>();
    private static RequestQueue queue;

    /**
     * The network as the app's one request queue sees it: the stand-in server, except where a
     * test changes an answer, makes it time out or holds it back.
     */
    private static final class StandInNetwork extends BaseHttpStack {
        private final HurlStack server = new HurlStack();

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> headers)
                throws IOException, com.android.volley.AuthFailureError {
            String url = request.getUrl();
            byte[] body = request.getBody();
            attempts.add(new String[]{url, body == null ? "" : new String(body, StandardCharsets.UTF_8)});
            for (Map.Entry<String, CountDownLatch> hold : held.entrySet()) {
                if (url.contains(hold.getKey())) {
                    try {
                        hold.getValue().await();
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
            if (timingOut.stream().anyMatch(url::contains)) {
                throw new SocketTimeoutException("timed out");
            }
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (url.contains(answer.getKey())) {
                    return new HttpResponse(200, Collections.singletonList(new Header("Content-Type",
                            "application/json; charset=utf-8")), answer.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            return server.executeRequest(request, headers);
        }
    }

    /** Each test starts as a new process would: no scan result is left over, no answer changed. */
    @Before
    public void newProcess() throws Exception {
        ScannedBarcodeActivity.intentData = "";
        answers.clear();
        timingOut.clear();
        held.values().forEach(CountDownLatch::countDown);
        held.clear();
        attempts.clear();
        queued.clear();
        handled.clear();
        AppController controller = AppController.getInstance(RuntimeEnvironment.getApplication());
        Field field = AppController.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        if (field.get(controller) != queue) {
            ((RequestQueue) field.get(controller)).stop();
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new StandInNetwork()));
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    queued.add(request.getUrl());
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    handled.add(request.getUrl());
                }
            });
            queue.start();
            field.set(controller, queue);
        }
    }

    /** Requests to URLs holding the part get this JSON body as the server's answer. */
    protected static void answer(String urlPart, String body) {
        answers.put(urlPart, body);
    }

    /** Requests to URLs holding the part time out. */
    protected static void timeOut(String urlPart) {
        timingOut.add(urlPart);
    }

    /** Requests to URLs holding the part reach the stand-in server again. */
    protected static void restore(String urlPart) {
        answers.remove(urlPart);
        timingOut.remove(urlPart);
    }

    /** Answers to URLs holding the part wait until the returned latch is counted down. */
    protected static CountDownLatch hold(String urlPart) {
        CountDownLatch latch = new CountDownLatch(1);
        held.put(urlPart, latch);
        return latch;
    }

    /** How many times the app has sent a request to a URL holding the part. */
    protected static long attempts(String urlPart) {
        return attempts.stream().filter(attempt -> attempt[0].contains(urlPart)).count();
    }

    /** The form fields of the last request sent to a URL holding the part. */
    protected static Map<String, String> sentForm(String urlPart) throws Exception {
        String body = null;
        for (String[] attempt : attempts) {
            if (attempt[0].contains(urlPart)) {
                body = attempt[1];
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
        }
        return form;
    }

    /** Waits until the app has sent requests to URLs holding the part and handled every answer. */
    protected static void waitForAnswers(String urlPart) {
        waitFor(() -> {
            long sent = queued.stream().filter(url -> url.contains(urlPart)).count();
            return sent > 0 && handled.stream().filter(url -> url.contains(urlPart)).count() >= sent;
        });
    }

    /** Runs the main looper until the condition holds, while Volley and Picasso work. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row at the position of a list that shows at least that many rows. */
    protected static View row(Activity activity, int listId, int position) {
        waitFor(() -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The dialog on top, waiting until one that holds the view shows. */
    protected static Dialog dialog(int viewId) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through the launcher and opens the MainActivity it starts. */
    protected static ActivityController<MainActivity> logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_email, email);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
