/*
 * Checks a cold start. The manifest's launcher activity must be LoginActivity, and on creation it
 * must toast the network state and fill both fields from the last saved name and password. The
 * preferences are written before the activity is built, so its onCreate finds them.
 */
package com.calmemex.audit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.ui.LoginActivity;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsNetworkStateAndFillsSavedNameAndPassword() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that the manifest's application is the custom class, which the helpers reach
        // through getInstance.
        assertTrue(app instanceof InewsAuditApplication);
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app);
        preferences.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginUserName.toString(), "reviewer");
        preferences.SaveCommonPreferenceSettings(Enums.PreferenceKeys.Sys_LastLoginPassword.toString(), "secret");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives create, start and resume, so the toast and the field values are in place
        // when it returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        // Expects the mobile-network text, so the environment's default active network must be a
        // connected network that is not Wi-Fi, which DeviceInfoHelper maps to MOBILE.
        assertEquals(app.getString(R.string.network_mobileNetAvailable_enum), ShadowToast.getTextOfLatestToast());
        assertEquals("reviewer", ((EditText) login.findViewById(R.id.userName_Login)).getText().toString());
        assertEquals("secret", ((EditText) login.findViewById(R.id.password_Login)).getText().toString());
    }
}
