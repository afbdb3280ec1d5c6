package com.base.appapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.base.appapplication.user.MsgLoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import standin.CrmServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in back end per test, with crm.server pointing the app at it, and
 * the steps a user takes to get in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String ADMIN = "13800000001";
    public static final String SALES = "13800000002";
    public static final String SALES2 = "13800000003";

    protected CrmServer server;
    /** The addresses the app's requests were written for, before crm.server redirects them. */
    protected final List<String> requested = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = CrmServer.start(0);
        System.setProperty("crm.server", "http://127.0.0.1:" + server.port());
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        client.interceptors().add(0, chain -> {
            requested.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        OkHttpUtils.initClient(client.build());
        AppApplication.project_uuid = null;
        AppApplication.project_name = null;
        AppApplication.project_uuid_pay = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds; fails after 10 s.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Waits for the activity to start another screen and returns its intent.
     */
    public static Intent nextStarted(final Activity activity) {
        waitFor("a started screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /**
     * Logs in on the launcher's login screen with the SMS code the stand-in sent, and opens the main screen
     * that the login starts.
     */
    protected MainActivity login(final String mobile) {
        MsgLoginActivity login = Robolectric.buildActivity(MsgLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        login.findViewById(R.id.tv_get_vcode_btn).performClick();
        waitFor("sms code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCode(mobile) != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_vcode)).setText(server.smsCode(mobile));
        login.findViewById(R.id.tv_next_step_btn).performClick();
        Intent main = nextStarted(login);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
