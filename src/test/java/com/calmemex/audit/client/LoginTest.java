package com.calmemex.audit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.ui.LoginActivity;
import com.calmemex.audit.client.ui.MainActivity;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTestBase {

    private static String latestAlert() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void goodSignInStoresTokenAndUserOpensMainAndSavesNameAndPassword() {
        Intent next = signIn("reviewer", "secret");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(32, InewsAuditApplication.gettoken().length());
        assertEquals(7, InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId());
        assertEquals("王", InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getFirstName());
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        assertEquals("reviewer", preferences.getPreferenceValue(Enums.PreferenceKeys.Sys_LastLoginUserName.toString()));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("reviewer", ((EditText) again.findViewById(R.id.userName_Login)).getText().toString());
        assertEquals("secret", ((EditText) again.findViewById(R.id.password_Login)).getText().toString());
    }

    @Test
    public void emptyFieldGivesTheAlert() {
        LoginActivity login = typeAndSignIn("reviewer", " ");

        assertEquals(login.getString(R.string.loginAlertDialogMsg_Login), latestAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = typeAndSignIn("reviewer", "wrong");

        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", latestAlert());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableServerSaysItIsNotStarted() {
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
    }
}
