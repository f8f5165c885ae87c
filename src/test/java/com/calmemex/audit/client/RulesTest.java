package com.calmemex.audit.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.calmemex.audit.client.adapter.ManuscriptListAdapter;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.http.DoRemoteResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void loginAnswerSplitsIntoCodeAndParts() {
        assertArrayEquals(new String[] {"0", "token"}, DoRemoteResult.doResult("0||token"));
        assertArrayEquals(new String[] {"0", ""}, DoRemoteResult.doResult("0||"));
        assertArrayEquals(new String[] {"1", "message", "detail"}, DoRemoteResult.doResult("1||message^detail"));
        assertArrayEquals(new String[] {"no separator"}, DoRemoteResult.doResult("no separator"));
        assertNull(DoRemoteResult.doResult(null));
    }

    @Test
    public void rowsShowAWordForEachStatus() {
        String[] statuses = {"TOBE", "LOCKED", "MOVE", "DISCARD", "OTHER"};
        List<Manuscript> manuscripts = new ArrayList<Manuscript>();
        for (String status : statuses) {
            Manuscript m = new Manuscript();
            m.setStatus(status);
            manuscripts.add(m);
        }
        ManuscriptListAdapter adapter = new ManuscriptListAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setManuscripts(manuscripts);

        String[] words = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            words[i] = ((TextView) adapter.getView(i, null, null).findViewById(R.id.manuscriptListstatus)).getText().toString();
        }
        assertArrayEquals(new String[] {"待审", "锁定", "通过", "已废弃", "未知"}, words);
    }
}
