/*
 * Runs the main activity. onCreate loads the animations and views and records the device id, then
 * starts a worker thread that calls loadData. When loadData returns, the worker posts back to the
 * UI thread to dismiss the progress dialog, set the event name and show the dashboard. loadData
 * pulls each feed through loadFeed, which falls back to the copy kept in VersionDBAdapter when a
 * reply is not JSON, and it leaves the results in public statics that the handlers and other
 * screens read. The schedule and survey buttons check eventList first, so they act only after at
 * least one event has loaded.
 */
package torbevo.JC37Sym;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import torbevo.JC37Sym.data.BannerData;
import torbevo.JC37Sym.data.ConstantData;
import torbevo.JC37Sym.data.EventData;
import torbevo.JC37Sym.data.ScheduleData;
import torbevo.JC37Sym.data.ScheduleHandler;
import torbevo.JC37Sym.data.SpeakerData;
import torbevo.JC37Sym.data.SurveyData;
import torbevo.JC37Sym.data.SurveysHandler;
import torbevo.JC37Sym.data.scheduleDataProcesser;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen. It loads the organisation's events and the chosen event's sessions, speakers
 * and surveys, keeps them in statics for the handlers, and shows the dashboard in frmlayout.
 */
public class GridHome extends Activity 
{
	public static String attId;
	/**
	 * loadData replaces this list whole once the events parse, so an empty list means no events
	 * feed has loaded yet; both button listeners rely on that.
	 */
	public static List<EventData> eventList = new ArrayList<EventData>();
	/**
	 * Position of the chosen event in eventList; loadData resets it to 0 when it is out of range
	 * and saves it as EVENT_POSITION.
	 */
	public static int index;
	public static boolean isTrackPresent, sch_flag, Ismsgcout;
	public static View scheduleView;
	public static FrameLayout frmlayout;
	public static int appBgColorCode = 0;
	public static ArrayList<ScheduleData> schdList = new ArrayList<ScheduleData>();
	/**
	 * The chosen event's sessions as parsed by scheduleDataProcesser; the list stays as it was
	 * when the sessions feed fails.
	 */
	public static ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();
	public static ArrayList<SpeakerData> speakerList = new ArrayList<SpeakerData>();
	public static ArrayList<SurveyData> surveyList = new ArrayList<SurveyData>();
	public static List<BannerData> BannerListElement = new ArrayList<BannerData>();
	public static HashMap<String, ArrayList<ScheduleData>> ParentChildMap = new HashMap<String, ArrayList<ScheduleData>>();
	/**
	 * loadData sets it to the parsed last date of the event; it keeps the time the class was
	 * loaded when that date cannot be parsed.
	 */
	public static Calendar c3 = Calendar.getInstance();
	public static String eventLastDate;
	public static SharedPreferences userpref;
	/**
	 * Resolved in onCreate from the EventList names; each one is null when its name is unset.
	 */
	public static Drawable app_header_image_BD, app_back_button, app_dashboard_button;
	public static Animation animShowin, animShowout, animShowrightin, animShowrightout;
	public static String displayName = "";

	public SharedPreferences mLastVisitShare;
	View dashboardView;
	ProgressDialog prodressDialog;
	/**
	 * Built during field initialisation on the UI thread, so runnables posted to it from the
	 * loader thread run on the UI thread.
	 */
	Handler hand = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridhome);

		animShowin = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		animShowout = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		animShowrightin = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		animShowrightout = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

		frmlayout = (FrameLayout) findViewById(R.id.frmlayout);
		dashboardView = findViewById(R.id.dashboardId);
		// Inflated once without a parent and reused every time the schedule button puts it into
		// frmlayout.
		scheduleView = getLayoutInflater().inflate(R.layout.schedule, null);

		mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE", MODE_PRIVATE);
		// The device id goes into ConstantData, where the login request reads it, and is also
		// saved in LAST_VISIT_SHARE.
		ConstantData.DEVICEID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		mLastVisitShare.edit().putString("DEVICE_ID", ConstantData.DEVICEID).commit();

		// These depend on SplashScreen having filled EventList first.
		app_back_button = drawableNamed(EventList.app_back_button_img);
		app_dashboard_button = drawableNamed(EventList.app_dashboard_button_img);
		app_header_image_BD = drawableNamed(EventList.top_nav_img);

		findViewById(R.id.scheduleBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// eventList is non-empty only after loadData has parsed an events feed, so this
				// check guards every screen that reads event data.
				if (eventList.isEmpty())
				{
					showMessage(GridHome.this, "Connection Unavailable", " Some features of the app may not be available!");
				}
				else
				{
					// The old view must be removed first: scheduleView is reused, and adding a
					// view that still has a parent throws.
					frmlayout.removeAllViews();
					frmlayout.addView(scheduleView);
					new ScheduleHandler(GridHome.this).sendEmptyMessage(0);
				}
			}
		});
		findViewById(R.id.surveyBtn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (eventList.isEmpty())
					showMessage(GridHome.this, "Connection Unavailable", " Some features of the app may not be available!");
				else
					new SurveysHandler(GridHome.this).sendEmptyMessage(0);
			}
		});

		// The dialog is shown before the loader starts and is dismissed in the posted runnable
		// after loadData returns, whether or not loading succeeded.
		prodressDialog = ProgressDialog.show(this, "", getString(R.string.lblLoading), true);
		// The network and database work runs off the UI thread; every UI change goes back through
		// hand.
		new Thread()
		{
			public void run() 
			{
				loadData();
				hand.post(new Runnable()
				{
					@Override
					public void run() 
					{
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
						((TextView) dashboardView.findViewById(R.id.eventNameTxt)).setText(ConstantData.EVENT_NAME);
						showDashboard();
					}
				});
			}
		}.start();
	}

	// The drawable of that name, or null when SplashScreen set no name.
	private Drawable drawableNamed(String name) 
	{
		if (name == null)
			return null;
		// An unknown name gives id 0 from getIdentifier, and getDrawable then throws
		// Resources.NotFoundException.
		return getResources().getDrawable(getResources().getIdentifier(name, "drawable", getPackageName()));
	}

	/**
	 * Loads the events, then the sessions, speakers and surveys of the event at index (0 when
	 * index is out of range). Each kind that fails stays as it was.
	 */
	private void loadData() 
	{
		try
		{
			// One adapter serves all four feeds; each feed has its own table that holds its last
			// good reply.
			VersionDBAdapter vdb = new VersionDBAdapter(this);
			vdb.open();

			String json = loadFeed(vdb, VersionDBAdapter.VERSION_LOGISTICS_TABLE_NAME, "events.php", "orgid", ConstantData.ORG_Id);
			// If neither the live reply nor the kept copy parses, control jumps to the outer catch
			// and nothing below runs, so every list stays as it was.
			JSONArray ja = new JSONObject(json).getJSONArray("events");
			List<EventData> events = new ArrayList<EventData>();
			for (int i = 0; i < ja.length(); i++)
				events.add(new EventData(ja.getJSONObject(i)));
			// The list is swapped in only after every event has parsed, so readers never see a
			// half-filled list.
			eventList = events;
			// For example, index 5 with 3 events becomes 0.
			if (index < 0 || index >= eventList.size())
				index = 0;
			// no event: the buttons only show the connection message
			EventData event = eventList.get(index);
			// The reply is stored only after an event was found, because an empty list makes get
			// throw first and the previous copy stays.
			vdb.insert(VersionDBAdapter.VERSION_LOGISTICS_TABLE_NAME, json);

			// These statics feed the three requests below and the later login request.
			ConstantData.EVENT_Id = event.getEvent_id();
			ConstantData.EVENT_NAME = event.getName();
			eventLastDate = event.getLast_date();
			try
			{
				// A date that fails to parse, such as an empty last_date, leaves c3 unchanged, and
				// loading continues.
				c3.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(eventLastDate));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			BannerListElement = event.getBanners();

			// Saved for a later launch; EVENT_POSITION is the index after the range check.
			SharedPreferences.Editor ed = mLastVisitShare.edit();
			ed.putBoolean("LATVISIT", true);
			ed.putString("EVENT_ID", ConstantData.EVENT_Id);
			ed.putString("ORG_Id", ConstantData.ORG_Id);
			ed.putString("EVENT_NAME", ConstantData.EVENT_NAME);
			ed.putInt("EVENT_POSITION", index);
			ed.commit();

			// Each of the three remaining feeds has its own try, so a failure in one keeps that
			// list as before while the others still load.
			try
			{
				json = loadFeed(vdb, VersionDBAdapter.VERSION_SESSION_TABLE_NAME, "sessions.php", "event_id", ConstantData.EVENT_Id);
				scheduleList = scheduleDataProcesser.getScheduleListFromJSON(json);
				// The reply is stored only after it parsed, so the table never gets a reply that
				// failed here.
				vdb.insert(VersionDBAdapter.VERSION_SESSION_TABLE_NAME, json);
				// The reset comes after the parse, so a failed parse keeps the old value; with
				// tracks "" and "A" the loop ends with true.
				isTrackPresent = false;
				for (int i = 0; i < scheduleList.size(); i++)
					if (!scheduleList.get(i).getTrack().equals(""))
						isTrackPresent = true;
			}
			catch (Exception e) 
			{
				Log.e("Sessions not loaded", e.toString());
			}

			try
			{
				json = loadFeed(vdb, VersionDBAdapter.VERSION_SPEAKER_TABLE_NAME, "speakers.php", "event_id", ConstantData.EVENT_Id);
				ja = new JSONObject(json).getJSONArray("speakers");
				ArrayList<SpeakerData> speakers = new ArrayList<SpeakerData>();
				for (int i = 0; i < ja.length(); i++)
					speakers.add(new SpeakerData(ja.getJSONObject(i)));
				// The speakers are built in a local list and assigned only once every entry has
				// parsed.
				speakerList = speakers;
				vdb.insert(VersionDBAdapter.VERSION_SPEAKER_TABLE_NAME, json);
			}
			catch (Exception e) 
			{
				Log.e("Speakers not loaded", e.toString());
			}

			try
			{
				json = loadFeed(vdb, VersionDBAdapter.VERSION_SURVEYS_TABLE_NAME, "surveys.php", "event_id", ConstantData.EVENT_Id);
				ja = new JSONObject(json).getJSONArray("surveys");
				ArrayList<SurveyData> surveys = new ArrayList<SurveyData>();
				for (int i = 0; i < ja.length(); i++)
					surveys.add(new SurveyData(ja.getJSONObject(i)));
				surveyList = surveys;
				vdb.insert(VersionDBAdapter.VERSION_SURVEYS_TABLE_NAME, json);
			}
			catch (Exception e) 
			{
				Log.e("Surveys not loaded", e.toString());
			}
		}
		catch (Exception e) 
		{
			// Reached when the events fail; the sessions, speakers and surveys are then never
			// requested.
			Log.e("Events not loaded", e.toString());
		}
	}

	/**
	 * Posts key=value to one feed of the server. A reply that is not JSON (empty, or "-111"
	 * offline) is replaced by the copy last kept in table.
	 */
	private String loadFeed(VersionDBAdapter vdb, String table, String feed, String key, String value) 
	{
		String json = "";
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(key, value));
		pairs.add(new BasicNameValuePair("format", "json"));
		try
		{
			json = SplashScreen.postData1(this, "https://api.example/conf/v1/main/" + feed, pairs);
			// The reply is parsed only to check it, and the result is dropped; any exception,
			// including a failed post, switches to the kept copy.
			new JSONObject(json);
		}
		catch (Exception e) 
		{
			Log.e("Using the kept copy of", feed);
			// The kept copy is returned unchecked; the caller's parse decides whether it can be
			// used.
			json = vdb.selectAll(table);
		}
		return json;
	}

	public void showDashboard() 
	{
		// Setting "Dashboard" here is what makes the next back press leave the activity.
		ConstantData.currentPage = "Dashboard";
		frmlayout.removeAllViews();
		frmlayout.addView(dashboardView);
	}

	// Back from any other screen shows the dashboard; from the dashboard it leaves.
	@Override
	public void onBackPressed() 
	{
		if ("Dashboard".equals(ConstantData.currentPage))
			super.onBackPressed();
		else
			showDashboard();
	}

	public static void showMessage(Context context, String title, String message)
	{
		try
		{
			// Any exception while building or showing the dialog is printed and swallowed; the OK
			// button only closes it.
			AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1)
				{	}
			});
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String httpPostRequest(String url, ArrayList<NameValuePair> pairs) 
	{
		// Uses this activity as the context for the cookie store.
		return httpPostRequest(this, url, pairs);
	}

	/**
	 * Posts pairs as a UTF-8 form; the reply's cookies are kept in PersistentCookieStore and the
	 * kept ones are sent. Returns the body, or "" on any failure.
	 */
	public static String httpPostRequest(Context context, String url, ArrayList<NameValuePair> pairs) 
	{
		String result = "";
		try
		{
			// A new client is built for each request, so cookies carry over only through the
			// PersistentCookieStore.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setCookieStore(new PersistentCookieStore(context));
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// A null entity returns "", the same as a failure.
			if (httpEntity != null) {
				InputStream inputStream = httpEntity.getContent();
				result = SplashScreen.convertStreamToString(inputStream);
				inputStream.close();
				httpPost.abort();
			}
		}
		catch (Exception e) 
		{
			Log.e("httpPostRequest failed", e.toString());
		}
		return result;
	}
}
