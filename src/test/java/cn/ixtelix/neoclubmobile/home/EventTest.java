/*
 * Tests the event list and its detail screen. The events helper builds EventActivity from its
 * Builder intent and waits for the list, and open taps a row and builds EventDetailActivity from a
 * parcelled copy of the started intent. The detail screen therefore works on copies of the extras
 * rather than the list's objects. A join is checked on the detail screen, on the server and in the
 * list's adapter, which learns of it only through the activity result handed back.
 */
package cn.ixtelix.neoclubmobile.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.EventAdapter;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventDetailActivity;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.home.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    /**
     * Builds the list screen anew on each call and idles so the server's events are loaded before
     * a test reads the adapter.
     */
    private static EventActivity events() {
        EventActivity screen = Robolectric.buildActivity(EventActivity.class,
                new EventActivity.Builder(context()).create()).setup().get();
        idle();
        return screen;
    }

    /**
     * The position picks the row, and parcelling keeps the detail screen from sharing the list's
     * EventModel objects.
     */
    private static EventDetailActivity open(EventActivity screen, int position) {
        tap(row((RecyclerView) view(screen, R.id.recyclerView), position).findViewById(R.id.vg_container));
        return nextParcelled(screen, EventDetailActivity.class);
    }

    @Test
    public void joinEventFromListUpdatesServerAndRow() {
        signIn("Noa");
        EventActivity screen = events();
        EventAdapter adapter = (EventAdapter) ((RecyclerView) view(screen, R.id.recyclerView)).getAdapter();
        EventModel event = adapter.getItems().get(0);
        // The first event starts unjoined for a freshly signed-in user.
        assertFalse(event.isJoin());

        EventDetailActivity detail = open(screen, 0);
        assertEquals(event.getTitle(), text(detail, R.id.tb_title));
        assertEquals(event.getDetailUrl(), shadowOf((WebView) view(detail, R.id.webView)).getLastLoadedUrl());
        // Joining shows a success toast, switches the label and disables the button so it cannot
        // be pressed twice.
        click(detail, R.id.img_joinBackground);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已报名", text(detail, R.id.txt_joinText));
        assertFalse(view(detail, R.id.img_joinBackground).isEnabled());
        List<EventModel> server = RestClient.createEventService().getEvents(AccountManager.getToken(context()), 0);
        assertTrue(server.get(0).isJoin());

        // The detail's result intent is delivered to the list through receiveResult, after which
        // the list marks its first item joined; this matters because the detail only changed a
        // copy.
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(screen).receiveResult(new Intent(screen, EventDetailActivity.class), Activity.RESULT_OK, result);
        assertTrue(adapter.getItems().get(0).isJoin());

        // reopened from a fresh list, the joined event shows its state
        assertEquals("已报名", text(open(events(), 0), R.id.txt_joinText));
    }

    @Test
    public void endedEventCannotBeJoinedAndRefusalsShowFailure() {
        signIn("Oda");
        EventActivity screen = events();
        RecyclerView recycler = (RecyclerView) view(screen, R.id.recyclerView);
        // The last row is an event that has ended, so its detail shows the ended label with the
        // join button disabled.
        int last = recycler.getAdapter().getItemCount() - 1;
        EventDetailActivity ended = open(screen, last);
        assertEquals("活动已结束", text(ended, R.id.txt_joinText));
        assertFalse(view(ended, R.id.img_joinBackground).isEnabled());

        // the server refuses a second join (409), which the screen reports as a failure
        EventModel event = ((EventAdapter) recycler.getAdapter()).getItems().get(1);
        // Joining the second event through RestClient beforehand makes the screen's own join a
        // repeat, which the server refuses.
        RestClient.createEventService().joinEvent(AccountManager.getToken(context()), event.getId(), "");
        EventDetailActivity detail = open(screen, 1);
        click(detail, R.id.img_joinBackground);
        // The refusal shows the connection-failure toast, and the join button becomes enabled
        // again for another try.
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        assertTrue(view(detail, R.id.img_joinBackground).isEnabled());
    }
}
