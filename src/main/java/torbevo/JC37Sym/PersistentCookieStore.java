/*
 * Implements HttpClient's CookieStore over a private SharedPreferences file, so the new client
 * that GridHome.httpPostRequest builds for each request still shares cookies across requests and
 * launches. addCookie writes or removes one entry. getCookies rebuilds BasicClientCookie objects
 * from every entry, and clearExpired uses getCookies to find the keys to remove. The methods
 * synchronize only on their own instance, so separate instances over the same file are not ordered
 * against each other.
 */
package torbevo.JC37Sym;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

/**
 * A cookie store kept in SharedPreferences, so the login cookies outlive the app. Each cookie is
 * one entry, keyed by name, domain and path, holding a small JSON object.
 */
public class PersistentCookieStore implements CookieStore 
{
	private static final String PREFS_NAME = "cookie_store";
	private SharedPreferences settings;

	public PersistentCookieStore(Context context) 
	{
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private String key(Cookie cookie) 
	{
		// Cookies with the same name, domain and path share one key, so a later one overwrites the
		// earlier; for example "sid|host|/".
		return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
	}

	// An expired cookie removes the one it replaces, as the server means it to.
	public synchronized void addCookie(Cookie cookie) 
	{
		SharedPreferences.Editor editor = settings.edit();
		try
		{
			if (cookie.isExpired(new Date()))
			{
				editor.remove(key(cookie));
			}
			else
			{
				JSONObject o = new JSONObject();
				o.put("name", cookie.getName());
				o.put("value", cookie.getValue());
				o.put("domain", cookie.getDomain());
				o.put("path", cookie.getPath());
				// A session cookie has no expiry date, so it is stored without "expiry", read back
				// as never expiring, and kept across launches.
				if (cookie.getExpiryDate() != null)
					o.put("expiry", cookie.getExpiryDate().getTime());
				editor.putString(key(cookie), o.toString());
			}
		}
		catch (Exception e) 
		{
			// A JSON failure skips the write, but the commit below still runs.
			Log.e("Cookie not stored", e.toString());
		}
		editor.commit();
	}

	public synchronized List<Cookie> getCookies() 
	{
		List<Cookie> cookies = new ArrayList<Cookie>();
		// Every value in the file is treated as a stored cookie; one that fails to parse is logged
		// and skipped.
		for (Object stored : settings.getAll().values())
		{
			try
			{
				JSONObject o = new JSONObject((String) stored);
				// optString with a null fallback keeps missing fields null instead of "".
				BasicClientCookie cookie = new BasicClientCookie(o.getString("name"), o.optString("value", null));
				cookie.setDomain(o.optString("domain", null));
				cookie.setPath(o.optString("path", null));
				if (o.has("expiry"))
					cookie.setExpiryDate(new Date(o.getLong("expiry")));
				cookies.add(cookie);
			}
			catch (Exception e) 
			{
				Log.e("Cookie not read", e.toString());
			}
		}
		return cookies;
	}

	public synchronized boolean clearExpired(Date date) 
	{
		boolean removed = false;
		SharedPreferences.Editor editor = settings.edit();
		// The keys are rebuilt from the read-back cookies, which gives the same keys addCookie
		// wrote.
		for (Cookie cookie : getCookies())
		{
			if (cookie.isExpired(date))
			{
				editor.remove(key(cookie));
				removed = true;
			}
		}
		editor.commit();
		// True when at least one entry was removed.
		return removed;
	}

	public synchronized void clear() 
	{
		settings.edit().clear().commit();
	}
}
