/*
 * Covers SplashScreen's launch behaviour. It logs an app launch in the tracking table. It restores
 * a saved last visit into ConstantData and starts GridHome 3 s after onCreate. In airplane mode
 * with nothing saved, it still starts GridHome. It keeps ConstantData.isConnected in step with
 * connectivity broadcasts. tracked reads the app's database directly to check the tracking rows.
 */
package torbevo.JC37Sym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ConferenceServer;
import torbevo.JC37Sym.data.ConstantData;

/** The splash screen and the network state it mirrors. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@After
	public void tearDown() {
		AppTestSupport.resetStatics();
	}

	/** The item ids of the tracking rows of one type. */
	static List<String> tracked(String type) {
		// Opened read-only by file path and closed again before returning, so the check does not
		// change what it reads.
		String path = RuntimeEnvironment.getApplication().getDatabasePath("torbevo07.db").getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT item_id FROM TRACK_REPORT WHERE type=?", new String[] { type });
		List<String> ids = new ArrayList<>();
		while (c.moveToNext())
			ids.add(c.getString(0));
		c.close();
		db.close();
		return ids;
	}

	@Test
	public void splashTracksTheLaunchAndOpensTheSavedEventAfter3s() throws Exception {
		ConferenceServer.ensureStarted();
		AppTestSupport.resetStatics();
		// Seeds a saved visit for organisation 202 and event 601; commit makes it visible before
		// the splash is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("LAST_VISIT_SHARE", 0).edit().putBoolean("LATVISIT", true)
				.putString("EVENT_ID", "601").putString("ORG_Id", "202").putString("EVENT_NAME", "Northern Data Days 2027")
				.putInt("EVENT_POSITION", 0).commit();
		// Read before setup, so the idle below can subtract the time that setup has already used.
		long created = SystemClock.uptimeMillis();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(1, tracked("APP_LAUNCH").size());

		// setting it up plays the 1 s animation; the 3 s count from onCreate
		AppTestSupport.idleFor(created + 2900 - SystemClock.uptimeMillis());
		// At 2900 ms after creation, 100 ms short of 3 s, nothing has started and EVENT_Id is
		// still null; the next 200 ms cross the mark.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(ConstantData.EVENT_Id);
		AppTestSupport.idleFor(200);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GridHome.class.getName(), next.getComponent().getClassName());
		assertEquals("601", ConstantData.EVENT_Id);
		assertEquals("202", ConstantData.ORG_Id);
		assertEquals("Northern Data Days 2027", ConstantData.EVENT_NAME);
		// A restored visit sets withoutEvntList; the airplane-mode test shows it stays false when
		// nothing is saved.
		assertTrue(ConstantData.withoutEvntList);
		assertTrue(splash.isFinishing());

		// the restored organisation's event is what GridHome loads
		AppTestSupport.sendConnectivity(false);
		GridHome home = Robolectric.buildActivity(GridHome.class, next).setup().get();
		AppTestSupport.waitUntil(() -> "Dashboard".equals(ConstantData.currentPage));
		assertEquals("Northern Data Days 2027", ((TextView) home.findViewById(R.id.eventNameTxt)).getText().toString());
	}

	@Test
	public void inAirplaneModeWithoutSavedEventTheSplashStillOpensGridHome() {
		AppTestSupport.resetStatics();
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// With airplane mode on, setup leaves isConnected at the true value resetStatics set;
		// without it, setup clears it, as the last test shows.
		assertTrue(ConstantData.isConnected);
		// 3 s of simulated time reaches the splash's delay.
		AppTestSupport.idleFor(3000);
		assertEquals(GridHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(ConstantData.EVENT_Id);
		assertFalse(ConstantData.withoutEvntList);
	}

	@Test
	public void connectivityBroadcastsFlipIsConnected() {
		AppTestSupport.resetStatics();
		Robolectric.buildActivity(SplashScreen.class).setup();
		// false until the listener reports
		assertFalse(ConstantData.isConnected);
		// EXTRA_NO_CONNECTIVITY false means connected, so isConnected flips to true; sending true
		// flips it back.
		AppTestSupport.sendConnectivity(false);
		assertTrue(ConstantData.isConnected);
		AppTestSupport.sendConnectivity(true);
		assertFalse(ConstantData.isConnected);
	}
}
