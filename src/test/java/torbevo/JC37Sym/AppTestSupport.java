/*
 * Shared setup for the Robolectric tests. It resets the stub server and the app's static state and
 * fakes the connectivity broadcast. It also pumps the main looper, either by simulated time or
 * until a condition holds. startHome combines these so that each test begins from the same loaded
 * dashboard.
 */
package torbevo.JC37Sym;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.ConferenceServer;
import torbevo.JC37Sym.data.AttendeesHandler;
import torbevo.JC37Sym.data.ConstantData;
import torbevo.JC37Sym.data.ScheduleHandler;

/** Test helpers: the system's connectivity broadcast, and waiting on the app's worker threads. */
public class AppTestSupport {

	/**
	 * Written as ANDROID_ID before GridHome starts; DashboardTest expects it back as the saved
	 * DEVICE_ID.
	 */
	public static final String DEVICE = "device-1";

	/**
	 * Starts the stub (once) with fresh state, puts the app's statics back to their start values,
	 * and opens GridHome as the splash does, waiting until its dashboard shows the loaded event.
	 */
	public static GridHome startHome() throws Exception {
		ConferenceServer.ensureStarted();
		// reset gives each test fresh stub state, even though the server itself is started only
		// once per process.
		ConferenceServer.reset();
		resetStatics();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		// Built with no intent, unlike the GridHome that the splash starts in LaunchTest.
		GridHome home = Robolectric.buildActivity(GridHome.class).setup().get();
		waitUntil(() -> "Dashboard".equals(ConstantData.currentPage));
		return home;
	}

	/** The statics a test run leaves behind, back to what a new process has. */
	public static void resetStatics() {
		// These statics outlive a test in the same process, so each test's teardown calls this.
		// isConnected starts true here, which lets startHome load from the server without any
		// broadcast.
		ConstantData.isConnected = true;
		ConstantData.ORG_Id = "101";
		AttendeesHandler.touchOnBanner = false;
		ConstantData.currentPage = "";
		ConstantData.EVENT_Id = null;
		ConstantData.EVENT_NAME = null;
		ConstantData.withoutEvntList = false;
		GridHome.index = 0;
		GridHome.attId = null;
		GridHome.eventList = new ArrayList<>();
		GridHome.scheduleList = new ArrayList<>();
		GridHome.schdList = new ArrayList<>();
		GridHome.speakerList = new ArrayList<>();
		GridHome.surveyList = new ArrayList<>();
		GridHome.BannerListElement = new ArrayList<>();
		ScheduleHandler.isMySchedule = false;
		ScheduleHandler.isBytrack = false;
		ScheduleHandler.fromScheduleStarButton = false;
		ScheduleHandler.fromSpeakerDetails = false;
		ScheduleHandler.addScheduleBoolean = false;
		LoginPageActivity.cookies_attId = null;
		LoginPageActivity.cookies_EventId = null;
		LoginPageActivity.cookies_ORGId = null;
	}

	/** Sends the broadcast the system sends on a network change, as NetworkConnectivityListener hears it. */
	public static void sendConnectivity(boolean noConnectivity) {
		Intent i = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		i.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		// Idling runs the receiver before returning, so callers can check isConnected right away.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		// Advances Robolectric's simulated clock and runs every post due within that time, without
		// any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds (worker threads post to it), failing after 20 s. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is real wall-clock time because worker threads run in real time. The
		// condition is checked after each idle and before the deadline, so a condition met on the
		// last pass still succeeds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached in 20 s");
			// Gives worker threads real time to finish and post back between idles.
			Thread.sleep(20);
		}
	}
}
