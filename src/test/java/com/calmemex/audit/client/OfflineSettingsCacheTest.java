package com.calmemex.audit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.dao.ManuscriptDao;
import com.calmemex.audit.client.domain.Enums;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.domain.User;
import com.calmemex.audit.client.ui.LoginActivity;
import com.calmemex.audit.client.ui.MainActivity;
import com.calmemex.audit.client.ui.PersonTableActivity;
import com.calmemex.audit.client.utils.SharedPreferencesHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineSettingsCacheTest extends StandInTestBase {

    @Test
    public void laterRunWithoutNetworkChecksTheLastSignInAndOpensTheMainScreenOffline() {
        signIn("reviewer", "secret");
        // a later run: a new process holds no token and no user
        InewsAuditApplication.settoken(null);
        InewsAuditApplication.getInstance().currentUserInfo = new User();
        turnNetworkOff();

        LoginActivity refused = typeAndSignIn("reviewer", "guess");
        assertEquals("用户名或密码错误", latestAlert());
        assertNull(shadowOf(refused).getNextStartedActivity());
        Intent next = shadowOf(typeAndSignIn("reviewer", "secret")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("现在是离线登录！", ShadowToast.getTextOfLatestToast());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView waiting = ((PullToRefreshListView) main.findViewById(R.id.manuscriptListview)).getRefreshableView();
        assertEquals(0, ((HeaderViewListAdapter) waiting.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void settingsShowNameAndDeviceKeepTheSwitchAndLogOutClosesEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("reviewer", "secret")).setup().get();
        PersonTableActivity settings = Robolectric.buildActivity(PersonTableActivity.class).setup().get();

        assertEquals("reviewer", ((TextView) settings.findViewById(R.id.personusename)).getText().toString());
        assertEquals("860000000000001", ((TextView) settings.findViewById(R.id.equipmentnumber)).getText().toString());
        ((ToggleButton) settings.findViewById(R.id.savepasswordtogglebutton)).performClick();
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app);
        assertEquals("true", preferences.getPreferenceValue(Enums.PreferenceKeys.Sys_SavePassword.toString()));
        PersonTableActivity again = Robolectric.buildActivity(PersonTableActivity.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.savepasswordtogglebutton)).isChecked());
        again.findViewById(R.id.goback).performClick();
        assertTrue(again.isFinishing());

        settings.findViewById(R.id.btnExit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(!main.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
    }

    private static Manuscript manuscript(int taskId, String status) {
        Manuscript m = new Manuscript();
        m.setManuscriptId(100 + taskId);
        m.setTaskId(taskId);
        m.setStatus(status);
        m.setTitle("稿件" + taskId);
        m.setContent("内容");
        m.setAuthor("作者");
        m.setContact("联系人");
        m.setEmail("a@example.com");
        m.setDepartment("新闻部");
        m.setCategory("TEXT");
        m.setSendLocation("北京");
        m.setOccurTime("2026-12-01 08:00:00");
        m.setReciveTime("2026-12-01 09:00:00");
        m.setUpdateTime("2026-12-01 10:00:00");
        m.setColumnName("要闻");
        m.setUserName("reviewer");
        m.setType("TEXT");
        return m;
    }

    @Test
    public void localCacheAddsChangesQueriesAndDeletes() {
        ManuscriptDao dao = new ManuscriptDao(RuntimeEnvironment.getApplication());
        dao.addManuscripts(Arrays.asList(manuscript(1, "TOBE"), manuscript(2, "TOBE")));
        dao.updataManuscript(2, "LOCKED");

        assertEquals(1, dao.queryManuscript("TOBE").size());
        List<Manuscript> locked = dao.queryManuscript("LOCKED");
        assertEquals(1, locked.size());
        Manuscript m = locked.get(0);
        Manuscript expected = manuscript(2, "LOCKED");
        assertEquals(Arrays.asList(expected.getManuscriptId(), expected.getTaskId(), expected.getStatus(),
                expected.getTitle(), expected.getContent(), expected.getAuthor(), expected.getContact(),
                expected.getEmail(), expected.getDepartment(), expected.getCategory(), expected.getSendLocation(),
                expected.getOccurTime(), expected.getReciveTime(), expected.getUpdateTime(),
                expected.getColumnName(), expected.getUserName(), expected.getType()),
                Arrays.asList(m.getManuscriptId(), m.getTaskId(), m.getStatus(), m.getTitle(), m.getContent(),
                m.getAuthor(), m.getContact(), m.getEmail(), m.getDepartment(), m.getCategory(),
                m.getSendLocation(), m.getOccurTime(), m.getReciveTime(), m.getUpdateTime(),
                m.getColumnName(), m.getUserName(), m.getType()));

        dao.deletManuscript();
        assertEquals(0, dao.queryManuscript("TOBE").size() + dao.queryManuscript("LOCKED").size());
    }
}
