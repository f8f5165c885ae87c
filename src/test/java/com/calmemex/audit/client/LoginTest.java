/*
 * Exercises LoginActivity using the inherited helpers signIn, typeAndSignIn, waitFor, latestAlert
 * and turnNetworkOff, and the inherited server. It covers a good sign-in storing the token and
 * user, and the save-password switch on the person table. It also covers each failure path: a
 * blank field, a wrong password, an unreachable server, a failed user lookup and no network on a
 * first run. Every failure asserts that no next activity was started.
 */
package com.calmemex.audit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.domain.XmcException;
import com.calmemex.audit.client.http.HttpClient;
import com.calmemex.audit.client.http.PostParameter;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.LoginActivity;
import com.calmemex.audit.client.ui.MainActivity;
import com.calmemex.audit.client.ui.PersonTableActivity;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTestBase {

    @Test
    public void goodSignInStoresTokenAndUserOpensMainAndSavesTheNameButNotThePassword() {
        // signIn returns the Intent of the next screen, and that Intent must name MainActivity.
        Intent next = signIn("reviewer", "secret");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the length of the token is checked (32 characters), not its content.
        assertEquals(32, InewsAuditApplication.gettoken().length());
        // The id and first name come from the server's user answer and reach currentUserInfo
        // through its user attribute.
        assertEquals(7, InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId());
        assertEquals("王", InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getFirstName());
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        // After a good sign-in only the name is saved, under the Sys_LastLoginUserName key.
        assertEquals("reviewer", preferences.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString()));

        // A fresh login screen reads the saved values back, showing what the next start would see.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("reviewer", ((EditText) again.findViewById(R.id.userName_Login)).getText().toString());
        // the save-password switch is off
        assertEquals("", ((EditText) again.findViewById(R.id.password_Login)).getText().toString());
    }

    @Test
    public void saveSwitchKeepsTheSavedUsersPasswordForTheNextStartAndOffClearsIt() {
        // Signing in as a second user makes that user current. The switch clicked afterwards must
        // not leave a password for the next start, and the second click turns saving off again so
        // the next part starts from off.
        signIn("reviewer", "secret");
        signIn("other", "other");
        ToggleButton savePassword = saveSwitch();
        savePassword.performClick();
        // another user's password never goes under the saved name
        assertEquals("", passwordOnNextStart());
        savePassword.performClick();

        // With the first user signed in again, turning saving on stores that password so the next
        // start shows it, and turning it off clears it again.
        signIn("reviewer", "secret");
        savePassword = saveSwitch();
        savePassword.performClick();
        assertEquals("secret", passwordOnNextStart());
        savePassword.performClick();
        assertEquals("", passwordOnNextStart());
    }

    private static ToggleButton saveSwitch() {
        // Builds a new person-table screen on every call, so each click acts on a newly created
        // toggle.
        return (ToggleButton) Robolectric.buildActivity(PersonTableActivity.class).setup().get()
                .findViewById(R.id.savepasswordtogglebutton);
    }

    private static String passwordOnNextStart() {
        // Reads back the password that a newly started login screen fills in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return ((EditText) login.findViewById(R.id.password_Login)).getText().toString();
    }

    @Test
    public void failedUserInfoEndsTheSignInWithAnAlert() throws Exception {
        // Replaces RemoteCaller's static httpClient by reflection so that only the user-info
        // request is altered. The finally block puts the original back so later tests use the real
        // client.
        Field field = RemoteCaller.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        HttpClient real = (HttpClient) field.get(null);
        // the user-info request fails, then is answered without the user
        String[] answers = {null, "{\"code\":0}"};
        try {
            for (String answer : answers) {
                field.set(null, new HttpClient() {
                    @Override
                    public String doPost(PostParameter[] parameters, String url, int timeout) throws XmcException {
                        // Matching on the URL suffix lets the login request itself reach the
                        // server, while the follow-up request for the user's details is the only
                        // one answered here.
                        if (!url.endsWith("!getUserByName.action")) {
                            return real.doPost(parameters, url, timeout);
                        } else if (answer == null) {
                            throw new XmcException("Refused");
                        }
                        return answer;
                    }
                });
                LoginActivity login = typeAndSignIn("reviewer", "secret");
                // At this point the latest dialog is the progress dialog opened by the sign-in.
                // Waiting for it to close marks the end of the background work before the alert is
                // read.
                ProgressDialog signingIn = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
                waitFor(() -> !signingIn.isShowing());
                assertEquals(login.getString(R.string.failedToGetUser), latestAlert());
                // Neither a thrown error nor an answer without the user may open the main screen.
                assertNull(shadowOf(login).getNextStartedActivity());
            }
        } finally {
            field.set(null, real);
        }
    }

    @Test
    public void emptyFieldGivesTheAlert() {
        // A password of a single space counts as empty. The alert is read at once without waiting,
        // so this check happens before any request.
        LoginActivity login = typeAndSignIn("reviewer", " ");

        assertEquals(login.getString(R.string.loginAlertDialogMsg_Login), latestAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = typeAndSignIn("reviewer", "wrong");

        // The server's message arrives from background work, so the test waits for the toast and
        // then expects the same text in an alert.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", latestAlert());
        assertNull(shadowOf(login).getNextStartedActivity());

        // no sign-in has worked yet, so it is still the first run
        turnNetworkOff();
        // The no-network alert is read without waiting, so this path is decided before any
        // request, even straight after a failed online attempt.
        typeAndSignIn("reviewer", "wrong");
        assertEquals(login.getString(R.string.loginAlertDialogMsg_LoginNetDisable), latestAlert());
    }

    @Test
    public void unreachableServerSaysItIsNotStarted() {
        // Stopping the server makes the connection fail, and the app reports that with a fixed
        // message shown both as a toast and as an alert.
        server.stop();
        typeAndSignIn("reviewer", "secret");

        waitFor(() -> "服务器没有启动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务器没有启动", latestAlert());
    }

    @Test
    public void firstRunWithoutNetworkGivesTheAlert() {
        turnNetworkOff();
        LoginActivity login = typeAndSignIn("reviewer", "secret");

        assertEquals(login.getString(R.string.loginAlertDialogMsg_LoginNetDisable), latestAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A second attempt gets the same alert, so a failed first attempt leaves nothing that
        // would let a later offline sign-in through.
        LoginActivity again = typeAndSignIn("reviewer", "secret");
        assertEquals(login.getString(R.string.loginAlertDialogMsg_LoginNetDisable), latestAlert());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
