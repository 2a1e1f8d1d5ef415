/*
 * Drives the schedule screen through GridHome's buttons against ConferenceServer. The tests assert
 * on lists held in GridHome and ScheduleHandler statics, on rows the adapter builds, on the app's
 * SQLite tables, on the sessions the server saved, and on dialogs and started intents. Loads run
 * while a ProgressDialog shows, so click and itemClick wait until it is gone, and after confirm
 * the tests poll with waitUntil for server or dialog state. handler and loginGate use reflection
 * to reach the ScheduleHandler instance and the event's login flag. The last day's top-level list
 * is 1001, 1002, 1003 and 1006, with 1004 and 1005 as children of 1003, while 1007 belongs to
 * another day.
 */
package torbevo.JC37Sym.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torbevo.JC37Sym.AppTestSupport.waitUntil;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ConferenceServer;
import torbevo.JC37Sym.AppTestSupport;
import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.MapWebActivity;
import torbevo.JC37Sym.R;
import torbevo.JC37Sym.SplashScreen;

/** The schedule screen (ScheduleHandler) as GridHome opens it, against the conference stub. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleHandlerTest {

	/**
	 * Device id used in the app's requests; the server keys saved sessions by device id and event
	 * 501.
	 */
	static final String DEV = AppTestSupport.DEVICE;
	GridHome home;

	@Before
	public void openHome() throws Exception {
		// Every test starts from a fresh GridHome already loaded from the server.
		home = AppTestSupport.startHome();
	}

	// --- the full schedule of the last day ---
	@Test
	public void scheduleListsLastDayMergesServerIdsAndTracksView() throws Exception {
		// Saved on the server before the schedule opens, so opening it brings both ids into
		// SCHEDULE_SESSION_DATA.
		serverAdd("1002", "1007");
		openSchedule();
		assertEquals(GridHome.scheduleView, GridHome.frmlayout.getChildAt(0));
		// Only the last day's top-level sessions are listed; 1007 is stored locally but does not
		// appear here.
		assertEquals(Arrays.asList("1001", "1002", "1003", "1006"), ids(GridHome.schdList));
		assertEquals(4, ScheduleHandler.lstView.getAdapter().getCount());
		assertEquals(Arrays.asList("1002", "1007"), column("select session_id from SCHEDULE_SESSION_DATA order by session_id"));
		// The row star follows the local table: 1002 is saved and shows on, 1001 is not saved and
		// shows off.
		assertEquals(R.drawable.btn_addtoschedule_on, background(star(1)));
		assertEquals(R.drawable.btn_addtoschedule_off, background(star(0)));
		// The columns are concatenated so each row reads as one string; for a schedule view both
		// item_id and event_id are 501.
		assertTrue(column("select type||' '||item_id||' '||event_id||' '||device_id from TRACK_REPORT")
				.contains("SCHEDULE_VIEW 501 501 " + DEV));
	}

	// --- by track / by time ---
	@Test
	public void byTrackAndByTimeReorderAndRegroup() throws Exception {
		openSchedule();
		click(GridHome.scheduleView.findViewById(R.id.btn_schd_bytrack));
		assertTrue(ScheduleHandler.isBytrack);
		// By track, the sessions are regrouped so those sharing a track sit together, and the
		// adapter shows the same order.
		assertEquals(Arrays.asList("1001", "1006", "1003", "1002"), ids(GridHome.schdList));
		assertEquals(ids(GridHome.schdList), ids(adapterItems(ScheduleHandler.lstView)));
		// row(1) shares its track with row 0, so it is built with the header hidden; it is then
		// reused below as a convertView.
		View recycled = row(1);
		assertEquals(View.GONE, recycled.findViewById(R.id.session_track).getVisibility());
		// Row 2 starts a new track, so its header shows the track name.
		assertEquals("Data", text(row(2), R.id.session_track));
		// the first row, drawn into a recycled row whose header was hidden, shows its header
		ScheduleHandler.lstView.getAdapter().getView(0, recycled, ScheduleHandler.lstView);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.session_track).getVisibility());

		click(GridHome.scheduleView.findViewById(R.id.btn_schd_bytime));
		assertFalse(ScheduleHandler.isBytrack);
		assertEquals(Arrays.asList("1001", "1002", "1003", "1006"), ids(adapterItems(ScheduleHandler.lstView)));
		// By time, the header shows the start hour instead: 1001 at 9 AM and 1002 at 10 AM.
		assertEquals("9 AM", text(row(0), R.id.session_track));
		assertEquals("10 AM", text(row(1), R.id.session_track));
		// In by-time mode the track moves to txt_sc4 with a "Track : " prefix.
		assertEquals("Track : Mobile", text(row(1), R.id.txt_sc4));
	}

	// --- My Schedule ---
	@Test
	public void myScheduleAsksForLoginWhenTheEventWantsIt() throws Exception {
		// The flag must be set before the schedule opens and My Schedule is tapped.
		loginGate();
		openSchedule();
		click(GridHome.scheduleView.findViewById(R.id.schedule_my));
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginPageActivity.class.getName(), i.getComponent().getClassName());
		// LoginPageActivity gets sch_page=true, and My Schedule stays off until a login happens.
		assertTrue(i.getBooleanExtra("sch_page", false));
		assertFalse(ScheduleHandler.isMySchedule);
	}

	@Test
	public void myScheduleListsTheSavedSessionsOfTheDayThenFullScheduleSwitchesBack() throws Exception {
		openSchedule();
		// Saved on the server after the schedule opens but before switching, so the switch picks
		// them up from the server.
		serverAdd("1002", "1007");
		click(GridHome.scheduleView.findViewById(R.id.schedule_my));
		assertTrue(ScheduleHandler.isMySchedule);
		// Only 1002 falls on this day; 1007 is saved but belongs to another day.
		assertEquals(Arrays.asList("1002"), ids(adapterItems(ScheduleHandler.mylstView)));
		assertEquals(View.VISIBLE, ScheduleHandler.mylstView.getVisibility());
		assertEquals(Arrays.asList("1002", "1007"), column("select session_id from SCHEDULE_SESSION_DATA order by session_id"));

		click(GridHome.scheduleView.findViewById(R.id.schedule_full));
		assertFalse(ScheduleHandler.isMySchedule);
		// The full schedule view is put back as the schedule frame's first child.
		assertEquals(ScheduleHandler.fullSchedule, ((ViewGroup) GridHome.scheduleView.findViewById(R.id.schedulefrmlayout)).getChildAt(0));
		assertEquals(4, ScheduleHandler.lstView.getAdapter().getCount());
	}

	// --- session details ---
	@Test
	public void sessionDetailsShowTheSessionAndTrackTheView() throws Exception {
		// Row 0 is session 1001.
		View details = openDetails(0);
		assertEquals("Opening Keynote: Ships, Clouds and Code", text(details, R.id.session_name));
		assertEquals("14 May,2027, 9:00AM - 10:00AM", text(details, R.id.session_time));
		assertEquals("Location:Hall A", text(details, R.id.session_track));
		assertEquals(1, ((ListView) details.findViewById(R.id.session_speakers_list)).getAdapter().getCount());
		// Viewing details records SESSION_DETAIL_VIEW with the session id as its item.
		assertTrue(column("select type||' '||item_id from TRACK_REPORT").contains("SESSION_DETAIL_VIEW 1001"));

		click(details.findViewById(R.id.session_back_btn));
		assertEquals(GridHome.scheduleView, GridHome.frmlayout.getChildAt(0));
	}

	// --- add, then remove ---
	@Test
	public void addThenRemoveChangesServerAlertsLocalTableAndButton() throws Exception {
		// Row 1 is session 1002, which starts out not saved.
		View details = openDetails(1);
		View add = details.findViewById(R.id.add_session_btn);
		assertEquals(R.drawable.btn_addtoschedule_off_detail, background(add));
		add.performClick();
		// The server call runs after the confirm dialog, so the test polls until the server
		// reports the session.
		confirm();
		waitUntil(() -> ConferenceServer.alertSessions(DEV).contains("1002"));
		// The server keeps alert sessions and saved sessions apart, and one add updates both.
		assertEquals(Arrays.asList("1002"), new ArrayList<>(ConferenceServer.savedSessions(DEV, "501")));
		assertEquals(Arrays.asList("1002"), column("select session_id from SCHEDULE_SESSION_DATA"));
		assertEquals(R.drawable.btn_addtoschedule_on_detail, background(add));
		assertEquals("Session added to my schedule", ShadowToast.getTextOfLatestToast());

		// The same button toggles, so a second press removes the session.
		add.performClick();
		confirm();
		waitUntil(() -> !ConferenceServer.alertSessions(DEV).contains("1002"));
		assertTrue(ConferenceServer.savedSessions(DEV, "501").isEmpty());
		assertTrue(column("select session_id from SCHEDULE_SESSION_DATA").isEmpty());
		assertEquals(R.drawable.btn_addtoschedule_off_detail, background(add));
		assertEquals("Session removed from my schedule", ShadowToast.getTextOfLatestToast());
		// the device id goes to the server over TLS only
		assertFalse(ConferenceServer.askedOverHttp("myschedule.php"));
	}

	@Test
	public void calendarEntryCarriesTheTimeZoneAndGoesWithTheSession() throws Exception {
		View add = openDetails(1).findViewById(R.id.add_session_btn);
		add.performClick();
		confirm();
		// The calendar prompt appears only once the add has finished.
		waitUntil(() -> shown("Add this to your calendar?") != null);
		click(shown("Add this to your calendar?").getButton(DialogInterface.BUTTON_POSITIVE));
		ShadowContentResolver calendar = shadowOf(home.getContentResolver());
		// The first insert through the content resolver is the calendar event.
		ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
		assertEquals("Building Offline-First Mobile Apps", event.getAsString("title"));
		assertEquals(TimeZone.getDefault().getID(), event.getAsString("eventTimezone"));
		// The calendar event id, 1, is stored with the session so that removing the session can
		// delete the event.
		assertEquals(Arrays.asList("1"), column("select calender_id from SCHEDULE_SESSION_DATA"));

		add.performClick();
		confirm();
		waitUntil(() -> shown("Event Removed from your calendar") != null);
		click(shown("Event Removed from your calendar").getButton(DialogInterface.BUTTON_POSITIVE));
		// The deleted URI ends with the stored calendar id.
		assertEquals("1", calendar.getDeletedUris().get(0).getLastPathSegment());
	}

	@Test
	public void rowButtonAddsOnlyWhenConnected() throws Exception {
		openSchedule();
		// Passing true leaves ConstantData.isConnected false, as asserted, and passing false below
		// restores the connection.
		AppTestSupport.sendConnectivity(true);
		assertFalse(ConstantData.isConnected);
		// Row 3 is session 1006; the same button view is clicked again after reconnecting and then
		// changes its background.
		View star = star(3);
		click(star);
		// An offline click shows the connection alert and stores nothing.
		assertEquals("Internet Connection unavailable", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertTrue(column("select session_id from SCHEDULE_SESSION_DATA").isEmpty());

		AppTestSupport.sendConnectivity(false);
		// No settle is done here, because the confirm dialog waits for confirm.
		star.performClick();
		confirm();
		waitUntil(() -> ConferenceServer.alertSessions(DEV).contains("1006"));
		assertEquals(Arrays.asList("1006"), new ArrayList<>(ConferenceServer.savedSessions(DEV, "501")));
		assertEquals(R.drawable.btn_addtoschedule_on, background(star));
	}

	// --- expand / collapse a parent ---
	@Test
	public void parentExpandsAndCollapses() throws Exception {
		openSchedule();
		// 1001 has no children, so its expand button is hidden.
		assertEquals(View.GONE, row(0).findViewById(R.id.add_button).getVisibility());
		assertEquals(R.drawable.add, background(row(2).findViewById(R.id.add_button)));
		// Expanding 1003 inserts 1004 and 1005 right after it, in schdList and in the adapter
		// alike.
		click(row(2).findViewById(R.id.add_button));
		assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006"), ids(GridHome.schdList));
		assertEquals(6, ScheduleHandler.lstView.getAdapter().getCount());
		assertEquals(R.drawable.minus, background(row(2).findViewById(R.id.add_button)));
		click(row(2).findViewById(R.id.add_button));
		// Collapsing removes them again; the check reads the adapter's items.
		assertEquals(Arrays.asList("1001", "1002", "1003", "1006"), ids(adapterItems(ScheduleHandler.lstView)));
	}

	// --- speaker details, their sessions, and back to a session ---
	@Test
	public void speakerDetailsListTheirSessionsAndOpenTheOneTapped() throws Exception {
		openSchedule();
		// Called directly with the first entry of GridHome.speakerList, through the handler
		// reached by reflection.
		handler().callSpeakerDetails(GridHome.speakerList.get(0));
		View speaker = GridHome.frmlayout.getChildAt(0);
		assertEquals("Mira Olsen", text(speaker, R.id.att_details_name));
		ListView sessions = (ListView) speaker.findViewById(R.id.sessionsList);
		// The speaker's sessions cover both days: 1001 and 1007.
		assertEquals(Arrays.asList("1001", "1007"), ids(adapterItems(sessions)));
		// Tapping the second one opens the details of 1007.
		itemClick(sessions, 1);
		View details = GridHome.frmlayout.getChildAt(0);
		assertEquals("Pre-conference Workshop: Containers from Scratch", text(details, R.id.session_name));

		// from the session's speaker list
		speaker = openSpeaker(details);
		sessions = (ListView) speaker.findViewById(R.id.sessionsList);
		assertEquals(Arrays.asList("1001", "1007"), ids(adapterItems(sessions)));
		// From 1007's speaker, tapping the first session leads back to 1001.
		itemClick(sessions, 0);
		assertEquals("Opening Keynote: Ships, Clouds and Code", text(GridHome.frmlayout.getChildAt(0), R.id.session_name));
	}

	// --- send a message after the inline login ---
	@Test
	public void sendMessageLoadsThePageWithTheAttendeeCookieAfterLogin() throws Exception {
		// With the login flag set, sending a message first shows the inline login form.
		loginGate();
		View speaker = openSpeaker(openDetails(0));
		click(speaker.findViewById(R.id.sendMessageButton));
		logIn("4711");
		String url = "http://www.events-host.example/events/sendmessage.php?reciever_id=2001&event_id=501";
		// The message page loads only after the asynchronous login, so the test polls for the
		// exact URL.
		waitUntil(() -> messagePage() != null && url.equals(shadowOf(messagePage()).getLastLoadedUrl()));
		assertTrue(CookieManager.getInstance().getCookie(url).contains("attendee_id=9001"));
		// The confirmation code is never kept in the preferences.
		assertNull(home.getSharedPreferences("userdetails", 0).getString("pwd", null));
	}

	@Test
	public void wrongCodeShowsTheFailureMessage() throws Exception {
		loginGate();
		View speaker = openSpeaker(openDetails(0));
		click(speaker.findViewById(R.id.sendMessageButton));
		logIn("1234");
		waitUntil(() -> "Username and password is wrong.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The last dialog is the failure message, not a progress dialog that was left open.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertNull(messagePage());
		// The login form is still on screen, and no user info was saved.
		assertNotNull(GridHome.frmlayout.findViewById(R.id.loginBtn));
		assertNull(home.getSharedPreferences("userdetails", 0).getString("info", null));
	}

	// --- resource links ---
	@Test
	public void resourceLinkOpensMapPageAndLoginOnlyLinkAsksForLoginFirst() throws Exception {
		// Session 1002's first link opens directly, while its second link needs a login first.
		ListView links = (ListView) openDetails(1).findViewById(R.id.sessions_link_list);
		itemClick(links, 0);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(MapWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Room 2", i.getStringExtra("name"));
		assertEquals("http://api.example/maps/room-2", i.getStringExtra("mapUrl"));

		itemClick(links, 1);
		// Nothing starts until the login completes.
		assertNull(shadowOf(home).getNextStartedActivity());
		logIn("4711");
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		i = shadowOf(home).getNextStartedActivity();
		assertEquals("Workshop Materials", i.getStringExtra("name"));
		assertEquals("http://api.example/maps/materials?map_id=77", i.getStringExtra("mapUrl"));
		// The map id is passed as its own extra, in addition to being part of the URL.
		assertEquals("77", i.getStringExtra("MapParamId"));
		assertNull(home.getSharedPreferences("userdetails", 0).getString("pwd", null));
	}

	@Test
	public void anUnreachableServerShowsTheConnectionMessageAndLogsNobodyIn() throws Exception {
		// The server is stopped before the details open, so the first load fails.
		ConferenceServer.stop();
		View details = openDetails(1);
		// The details screen still opens and shows the connection dialog.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Connection Unavailable", String.valueOf(shadowOf(first).getTitle()));

		itemClick((ListView) details.findViewById(R.id.sessions_link_list), 1);
		logIn("4711");
		// The test waits for a new dialog with the same title, distinct from the first one.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first
				&& "Connection Unavailable".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNull(home.getSharedPreferences("userdetails", 0).getString("info", null));
	}

	// --- share on Facebook ---
	@Test
	public void socialButtonPostsTheSessionName() throws Exception {
		// Facebook.lastPost holds the most recent post; clearing it keeps a value from another
		// test from passing this one.
		Facebook.lastPost = null;
		// Row 3 is session 1006.
		click(openDetails(3).findViewById(R.id.note_social_btn));
		assertEquals("Evening Networking Mixer", Facebook.lastPost);
	}

	// ---------- helpers ----------

	void openSchedule() throws Exception {
		click(home.findViewById(R.id.scheduleBtn));
	}

	/** Opens the full schedule and taps row position; returns the details view. */
	View openDetails(int position) throws Exception {
		openSchedule();
		click(row(position));
		return GridHome.frmlayout.getChildAt(0);
	}

	/** Taps the first speaker of a session's details; returns the speaker view. */
	View openSpeaker(View details) throws Exception {
		itemClick((ListView) details.findViewById(R.id.session_speakers_list), 0);
		return GridHome.frmlayout.getChildAt(0);
	}

	/** Fills and sends the inline login form now on screen. */
	void logIn(String code) {
		// The login form is the top child of frmlayout once the click has swapped it in.
		View login = GridHome.frmlayout.getChildAt(0);
		((EditText) login.findViewById(R.id.userName)).setText("ada@example.org");
		((EditText) login.findViewById(R.id.pwd)).setText(code);
		login.findViewById(R.id.loginBtn).performClick();
	}

	WebView messagePage() {
		// Returns null while the current screen has no message web view.
		return (WebView) GridHome.frmlayout.getChildAt(0).findViewById(R.id.message_webview);
	}

	/** A row of the full schedule list as its adapter builds it. */
	static View row(int position) {
		ListView lv = ScheduleHandler.lstView;
		// A null convertView builds a fresh row on every call, so two calls give distinct views
		// and changes to one never show in the other.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** A row's add button (the adapter renames its id to the row's position). */
	static View star(int position) {
		return ((ScheduleHandler.ScheduleAdapter.ViewHolder) row(position).getTag()).btn;
	}

	static void itemClick(ListView lv, int position) throws Exception {
		// The tap is followed by settle, so any loading it starts has finished.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		settle();
	}

	/** Clicks, then waits until no loading dialog is showing. */
	static void click(View v) throws Exception {
		v.performClick();
		settle();
	}

	static void settle() throws Exception {
		waitUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Only the latest dialog is checked: the wait ends when there is none, when it is not
			// a ProgressDialog, or when it has been dismissed.
			return d == null || !(d instanceof ProgressDialog) || !d.isShowing();
		});
	}

	/** OK on the confirm dialog just shown. */
	static void confirm() throws Exception {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the confirm dialog was not shown or was already closed.
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The dialog on screen that shows this message, or null. */
	static AlertDialog shown(String message) {
		// getShownDialogs also returns dialogs dismissed since they were shown, hence the
		// isShowing filter.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				return (AlertDialog) d;
		return null;
	}

	/** The handler GridHome made, as the schedule list's adapter holds it. */
	static ScheduleHandler handler() throws Exception {
		// this$0 is the field a non-static inner class uses for its enclosing instance, so reading
		// it from sadapter yields the ScheduleHandler that GridHome built.
		Field f = ScheduleHandler.ScheduleAdapter.class.getDeclaredField("this$0");
		f.setAccessible(true);
		return (ScheduleHandler) f.get(ScheduleHandler.sadapter);
	}

	/** The event asks for login before My Schedule (the stub's event does not). */
	static void loginGate() throws Exception {
		Field f = EventData.class.getDeclaredField("myschedule_login_enabled");
		f.setAccessible(true);
		// The first event in GridHome.eventList gets its private flag set to "y".
		f.set(GridHome.eventList.get(0), "y");
	}

	void serverAdd(String... ids) throws Exception {
		for (String id : ids) {
			ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
			p.add(new BasicNameValuePair("format", "json"));
			p.add(new BasicNameValuePair("method", "add"));
			p.add(new BasicNameValuePair("device_id", DEV));
			p.add(new BasicNameValuePair("event_id", "501"));
			p.add(new BasicNameValuePair("session_id", id));
			// Posts the add request straight to the server, without going through the UI.
			SplashScreen.postData1(home, "https://api.example/conf/v1/main/myschedule.php", p);
		}
		// Holds only if the server had no saved sessions for this device and event beforehand.
		assertEquals(ids.length, ConferenceServer.savedSessions(DEV, "501").size());
	}

	static List<ScheduleData> adapterItems(ListView lv) {
		List<ScheduleData> l = new ArrayList<ScheduleData>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add((ScheduleData) lv.getAdapter().getItem(i));
		return l;
	}

	static List<String> ids(List<ScheduleData> l) {
		List<String> ids = new ArrayList<String>();
		for (ScheduleData s : l)
			ids.add(s.getSession_id());
		return ids;
	}

	static int background(View v) {
		// getCreatedFromResId gives the resource the drawable was loaded from, so backgrounds can
		// be compared with R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The first column of a query on the app's database. */
	static List<String> column(String sql) {
		String path = RuntimeEnvironment.getApplication().getDatabasePath("torbevo07.db").getPath();
		// A separate read-only connection to the same database file the app writes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		List<String> l = new ArrayList<String>();
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext())
			l.add(c.getString(0));
		c.close();
		db.close();
		return l;
	}
}
