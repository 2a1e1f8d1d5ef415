package torbevo.JC37Sym.data;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.PersistentCookieStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.http.cookie.Cookie;

public class ScheduleHandler extends Handler{
	
	Context context;
	ProgressDialog prodressDialog;			
	String editUrl,session_id;
	WebView mesWebView;
	public static SQLiteDatabase db;

	public class PersistentConfig
	{
		private static final String PREFS_NAME = "prefs_file";
		private SharedPreferences settings;

		public PersistentConfig(Context context)
		{
			settings = context.getSharedPreferences(PREFS_NAME, 0);
		}

		public String getCookieString(String Name)
		{
			String cookies = settings.getString(Name, "");
			return cookies;
		}

		public void setCookie(String Name,String cookie)
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(Name, cookie);
			editor.commit();
		}
	}

	public class ScheduleSessionIDDataHelper
	{
		private static final String DATABASE_NAME = "torbevo07.db";
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "SCHEDULE_SESSION_DATA";
		List<String> sessionIDList;

		private Context context;	

		public ScheduleSessionIDDataHelper(Context context)
		{
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			db = openHelper.getWritableDatabase();
			// UNIQUE on session_id alone means inserting an existing session_id replaces that row,
			// even when the old row belongs to another event.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY, event_id TEXT, session_id TEXT," +
					"calender_id TEXT, UNIQUE(session_id) ON CONFLICT REPLACE);");
		}

		public void close()
		{
			if(db != null)
				if( db.isOpen() )
					db.close();
		}

		public long insert(String name,String calender_id)
		{	
			Log.i("before ","inserting");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY, event_id TEXT, session_id TEXT," +
					"calender_id TEXT,  UNIQUE(session_id) ON CONFLICT REPLACE);");
			ContentValues event_data = new ContentValues();
			// Rows are keyed to the currently selected event, so GridHome.index must point into
			// GridHome.eventList.
			event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			event_data.put("session_id", name);
			event_data.put("calender_id", calender_id);
			try
			{
				// With ON CONFLICT REPLACE, a duplicate session_id does not throw; it returns the
				// new row id.
				return db.insertOrThrow(TABLE_NAME, null, event_data);
			}
			catch(Exception e)
			{
				Log.e("error db", e.getMessage().toString());
				// -999 marks a failed insert, so callers can tell it apart from a real row id.
				return -999;
			}
		}

		public void delete(String session_id )
		{	
			db.delete(TABLE_NAME, "event_id=? AND session_id=?", new String[]{GridHome.eventList.get(GridHome.index).getEvent_id(),session_id});
		}

		public void deleteAll()
		{	
			db.delete(TABLE_NAME, "event_id=?", new String[]{GridHome.eventList.get(GridHome.index).getEvent_id()});
		}				

		// Loads the session ids of the current event and attaches their calendar ids to the schedule list.
		public List <String> select()
		{		
			Log.i("11111","111111");
			sessionIDList = new ArrayList<String>();
			Log.i("11111","111111");
			if( db == null || ! db.isOpen() )
			{
				db = this.context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			}
			Log.i("11111","111111");
			// This stamps the stored version as DATABASE_VERSION on a file opened without the
			// helper, so the helper later does not run onCreate or onUpgrade on it.
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			Log.i("11111","111111");
			Cursor cursor = db.query(TABLE_NAME, new String[] { "session_id","calender_id" }, "event_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id() }, null, null, null);
			if (cursor.moveToFirst()){
				do{
					sessionIDList.add(cursor.getString(0));
					// The session id match ignores case, and only the first matching schedule
					// entry gets the calendar id.
					for(int i = 0; i < GridHome.scheduleList.size(); i++)
					{
						if(cursor.getString(0).equalsIgnoreCase(GridHome.scheduleList.get(i).getSession_id()))
						{
							GridHome.scheduleList.get(i).setCalenderAddId(cursor.getString(1));
							break;
						}
					}
				}while(cursor.moveToNext());}
			if (cursor != null )
			{
				cursor.close();
			}
			// This leaves db null; the helper must be built again before insert, delete or
			// deleteAll.
			db.close();	
			db=null;
			return sessionIDList;
		}

		private class OpenHelper extends SQLiteOpenHelper
		{
			OpenHelper(Context context)
			{
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY, event_id TEXT, session_id TEXT," +
						"calender_id TEXT,UNIQUE(session_id) ON CONFLICT REPLACE);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
				// Any version change drops every saved session row before the table is rebuilt.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}
		}
	}	

	/**
	 * editUrl, mesWebView and prodressDialog must be set before this task runs.
	 */
	private class 	WebViewTask extends AsyncTask<Void, Void, Boolean> 
	{
		CookieManager cookieManager;
		String sessionCookie;
		List<Cookie> cookies = null;
		PersistentCookieStore pcs = new PersistentCookieStore(context);

		@Override
		protected void onPreExecute()
		{
			CookieSyncManager.createInstance(context);
			cookieManager = CookieManager.getInstance();
			sessionCookie = new PersistentConfig(context).getCookieString("Attendee_id");
			// A missing key reads back as an empty string, not null, so this branch also runs when
			// nothing was stored.
			if(sessionCookie != null)
			{
				cookieManager.removeSessionCookie();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{	
			// The pause only delays onPostExecute by about one second; the result is never used.
			SystemClock.sleep(1000);
			return false;
		}


		@Override
		protected void onPostExecute(Boolean result) 
		{

			if(sessionCookie != null)
			{
				cookies = pcs.getCookies();
				if( cookies.isEmpty())
				{
					android.util.Log.e("No Values for Cookie", "no cookies received");
				}
				else
				{
					for(int i=0; i<cookies.size(); i++)
					{
						// Names must match exactly; if a name repeats, the last cookie wins.
						if(cookies.get(i).getName().contentEquals("attendee_id") )
						{
							GridHome.attId=cookies.get(i).getValue();
							LoginPageActivity.cookies_attId=cookies.get(i);
						}
						if(cookies.get(i).getName().contentEquals("event_id") )
						{
							LoginPageActivity.cookies_EventId=cookies.get(i);
						}
						if(cookies.get(i).getName().contentEquals("organization_id") )
						{
							LoginPageActivity.cookies_ORGId=cookies.get(i);
						}
					}
				}
				// If no attendee_id cookie has ever been found, the exception is logged and the
				// page loads without that cookie.
				try
				{
					String cookieString =LoginPageActivity.cookies_attId.getName() + "=" + LoginPageActivity.cookies_attId.getValue() + "; domain=" + LoginPageActivity.cookies_attId.getDomain();
					cookieManager.setCookie(editUrl, cookieString); 
				}
				catch(Exception e)
				{
					android.util.Log.e("No cookies in Setting class...", e.toString());
				}
				// The cookies are synced before loadUrl so the WebView request can use them.
				CookieSyncManager.getInstance().sync();
				CookieSyncManager.getInstance().sync();
			}
			WebSettings webSettings = mesWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			mesWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					// Links open inside mesWebView instead of an outside browser.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url)
				{
					try
					{
						// The dialog is closed on the first finished page; any error here is
						// ignored.
						if(prodressDialog.isShowing())
						{
							prodressDialog.dismiss();
						}
					} 
					catch (Exception e) {}
				}
			});
			mesWebView.loadUrl(editUrl);
			mesWebView.requestFocus(View.FOCUS_DOWN);			
		}
	}
}
