package com.calmemex.audit.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.calmemex.audit.client.http.Configuration;
import com.calmemex.audit.client.ui.LoginActivity;
import com.calmemex.audit.stub.AuditServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the audit server stand-in on loopback for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
    protected AuditServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new AuditServer(Paths.get(getClass().getResource("/stand-in/audit-data.properties").toURI()), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort() + "/CENS/";
        Configuration.setBaseUrl(base + "uServices");
        Configuration.setManuscriptUrl(base + "auditTaskApi");
        Configuration.setManuscriptAuditUrl(base + "auditTaskApi");
        Configuration.setFileUrl(base + "attachmentApi");
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper, as the device would, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String latestAlert() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    protected static void turnNetworkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static LoginActivity typeAndSignIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.userName_Login)).setText(name);
        ((EditText) login.findViewById(R.id.password_Login)).setText(password);
        login.findViewById(R.id.imBtnSignIn_Login).performClick();
        return login;
    }

    /** Signs in through the sign-in screen and returns the intent that it starts. */
    protected static Intent signIn(String name, String password) {
        Activity login = typeAndSignIn(name, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }
}
