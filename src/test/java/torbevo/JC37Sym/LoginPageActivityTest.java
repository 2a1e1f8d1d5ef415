/*
 * Drives LoginPageActivity against the stub. A correct address and code pair stores the attendee
 * info and keeps login cookies. A wrong pair, no connection or an empty field leaves nothing
 * stored. The last test checks PersistentCookieStore on its own, through fresh instances that
 * share only persisted state.
 */
package torbevo.JC37Sym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ConferenceServer;
import torbevo.JC37Sym.data.ConstantData;

/** The login page, and the cookie store it fills. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ConferenceServer.ensureStarted();
		AppTestSupport.resetStatics();
		// Set after resetStatics, which clears EVENT_Id, so the login has an event; the kept
		// event_id cookie below is this 501.
		ConstantData.EVENT_Id = "501";
	}

	@After
	public void tearDown() {
		AppTestSupport.resetStatics();
	}

	LoginPageActivity open(String registration) {
		// registration_required "y" shows the register button and "n" hides it; sch_page is "y" in
		// every test here.
		Intent i = new Intent(app, LoginPageActivity.class).putExtra("sch_page", "y").putExtra("registration_required", registration);
		return Robolectric.buildActivity(LoginPageActivity.class, i).setup().get();
	}

	static void login(LoginPageActivity page, String email, String code) {
		((EditText) page.findViewById(R.id.userName)).setText(email);
		((EditText) page.findViewById(R.id.pwd)).setText(code);
		page.findViewById(R.id.loginBtn).performClick();
	}

	/** The shown dialog's title and message, once the login thread has answered. */
	static String answer() throws Exception {
		// A progress dialog shows while the login thread runs, so only a later dialog of another
		// kind is the answer; the waitUntil loop gives that thread time to post back.
		AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	@Test
	public void successStoresInfoKeepsCookiesAndFinishes() throws Exception {
		LoginPageActivity page = open("y");
		assertEquals(View.VISIBLE, page.findViewById(R.id.loginRegisterationBtn).getVisibility());
		login(page, "ada@example.org", "4711");
		// On success the page finishes itself, which is the sign that the worker has answered.
		AppTestSupport.waitUntil(page::isFinishing);
		JSONObject info = new JSONObject(app.getSharedPreferences("userdetails", 0).getString("info", "{}"));
		assertEquals("9001", info.getString("attendee_id"));
		// Only the info JSON is saved under userdetails; no password entry is written.
		assertNull(app.getSharedPreferences("userdetails", 0).getString("pwd", null));
		Map<String, String> kept = new HashMap<>();
		// A fresh store instance reads what the login kept, so this checks persistence, not only
		// memory; the keys are name@domain.
		for (Cookie c : new PersistentCookieStore(app).getCookies())
			kept.put(c.getName() + "@" + c.getDomain(), c.getValue());
		assertEquals("9001", kept.get("attendee_id@.example"));
		assertEquals("501", kept.get("event_id@.example"));
		assertEquals("101", kept.get("organization_id@.example"));
	}

	@Test
	public void wrongPairOfflineAndEmptyFieldDoNotLogIn() throws Exception {
		LoginPageActivity page = open("n");
		assertEquals(View.GONE, page.findViewById(R.id.loginRegisterationBtn).getVisibility());
		login(page, "ada@example.org", "0000");
		assertEquals("Message: Username and password is wrong.", answer());

		// Cleared so that answer() sees the dialog of the next attempt, not the previous one.
		ShadowAlertDialog.reset();
		ConstantData.isConnected = false;
		login(page, "ada@example.org", "4711");
		assertTrue(answer().startsWith("Connection Unavailable"));
		ConstantData.isConnected = true;

		// An empty code is caught before any request, with a toast instead of a dialog.
		login(page, "ada@example.org", "");
		assertEquals("Field Can not be Blanked", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		// None of the three failed attempts saved info or cookies.
		assertNull(app.getSharedPreferences("userdetails", 0).getString("info", null));
		assertTrue(new PersistentCookieStore(app).getCookies().isEmpty());
		page.findViewById(R.id.logincancelBtn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void anExpiredCookieRemovesTheKeptOne() {
		BasicClientCookie c = new BasicClientCookie("attendee_id", "9001");
		c.setDomain(".example");
		c.setPath("/");
		new PersistentCookieStore(app).addCookie(c);
		// A second instance sees the cookie, so addCookie has persisted it.
		assertEquals("9001", new PersistentCookieStore(app).getCookies().get(0).getValue());
		// An expiry one second after the epoch is long past; re-adding the same name and domain
		// with it removes the kept cookie instead of storing it.
		c.setExpiryDate(new Date(1000));
		new PersistentCookieStore(app).addCookie(c);
		assertTrue(new PersistentCookieStore(app).getCookies().isEmpty());
	}
}
