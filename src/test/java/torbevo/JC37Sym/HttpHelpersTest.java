/*
 * Checks SplashScreen's three HTTP helpers and ScheduleHandler.convertToDate against the stub. The
 * same form posted three ways gives the same reply. Offline and unresolvable hosts each fail in
 * their own way: by return value, by message or by exception. Statics are reset before and after
 * each test, so changes to isConnected stay local.
 */
package torbevo.JC37Sym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ConferenceServer;
import torbevo.JC37Sym.data.ConstantData;
import torbevo.JC37Sym.data.ScheduleHandler;

/** The public HTTP helpers and their offline and failure results. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

	static final String EVENTS = "https://api.example/conf/v1/main/events.php";
	// not in stubs/hosts, so it never resolves
	static final String NOWHERE = "https://nohost.example/conf/v1/main/events.php";
	/**
	 * The URL-encoded body matching the pairs form() builds, for the helpers that take a raw
	 * string.
	 */
	static final String FORM = "orgid=202&format=json";

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		ConferenceServer.ensureStarted();
		AppTestSupport.resetStatics();
	}

	@After
	public void tearDown() {
		AppTestSupport.resetStatics();
	}

	static List<NameValuePair> form() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("orgid", "202"));
		p.add(new BasicNameValuePair("format", "json"));
		return p;
	}

	@Test
	public void helpersRoundTripWithTheServer() throws Exception {
		String posted = SplashScreen.postData1(context, EVENTS, form());
		// Organisation 202's first event is 601, which shows that the posted orgid reached the
		// server.
		assertEquals("601", new JSONObject(posted).getJSONArray("events").getJSONObject(0).getString("event_id"));
		assertEquals(posted, SplashScreen.sendRequest(context, EVENTS, FORM));
		// doHTTPPostRequest joins lines without the newline that convertStreamToString adds to
		// each line.
		assertEquals(posted.replace("\n", ""), SplashScreen.doHTTPPostRequest(EVENTS, FORM));
	}

	@Test
	public void offlineAndUnreachableServer() throws Exception {
		ConstantData.isConnected = false;
		// With no connection, postData1 returns the code "-111" instead of throwing, while
		// sendRequest throws with a message.
		assertEquals("-111", SplashScreen.postData1(context, EVENTS, form()));
		assertEquals("Internet Connection is not available",
				assertThrows(Exception.class, () -> SplashScreen.sendRequest(context, EVENTS, FORM)).getMessage());

		ConstantData.isConnected = true;
		// For an unknown host, postData1 returns an empty string, sendRequest throws with its own
		// message, and doHTTPPostRequest lets UnknownHostException through.
		assertEquals("", SplashScreen.postData1(context, NOWHERE, form()));
		assertEquals("Cannot connect to Server!",
				assertThrows(Exception.class, () -> SplashScreen.sendRequest(context, NOWHERE, FORM)).getMessage());
		assertThrows(UnknownHostException.class, () -> SplashScreen.doHTTPPostRequest(NOWHERE, FORM));
	}

	@Test
	public void streamLinesAndDates() throws Exception {
		// A CRLF line and a last line without a terminator both come back ending in "\n"; empty
		// input gives "".
		assertEquals("a\nb\n", SplashScreen.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes("ISO-8859-1"))));
		assertEquals("", SplashScreen.convertStreamToString(new ByteArrayInputStream(new byte[0])));
		// A single byte above 0x7f comes back as the char of the same value, so the stream is
		// decoded as ISO-8859-1, not UTF-8.
		assertEquals("\u00e9\n", SplashScreen.convertStreamToString(new ByteArrayInputStream(new byte[] { (byte) 0xe9 })));

		Calendar c = Calendar.getInstance();
		// 10:30PM reads as 22:30: the input is a 12-hour time with an AM/PM marker.
		c.setTime(ScheduleHandler.convertToDate("2027-05-14 10:30PM"));
		assertEquals(2027, c.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
		assertEquals(14, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(22, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		// A 24-hour time with seconds does not match, and convertToDate returns null rather than
		// throwing.
		assertNull(ScheduleHandler.convertToDate("2027-05-14 22:30:00"));
	}
}
