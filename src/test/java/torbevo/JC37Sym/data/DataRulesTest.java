/*
 * Tests the rules held by the data classes, without any UI: scheduleDataProcesser grouping
 * sessions into static per-day maps and a parent-to-children map, parsing of the my-schedule
 * reply, ScheduleData's hour formatting, and ReportDataProcessor's tracking table. The processer
 * reads GridHome.scheduleList when it is constructed and fills static maps, so the list must be
 * set before construction and every map must be cleared after each test. The database tests open
 * torbevo07.db read-only on a second connection, to check what the helper actually wrote.
 */
package torbevo.JC37Sym.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torbevo.JC37Sym.GridHome;

/** The rules the data classes carry: grouping, the my-schedule reply, hours, tracking rows. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

	/**
	 * Application context; it supplies the database path and is passed to the processors.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// Static state the processer reads and writes; replacing it after each test keeps one
		// test's groups from adding to the next test's groups.
		GridHome.scheduleList = new ArrayList<>();
		GridHome.ParentChildMap = new HashMap<>();
		scheduleDataProcesser.hashmap = new HashMap<>();
		scheduleDataProcesser.hashmap2 = new HashMap<>();
	}

	private static String s(String id, String parent, String start) {
		// One session in JSON, holding only the fields the grouping uses.
		return "{\"session_id\":\"" + id + "\",\"parent_session_id\":\"" + parent + "\",\"start_time\":\"" + start + "\"}";
	}

	private static String ids(ArrayList<ScheduleData> l) {
		StringBuilder b = new StringBuilder();
		for (ScheduleData d : l)
			b.append(d.getSession_id()).append(' ');
		// The ids are joined by spaces in list order, so the assertions check ordering as well as
		// membership.
		return b.toString().trim();
	}

	@Test
	public void groupsTopLevelSessionsByDayAndChildrenByParent() throws Exception {
		// Sessions 1 and 5 are top-level (parent "0"), 3 has an empty parent and counts as
		// top-level, 2 and 4 are children of 1, and 6 has a time that cannot be parsed.
		GridHome.scheduleList = scheduleDataProcesser.getScheduleListFromJSON("{\"sessions\":["
				+ s("1", "0", "2025-03-15 09:30:00") + "," + s("2", "1", "2025-03-15 10:00:00") + ","
				+ s("3", "", "2025-03-15 11:00:00") + "," + s("4", "1", "2025-03-15 10:30:00") + ","
				+ s("5", "0", "2025-03-14 09:00:00") + "," + s("6", "0", "no time") + "]}");
		// Marked expanded before construction, to show that construction resets the flag.
		GridHome.scheduleList.get(0).setPlusminus(true);
		scheduleDataProcesser sdp = new scheduleDataProcesser(ctx);

		// children stay out of the day lists; a session without a time is in none
		assertEquals(2, scheduleDataProcesser.hashmap.size());
		// Day keys are day-month-year strings, and within a day the sessions keep their input
		// order, 1 then 3.
		assertEquals("1 3", ids(scheduleDataProcesser.hashmap.get("15-Mar-2025")));
		assertEquals("5", ids(scheduleDataProcesser.hashmap.get("14-Mar-2025")));
		assertEquals(1, GridHome.ParentChildMap.size());
		// Only session 1 has children, and they are kept in input order, 2 then 4.
		assertEquals("2 4", ids(GridHome.ParentChildMap.get("1")));
		// a rebuilt schedule shows parents collapsed
		assertFalse(GridHome.scheduleList.get(0).isPlusminus());

		// my schedule groups every session it is given, children too
		sdp.findSessionsMySchdule(GridHome.scheduleList.subList(1, 5));
		assertEquals("2 3 4", ids(scheduleDataProcesser.hashmap2.get("15-Mar-2025")));
		assertEquals("5", ids(scheduleDataProcesser.hashmap2.get("14-Mar-2025")));
	}

	@Test
	public void readsMyScheduleIdsAndRejectsAReplyThatIsNotJson() throws Exception {
		scheduleDataProcesser sdp = new scheduleDataProcesser(ctx);
		// Only the ids in the sessions array come back, as strings in order; status_code and
		// description are not returned.
		assertEquals(Arrays.asList("11", "12"), sdp.getMyScheduleListFromJSON(
				"{\"status_code\":\"0\",\"description\":\"ok\",\"sessions\":[\"11\",\"12\"]}"));
		try {
			// what the handler holds when it was offline
			sdp.getMyScheduleListFromJSON("");
			fail("no exception");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void formatsHoursOnTwelveHourClock() {
		// An empty JSON object is enough, because the hour methods take epoch milliseconds as a
		// string.
		ScheduleData d = new ScheduleData(new org.json.JSONObject());
		Calendar c = Calendar.getInstance();
		c.set(2025, Calendar.MARCH, 15, 9, 30, 0);
		// 9:30 formats as "9:30AM": no leading zero on the hour and no space before the marker.
		assertEquals("9:30AM", d.getStartHour("" + c.getTimeInMillis()));
		c.set(Calendar.HOUR_OF_DAY, 22);
		// Changing the hour to 22 gives 22:30, which getEndHour formats on the same twelve-hour
		// clock as "10:30PM".
		assertEquals("10:30PM", d.getEndHour("" + c.getTimeInMillis()));
		// Input that cannot be parsed yields an empty string rather than an exception.
		assertEquals("", d.getStartHour("not millis"));
	}

	@Test
	public void storesATrackingRowAndReadsItBack() {
		// ReportDataHelper is an inner class, so it needs an outer ReportDataProcessor instance.
		ReportDataProcessor.ReportDataHelper h = new ReportDataProcessor(ctx).new ReportDataHelper(ctx);
		// The null attendee id is stored as SQL NULL (checked below), and the returned row id is
		// positive on success.
		long id = h.insertTrackReportIntoDB(null, "77", "SCHEDULE_VIEW", "501", "device-1", "2025-03-15 09:30:00.0");
		assertTrue(id > 0);
		// A separate read-only connection sees the row, so the insert was really written to the
		// file.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("torbevo07.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery("SELECT attendee_id, item_id, type, event_id, device_id, time FROM TRACK_REPORT WHERE id = " + id, null);
			assertTrue(c.moveToFirst());
			assertTrue(c.isNull(0));
			assertEquals(Arrays.asList("77", "SCHEDULE_VIEW", "501", "device-1", "2025-03-15 09:30:00.0"),
					Arrays.asList(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
			c.close();
		} finally {
			db.close();
		}
	}

	@Test
	public void answersMinus999WhenTheDatabaseCannotBeOpened() {
		// a directory where the database file belongs
		File f = ctx.getDatabasePath("torbevo07.db");
		SQLiteDatabase.deleteDatabase(f);
		// A directory at the database path makes opening the database fail; any earlier database
		// file was deleted first so mkdirs can succeed.
		assertTrue(f.mkdirs());
		try {
			// The failure is reported as -999 rather than thrown.
			assertEquals(-999, new ReportDataProcessor(ctx).new ReportDataHelper(ctx)
					.insertTrackReportIntoDB("9001", "77", "AD_CLICK", "501", "device-1", "t"));
		} finally {
			// Removes the directory so later tests can create the database again.
			f.delete();
		}
	}
}
