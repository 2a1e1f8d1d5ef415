/*
 * Runs the real launch path once and prints the result. It starts the stub server and lets
 * SplashScreen run, then reports connectivity. It follows the intent the splash starts into
 * GridHome and prints the dashboard as text. The server is stopped in finally, so it never
 * outlives the run, even when the wait times out.
 */
package torbevo.JC37Sym;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.ConferenceServer;
import torbevo.JC37Sym.data.ConstantData;

/**
 * The start command (README): runs the app in Robolectric against the conference stub and prints
 * the dashboard. Left out of the normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ConferenceServer.ensureStarted();
		try {
			SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
			// false means a network is present; the broadcast sets ConstantData.isConnected, which
			// otherwise stays false after splash setup.
			AppTestSupport.sendConnectivity(false);
			// Advances the simulated clock past the splash's 3 s delay so that it starts GridHome.
			AppTestSupport.idleFor(3000);
			Intent next = shadowOf(splash).getNextStartedActivity();
			GridHome home = Robolectric.buildActivity(GridHome.class, next).setup().get();
			AppTestSupport.waitUntil(() -> "Dashboard".equals(ConstantData.currentPage));
			System.out.println("=== " + home.getString(R.string.app_name) + " ===");
			print(GridHome.frmlayout);
		} finally {
			ConferenceServer.stop();
		}
	}

	/**
	 * Walks the view tree depth first. A hidden view hides its whole subtree; buttons print in
	 * brackets, and other TextViews print as plain text.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			System.out.println((v instanceof android.widget.Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText()));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
