/*
 * Drives the main screen after a real sign-in. It covers tab switching, pull-to-refresh paging,
 * opening manuscripts from each list, and the audit actions that move them between the waiting,
 * my-task and completed lists. Helpers find each tab's inner ListView, unwrap its adapter, tap
 * rows at their on-screen positions and pull lists with synthetic touches. Most checks poll with
 * waitFor because the lists reload through background work. Server state carries across steps
 * within a test, so each expected count depends on the actions taken earlier in that test.
 */
package com.calmemex.audit.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmemex.audit.client.adapter.ManuscriptListAdapter;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.http.DoRemoteResult;
import com.calmemex.audit.client.http.RemoteCaller;
import com.calmemex.audit.client.ui.MainActivity;
import com.calmemex.audit.client.ui.ManuscriptAuditActivity;
import com.calmemex.audit.client.ui.ManuscriptListActivity;
import com.calmemex.audit.client.ui.ManuscriptTaskActivity;
import com.calmemex.audit.client.ui.PersonTableActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

// A tall screen shows the whole waiting list, so it is ready for a pull at either end.
@Config(qualifiers = "h1600dp")
public class MainScreenTest extends StandInTestBase {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Every test starts from a fresh sign-in, and the returned Intent starts MainActivity, so
        // the token and user are set before the tabs load.
        main = Robolectric.buildActivity(MainActivity.class, signIn("reviewer", "secret")).setup().get();
    }

    private ListView list(int id) {
        // PullToRefreshListView wraps the real ListView, so rows and clicks go through
        // getRefreshableView.
        return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
    }

    private static ManuscriptListAdapter rows(ListView list) {
        // Because of the pull header, the ListView wraps the adapter in a HeaderViewListAdapter.
        // The wrapped ManuscriptListAdapter is unwrapped so counts and items exclude the header.
        return (ManuscriptListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static Manuscript row(ListView list, int index) {
        return (Manuscript) rows(list).getItem(index);
    }

    private void showTab(int radioButton) {
        main.findViewById(radioButton).performClick();
        // Idling the main looper lets the tab's fragment transaction and any posted work finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens every tab once and waits for each list's first load. */
    private void openAllTabs() {
        // Waits for the first tab's first page of 10 rows, then visits the other two tabs so they
        // are added and start loading, and ends back on the first tab.
        waitFor(() -> rows(list(R.id.manuscriptListview)).getCount() == 10);
        showTab(R.id.radioButton1);
        showTab(R.id.radioButton2);
        showTab(R.id.radioButton0);
    }

    /** Taps a row as the list shows it (the pull header is position 0). */
    private <T extends Activity> T tap(ListView list, int index, Class<T> screen) {
        // Positions are shifted by one for the header, so index 0 is the first manuscript at list
        // position 1.
        list.performItemClick(null, index + 1, index + 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags the list by touch past its loading view and lets go. */
    private static void pull(PullToRefreshListView view, boolean up) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = view.getWidth() / 2f;
        // Pulling up, to load more, starts at 80% of the height and moves upward. Pulling down, to
        // reload, starts at 20% and moves down. For a 1000-pixel view, an upward pull goes 800,
        // 780, 760 and then 0.
        float y = up ? view.getHeight() * 0.8f : view.getHeight() * 0.2f;
        float step = up ? -1 : 1;
        long down = SystemClock.uptimeMillis();
        // Two short moves come first so the gesture is seen as a drag before the long move carries
        // it well past the loading view.
        float[] path = {y, y + step * 20, y + step * 40, y + step * 800};
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x, path[i], 0));
        }
        // Lifting the finger at the last point releases the pull, which is what starts the
        // refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, path[3], 0));
    }

    @Test
    public void tabsShowTheirListsAndSettingsOpensThePersonTable() {
        View waiting = main.findViewById(R.id.manuscriptListview);
        openAllTabs();
        // openAllTabs ends on the waiting tab, so its list is the visible one.
        assertTrue(waiting.isShown());
        showTab(R.id.radioButton1);
        assertTrue(main.findViewById(R.id.manuscriptTaskview).isShown());
        assertTrue(!waiting.isShown());
        showTab(R.id.radioButton2);
        assertTrue(main.findViewById(R.id.manuscriptAuditview).isShown());
        showTab(R.id.radioButton0);
        // The same view object comes back, which shows that tab switching hides and shows the
        // fragment instead of rebuilding its view.
        assertSame(waiting, main.findViewById(R.id.manuscriptListview));
        assertTrue(waiting.isShown());

        main.findViewById(R.id.setImage).performClick();
        assertEquals(PersonTableActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitingListPagesByPulls() {
        ListView waiting = list(R.id.manuscriptListview);
        // The first page has 10 rows. A pull up adds the remaining 2, so the server holds 12
        // waiting manuscripts, and a pull down reloads page one back to 10 rows.
        waitFor(() -> rows(waiting).getCount() == 10);
        View first = rows(waiting).getView(0, null, waiting);
        assertEquals("稿件1", ((TextView) first.findViewById(R.id.manuscriptListTitle)).getText().toString());
        assertEquals("第1篇稿件的内容", ((TextView) first.findViewById(R.id.manuscriptListContent)).getText().toString());
        assertEquals("待审", ((TextView) first.findViewById(R.id.manuscriptListstatus)).getText().toString());

        pull((PullToRefreshListView) main.findViewById(R.id.manuscriptListview), true);
        waitFor(() -> rows(waiting).getCount() == 12);
        assertEquals("稿件12", row(waiting, 11).getTitle());

        pull((PullToRefreshListView) main.findViewById(R.id.manuscriptListview), false);
        waitFor(() -> rows(waiting).getCount() == 10);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAWaitingManuscriptShowsItLocksItAndReloadsBothLists() {
        openAllTabs();
        ListView waiting = list(R.id.manuscriptListview);
        ListView mine = list(R.id.manuscriptTaskview);
        // Opening a waiting manuscript shows its details and locks it. The task then appears in
        // my-task with status LOCKED, and the waiting list reloads with the next manuscript on
        // top.
        ManuscriptListActivity detail = tap(waiting, 0, ManuscriptListActivity.class);

        assertEquals("标题:  稿件1", text(detail, R.id.auditTitle));
        assertEquals("待审", text(detail, R.id.auditState));
        assertEquals("101", text(detail, R.id.auditManuscriptId));
        assertEquals("作者1", text(detail, R.id.auditAuthor));
        assertEquals("王", text(detail, R.id.auditUsers));
        assertEquals("2026-12-02", text(detail, R.id.auditSendTime));
        waitFor(() -> rows(mine).getCount() == 1);
        assertEquals("LOCKED", row(mine, 0).getStatus());
        assertEquals("稿件1", row(mine, 0).getTitle());
        waitFor(() -> "稿件2".equals(row(waiting, 0).getTitle()));
    }

    @Test
    public void passAndDiscardCompleteTheTaskAndTheCompletedScreenShowsTheResult() throws Exception {
        openAllTabs();
        ListView waiting = list(R.id.manuscriptListview);
        ListView done = list(R.id.manuscriptAuditview);
        ManuscriptListActivity detail = tap(waiting, 0, ManuscriptListActivity.class);
        // Waits for the reload caused by the lock, so the later tap on row 0 opens the second
        // manuscript rather than the first.
        waitFor(() -> "稿件2".equals(row(waiting, 0).getTitle()));
        // Passing closes the detail screen and moves the task to completed. Discarding the next
        // manuscript does the same, so completed lists them in order: MOVE first, then DISCARD.
        detail.findViewById(R.id.auditThrough).performClick();
        assertTrue(detail.isFinishing());
        waitFor(() -> rows(done).getCount() == 1);
        tap(waiting, 0, ManuscriptListActivity.class).findViewById(R.id.auditNoThrough).performClick();
        waitFor(() -> rows(done).getCount() == 2);
        assertEquals("MOVE", row(done, 0).getStatus());
        assertEquals("DISCARD", row(done, 1).getStatus());
        // Asks the server directly for the COMPLETE tasks of user id 7 and expects both results,
        // independently of what the list view shows.
        assertEquals(2, DoRemoteResult.doParseManuscriptAudit(RemoteCaller.GetManuscriptAudit(
                InewsAuditApplication.gettoken(), "COMPLETE", "10", "1", 7)).size());

        ManuscriptAuditActivity passed = tap(done, 0, ManuscriptAuditActivity.class);
        assertEquals("通过", text(passed, R.id.auditSeeState));
        assertEquals("通过", text(passed, R.id.auditSeethrough));
        ManuscriptAuditActivity discarded = tap(done, 1, ManuscriptAuditActivity.class);
        assertEquals("已废弃", text(discarded, R.id.auditSeeState));
        assertEquals("不通过", text(discarded, R.id.auditSeethrough));
        // The discarded result's verdict view is checked against one exact ARGB background value.
        assertEquals(0xFF5C5449, ((ColorDrawable) discarded.findViewById(R.id.auditSeethrough).getBackground()).getColor());
    }

    /** Pages a list of 12 past its end, lets a status broadcast reload it, and pages once more. */
    private void pagingStartsAgainAfterAStatusReload(int id, int updateStatus) {
        PullToRefreshListView view = (PullToRefreshListView) main.findViewById(id);
        ListView list = view.getRefreshableView();
        // Starts with a pull down to get back to page one with 10 rows. A pull up reaches 12 rows,
        // and a second pull up finds no more rows. After the broadcast reloads page one, one more
        // pull up must reach 12 again, which proves the page position was reset rather than left
        // past the end.
        pull(view, false);
        waitFor(() -> !view.isRefreshing() && rows(list).getCount() == 10);
        pull(view, true);
        waitFor(() -> rows(list).getCount() == 12);
        pull(view, true);
        waitFor(() -> !view.isRefreshing());
        // Sends the status-change broadcast with the given UPDATE_STATUS value. The wait that
        // follows expects the list to drop back to one page of 10.
        main.sendBroadcast(new Intent("ACTION_UPDATE_STATUS").putExtra("UPDATE_STATUS", updateStatus));
        waitFor(() -> rows(list).getCount() == 10);
        pull(view, true);
        waitFor(() -> !view.isRefreshing());
        assertEquals(12, rows(list).getCount());
    }

    @Test
    public void aStatusReloadStartsEachListsPagingAgainFromTheFirstPage() throws Exception {
        openAllTabs();
        // The waiting list is driven with update status 0.
        pagingStartsAgainAfterAStatusReload(R.id.manuscriptListview, 0);
        String token = InewsAuditApplication.gettoken();
        // Locks tasks 1 to 12 for user 7 straight through RemoteCaller, so my-task has 12 rows to
        // page through.
        for (int task = 1; task <= 12; task++) {
            RemoteCaller.UpdateManuscriptList(token, "LOCKED", task, 7);
        }
        showTab(R.id.radioButton1);
        pagingStartsAgainAfterAStatusReload(R.id.manuscriptTaskview, 0);
        for (int task = 1; task <= 12; task++) {
            // Then moves the same 12 tasks to MOVE, so completed also has 12 rows to page through,
            // and that list is driven with update status 1.
            RemoteCaller.UpdateManuscriptAudit(token, "MOVE", task, 7);
        }
        showTab(R.id.radioButton2);
        pagingStartsAgainAfterAStatusReload(R.id.manuscriptAuditview, 1);
    }

    @Test
    public void myTaskCanBeUnlockedPassedOrDiscarded() {
        openAllTabs();
        ListView waiting = list(R.id.manuscriptListview);
        ListView mine = list(R.id.manuscriptTaskview);
        ListView done = list(R.id.manuscriptAuditview);
        // Locks three manuscripts by opening the top waiting row each time, then waits until the
        // next title moves to the top. After the first lock, the second manuscript leads.
        for (int locked = 1; locked <= 3; locked++) {
            tap(waiting, 0, ManuscriptListActivity.class);
            String next = "稿件" + (locked + 1);
            waitFor(() -> next.equals(row(waiting, 0).getTitle()));
        }
        waitFor(() -> rows(mine).getCount() == 3);

        ManuscriptTaskActivity task = tap(mine, 0, ManuscriptTaskActivity.class);
        assertEquals("锁定", text(task, R.id.taskState));
        // Unlocking returns the manuscript to waiting, so my-task drops to 2 rows and the first
        // manuscript is back on top of the waiting list.
        task.findViewById(R.id.unlockTextview).performClick();
        waitFor(() -> rows(mine).getCount() == 2 && "稿件1".equals(row(waiting, 0).getTitle()));
        // Passing and then discarding each remove one task from my-task and add one to completed,
        // ending with 0 and 2 rows.
        tap(mine, 0, ManuscriptTaskActivity.class).findViewById(R.id.taskThrough).performClick();
        waitFor(() -> rows(mine).getCount() == 1 && rows(done).getCount() == 1);
        tap(mine, 0, ManuscriptTaskActivity.class).findViewById(R.id.taskNoThrough).performClick();
        waitFor(() -> rows(mine).getCount() == 0 && rows(done).getCount() == 2);
        assertEquals("MOVE", row(done, 0).getStatus());
        assertEquals("DISCARD", row(done, 1).getStatus());
    }

    @Test
    public void attachmentsShowAsPictureOrPlayerOrNotAtAll() {
        ListView waiting = list(R.id.manuscriptListview);
        waitFor(() -> rows(waiting).getCount() == 10);
        // The first four waiting manuscripts carry a picture, a video, a sound and no attachment,
        // in that order. Each is opened from the top of the waiting list after the previous lock
        // has reloaded it.
        ManuscriptListActivity picture = tap(waiting, 0, ManuscriptListActivity.class);
        ImageView image = (ImageView) picture.findViewById(R.id.picture);
        // The picture arrives through the image loader in the background, so the test waits for a
        // drawable and then expects the player view to be gone.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.GONE, picture.findViewById(R.id.videoVoice).getVisibility());

        waitFor(() -> "稿件2".equals(row(waiting, 0).getTitle()));
        ManuscriptListActivity video = tap(waiting, 0, ManuscriptListActivity.class);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoVoice));
        waitFor(() -> player.getVideoURIString() != null);
        // The player's address ends with the file path for the second manuscript, and the picture
        // view is hidden.
        assertTrue(player.getVideoURIString().endsWith("/files/2"));
        assertEquals(View.GONE, video.findViewById(R.id.picture).getVisibility());
        video.findViewById(R.id.playbutton).performClick();
        // Tapping play starts the player and hides the play button.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, video.findViewById(R.id.playbutton).getVisibility());

        waitFor(() -> "稿件3".equals(row(waiting, 0).getTitle()));
        ManuscriptListActivity sound = tap(waiting, 0, ManuscriptListActivity.class);
        ShadowVideoView soundPlayer = shadowOf((VideoView) sound.findViewById(R.id.videoVoice));
        waitFor(() -> soundPlayer.getVideoURIString() != null);
        assertTrue(soundPlayer.getVideoURIString().endsWith("/files/3"));
        // For the sound attachment, the play button is still visible before any tap.
        assertEquals(View.VISIBLE, sound.findViewById(R.id.playbutton).getVisibility());

        waitFor(() -> "稿件4".equals(row(waiting, 0).getTitle()));
        ManuscriptListActivity none = tap(waiting, 0, ManuscriptListActivity.class);
        // With no attachment, the whole attachment container is gone.
        waitFor(() -> none.findViewById(R.id.linearvidvic).getVisibility() == View.GONE);
    }
}
