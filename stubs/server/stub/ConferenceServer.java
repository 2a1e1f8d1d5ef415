// A small working replacement of the conference server, for the tests and the start command.
// Serves /conf/v1/main/* on 127.0.0.1:80 and :443 from the data in stubs/data; state lives in memory.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

public class ConferenceServer {

	static final String BASE = "/conf/v1/main/";

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService pool;
	private static JSONObject data;
	private static boolean runsElsewhere;

	// device id + "\n" + event id -> saved session ids
	private static final Map<String, Set<String>> schedules = new HashMap<String, Set<String>>();
	// device id -> session ids with an alert
	private static final Map<String, Set<String>> alerts = new HashMap<String, Set<String>>();
	// the paths asked for over plain http
	private static final Set<String> cleartext = new LinkedHashSet<String>();

	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("Conference stub on 127.0.0.1:80 and :443");
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}

	/** Starts the server once per JVM; a port already taken means it already runs. */
	public static synchronized void ensureStarted() {
		if (http != null || runsElsewhere)
			return;
		try {
			data = loadData();
			InetAddress lo = InetAddress.getByName("127.0.0.1");
			HttpServer h = HttpServer.create(new InetSocketAddress(lo, 80), 50);
			HttpsServer s;
			try {
				s = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
			} catch (BindException e) {
				h.stop(0);
				throw e;
			}
			s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "conference-stub");
					t.setDaemon(true);
					return t;
				}
			});
			Handler handler = new Handler();
			h.createContext("/", handler);
			s.createContext("/", handler);
			h.setExecutor(pool);
			s.setExecutor(pool);
			h.start();
			s.start();
			http = h;
			https = s;
		} catch (BindException e) {
			runsElsewhere = true;
			System.err.println("Conference stub: ports taken, assuming it already runs");
		} catch (Exception e) {
			throw new IllegalStateException("Conference stub did not start", e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			pool.shutdownNow();
		}
		http = null;
		https = null;
		pool = null;
		runsElsewhere = false;
	}

	/** Forgets saved schedules and alert registrations. */
	public static synchronized void reset() {
		schedules.clear();
		alerts.clear();
		cleartext.clear();
	}

	public static synchronized Set<String> savedSessions(String deviceId, String eventId) {
		Set<String> ids = schedules.get(deviceId + "\n" + eventId);
		return ids == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(ids);
	}

	/** Whether BASE + path was asked for over plain http since the last reset. */
	public static synchronized boolean askedOverHttp(String path) {
		return cleartext.contains(BASE + path);
	}

	public static synchronized Set<String> alertSessions(String deviceId) {
		Set<String> ids = alerts.get(deviceId);
		return ids == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(ids);
	}

	private static JSONObject loadData() throws IOException, JSONException {
		File file = new File(System.getProperty("stub.data", "stubs/data"), "conference.json");
		InputStream in = new FileInputStream(file);
		try {
			return new JSONObject(new String(readAll(in), "UTF-8"));
		} finally {
			in.close();
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] pass = "changeit".toCharArray();
		String file = System.getProperty("stub.keystore");
		if (file == null)
			throw new IllegalStateException("-Dstub.keystore (PKCS12, password changeit) is not set");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(file);
		try {
			ks.load(in, pass);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static class Handler implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getPath();
				if (!(ex instanceof HttpsExchange))
					synchronized (ConferenceServer.class) {
						cleartext.add(path);
					}
				Map<String, String> p = new HashMap<String, String>();
				parseForm(ex.getRequestURI().getRawQuery(), p);
				parseForm(new String(readAll(ex.getRequestBody()), "UTF-8"), p); // the body wins
				if (path.startsWith(BASE + "images/") && path.endsWith(".png")) {
					String name = path.substring((BASE + "images/").length(), path.length() - 4);
					if (imageNames().contains(name))
						send(ex, 200, "image/png", Png.solid(8, 8, name.hashCode() & 0xffffff));
					else
						notFound(ex);
					return;
				}
				JSONObject reply;
				if (path.equals(BASE + "events.php"))
					reply = events(p.get("orgid"));
				else if (path.equals(BASE + "sessions.php"))
					reply = eventPart(p.get("event_id"), "sessions");
				else if (path.equals(BASE + "speakers.php"))
					reply = eventPart(p.get("event_id"), "speakers");
				else if (path.equals(BASE + "surveys.php"))
					reply = eventPart(p.get("event_id"), "surveys");
				else if (path.equals(BASE + "myschedule.php"))
					reply = mySchedule(p);
				else if (path.equals(BASE + "managealerts.php"))
					reply = manageAlerts(p);
				else if (path.equals(BASE + "login.php"))
					reply = login(ex, p);
				else {
					notFound(ex);
					return;
				}
				send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
			} finally {
				ex.close();
			}
		}
	}

	static JSONObject events(String orgId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray orgs = data.getJSONArray("organizations");
		for (int i = 0; i < orgs.length(); i++) {
			JSONObject org = orgs.getJSONObject(i);
			if (!org.getString("organization_id").equals(orgId))
				continue;
			JSONArray evs = org.getJSONArray("events");
			for (int j = 0; j < evs.length(); j++) {
				JSONObject ev = new JSONObject(evs.getJSONObject(j).toString());
				ev.remove("sessions");
				ev.remove("speakers");
				ev.remove("surveys");
				out.put(ev);
			}
		}
		return new JSONObject().put("events", out);
	}

	static JSONObject findEvent(String eventId) throws JSONException {
		JSONArray orgs = data.getJSONArray("organizations");
		for (int i = 0; i < orgs.length(); i++) {
			JSONArray evs = orgs.getJSONObject(i).getJSONArray("events");
			for (int j = 0; j < evs.length(); j++)
				if (evs.getJSONObject(j).getString("event_id").equals(eventId))
					return evs.getJSONObject(j);
		}
		return null;
	}

	/** The sessions, speakers or surveys of an event; an unknown event has none. */
	static JSONObject eventPart(String eventId, String kind) throws JSONException {
		JSONObject ev = findEvent(eventId);
		return new JSONObject().put(kind, ev == null ? new JSONArray() : ev.getJSONArray(kind));
	}

	static JSONObject mySchedule(Map<String, String> p) throws JSONException {
		String method = value(p, "method");
		String sessionId = value(p, "session_id");
		String description;
		Set<String> ids;
		synchronized (ConferenceServer.class) {
			String key = value(p, "device_id") + "\n" + value(p, "event_id");
			ids = schedules.get(key);
			if (ids == null)
				ids = new LinkedHashSet<String>();
			if (method.equals("show")) {
				description = "My schedule";
			} else if (method.equals("add") && sessionId.length() > 0) {
				ids.add(sessionId);
				description = "Session added to my schedule";
			} else if (method.equals("delete") && sessionId.length() > 0) {
				ids.remove(sessionId);
				description = "Session removed from my schedule";
			} else {
				return status("1", "Unknown method or missing session_id");
			}
			if (!ids.isEmpty())
				schedules.put(key, ids);
			ids = new LinkedHashSet<String>(ids);
		}
		return status("0", description).put("sessions", new JSONArray(ids));
	}

	static JSONObject manageAlerts(Map<String, String> p) throws JSONException {
		String method = value(p, "method");
		String sessionId = value(p, "session_id");
		if (sessionId.length() == 0 || !(method.equals("register") || method.equals("unregister")))
			return status("1", "Unknown method or missing session_id");
		synchronized (ConferenceServer.class) {
			String device = value(p, "device_id");
			Set<String> ids = alerts.get(device);
			if (ids == null) {
				ids = new LinkedHashSet<String>();
				alerts.put(device, ids);
			}
			if (method.equals("register"))
				ids.add(sessionId);
			else
				ids.remove(sessionId);
		}
		return status("0", method.equals("register") ? "Alert registered" : "Alert unregistered");
	}

	static JSONObject login(HttpExchange ex, Map<String, String> p) throws JSONException {
		String email = value(p, "email_address").trim();
		String code = value(p, "confirmation_code").trim();
		JSONArray people = data.getJSONArray("attendees");
		for (int i = 0; i < people.length(); i++) {
			JSONObject a = people.getJSONObject(i);
			if (a.getString("email_address").equalsIgnoreCase(email) && a.getString("confirmation_code").equals(code)) {
				String[] names = { "attendee_id", "event_id", "organization_id" };
				for (String n : names)
					ex.getResponseHeaders().add("Set-Cookie", n + "=" + a.getString(n) + "; Domain=.example; Path=/");
				JSONObject reply = new JSONObject(a.toString());
				reply.remove("confirmation_code");
				return reply;
			}
		}
		return new JSONObject().put("status_code", 1).put("description", "Invalid email or confirmation code");
	}

	/** The image names that the data refers to (".../images/NAME.png"). */
	static Set<String> imageNames() throws JSONException {
		Set<String> names = new LinkedHashSet<String>();
		collectImages(data, names);
		return names;
	}

	private static void collectImages(Object node, Set<String> names) throws JSONException {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				Object v = o.get(k);
				if (k.equals("image_url") && v instanceof String) {
					String url = (String) v;
					int at = url.lastIndexOf("/images/");
					if (at >= 0 && url.endsWith(".png"))
						names.add(url.substring(at + "/images/".length(), url.length() - 4));
				} else {
					collectImages(v, names);
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++)
				collectImages(a.get(i), names);
		}
	}

	static JSONObject status(String code, String description) throws JSONException {
		return new JSONObject().put("status_code", code).put("description", description);
	}

	static String value(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.length() == 0)
			return;
		for (String pair : form.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String val = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
		}
	}

	static void notFound(HttpExchange ex) throws IOException {
		send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes("UTF-8"));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		return buf.toByteArray();
	}
}
