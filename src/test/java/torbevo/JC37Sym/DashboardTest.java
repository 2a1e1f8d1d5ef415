/*
 * Exercises GridHome's dashboard against the stub server. It covers loading the default
 * organisation's event and saving it as the last visit, then opening and backing out of the
 * schedule and survey screens. It checks that both buttons refuse when offline with no event. It
 * also checks that the JSON snapshots are written and that an offline start reads them back. Every
 * test begins from resetStatics, through startHome or startOffline.
 */
package torbevo.JC37Sym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import torbevo.JC37Sym.data.ConstantData;

/** The dashboard and the JSON snapshots behind it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/**
	 * The event name the stub serves for organisation 101, event 501.
	 */
	static final String EVENT = "Harbour Tech Summit 2027";

	@After
	public void tearDown() {
		AppTestSupport.resetStatics();
	}

	static String eventName(GridHome home) {
		return ((TextView) home.findViewById(R.id.eventNameTxt)).getText().toString();
	}

	/**
	 * Unlike startHome, this neither resets the stub nor goes online; with isConnected false,
	 * GridHome loads only what the snapshot tables hold.
	 */
	static GridHome startOffline() throws Exception {
		AppTestSupport.resetStatics();
		ConstantData.isConnected = false;
		GridHome home = Robolectric.buildActivity(GridHome.class).setup().get();
		AppTestSupport.waitUntil(() -> "Dashboard".equals(ConstantData.currentPage));
		return home;
	}

	@Test
	public void loadsTheEventAndOpensBothScreens() throws Exception {
		GridHome home = AppTestSupport.startHome();
		// Kept so the back steps can check that the very same dashboard view returns, not a
		// rebuilt one.
		View dashboard = GridHome.frmlayout.getChildAt(0);
		assertEquals(EVENT, eventName(home));
		SharedPreferences last = home.mLastVisitShare;
		// These last-visit keys are the ones LaunchTest seeds for SplashScreen to restore on a
		// later launch.
		assertTrue(last.getBoolean("LATVISIT", false));
		assertEquals("501", last.getString("EVENT_ID", null));
		assertEquals("101", last.getString("ORG_Id", null));
		assertEquals(EVENT, last.getString("EVENT_NAME", null));
		assertEquals(0, last.getInt("EVENT_POSITION", -1));
		assertEquals(AppTestSupport.DEVICE, last.getString("DEVICE_ID", null));

		home.findViewById(R.id.scheduleBtn).performClick();
		AppTestSupport.waitUntil(() -> "ScheduleView".equals(ConstantData.currentPage));
		// The schedule screen loads on a worker thread, so the test waits for currentPage rather
		// than idling once.
		assertSame(GridHome.scheduleView, GridHome.frmlayout.getChildAt(0));
		home.onBackPressed();
		assertSame(dashboard, GridHome.frmlayout.getChildAt(0));

		home.findViewById(R.id.surveyBtn).performClick();
		// The survey screen appears after a single looper idle, with no worker to wait for.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(GridHome.frmlayout.findViewById(R.id.surveyList));
		home.onBackPressed();
		assertSame(dashboard, GridHome.frmlayout.getChildAt(0));
		// A back press on the dashboard itself finishes the activity.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutAnEventTheButtonsOnlyShowTheConnectionMessage() throws Exception {
		GridHome home = startOffline();
		View dashboard = GridHome.frmlayout.getChildAt(0);
		// An empty event name shows that no event was loaded, which is the case where both buttons
		// must refuse.
		assertEquals("", eventName(home));
		for (int button : new int[] { R.id.scheduleBtn, R.id.surveyBtn }) {
			// Cleared for each button so that the latest dialog is the one this click produced.
			ShadowAlertDialog.reset();
			home.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Connection Unavailable", shadowOf(d).getTitle().toString());
			assertSame(dashboard, GridHome.frmlayout.getChildAt(0));
			// Still one child: the click put no screen on top of the dashboard.
			assertEquals(1, GridHome.frmlayout.getChildCount());
		}
	}

	@Test
	public void snapshotsAreWrittenReadOfflineAndDeleted() throws Exception {
		AppTestSupport.startHome();
		VersionDBAdapter vdb = new VersionDBAdapter(RuntimeEnvironment.getApplication());
		assertTrue(vdb.selectAll(VersionDBAdapter.VERSION_LOGISTICS_TABLE_NAME).contains(EVENT));
		assertTrue(vdb.selectAll(VersionDBAdapter.VERSION_SESSION_TABLE_NAME).contains("Opening Keynote"));
		assertTrue(vdb.selectAll(VersionDBAdapter.VERSION_SPEAKER_TABLE_NAME).contains("Olsen"));
		assertTrue(vdb.selectAll(VersionDBAdapter.VERSION_SURVEYS_TABLE_NAME).contains("Session Feedback"));

		// startOffline after startHome reads back the snapshots just written: 7 sessions, 3
		// speakers and 2 surveys.
		GridHome home = startOffline();
		assertEquals(EVENT, eventName(home));
		assertEquals(7, GridHome.scheduleList.size());
		assertEquals(3, GridHome.speakerList.size());
		assertEquals(2, GridHome.surveyList.size());

		vdb.open();
		vdb.deleteAll(VersionDBAdapter.VERSION_LOGISTICS_TABLE_NAME);
		// After deleteAll, selectAll on the emptied table returns an empty string.
		assertEquals("", vdb.selectAll(VersionDBAdapter.VERSION_LOGISTICS_TABLE_NAME));
	}
}
