/*
 * Robolectric tests drive GridHome from its survey button through the survey list, the survey web
 * page and the rotating banner. They assert on started intents, loaded URLs, cookies and tracked
 * events. Every helper that clicks then idles the main looper, so posted work has run before the
 * assertions. login must succeed before a survey is opened for the attendee cookie to appear.
 * idleFor advances the clock, which moves the banner to its next image, so the order of steps
 * inside the banner test matters.
 */
package torbevo.JC37Sym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import torbevo.JC37Sym.data.ConstantData;
import torbevo.JC37Sym.data.SurveyData;
import torbevo.JC37Sym.data.SurveysHandler;

/** The survey screen, its pages with the attendee cookie, and its banner. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

	/**
	 * URL the first survey in the list is expected to load; its host lies inside api.example, so
	 * the attendee cookie should be attached to it.
	 */
	static final String SURVEY = "https://api.example/surveys/1";
	// ends in "example" but is not within ".example"
	static final String OTHER = "https://notexample/survey";
	/**
	 * Prefix of the banner image URLs; each rotation appends its own file name, banner1.png and
	 * then banner2.png.
	 */
	static final String IMAGES = "http://api.example/conf/v1/main/images/";

	@After
	public void tearDown() {
		// GridHome keeps screen and list state in static fields such as frmlayout, surveyList and
		// attId; without this reset, one test's login or added survey would carry into the next
		// test.
		AppTestSupport.resetStatics();
	}

	static void idle() {
		// Runs everything queued on the main looper, so screen swaps and page loads posted by a
		// click are finished before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView openSurveys(GridHome home) {
		home.findViewById(R.id.surveyBtn).performClick();
		idle();
		// The list is looked up under GridHome.frmlayout, the container the survey screen is
		// swapped into, so the result is null if the screen did not open.
		return (ListView) GridHome.frmlayout.findViewById(R.id.surveyList);
	}

	static void tap(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, and the position is passed as
		// both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static void login(GridHome home) {
		ArrayList<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("email_address", "ada@example.org"));
		p.add(new BasicNameValuePair("confirmation_code", "4711"));
		// The reply must contain the attendee id 9001, the same value later checked in the cookie
		// and in GridHome.attId, so a failed login fails here instead of in a later cookie check.
		assertTrue(home.httpPostRequest("https://api.example/conf/v1/main/login.php", p).contains("9001"));
	}

	static String shownUrl() {
		// The shadow records the last URL the survey WebView was told to load, without any network
		// access.
		return shadowOf((WebView) GridHome.frmlayout.findViewById(R.id.exb_webview)).getLastLoadedUrl();
	}

	/** The most recently started activity's intent. */
	static Intent started(GridHome home, Class<?> activity) {
		// Each call takes one started intent out of the shadow, so a later call returns null when
		// nothing more was started; the tests rely on this to prove that a tap opened nothing.
		Intent i = shadowOf(home).getNextStartedActivity();
		// Fails if the tap opened a different activity, and throws a NullPointerException if no
		// activity was started at all.
		assertEquals(activity.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void aSurveyOpensWithTheAttendeeCookieAndBackShowsTheList() throws Exception {
		GridHome home = AppTestSupport.startHome();
		login(home);
		ListView list = openSurveys(home);
		// Opening the list records exactly one SURVEY_VIEW tracking event.
		assertEquals(1, LaunchTest.tracked("SURVEY_VIEW").size());
		// Two surveys come from the loaded data; the second test appends a third, which then sits
		// at position 2.
		assertEquals(2, list.getAdapter().getCount());

		tap(list, 0);
		// A single tap both starts MapWebActivity with name and mapUrl extras and loads the same
		// URL into the web view inside the frame.
		Intent i = started(home, MapWebActivity.class);
		assertEquals("Session Feedback", i.getStringExtra("name"));
		assertEquals(SURVEY, i.getStringExtra("mapUrl"));
		assertEquals(SURVEY, shownUrl());
		// The cookie for the survey host carries the attendee id obtained by the login above.
		assertTrue(CookieManager.getInstance().getCookie(SURVEY).contains("attendee_id=9001"));
		assertEquals("9001", GridHome.attId);
		// the loading dialog goes with the finished page, and a resource loaded later brings none back
		WebView survey = (WebView) GridHome.frmlayout.findViewById(R.id.exb_webview);
		// The shadow WebView never loads pages, so the client's callbacks are invoked by hand in
		// the order a real page would fire them.
		shadowOf(survey).getWebViewClient().onPageFinished(survey, SURVEY);
		shadowOf(survey).getWebViewClient().onLoadResource(survey, SURVEY + "/logo.png");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The in-frame back button puts back the very same ListView instance rather than a rebuilt
		// one, as assertSame proves.
		GridHome.frmlayout.findViewById(R.id.exb_webview__back_btn).performClick();
		assertSame(list, GridHome.frmlayout.findViewById(R.id.surveyList));
		home.onBackPressed();
		// System back from the survey list leads to the dashboard, which the app records in
		// ConstantData.currentPage.
		assertEquals("Dashboard", ConstantData.currentPage);

		// Runs the captured intent through a real activity lifecycle, checking that MapWebActivity
		// reads the same extras into its heading and its web view.
		MapWebActivity page = Robolectric.buildActivity(MapWebActivity.class, i).setup().get();
		assertEquals("Session Feedback", ((TextView) page.findViewById(R.id.exb_webview_heading)).getText().toString());
		assertEquals(SURVEY, shadowOf((WebView) page.findViewById(R.id.exb_webview)).getLastLoadedUrl());
		page.findViewById(R.id.exb_webview__back_btn).performClick();
		// In the standalone activity, the back button finishes the activity.
		assertTrue(page.isFinishing());
	}

	@Test
	public void theCookieIsSetOnlyAfterLoginAndWithinItsDomain() throws Exception {
		GridHome home = AppTestSupport.startHome();
		// Added before login and before the list opens, so it appears after the two loaded surveys
		// at position 2.
		GridHome.surveyList.add(new SurveyData(new JSONObject().put("name", "Elsewhere").put("url", OTHER)));
		ListView list = openSurveys(home);
		tap(list, 0);
		assertEquals(SURVEY, shownUrl());
		// Before login there is no attendee id, so no cookie exists for the survey host at all.
		assertNull(CookieManager.getInstance().getCookie(SURVEY));

		login(home);
		// Even after login, the survey on another host gets no cookie; a plain suffix test on the
		// host name would wrongly accept it.
		tap(list, 2);
		assertEquals(OTHER, shownUrl());
		assertNull(CookieManager.getInstance().getCookie(OTHER));

		// the survey screen's dashboard button opens a new dashboard
		SurveysHandler.view.findViewById(R.id.surveyListBtn).performClick();
		started(home, GridHome.class);
		// The old dashboard finishes, so only the new one remains on the back stack.
		assertTrue(home.isFinishing());
	}

	static void touch(WebView banner) {
		// Only an ACTION_DOWN at (1,1) is sent; no UP follows, and that is enough for the banner
		// to react.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void bannerRotatesAndATapTracksAndOpensItsPage() throws Exception {
		GridHome home = AppTestSupport.startHome();
		openSurveys(home);
		WebView banner = (WebView) GridHome.frmlayout.findViewById(R.id.bannerImageViewId);
		touch(banner);
		// Before the first rotation no banner is shown, so a touch starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		// Advancing 2000 ms triggers the first rotation, which loads banner1.
		AppTestSupport.idleFor(2000);
		assertEquals(IMAGES + "banner1.png", shadowOf(banner).getLastLoadedUrl());
		touch(banner);
		assertEquals("http://api.example/sponsors/1", started(home, SettingClassActivity.class).getStringExtra("bannerGotoUrl"));
		// The tap tracks AD_CLICK with the shown banner's id, 301.
		assertEquals(Arrays.asList("301"), LaunchTest.tracked("AD_CLICK"));
		// one shown banner gives one tracked tap
		touch(banner);
		// A second touch on the same banner opens nothing and adds no tracking row.
		assertNull(shadowOf(home).getNextStartedActivity());

		// Another 15000 ms brings banner2, whose id is 302; tracked ids pile up in the order they
		// were tapped.
		AppTestSupport.idleFor(15000);
		assertEquals(IMAGES + "banner2.png", shadowOf(banner).getLastLoadedUrl());
		touch(banner);
		Intent i = started(home, SettingClassActivity.class);
		assertEquals("http://api.example/sponsors/2", i.getStringExtra("bannerGotoUrl"));
		assertEquals(Arrays.asList("301", "302"), LaunchTest.tracked("AD_CLICK"));

		SettingClassActivity page = Robolectric.buildActivity(SettingClassActivity.class, i).setup().get();
		assertEquals("http://api.example/sponsors/2", shadowOf((WebView) page.findViewById(R.id.exb_webview)).getLastLoadedUrl());

		// The banner's client routes links: tel: goes to the dialer, a .pdf goes to an ACTION_VIEW
		// intent, and any other URL opens SettingClassActivity.
		WebViewClient links = shadowOf(banner).getWebViewClient();
		links.shouldOverrideUrlLoading(banner, "tel:+15550101");
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15550101", dial.getDataString());
		links.shouldOverrideUrlLoading(banner, "http://api.example/guide.pdf");
		Intent pdf = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("http://api.example/guide.pdf", pdf.getDataString());
		links.shouldOverrideUrlLoading(banner, "http://api.example/elsewhere");
		// The extra is the current banner's target, not the URL that was passed in.
		assertEquals("http://api.example/sponsors/2", started(home, SettingClassActivity.class).getStringExtra("bannerGotoUrl"));
	}
}
