/*
 * Runs the schedule screen inside GridHome's frame layouts. It shows the full session list for the
 * event's last day, sorted by time or track, and a my-schedule list of locally saved sessions.
 * From these it opens session, speaker, login, message and resource-link screens. handleMessage
 * inflates the views and sets the inflator that the other methods use, so it must run first. Saved
 * IDs go from the server's myschedule reply into a SQLite table, come back through
 * getStringFromDB, and are matched against GridHome.scheduleList to build slist for
 * myScheduleHandler. callAddSession keeps the server, table, alert registration, calendar and add
 * button in step.
 */
package torbevo.JC37Sym.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.MapWebActivity;
import torbevo.JC37Sym.NetworkConnectivityListener;
import torbevo.JC37Sym.PersistentCookieStore;
import torbevo.JC37Sym.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler that builds the schedule screen each time it gets a message. Most fields are static, so
 * list views, adapters, the sort mode and the my-schedule flag are shared by every instance and
 * outlive this one.
 * <p>
 * Drives adding and removing a session from the user's schedule. It syncs the change to the
 * server, stores the session ID locally, can create a calendar entry, and repaints whichever add
 * button started the action.
 * <p>
 * Holds the schedule list adapter. Its row state (list, vi, holder, sdata) lives in fields of this
 * outer class, so every adapter instance shares it.
 */
public class ScheduleHandler extends Handler {

	/**
	 * Set on every handleMessage call. callSpeakerDetails, callLoginPage,
	 * callSendMessageAfterLogin and callSessoinDetails all inflate with it, so none of them can
	 * run before the first message has been handled.
	 */
	LayoutInflater inflator;
	/**
	 * The full-schedule ListView. The expand and collapse buttons in ScheduleAdapter set a new
	 * adapter on this static reference, so it must point at the view currently on screen.
	 */
	static ListView lstView;
	ListView myschedulelstView;
	static ScheduleAdapter sadapter,mysadapter;
	static ListView mylstView ;
	/**
	 * Session IDs of the current event that are stored in the local table, reloaded through
	 * getStringFromDB. It is null whenever select threw, so readers check for null or catch the
	 * exception.
	 */
	static List<String> savedSessionIDList;

	static View fullSchedule;
	View fullnoDataId, mynoDataId;
	static View myscheduleView ;
	
	public static FrameLayout frmlayout;
	FrameLayout scheduleFrmLayout;

	/**
	 * String form of the last calendar event ID that saveToCalender or the fallback insert in
	 * callAddSession created.
	 */
	static String id;
	
	/**
	 * Shared by every ScheduleSessionIDDataHelper. Its constructor assigns an open writable
	 * database here, and select closes it and sets it to null. Other code therefore tests db !=
	 * null && db.isOpen() before closing.
	 */
	public static SQLiteDatabase db ;
	/**
	 * One progress dialog reference serves every flow. Each flow dismisses any dialog still
	 * showing before it shows its own, so a later flow can take over a dialog an earlier one left
	 * open.
	 */
	ProgressDialog prodressDialog ;
	Handler sessionHandler;
	/**
	 * My-schedule sessions for the displayed day. It is rebuilt on a worker or posted thread and
	 * then read by myScheduleHandler once message 0 arrives.
	 */
	static ArrayList<ScheduleData> slist ;
	Button myschedule, fullschedule, bytime, bytrack;
	/**
	 * Current session. getView overwrites it for every row it binds, and clicks overwrite it too.
	 * It therefore holds whichever session was bound or clicked last, and callAddSession and the
	 * calendar code act on that value.
	 */
	ScheduleData sdata;
	/**
	 * Created on the constructing thread, which the constructor's cast requires to be GridHome's
	 * main thread. Worker threads post view updates through it.
	 */
	Handler hand = new Handler();
	/**
	 * Raw reply of the myschedule "show" call. While it is still empty, handleMessage fetches the
	 * saved sessions from the server.
	 */
	String myschdule_result = "";
	/**
	 * Set true by the session detail back button so that onClickMyScheduleButton and
	 * onClickFullScheduleButton skip their own view swap.
	 */
	public boolean backView = false;

	/*sort by track*/
	Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>() 
	{
		@Override
		public int compare(ScheduleData object1,ScheduleData object2) 
		{
			// String.compareTo is case-sensitive and lexicographic, so for example "B" sorts
			// before "a". A null track throws, and the button handler swallows it.
			return object1.getTrack().compareTo(object2.getTrack());
		}
	};

	/*sort by start time*/
	Comparator<ScheduleData> timeSort = new Comparator<ScheduleData>() 
	{
		@Override
		public int compare(ScheduleData object1,ScheduleData object2) 
		{
			// Start times are strings in the zero-padded "yyyy-MM-dd HH:mm:ss" form that the rest
			// of the class parses. For such strings, text order is the same as time order.
			return object1.getStart_time().compareTo(object2.getStart_time());
		}
	};
	
	Handler myScheduleHandler;
	
	Context context;
	private NetworkConnectivityListener networkListener;
	Activity a;

	GridHome gridHome;
	/**
	 * The list that adapter and detail code index by position. Every ScheduleAdapter constructor
	 * reassigns it, and both speaker screens replace it with the speaker's sessions. A position
	 * passed to callSessoinDetails must therefore come from whatever list was assigned last.
	 */
	List<ScheduleData> list;
	/**
	 * An empty array passed as image URLs to the ScheduleLazyAdapter in callSpeakerDetails.
	 */
	String[] urls = {};
	public View viewInner;
	ArrayList<ScheduleData> sessionsListForSpeaker;
	ImageView speakerImage;
	private Facebook fb;
    /**
     * Raw body of the last login request. It is written by both login flows and stored as the
     * "info" preference after a first successful login.
     */
    String eventResult = "";
    /**
     * status_code from the login reply. 1 is treated as wrong credentials, and 0 is left in place
     * when the reply has no status.
     */
    int code = 0;
    /**
     * URL of the send-message page. WebViewTask sets its cookie for this URL and loads it.
     */
    String userNmVal = "", pwdVal = "", editUrl;
    WebView mesWebView;
	public ProgressDialog progress;
	/**
	 * Name of the session whose details are showing. The notes button copies it into wallMsg for
	 * the wall post.
	 */
	public static String session_name;
	ArrayList<SpeakerData> speakersList = new ArrayList<SpeakerData>();
	ArrayList<String> speakersListFromList = new ArrayList<String>();
	/**
	 * isBytrack is the sort mode, and being static it survives new handler instances.
	 * fromScheduleStarButton tells callAddSession to repaint the detail-screen button.
	 * fromSpeakerDetails picks which view callSessoinDetails animates out. isMySchedule picks the
	 * list shown.
	 */
	public static boolean isBytrack = false, fromScheduleStarButton = false, fromSpeakerDetails = false, isMySchedule = false;
	/**
	 * Whether the current session is in the saved list. callAddSession and the cancel buttons use
	 * it to choose the on or off drawable for detail-screen buttons.
	 */
	public static boolean addScheduleBoolean = false;
	/**
	 * Fallback session ID. check and callAddSession compare against it when the list entry's own
	 * ID cannot be read.
	 */
	public static String sess_id;
	public static View schedule_inner;
	/**
	 * Holder of the row that getView bound last. callSessoinDetails also writes the selected
	 * session into it.
	 */
	ScheduleAdapter.ViewHolder holder;
	public static View loginView;
	String[] speakersIDs;
	String session_id;
	/**
	 * Read by send_apid's worker thread when it runs. true registers the session for alerts, false
	 * unregisters it.
	 */
	public boolean addSessionForNotification;
	static long eventID;
	public View viewSessionDetials;
	Handler handler = new Handler();
	/**
	 * Events URI chosen by the fallback probe in callAddSession when saveToCalender throws.
	 */
	Uri CALENDAR_URI = null;
	String eventUrl;
	String wallMsg;
	 /**
	  * Row view from the latest getView call. Listeners inside getView look up trackLayoutId
	  * through it.
	  */
	 View vi;
	 /**
	  * Parent sessions currently expanded in the full list. The plus buttons add and remove them
	  * here.
	  */
	 public static ArrayList<ScheduleData> openParents = new ArrayList<>();
	// placeholder app id; the Facebook stand-in does not check it
	static final String FACEBOOK_APP_ID = "0000000000";

	/**
	 * The context must be the GridHome activity that creates this handler on the main thread, or
	 * the cast throws ClassCastException.
	 */
	public ScheduleHandler(Context context)
	{
		this.context=context;
		// a and gridHome refer to the same object under two types. Code that needs an Activity
		// uses a, and code that needs GridHome statics or methods uses gridHome.
		a=(Activity) context;
		gridHome=(GridHome) context;
		fb = new Facebook(FACEBOOK_APP_ID);
	}

	/**
	 * Mirrors the state of networkListener into ConstantData.isConnected. Any state other than
	 * CONNECTED or NOT_CONNECTED leaves the flag unchanged.
	 */
	Handler networkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (networkListener.getState() == NetworkConnectivityListener.State.CONNECTED)
			{
				ConstantData.isConnected=true;
			}
			else if (networkListener.getState() == NetworkConnectivityListener.State.NOT_CONNECTED)
			{
				ConstantData.isConnected=false;
			}
		}
	};

	/**
	 * Each message rebuilds the screen from scratch. It inflates new list views, starts a new
	 * connectivity listener, writes a SCHEDULE_VIEW report row, syncs saved sessions from the
	 * server if needed, recreates myScheduleHandler and all button listeners, and then shows
	 * either the full or the my-schedule list according to the static isMySchedule.
	 */
	@Override
	public void handleMessage(final Message msg) 
	{
		super.handleMessage(msg);
		
		try
		{
			// Sort buttons appear only when the event has tracks. Exceptions are ignored so that a
			// missing button view does not stop the rest of the screen from being built.
			if (GridHome.isTrackPresent)
			{
				Button b1 = (Button)GridHome.scheduleView.findViewById(R.id.btn_schd_bytime);
				Button b2 = (Button)gridHome.findViewById(R.id.btn_schd_bytrack);
				b1.setVisibility(View.VISIBLE);
				b2.setVisibility(View.VISIBLE);}
		}
		catch (Exception e) {
		}
		
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Fresh views on every message. The static adapters set later are bound to these new
		// views, not to those of an earlier message.
		myscheduleView = inflator.inflate(R.layout.myschedule, null);
		fullSchedule = inflator.inflate(R.layout.fullschedulelist, null);

		sessionHandler = new Handler();

		scheduleFrmLayout = (FrameLayout) GridHome.scheduleView.findViewById(R.id.schedulefrmlayout);

		// A new listener is started for every message. It reports state changes to networkHandler,
		// which keeps ConstantData.isConnected current for the request code below.
		networkListener = new NetworkConnectivityListener();
		networkListener.startListening(gridHome);
		networkListener.registerHandler(networkHandler, 1);

		Date tsDate = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(a);
		// Records the visit in the report table with attendee, event, device and a Timestamp
		// string (yyyy-mm-dd hh:mm:ss.fffffffff). The returned row ID is only logged.
		long res = rdp.new ReportDataHelper(a).insertTrackReportIntoDB(GridHome.attId, ConstantData.EVENT_Id, "SCHEDULE_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(tsDate.getTime()).toString());
		Log.e("Track Inserted result into db..", res+"");
		
		
		// A value of "n" for show_schedule_button, in any case, turns off all server sync here,
		// because that event has no add-to-schedule feature.
		if (!GridHome.eventList.get(GridHome.index).getShow_schedule_button().equalsIgnoreCase("n")){
			// Fetches only while this instance holds no reply and the full list is active. In
			// my-schedule mode, onClickMyScheduleButton reads the local table instead.
			if (myschdule_result.equals("") && !isMySchedule)
			{
				prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), true);
				// The request runs on a worker thread because Android refuses network access on
				// the main thread.
				new Thread(){
					public void run() 
					{
						try
						{
							String path = "https://api.example/conf/v1/main/myschedule.php";
							
							List<NameValuePair> nameValuePairs;
							nameValuePairs = new ArrayList<NameValuePair>();
							nameValuePairs.add(new BasicNameValuePair("keyword", ""));
							nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
							nameValuePairs.add(new BasicNameValuePair("format", "json"));
							nameValuePairs.add(new BasicNameValuePair("method", "show"));
							nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
							nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
							nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));
							
							// The URL repeats keyword, orgid and format as query parameters, in
							// addition to the form fields.
							String queryString = "?keyword=&orgid="+ConstantData.ORG_Id+"&format=json";
							try
							{
								// When offline, the reply stays "". That gives an empty alist, and
								// the merge below stores nothing.
								if (ConstantData.isConnected)
									myschdule_result = postData(path + queryString, nameValuePairs);
								Log.e("My Schedule handler:-", myschdule_result);
							} catch (Exception e) {e.printStackTrace();}

							try
							{
								scheduleDataProcesser sdp = new scheduleDataProcesser(context);
								ArrayList<String> alist = sdp.getMyScheduleListFromJSON(myschdule_result);
								boolean alreadyAdded ;
								if(!alist.isEmpty()){
									savedSessionIDList = getStringFromDB();
									Log.e("Delete from the db..", "Delete from the db..");
									// store the server's session ids that are not yet saved locally
									for (int i = 0; i < alist.size(); i++) {
										alreadyAdded = false;
										for (int j = 0; j < savedSessionIDList.size(); j++) {
											if (savedSessionIDList.get(j).equals(alist.get(i)) ) {
												alreadyAdded = true;
												break;
											}else{
												alreadyAdded = false;
											}
										}
										Log.e("Insert into the db..", alist.get(i));
										if(!alreadyAdded){
											saveIDInDB(alist.get(i), "");
										}
									}}
							}catch (Exception e) {
							}
							
							// Switches back to the main thread. The saved-ID list is re-read after
							// the merge so that callScheduleList paints the add buttons from the
							// merged table.
							hand.post(new Runnable(){
								@Override
								public void run() 
								{
									try
									{
										savedSessionIDList = getStringFromDB();
										callScheduleList();

										if (prodressDialog != null && prodressDialog.isShowing())
											prodressDialog.dismiss();
									}
									catch (Exception e) 
									{
										Log.i("sql exception ", "in saved session list");
										if (prodressDialog != null && prodressDialog.isShowing())
											prodressDialog.dismiss();
										// Closes the static database a helper may have left open
										// when getStringFromDB or the rebind threw.
										if(	db != null && db.isOpen())		
											db.close();
									}
								}
							});
						}catch (Exception e) {
						}
					}
				}.start();
			}
		}

		// Reset before any my-schedule load. An early message to myScheduleHandler therefore sees
		// an empty list and shows the no-data view.
		slist = new ArrayList<ScheduleData>();
		// shows the "my schedule" list, or the no-data view when it is empty
		myScheduleHandler = new Handler(){
			public void handleMessage(Message msg) 
			{
				mylstView = (ListView) myscheduleView.findViewById(R.id.myscheduleList);
				
				// mynoDataId is assigned further down in handleMessage, before any code path sends
				// this handler a message.
				if (!slist.isEmpty())
				{
					mynoDataId.setVisibility(View.GONE);
					mylstView.setVisibility(View.VISIBLE);
					// Constructing the adapter also points the outer list field at slist, so
					// session detail positions from this list resolve correctly.
					mysadapter = new ScheduleAdapter((Activity) context, slist);
					mylstView.setAdapter(mysadapter);
					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					ConstantData.currentPage = "ScheduleView";
					// The schedule container replaces whatever the app frame showed, so this
					// message also brings the user back from a detail screen.
					GridHome.frmlayout.removeAllViews();
					GridHome.frmlayout.addView(GridHome.scheduleView);
					
					try
					{
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
					} catch (Exception e) {}
				}
				else
				{
					mynoDataId.setVisibility(View.VISIBLE);
					
					try
					{
						// 0 means no colour was configured, so the layout's own background stays.
						if (GridHome.appBgColorCode != 0) {
							mynoDataId.setBackgroundColor(GridHome.appBgColorCode);
							Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
						}
					} catch (Exception e) {
						Log.e("Execption in app_background_image_BD image...", e.toString());
					}
					
					mylstView.setVisibility(View.GONE);
					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					ConstantData.currentPage = "ScheduleView";
					GridHome.frmlayout.removeAllViews();
					GridHome.frmlayout.addView(GridHome.scheduleView);

					try
					{
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
		};

		myschedulelstView = (ListView) myscheduleView.findViewById(R.id.myscheduleList);
		mynoDataId=myscheduleView.findViewById(R.id.noDataId);

		lstView = (ListView) fullSchedule.findViewById(R.id.schedule_list);
		fullnoDataId=fullSchedule.findViewById(R.id.noDataId); 

		// Binds GridHome.schdList as it stands now. onClickFullScheduleButton later reloads it for
		// the last event day and binds it again.
		callScheduleList(); 
		
		bytrack = (Button) GridHome.scheduleView.findViewById(R.id.btn_schd_bytrack);
		bytrack.setTypeface(ConstantData.typeface, Typeface.BOLD);
		bytime = (Button) GridHome.scheduleView.findViewById(R.id.btn_schd_bytime);
		bytime.setTypeface(ConstantData.typeface, Typeface.BOLD);

		// The button look follows the static mode, but the list is not re-sorted here.
		if (isBytrack)
		{
			bytrack.setBackgroundResource(R.drawable.by_category_on);
			bytime.setBackgroundResource(R.drawable.by_time_off);
		}
		else
		{
			bytrack.setBackgroundResource(R.drawable.by_category_off);
			bytime.setBackgroundResource(R.drawable.by_time_on);
		}
		
		bytrack.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// In full mode the shared GridHome.schdList is sorted in place, and a new adapter
				// is built so the outer list field points at it again.
				if (!isMySchedule)
				{
					try 
					{
						/*sort by track*/
						try {
							// A null track ends the sort with an exception. The list keeps the
							// order the sort left it in and is still rebound.
							Collections.sort(GridHome.schdList, trackSort);
						} catch (Exception e) {}
						
						isBytrack = true;

						sadapter = new ScheduleAdapter((Activity) context, GridHome.schdList);
						lstView.setAdapter(sadapter);
						sadapter.notifyDataSetChanged();

						bytrack.setBackgroundResource(R.drawable.by_category_on);
						bytime.setBackgroundResource(R.drawable.by_time_off);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(fullSchedule);

						GridHome.frmlayout.removeAllViews();
						
						ConstantData.currentPage = "ScheduleView";
						GridHome.frmlayout.addView(GridHome.scheduleView);
					} catch (Exception e) {}
				}
				else
				{
					// In my-schedule mode only the buttons and the container change. slist is not
					// re-sorted, so it keeps its start-time order.
					isBytrack = true;
					bytrack.setBackgroundResource(R.drawable.by_category_on);
					bytime.setBackgroundResource(R.drawable.by_time_off);

					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					GridHome.frmlayout.removeAllViews();
										
					ConstantData.currentPage = "ScheduleView";
					GridHome.frmlayout.addView(GridHome.scheduleView);

					try
					{
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
		});

		bytime.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) 
			{
				try
				{
					if (!isMySchedule)
					{
						/*sort by time*/
						Collections.sort(GridHome.schdList, timeSort);

						isBytrack = false;
						sadapter = new ScheduleAdapter((Activity) context, GridHome.schdList);
						lstView.setAdapter(sadapter);
						sadapter.notifyDataSetChanged();

						bytime.setBackgroundResource(R.drawable.by_time_on);
						bytrack.setBackgroundResource(R.drawable.by_category_off);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(fullSchedule);

						GridHome.frmlayout.removeAllViews();
						
						ConstantData.currentPage = "ScheduleView";
						GridHome.frmlayout.addView(GridHome.scheduleView);
					}
					else
					{
						isBytrack = false;
						bytime.setBackgroundResource(R.drawable.by_time_on);
						bytrack.setBackgroundResource(R.drawable.by_category_off);

						// Reattaches the my-schedule adapter. That adapter still draws from the
						// shared list field, which holds whatever list was assigned last.
						mylstView.setAdapter(mysadapter);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(myscheduleView);
						
						GridHome.frmlayout.removeAllViews();
						
						
						ConstantData.currentPage = "ScheduleView";
						GridHome.frmlayout.addView(GridHome.scheduleView);

						try
						{
							if (prodressDialog != null && prodressDialog.isShowing())
								prodressDialog.dismiss();
						} catch (Exception e) {}
					}
				}
				catch (Exception e) {
				}
			}
		});

		fullschedule = (Button) GridHome.scheduleView.findViewById(R.id.schedule_full);
		fullschedule.setTypeface(ConstantData.typeface,Typeface.BOLD);

		myschedule = (Button) GridHome.scheduleView.findViewById(R.id.schedule_my);
		// "n" hides the my-schedule button for this event.
		if (GridHome.eventList.get(GridHome.index).getShow_myschedule_button().equalsIgnoreCase("n"))
		{myschedule.setVisibility(View.GONE);}
		else{myschedule.setVisibility(View.VISIBLE);}
		myschedule.setTypeface(ConstantData.typeface, Typeface.BOLD);

		// Exactly one of the two runs. onClickFullScheduleButton sets isMySchedule to false, so
		// the second test fails after it.
		if (!isMySchedule){this.onClickFullScheduleButton();}
		if (isMySchedule){this.onClickMyScheduleButton();}

		fullschedule.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				// Cleared so that onClickFullScheduleButton swaps the container in, even if a
				// detail back press had set it.
				backView = false;
				onClickFullScheduleButton();
			}
		});

		// Unlike onClickMyScheduleButton, this first fetches the saved sessions from the server,
		// merges them into the local table, and only then builds slist.
		myschedule.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				scheduleDataProcesser sdp = new scheduleDataProcesser(context);
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

				try
				{	
					// c3 becomes the event's last day. If parsing fails, c3 keeps its previous
					// value and that day is shown instead.
					GridHome.c3.setTime(sdf.parse(GridHome.eventLastDate));}
				catch (Exception e1) {	
					e1.printStackTrace();
				}

				GridHome.scheduleView.findViewById(R.id.trackNameLayoutId).setVisibility(View.GONE);
				GridHome.userpref = context.getSharedPreferences("userdetails",Context.MODE_PRIVATE);

				//check login enable
				if (GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y")
						&& GridHome.userpref.getString("info", null) == null	)
				{
					Intent loginPage = new Intent(context, LoginPageActivity.class);
					loginPage.putExtra("sch_page", true);
					loginPage.putExtra("registration_required", 
							GridHome.eventList.get(0).getRegistration_required());
					context.startActivity(loginPage);
				}
				else
				{		
					// The mode is set before the fetch so that any rebuild in the meantime also
					// opens in my-schedule mode.
					isMySchedule = true;
					fullschedule.setBackgroundResource(R.drawable.program_off);
					myschedule.setBackgroundResource(R.drawable.my_program_on);

					try
					{
						if (prodressDialog != null && prodressDialog.isShowing()) 
							prodressDialog.dismiss();
						prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), true);
					} catch (Exception e) {}

					new Thread(){
						public void run() 
						{
							try
							{
								String path = "https://api.example/conf/v1/main/myschedule.php";

								List<NameValuePair> nameValuePairs;
								nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("keyword", ""));
								nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
								nameValuePairs.add(new BasicNameValuePair("format", "json"));
								nameValuePairs.add(new BasicNameValuePair("method", "show"));
								nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
								nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
								nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

								String queryString = "?keyword=&orgid="+ConstantData.ORG_Id+"&format=json";
								try
								{
									if (ConstantData.isConnected)
										myschdule_result = postData(path + queryString, nameValuePairs);
									Log.e("My Schedule handler:-", myschdule_result);
								} catch (Exception e) {e.printStackTrace();}

								// The parse, merge and table reads run in a runnable posted to the
								// main thread, not on the worker thread.
								hand.post(new Runnable() {
									public void run() {
										try
										{
											scheduleDataProcesser sdp = new scheduleDataProcesser(context);
											List<String> alist = new ArrayList<String>();
											try{
												alist = sdp.getMyScheduleListFromJSON(myschdule_result);
											}catch (Exception e) {
												e.printStackTrace();
											}
											boolean alreadyAdded ;
											if(!alist.isEmpty()){
												savedSessionIDList = getStringFromDB();
												Log.e("Delete from the db..", "Delete from the db..");
												// store the server's session ids that are not yet saved locally
												for (int i = 0; i < alist.size(); i++) {
													alreadyAdded = false;
													for (int j = 0; j < savedSessionIDList.size(); j++) {
														if (savedSessionIDList.get(j).equals(alist.get(i)) ) {
															alreadyAdded = true;
															break;
														}else{
															alreadyAdded = false;
														}
													}
													Log.e("Insert into the db..", alist.get(i));
													if(alreadyAdded == false){
														saveIDInDB(alist.get(i), "");
													}
												}} 
											// Null only when select threw. In that case the dialog
											// is closed and the previous list stays on screen.
											alist = getStringFromDB();
											if(alist == null){
												if (prodressDialog != null && prodressDialog.isShowing()) 
													prodressDialog.dismiss();
											}else{
												savedSessionIDList = getStringFromDB();
												slist = new ArrayList<ScheduleData>(); 
												if(alist != null){
													// Keeps the order of the saved IDs and takes the
													// first matching schedule entry for each. Example:
													// IDs [s3, s1, s9], with no session s9 in the
													// schedule, give [s3-session, s1-session].
													for(int i=0; i < alist.size();i++)
													{
														for (int j = 0; j < GridHome.scheduleList.size(); j++)
															if (alist.get(i).equals(GridHome.scheduleList.get(j).getSession_id()) ) 
															{
																slist.add(GridHome.scheduleList.get(j));
																break;
															}
													}

													/*sort by start time*/
													Comparator<ScheduleData> startTimeSort = new Comparator<ScheduleData>() 
															{
														public int compare(ScheduleData object1,ScheduleData object2) 
														{
															return object1.getStart_time().compareTo(object2.getStart_time());
														}
															};

													if (slist != null){Collections.sort(slist, startTimeSort);}

													scheduleDataProcesser schdp = new scheduleDataProcesser(context);
													schdp.findSessionsMySchdule(slist);

													// keep only the sessions of the event's last day
													SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
													// The key is c3 formatted as dd-MMM-yyyy. An absent
													// key gives null, which becomes an empty list so the
													// no-data view appears.
													slist = scheduleDataProcesser.hashmap2.get(sdf.format(GridHome.c3.getTime()));

													if(slist == null)
													{slist = new ArrayList<ScheduleData>(); }

													// Message 0 makes myScheduleHandler bind slist and
													// swap the views.
													myScheduleHandler.sendEmptyMessage(0);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											if (prodressDialog != null && prodressDialog.isShowing())
												prodressDialog.dismiss();
										}
									}
								});
							}catch (Exception e) {
								if (prodressDialog != null && prodressDialog.isShowing())
									prodressDialog.dismiss();
							}
						}
					}.start();

					// The container is swapped right away, before the fetch finishes. Until the
					// handler runs, the previous contents of the my-schedule view stay visible.
					if (!backView)
					{
						try
						{

							scheduleFrmLayout.removeAllViews();
							scheduleFrmLayout.addView(myscheduleView);
							
							GridHome.frmlayout.removeAllViews();
							
							ConstantData.currentPage = "ScheduleView";
							GridHome.frmlayout.addView(GridHome.scheduleView);
						}
						catch (Exception e) {}
					}
				}
			}
		});

		if(!isMySchedule)
		{
			scheduleFrmLayout.removeAllViews();
			scheduleFrmLayout.addView(fullSchedule);

			GridHome.frmlayout.removeAllViews();
			
			ConstantData.currentPage = "ScheduleView";
			GridHome.frmlayout.addView(GridHome.scheduleView);
		}
	}
	
	
	/**
	 * Shows the my-schedule list from the local table only, without a server call. The session
	 * detail back button also calls it with backView set, and then myScheduleHandler restores the
	 * schedule container once slist is ready.
	 */
	public void onClickMyScheduleButton() {
		new scheduleDataProcesser(context);
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			try {
				GridHome.c3.setTime(sdf               //set date to format
						.parse(GridHome.eventLastDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
		// "info" holds the stored login reply. Its absence, combined with the first event's login
		// flag, sends the user to LoginPageActivity.
		GridHome.userpref = this.context.getSharedPreferences("userdetails", Activity.MODE_PRIVATE);
		
		if(GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y") && GridHome.userpref.getString("info", null)==null){
			Intent loginPageIntent = new Intent(context, LoginPageActivity.class);
			loginPageIntent.putExtra("sch_page", true);
			loginPageIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());
			context.startActivity(loginPageIntent);
		
				
		}else{
			
		
			isMySchedule = true;
			fullschedule.setBackgroundResource(R.drawable.program_off);
			myschedule.setBackgroundResource(R.drawable.my_program_on);
			   try
			   {
				   if(prodressDialog !=null && prodressDialog.isShowing())
					   prodressDialog.dismiss();
			   }
			   catch(Exception e){}

			   prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading),
					   true);
		
			// The table read and list building run off the main thread. The finished slist reaches
			// the main thread through myScheduleHandler's message.
			new Thread() {
				@Override
				public void run() {

					try {
						List<String> alist = getStringFromDB();
						
						if (alist == null) {
							
							if (prodressDialog != null
									&& prodressDialog.isShowing()) {
								prodressDialog.dismiss();
							}
						} else {
							
					
							// Also refreshes the shared saved-ID list that rows use to paint their
							// add buttons.
							savedSessionIDList = getStringFromDB();
				
							slist = new ArrayList<ScheduleData>();
							if (alist != null) {
								
								// Saved IDs are matched against the whole event schedule, and the
								// first equal session_id wins. IDs with no match are dropped.
								for (int i = 0; i < alist.size(); i++) {

									for (int j = 0; j < GridHome.scheduleList
											.size(); j++) {

										if (alist.get(i).equals(
												GridHome.scheduleList.get(j)
														.getSession_id())) {
											slist.add(GridHome.scheduleList
													.get(j));
											break;
										}

									}
								}
								  // saved sessions are ordered by start time
								  Comparator<ScheduleData> startTimeSort = new Comparator<ScheduleData>() {
										public int compare(ScheduleData object1, ScheduleData object2) {

											return object1.getStart_time().compareTo(object2.getStart_time());
										}
									};
							 
							 if (slist != null) {

									Collections.sort(slist, startTimeSort);
								
							 }

								scheduleDataProcesser schdp = new scheduleDataProcesser(context);
								// hashmap2 is read next with a dd-MMM-yyyy key. Only the entry for
								// the day in c3 reaches the screen.
								schdp.findSessionsMySchdule(slist);
								
								SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
								slist = scheduleDataProcesser.hashmap2.get(sdf1
										.format(GridHome.c3.getTime()));

								if (slist == null) {
                                 slist = new ArrayList<ScheduleData>();

								}

                                 myScheduleHandler.sendEmptyMessage(0);

							}
							
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (prodressDialog != null
								&& prodressDialog.isShowing()) {
							prodressDialog.dismiss();
						}
					}

				}
			}.start();

			// With backView true, this method changes no views. myScheduleHandler later puts the
			// schedule container back.
			if (backView == false) {
				scheduleFrmLayout.removeAllViews();
				scheduleFrmLayout.addView(myscheduleView);
				GridHome.frmlayout.removeAllViews();
				ConstantData.currentPage = "ScheduleView";
				GridHome.frmlayout.addView(GridHome.scheduleView);
			}
		
		}
		
	}


	/**
	 * Loads the last event day's sessions into GridHome.schdList, binds them, and marks full mode.
	 * Unless backView is set, it swaps the full list into the container and lights the
	 * full-schedule button.
	 */
	public void onClickFullScheduleButton() {
		

		// sch_flag controls whether the track name bar above the list is shown.
		if (GridHome.sch_flag) {
			
			View trackNameLayoutId = GridHome.scheduleView.findViewById(R.id.trackNameLayoutId);
			trackNameLayoutId.setVisibility(View.VISIBLE);

		}else{
			
			View trackNameLayoutId = GridHome.scheduleView.findViewById(R.id.trackNameLayoutId);
			trackNameLayoutId.setVisibility(View.GONE);
		}
		
		
		new scheduleDataProcesser(context);
		
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			// c3 is set to the event's last date. A parse failure leaves c3 at its previous day.
			try {
				GridHome.c3.setTime(sdf               //set date to format
						.parse(GridHome.eventLastDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Replaces the shared schdList, dropping any children expanded into the previous one.
			// A missing key gives null, and callScheduleList then shows the no-data view.
			GridHome.schdList = scheduleDataProcesser.hashmap.get(sdf.format(GridHome.c3
					.getTime()));	
	
			callScheduleList();
				// Set after binding, so the new rows are drawn as in full mode, with plus buttons.
				isMySchedule = false;
			if (backView == false) {
				scheduleFrmLayout.removeAllViews();
				scheduleFrmLayout.addView(fullSchedule);
				fullschedule.setBackgroundResource(R.drawable.program_on);
				myschedule.setBackgroundResource(R.drawable.my_program_off);
				
				ConstantData.currentPage = "ScheduleView";
				GridHome.frmlayout.removeAllViews();				
				GridHome.frmlayout.addView(GridHome.scheduleView);
			}
		
	}
	
/**
 * Binds GridHome.schdList to the full list, or shows the no-data view when it is null or empty. It
 * depends on lstView and fullnoDataId, which handleMessage looks up first.
 */
public void callScheduleList(){

	if (GridHome.schdList != null
			&& GridHome.schdList.size() > 0) {
		fullnoDataId.setVisibility(View.GONE);
		lstView.setVisibility(View.VISIBLE);
		 
		// The new adapter also repoints the outer list field at schdList.
		sadapter = new ScheduleAdapter(
				(Activity) context,
				GridHome.schdList);
	

		lstView.setAdapter(sadapter);				     
	     
	    sadapter.notifyDataSetChanged();
		
			
		} else {
			fullnoDataId.setVisibility(View.VISIBLE);
			
			// set the background colour
			try {
				if (GridHome.appBgColorCode != 0) {
					fullnoDataId.setBackgroundColor(GridHome.appBgColorCode);
					Log.e("Changed the app_background_image_BD at run time",
							"Changed the app_background_image_BD at run time");
				}
			} // catch the Execption
			catch (Exception e) {
				Log.e("Execption in app_background_image_BD image...",
						e.toString());

			}

			lstView.setVisibility(View.GONE);
		}
}

/**
 * Each call opens a helper, which reopens the static db, inserts one row and closes it. Because
 * session_id is UNIQUE with ON CONFLICT REPLACE, saving an existing ID replaces its row, including
 * the calendar ID.
 */
public void saveIDInDB(String session_id, String calender_id) {
	Log.i("before ", "inserting");
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	// The row ID, or -999 when the insert failed. It is only logged.
	long num = dhelper.insert(session_id, calender_id);
	Log.i("&&&&&json stored**** ", "" + num);
	dhelper.close();
}

/**
 * Posts msg to the logged-in user's feed through the Facebook SDK. The "me" request comes first
 * and its result is ignored. A toast reports success only when the feed reply is neither null,
 * empty nor "false".
 */
public void postOnWall(String msg) {
	Log.d("Tests", "Testing graph API wall post");
	try {
		fb.request("me");
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		String response = fb.request("me/feed", parameters, "POST");
		Log.d("Tests", "got response: " + response);
		if (response != null && !response.equals("")
				&& !response.equals("false")) {
			Toast.makeText(context, "Message posted on wall successfully",
					Toast.LENGTH_LONG).show();
		} else {
			Log.v("Error", "Blank response");
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Returns the saved session IDs of the current event, or null when select throws. As a side
 * effect, select copies stored calendar IDs onto matching entries of GridHome.scheduleList.
 */
public List<String> getStringFromDB() {
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	List<String> alist;
	try {
		alist = dhelper.select();
	} catch (Exception ex) {
		ex.printStackTrace();
		dhelper.close();
		return null;
	}
	// select has already closed the database and set db to null, so this close finds nothing open.
	dhelper.close();
	return alist;
}

/**
 * Deletes only the row whose event_id is the current event and whose session_id matches. The same
 * session ID saved under another event stays.
 */
public void delete(String session_id) {
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	dhelper.delete(session_id);
	dhelper.close();
}

/**
 * Removes every saved session of the current event from the local table.
 */
public void deleteAll() {
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	dhelper.deleteAll();
	dhelper.close();
}

/**
 * Builds the speaker detail screen over the app frame. It fills name, company, title, bio, email
 * and phone, lists the speaker's sessions, wires the send-message and back buttons, and then loads
 * the photo. Each field has its own try, so a null value affects only that field.
 */
public void callSpeakerDetails(SpeakerData apItem) {
	final SpeakerData adata;
	adata = apItem;
	viewInner = inflator.inflate(R.layout.attendeedetails_learning_main, null);

	boolean toShowContentInfo = false;

	TextView txt1 = (TextView) viewInner.findViewById(R.id.att_details_name);

	try {
		// equals(null) is false for any non-null string. The name is therefore set unless the
		// first name is null, and in that case the exception skips it.
		if (!adata.getFirst_name().equals(null)
				|| !adata.getLast_name().equals(null))
			txt1.setText(adata.getFirst_name() + " "
					+ adata.getLast_name());
	} catch (Exception e) {

	}
	try {
		txt1 = (TextView) viewInner.findViewById(R.id.att_details_company);
		// An empty company hides its view. A null company throws, and the view keeps its layout
		// text.
		if (!adata.getCompany().equals("")) {
			txt1.setText(adata.getCompany());
		} else {
			txt1.setVisibility(View.GONE);
		}
	} catch (Exception e) {

	}

	try {
		txt1 = (TextView) viewInner.findViewById(R.id.att_title);
		if (!adata.getTitle().equals("")) {
			txt1.setText(adata.getTitle());
		} else {
			txt1.setVisibility(View.GONE);
		}
	} catch (Exception e) {

	}
	try {
		txt1 = (TextView) viewInner.findViewById(R.id.att_Bio);
		if (!adata.getBio().equals("")) {
			// Html.fromHtml(...).toString() keeps only the text and drops tags and formatting.
			txt1.setText(Html.fromHtml(adata.getBio()).toString());
		}
	} catch (Exception e) {

	}
	try {
		txt1 = (TextView) viewInner.findViewById(R.id.att_email);
		View emailLayoutId = viewInner.findViewById(R.id.emailLayoutId);
		if (!adata.getEmail().equals("")) {

			txt1.setText(adata.getEmail());

			toShowContentInfo = true;
		} else {
			txt1.setVisibility(View.GONE);
			emailLayoutId.setVisibility(View.GONE);
		}
	} catch (Exception e) {

	}
	try {
		txt1 = (TextView) viewInner.findViewById(R.id.att_primary_phone);
		View phoneLayoutId = viewInner.findViewById(R.id.phoneLayoutId);
		if (!adata.getPrimary_phone().equals("")) {
			txt1.setText(adata.getPrimary_phone());
			toShowContentInfo = true;
		} else {
			txt1.setVisibility(View.GONE);
			phoneLayoutId.setVisibility(View.GONE);
		}

	} catch (Exception e) {

	}
	
	// Hides the contact heading when neither an email nor a phone value was shown.
	if(!toShowContentInfo){
		TextView contInfoTxtId = (TextView) viewInner.findViewById(R.id.contactInfoTxtId);
		contInfoTxtId.setVisibility(View.GONE);
	}
	

	// set the header image
		View attendeeDetailasHeaderId = viewInner.findViewById(R.id.attendeeDetailasHeaderId);
		try {
			// equals(null) is false for any non-null drawable, so the header is themed whenever a
			// header drawable exists.
			if (!GridHome.app_header_image_BD.equals(null)) {
				attendeeDetailasHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
				Log.e("Changed the top_nav_header at run time",
						"Changed the top_nav_header at run time");
			}
		} // catch the Execption
		catch (Exception e) {		
		}	
	
	
	
		// set the background colour
		View attendeeDetailasLayoutId = viewInner.findViewById(R.id.attendeeDetailasLayoutId);
		try {
			if (GridHome.appBgColorCode != 0) {
				attendeeDetailasLayoutId.setBackgroundColor(GridHome.appBgColorCode);
				Log.e("Changed the app_background_image_BD at run time",
						"Changed the app_background_image_BD at run time");
			}
		} // catch the Execption
		catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...",
					e.toString());

		}

	// a missing session list throws here and hides the session section
	try {
		if (adata.sessionId.equals(null)) {

		}
	} catch (Exception e) {
		View session_name_title_layout = viewInner
				.findViewById(R.id.sessionLayoutId);
		session_name_title_layout.setVisibility(View.GONE);
		Log.e("no Value of Session", "Session list is null");
	}

	try {
		if (adata.getEnable_messaging().equals("n")) {
		}
	} catch (Exception e) {
	}

	Button sendMessage = (Button) viewInner.findViewById(R.id.sendMessageButton);
	sendMessage.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GridHome.userpref = gridHome.getApplication()
					.getSharedPreferences("userdetails", Context.MODE_PRIVATE);

			// Unlike the add-session gates, this one does not check the stored "info" preference.
			// With login enabled, it always shows the inline login form.
			if(GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y")){
				
				callLoginPage(adata.getAttendee_id());
				
			}else{
				
					callSendMessageAfterLogin(adata.getAttendee_id());

       }
		}
	});

	final Button btn = (Button) viewInner.findViewById(R.id.attendee_back_btn);
	
	// set the back button image
	try {
		if (!GridHome.app_back_button.equals(null)) {
			btn.setBackgroundDrawable(GridHome.app_back_button);
			Log.e("Changed the back button at run time",
					"Changed the back button at run time");
		}
	} // catch the Execption
	catch (Exception e) {		
	}
	
		// set the header image
		View homeHeaderId = viewInner.findViewById(R.id.mapWebHeaderId);
		try {
			if (!GridHome.app_header_image_BD.equals(null)) {
				homeHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
				Log.e("Changed the top_nav_header at run time",
						"Changed the top_nav_header at run time");
			}
		} // catch the Execption
		catch (Exception e) {		
		}
			
	

	btn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The back button clears the app frame without adding a view back, and marks the
			// current page as the schedule view.
			viewInner.startAnimation(GridHome.animShowrightout);
			GridHome.frmlayout.removeAllViews();
			ConstantData.currentPage = "ScheduleView";

		}
	});
	ArrayList<String> sessionData_list = new ArrayList<String>();

	sessionsListForSpeaker = new ArrayList<ScheduleData>();

	try {
		// A null session array throws here. sessionData_list then stays empty and the speaker
		// shows no sessions.
		for (int i = 0; i < adata.getSessionId().length; i++) {

			sessionData_list.add(adata.getSessionId()[i]);
		}
	} catch (Exception e) {
		Log.e("Error on Fetching SessionData List", e.toString());

	}

	if (GridHome.scheduleList != null && GridHome.scheduleList.size() > 0) {
		sessionsListForSpeaker.clear();
		// The order follows the speaker's session IDs. IDs not found in GridHome.scheduleList are
		// left out.
		for (int i = 0; i < sessionData_list.size(); i++) {

			for (int j = 0; j < GridHome.scheduleList.size(); j++) {

				if (sessionData_list.get(i).equals(
						GridHome.scheduleList.get(j).getSession_id())) {
					sessionsListForSpeaker.add(GridHome.scheduleList.get(j));
					break;
				}

			}

		}
	}
	ListView lstvw = (ListView) viewInner.findViewById(R.id.sessionsList);

	ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(a, urls,
			sessionsListForSpeaker);
	// After this, callSessoinDetails(position) indexes the speaker's sessions, not the schedule
	// list.
	list = sessionsListForSpeaker;
	lstvw.setAdapter(adapter);

	// Fixes the list height to its rows so the list can sit inside the scrolling detail layout.
	Utility.setListViewHeightBasedOnChildren(lstvw);

	lstvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			
			v.setClickable(true);
			v.setFocusable(true);	
			v.setBackgroundResource(R.drawable.themed_listview);

			// fromSpeakerDetails is not set here, so callSessoinDetails takes its schedule-view
			// branch when it animates.
			callSessoinDetails(position);

			
		}
	});
	GridHome.frmlayout.removeAllViews();
	GridHome.frmlayout.addView(viewInner);
	ConstantData.currentPage = "SpeakerDetails";

	viewInner.startAnimation(GridHome.animShowin);
	// Posted so the image fetch starts after the view is attached. speakerImage has to be set
	// before getBitmap, because getBitmap captures it as its target.
	hand.post(new Runnable() {
		
		@Override
		public void run() {
			{
				// The image path from the speaker record is appended to a fixed base URL.
				String image = "http://conf.example/conf/v1/main"+adata.getImageURL();
				
				if (!adata.getImageURL().equals("")) {

					speakerImage = (ImageView) viewInner
							.findViewById(R.id.att_details_img);
					getBitmap(image.trim());

				}
			}
			
		}
	});
}

    /**
     * Shows an inline login form over the speaker screen. On a successful login it opens the
     * send-message page for attId. Cancel and back return to viewInner, the speaker detail view.
     */
    private void callLoginPage(final String attId) {
        final View loginView = inflator.inflate(R.layout.loginpage,
                null);
        GridHome.frmlayout.removeAllViews();
        GridHome.frmlayout.addView(loginView);
        loginView.startAnimation(GridHome.animShowin);
        final EditText userName = (EditText) loginView
                .findViewById(R.id.userName);
        final EditText pwd = (EditText) loginView.findViewById(R.id.pwd);
        final Button loginBtn = (Button) loginView.findViewById(R.id.loginBtn);
        final View logHeader = loginView.findViewById(R.id.loginHeaderId);

        try {
            if (!(GridHome.app_header_image_BD.equals(null))) {
                logHeader
                        .setBackgroundDrawable(GridHome.app_header_image_BD);
                Log.e("Changed the top_nav_header at run time",
                        "Changed the top_nav_header at run time");
            }
        } catch (Exception e) {
        }

        final View regMain = loginView.findViewById(R.id.loginMainLayoutId);
        try {
            if (!(GridHome.appBgColorCode == 0)) {
                regMain.setBackgroundColor(GridHome.appBgColorCode);
                Log.e("Changed the app_background_image_BD at run time",
                        "Changed the app_background_image_BD at run time");
            }
        } catch (Exception e) {
            Log.e("Execption in app_background_image_BD image...",
                    e.toString());
        }

        TextView regTV = (TextView) loginView
                .findViewById(R.id.registerationTextId);
        Button regBtn = (Button) loginView
                .findViewById(R.id.loginRegisterationBtn);
        // The registration prompt and button stay visible only when the first event requires
        // registration.
        if (GridHome.eventList.get(0).getRegistration_required()
                .equalsIgnoreCase("y")) {
        } else {
            regTV.setVisibility(View.GONE);
            regBtn.setVisibility(View.GONE);
        }

        final Button cancelBtn = (Button) loginView
                .findViewById(R.id.logincancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                loginView.startAnimation(GridHome.animShowrightout);
                GridHome.frmlayout.removeAllViews();
                GridHome.frmlayout.addView(viewInner);
                viewInner.startAnimation(GridHome.animShowrightin);

            }
        });
        final Button loginBack = (Button) loginView
                .findViewById(R.id.loginBackButton);
        loginBack.setBackgroundResource(R.drawable.btn_back);
        loginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                loginView.startAnimation(GridHome.animShowrightout);
                GridHome.frmlayout.removeAllViews();
                GridHome.frmlayout.addView(viewInner);
                viewInner.startAnimation(GridHome.animShowrightin);

            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNmVal = userName.getText().toString();
                pwdVal = pwd.getText().toString();
                // Both fields must be non-empty. Otherwise a toast asks for input and no request
                // is made.
                if (userNmVal.length() > 0 && pwdVal.length() > 0) {
                    prodressDialog = ProgressDialog.show(context, "Loading",
                            "Please wait...");

                    // Stores the user name and removes any stored password before the request
                    // runs.
                    SharedPreferences.Editor ed = GridHome.userpref.edit();
                    ed.putString("userName", userNmVal);
                    ed.remove("pwd");
                    ed.commit();
                    new Thread() {
                        public void run() {
                            ArrayList<NameValuePair> nvp_array = new ArrayList<NameValuePair>();
                            nvp_array.add(new BasicNameValuePair(
                                    "email_address", userNmVal));
                            nvp_array.add(new BasicNameValuePair(
                                    "confirmation_code", pwdVal));
                            nvp_array.add(new BasicNameValuePair("event_id",
                                    ConstantData.EVENT_Id));
                            nvp_array.add(new BasicNameValuePair(
                                    "organization_id", ConstantData.ORG_Id));
                            nvp_array.add(new BasicNameValuePair("device_id",
                                    ConstantData.DEVICEID));
                            nvp_array.add(new BasicNameValuePair(
                                    "device_token", ConstantData.DEVICETOKEN));
                            nvp_array.add(new BasicNameValuePair("device",
                                    "android"));

                            // Cleared so that an offline attempt cannot reuse an earlier reply.
                            eventResult = "";
                            try {
                                if (ConstantData.isConnected == true) {
                                    eventResult = gridHome
                                            .httpPostRequest("https://conf.login-host.example/conf/v1/main/login.php?format=json",
                                                    nvp_array);
                                }
                                Log.i("eventResult", "eventResult "
                                        + eventResult);
                            } catch (Exception e) {

                            }
                            JSONObject jObj = null;
                            try {
                                // An empty or non-JSON body leaves jObj null. The getInt below
                                // then throws and code stays 0.
                                jObj = new JSONObject(eventResult);
                            } catch (Exception e) {
                                if (prodressDialog != null) {
                                    if (prodressDialog.isShowing()) {
                                        prodressDialog.cancel();
                                    }
                                }
                            }
                            code = 0;
                            try {
                                code = jObj.getInt("status_code");
                            } catch (Exception e) {
                                if (prodressDialog != null) {
                                    if (prodressDialog.isShowing()) {
                                        prodressDialog.cancel();
                                    }
                                }

                            }
                            try {
                                // Examples: online with an unparseable body, or status_code 1,
                                // gives the wrong-credentials message. Offline leaves jObj null
                                // with isConnected false, which falls to the else branch and its
                                // connection toast. Any other status counts as a login.
                                if ((ConstantData.isConnected == true && jObj == null)
                                        || (code == 1)) {
                                    hand.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (prodressDialog != null) {
                                                if (prodressDialog
                                                        .isShowing()) {
                                                    prodressDialog
                                                            .cancel();
                                                }
                                            }
                                            showMessage("Message",
                                                            "Username and password is wrong.");

                                        }
                                    });

                                } else {
                                    if (prodressDialog != null) {
                                        if (prodressDialog.isShowing()) {
                                            prodressDialog.cancel();
                                        }
                                    }
                                    if (ConstantData.isConnected == true) {

                                        // The reply is stored as "info" only if none is stored
                                        // yet, so later logins keep the first reply.
                                        String us = GridHome.userpref.getString("info", null);
                                        // if user has not loged in earlier
                                        if (us == null) {
                                            SharedPreferences.Editor ed = GridHome.userpref.edit();
                                            ed.putString("info",
                                                    eventResult);
                                            ed.commit();
                                        }

                                        GridHome.Ismsgcout = true;
                                        // view changes must run on the UI thread
                                        hand.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callSendMessageAfterLogin(attId);
                                            }
                                        });
                                    } else {
                                        hand.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(
                                                        context,
                                                        "Error in connection , Can not connect to Internet!",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        };
                    }.start();
                } else {
                    Toast.makeText(context, "Filed Can not be Blanked",
                            Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Shows the send-message web page for one attendee. The back button walks the WebView history
     * first and returns to viewInner only when there is none left. The page itself loads in
     * WebViewTask after the login cookie has been set.
     */
    private void callSendMessageAfterLogin(String attId) {
        final View messageView = inflator.inflate(R.layout.messages,
                null);
        mesWebView = (WebView) messageView.findViewById(R.id.message_webview);
        GridHome.frmlayout.removeAllViews();
        GridHome.frmlayout.addView(messageView);
        TextView header = (TextView) messageView.findViewById(R.id.abt_heading);
        header.setText("Send Message");
        final View agendaHeader = messageView
                .findViewById(R.id.messageHeaderId);
        try {
            if (!(GridHome.app_header_image_BD.equals(null))) {
                agendaHeader
                        .setBackgroundDrawable(GridHome.app_header_image_BD);
                Log.e("Changed the top_nav_header at run time",
                        "Changed the top_nav_header at run time");
            }
        } catch (Exception e) {
        }

        final View aboutLayout = messageView.findViewById(R.id.messageLayoutId);
        try {
            if (!(GridHome.appBgColorCode == 0)) {
                aboutLayout.setBackgroundColor(GridHome.appBgColorCode);
                Log.e("Changed the app_background_image_BD at run time",
                        "Changed the app_background_image_BD at run time");
            }
        } catch (Exception e) {
            Log.e("Execption in app_background_image_BD image...",
                    e.toString());
        }

        Button back = (Button) messageView.findViewById(R.id.web__back_btn);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A page loaded inside the view is undone first, and the screen is left only once
                // no history remains.
                if (mesWebView != null && mesWebView.canGoBack()) {
                    mesWebView.goBack();

                } else if (!mesWebView.canGoBack()) {
                    if (prodressDialog != null) {
                        prodressDialog.dismiss();
                        prodressDialog = null;
                    }
                    messageView.startAnimation(GridHome.animShowrightout);
                    GridHome.frmlayout.removeAllViews();
                    GridHome.frmlayout.addView(viewInner);
                    viewInner.startAnimation(GridHome.animShowrightin);
                }

            }
        });

        String event_id = ConstantData.EVENT_Id;
        String reciever_id = attId;
        String url = "http://www.events-host.example/events/sendmessage.php?reciever_id="
                + reciever_id + "&event_id=" + event_id;
        // WebViewTask reads this field both to scope the cookie and to load the page.
        editUrl = url;

        try {
            prodressDialog = ProgressDialog.show(context, "Loading",
                    "Please wait...");
            // The task's background step waits about one second between clearing session cookies
            // and setting the attendee cookie, and only then loads the page.
            WebViewTask task = new WebViewTask();
            task.execute();
            mesWebView.requestFocus(View.FOCUS_DOWN);
        } catch (Exception e) {
            Log.e("Error in Message", e.toString());
            if (prodressDialog.isShowing()) {
                prodressDialog.dismiss();
            }
        }

    }

	/**
	 * Builds the session detail screen for list.get(position). It writes a SESSION_DETAIL_VIEW
	 * report row, fills time, place, description, speakers and resource links, wires add, notes
	 * and back buttons, and finally copies the session into the shared row holder. list must be
	 * the list the position came from.
	 */
	public void callSessoinDetails(final int position){
		Log.i("clicked ", "list schedule lllllll  00000000000");
		schedule_inner = inflator.inflate(R.layout.session_layout_particular,
				null);
		
		//Tracking
		ReportDataProcessor rdp1 = new ReportDataProcessor(a);
		Date date = new Date();
		// The report row carries this session's ID, where handleMessage's row carries the event
		// ID.
		long result = rdp1.new ReportDataHelper(
				a).insertTrackReportIntoDB(GridHome.attId, list.get(position).getSession_id(), "SESSION_DETAIL_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID,
						new Timestamp(date.getTime()).toString());
		Log.e("Track Inserted result into db..", ""+result);
		
		// Speaker screens set the flag so their view animates out. The schedule container animates
		// out otherwise. Both branches clear the flag for the next call.
		if(fromSpeakerDetails == true){
			viewInner.startAnimation(GridHome.animShowout);
			GridHome.frmlayout.removeAllViews();
			GridHome.frmlayout.addView(schedule_inner);
			schedule_inner.startAnimation(GridHome.animShowin);
			fromSpeakerDetails = false;
		}else{
			GridHome.scheduleView.startAnimation(GridHome.animShowout);
			GridHome.frmlayout.removeAllViews();
			GridHome.frmlayout.addView(schedule_inner);
			schedule_inner.startAnimation(GridHome.animShowin);
			fromSpeakerDetails = false;
		}

		TextView txt = (TextView) schedule_inner
				.findViewById(R.id.session_name);
		txt.setTypeface(ConstantData.typeface, Typeface.BOLD);
		txt.setText(list.get(position).getName());
		// Kept so the notes button can post the name after the Facebook login.
		session_name = list.get(position).getName();
		TextView txt2 = (TextView) schedule_inner
				.findViewById(R.id.session_time);
		
		try {
			View sessionHeaderId = schedule_inner
					.findViewById(R.id.sessionHeaderId);
			if (!GridHome.app_header_image_BD.equals(null)) 
			{
				sessionHeaderId
						.setBackgroundDrawable(GridHome.app_header_image_BD);
				Log.e("Changed the top_nav_header at run time",
						"Changed the top_nav_header at run time");
			}
		} catch (Exception e) {
		}
		try {
			View sessionLayoutId = schedule_inner
					.findViewById(R.id.sessionLayoutId);
			if (GridHome.appBgColorCode != 0) {
				sessionLayoutId
						.setBackgroundColor(GridHome.appBgColorCode);
				Log.e("Changed the app_background_image_BD at run time",
						"Changed the app_background_image_BD at run time");
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...",
					e.toString());
		}
		final TextView speaker_Title = (TextView) schedule_inner
				.findViewById(R.id.speakerTitle);
		WebView session_description = (WebView) schedule_inner
				.findViewById(R.id.session_description);
		String sess_des = list.get(position).getSummary();
		
		WebSettings webSettings = session_description.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		
		// An empty summary hides the description heading and its WebView. A null summary throws
		// before this point.
		if (sess_des.equals("")) {
			TextView session_description_title = (TextView) schedule_inner
					.findViewById(R.id.session_description_title);
			session_description_title.setVisibility(View.GONE);
			session_description.setVisibility(View.GONE);
		} else {
			TextView session_description_title = (TextView) schedule_inner
					.findViewById(R.id.session_description_title);
			session_description_title.setVisibility(View.VISIBLE);
			session_description.setVisibility(View.VISIBLE);
			// Links open inside the same WebView rather than in another app.
			session_description.setWebViewClient(new WebViewClient() {
				@Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) 
	            {
	            	 view.loadUrl(url);
	            	 return true;  
	            }
				
				@Override
				public void onPageFinished(WebView view, String url) {
				}
			});
			// The summary is treated as an HTML fragment and wrapped in a page that declares
			// UTF-8, so non-ASCII text renders correctly through loadData.
			String content = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
					+ "<html>"
					+ "<head>"
					+ "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
					+ "</head>" + "<body>";
			session_description
					.setBackgroundColor(Color.parseColor("#F2F2F2"));
			content += sess_des + "</body></html>";
			session_description.loadData(content, "text/html; charset=utf-8",
					"UTF-8");
		}
		
		//for session speaker details
		try {
			// A null speaker array throws here, and the catch hides the speaker heading.
			if (list.get(position).getSpeakes().length != 0) {
				for (int speakerIndex = 0; speakerIndex < list.get(
						position).getSpeakes().length; speakerIndex++) {
					// Names are added to an instance field. The matching block below clears it
					// only when GridHome.speakerList is non-empty.
					speakersListFromList.add(list.get(position)
							.getSpeakes()[speakerIndex]);
				}
			} else {
				speaker_Title.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			Log.e("Speaker list is empty..", e.toString());
			speaker_Title.setVisibility(View.GONE);
		}

		sess_id = list.get(position).getSession_id();
		txt2.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			// A parse failure leaves that Calendar at the current time.
			cal.setTime(sdf1.parse(list.get(position).getStart_time()));
			calend.setTime(sdf1.parse(list.get(position).getEnd_time()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		long time = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();
		String[] months = { "Jan", "Feb", "March", "April", "May", "June",
				"July", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			// The "yyyy-MM-dd" pattern parses only the leading date and ignores the rest of the
			// text, so cal is reset to midnight of the start day.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(list
					.get(position).getStart_time()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int m = cal.get(Calendar.MONTH);
		// Calendar.MONTH runs from 0 to 11 and indexes months directly. For example, day 5 of
		// month index 2 gives "5 March," followed by the year.
		String mm = months[m];
		int yy = cal.get(Calendar.YEAR);
		String eventDate = dd + " " + mm + "," + yy;
		
		// getStartHour and getEndHour take the millisecond time as a decimal string.
		txt2.setText(eventDate + ", "+list.get(position).getStartHour("" + time)
				+ " - " + list.get(position).getEndHour("" + timeend));
		TextView txt3 = (TextView) schedule_inner
				.findViewById(R.id.session_track);
		txt3.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		if (list.get(position).getLocation().equals("")) {
			txt3.setVisibility(View.GONE);
		} else {
			txt3.setVisibility(View.VISIBLE);
			txt3.setText("Location:" + list.get(position).getLocation());
		}
		Button addSession = (Button) schedule_inner
				.findViewById(R.id.add_session_btn);
		if (GridHome.eventList.get(GridHome.index).getShow_schedule_button()
				.equalsIgnoreCase("n")) {
			addSession.setVisibility(View.GONE);
		}
		addScheduleBoolean = false;
		try {
			// A null saved list throws, leaving the flag false and the button drawn as not added.
			for (String savSId : savedSessionIDList) {
				if (sess_id.equals(savSId)) {
					addScheduleBoolean = true;
					break;
				} else {
					addScheduleBoolean = false;
				}
			}
		} catch (Exception e) {
		}

		if (addScheduleBoolean) {
			addSession.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
		} else {
			addSession.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
		}
		
		sdata = list.get(position);
		session_id = sdata.getSession_id();
		// The listener reads the sdata and session_id fields when clicked. A row bound or clicked
		// after this screen opened therefore changes which session is passed on.
		addSession.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GridHome.userpref = context.getSharedPreferences("userdetails",
						Context.MODE_PRIVATE);
				if (GridHome.eventList.get(0)
						.getMyschedule_login_enabled()
						.equalsIgnoreCase("y")
						&& GridHome.userpref.getString("info",
								null) == null) {
					Intent i = new Intent(context,
							LoginPageActivity.class);
					i.putExtra("sch_page", true);
					i.putExtra("registration_required", GridHome.eventList
							.get(0).getRegistration_required());
					context.startActivity(i);
				} else {
					// Tells callAddSession to repaint this screen's add button instead of a list
					// row's button.
					fromScheduleStarButton = true;
					callAddSession(v, position, session_id, sdata);
				}
			}
		});
		
		Button note_social_btn = (Button) schedule_inner
				.findViewById(R.id.note_social_btn);
		
		// The button is made visible only for "y". Otherwise its visibility comes from the layout.
		if(GridHome.eventList.get(GridHome.index).getShow_notes_button().equalsIgnoreCase("y")){
			note_social_btn.setVisibility(View.VISIBLE);
		}
		// shares the session name on the wall once the Facebook login completes
		note_social_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wallMsg = session_name;
				// Asks for publish_stream. LoginDialogListener posts wallMsg once the login
				// completes and does nothing on error or cancel.
				fb.authorize(a, new String[]{"publish_stream"}, new LoginDialogListener());
			}
		});
		
		Button backBtn = (Button) schedule_inner
				.findViewById(R.id.session_back_btn);
		
		try {
			if (!GridHome.app_back_button.equals(null)) {
				backBtn.setBackgroundDrawable(GridHome.app_back_button);
				Log.e("Changed the back button at run time",
						"Changed the back button at run time");
			}
		} catch (Exception e) {
		}

		
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In my-schedule mode, myScheduleHandler restores the container once slist is
				// rebuilt. In full mode, the full list is rebound and the container is swapped in
				// here with the return animation.
				if (isMySchedule == true) {
					backView = true;
					onClickMyScheduleButton();
				} else {
					backView = true;

					onClickFullScheduleButton();
					ConstantData.currentPage = "ScheduleView";
					schedule_inner
							.startAnimation(GridHome.animShowrightout);
					GridHome.frmlayout.removeAllViews();
					GridHome.frmlayout.addView(GridHome.scheduleView);
					GridHome.scheduleView
							.startAnimation(GridHome.animShowrightin);
				}
			}
		});

		if (prodressDialog != null && prodressDialog.isShowing()) {
			prodressDialog.dismiss();
		}
		ListView listvw;
		try {
			// Speaker names are matched to GridHome.speakerList entries by the string "first
			// last". The first equal entry wins, and its image URL goes to the same index as the
			// speaker.
			if (!speakersListFromList.isEmpty()) {
				Log.e("ifffffff","9999999999999999999999999999  "+speakersListFromList.size());
				Log.e("ifffffff","8888888888888888888888888888  "+GridHome.speakerList.size());
				speakersIDs = new String[speakersListFromList.size()];
				// Sized for every listed name. When some names find no speaker, the unused slots
				// at the end stay null.
				final String[] urls = new String[speakersIDs.length];
				speakersList.clear();
				if (GridHome.speakerList != null && GridHome.speakerList.size() > 0) {
					for (int speakerIndex = 0; speakerIndex < speakersIDs.length; speakerIndex++) 
					{
						for (int j = 0; j < GridHome.speakerList.size(); j++) {
							if (speakersListFromList.get(speakerIndex).equals(GridHome.speakerList.get(j).getFirst_name()+" "+GridHome.speakerList.get(j).getLast_name())) 
							{
								speakersList.add(GridHome.speakerList.get(j));
								Log.e("ifffffff","ifffffffff  iiiiiiiiiiiii"+GridHome.speakerList.get(j));
								urls[speakersList.size() - 1] = GridHome.speakerList.get(j)
										.getImageURL();
								break;
							}
						}
					}

					speakersListFromList.clear();
				}
				listvw = (ListView) schedule_inner
						.findViewById(R.id.session_speakers_list);
				if (speakersList.isEmpty()) {
					listvw.setVisibility(View.GONE);
				}else{
					SpeakerLazyAdapter adapter = new SpeakerLazyAdapter((GridHome)context,
							urls, speakersList);
					listvw.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(listvw);
				}

				// A speaker tap builds the same detail view as callSpeakerDetails. Here its back
				// button returns to this session screen, and its session taps set
				// fromSpeakerDetails so this screen animates out.
				listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int pos, long arg3) {
						boolean toShowContentInfo = false;
						Log.e("schedule deetailss", "detailsssssssssssss  "+ConstantData.currentPage );
						final SpeakerData adata = (SpeakerData) parent
								.getAdapter().getItem(pos);
						
						viewInner = inflator
								.inflate(R.layout.attendeedetails_learning_main,
										null);
						TextView txt1 = (TextView) viewInner.findViewById(R.id.att_details_name);
						
						try {
							if (!adata.getFirst_name().equals(null) || !adata.getLast_name().equals(null)) {
								txt1.setText(adata.getFirst_name()+" "+adata.getLast_name());
							}
						} catch (Exception e) {
						}
						try {
							txt1 = (TextView) viewInner.findViewById(R.id.att_details_company);
							if (!adata.getCompany().equals("")) {
								txt1.setText(adata.getCompany());
							} else {
								txt1.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						try {
							txt1 = (TextView) viewInner.findViewById(R.id.att_title);
							if (!adata.getTitle().equals("")) {
								txt1.setText(adata.getTitle());
							} else {
								txt1.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						try {
							txt1 = (TextView) viewInner.findViewById(R.id.att_Bio);
							if (!adata.getBio().equals("")) {
								txt1.setText(Html.fromHtml(adata.getBio()).toString());
							} 
						} catch (Exception e) {
						}
						try {
							txt1 = (TextView) viewInner.findViewById(R.id.att_email);
							View emailLayoutId =  viewInner.findViewById(R.id.emailLayoutId);
							if (!adata.getEmail().equals("")) {
								txt1.setText(adata.getEmail());
								toShowContentInfo = true;
							} else {
								txt1.setVisibility(View.GONE);
								emailLayoutId.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						try {
							txt1 = (TextView) viewInner.findViewById(R.id.att_primary_phone);
							View phoneLayoutId =  viewInner.findViewById(R.id.phoneLayoutId);
							if (!adata.getPrimary_phone().equals("")) {
								txt1.setText(adata.getPrimary_phone());
								toShowContentInfo = true;
							} else {
								txt1.setVisibility(View.GONE);
								phoneLayoutId.setVisibility(View.GONE);
							} 
						} catch (Exception e) {
						}
						
						if(!toShowContentInfo){
							TextView contInfoTxtId =  (TextView) viewInner.findViewById(R.id.contactInfoTxtId);
							contInfoTxtId.setVisibility(View.GONE);
						}
						
						
						//change the header background dynamically
						
						View attendeeDetailasHeaderId = viewInner.findViewById(R.id.attendeeDetailasHeaderId);
						
						try {
							if (!GridHome.app_header_image_BD.equals(null)) 
							{
								attendeeDetailasHeaderId
										.setBackgroundDrawable(GridHome.app_header_image_BD);
								Log.e("Changed the top_nav_header at run time",
										"Changed the top_nav_header at run time");
							}
						} catch (Exception e) {
						}
						
						//change the backgroundcolor dynamically
						
						View attendeeDetailasLayoutId = viewInner.findViewById(R.id.attendeeDetailasLayoutId);
						try {
							if (GridHome.appBgColorCode != 0) {
								attendeeDetailasLayoutId
										.setBackgroundColor(GridHome.appBgColorCode);
								Log.e("Changed the app_background_image_BD at run time",
										"Changed the app_background_image_BD at run time");
							}
						} catch (Exception e) {
							Log.e("Execption in app_background_image_BD image...",
									e.toString());
						}

						//hide the sessionlist option 
						try {
							// Called only for its exception. A null session array hides the
							// speaker's session section.
							adata.sessionId.equals(null);
						} catch (Exception e) {
							// session list is null
							View session_name_title_layout = viewInner
									.findViewById(R.id.sessionLayoutId);
							session_name_title_layout
									.setVisibility(View.GONE);
							Log.e("no Value of Session", "Session list is null");
							Log.e("no Value of Session", "Session list is null");
						}
						try {							
							if (adata.getEnable_messaging().equals("n")) {
								// Enable_messaging is off Case
							}
						} catch (Exception e) {
						}

						Button sendMessage = (Button) viewInner
								.findViewById(R.id.sendMessageButton);
						
						sendMessage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GridHome.userpref = gridHome.getApplication()
										.getSharedPreferences("userdetails",
												Context.MODE_PRIVATE);
								// Same gate as in callSpeakerDetails: with login enabled, the
								// inline login form opens even when a login is already stored.
								if (GridHome.eventList.get(0)
										.getMyschedule_login_enabled()
										.equalsIgnoreCase("y")) 
								{
									callLoginPage(adata.getAttendee_id());
								} else {
									callSendMessageAfterLogin(adata
											.getAttendee_id());
								}
							}
						});
						final Button btn = (Button) viewInner
								.findViewById(R.id.attendee_back_btn);
						
						try {
							if (!GridHome.app_back_button.equals(null)) {
								btn.setBackgroundDrawable(GridHome.app_back_button);
								Log.e("Changed the back button at run time",
										"Changed the back button at run time");
							}
						} catch (Exception e) {
						}
						
						btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								viewInner.startAnimation(GridHome.animShowrightout);
								GridHome.frmlayout.removeAllViews();
								GridHome.frmlayout.addView(schedule_inner);
								schedule_inner.startAnimation(GridHome.animShowin);
								
							}
						});

						ArrayList<String> sessionData_list = new ArrayList<String>();
						sessionsListForSpeaker = new ArrayList<ScheduleData>();
						try {
							for (int i = 0; i < adata.getSessionId().length; i++) {
								sessionData_list.add(adata.getSessionId()[i]);
							}
						} catch (Exception e) {
							Log.e("Error on Fetching SessionData List",
									e.toString());
						}

						if (GridHome.scheduleList != null && GridHome.scheduleList.size() > 0) {
							sessionsListForSpeaker.clear();
							for (int i = 0; i < sessionData_list.size(); i++) {
								for (int j = 0; j < GridHome.scheduleList.size(); j++) {
									if (sessionData_list.get(i).equals(GridHome.scheduleList.get(j).getSession_id())) {
										sessionsListForSpeaker.add(GridHome.scheduleList.get(j));
										Log.e("ifffffff","ifffffffff  iiiiiiiiiiiii"+GridHome.scheduleList.get(j).getName());
										break;
									}
								}
								
							}
						}
						ListView listvw = (ListView) viewInner
								.findViewById(R.id.sessionsList);
						// urls here is the speaker image array built above, not the field.
						ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(
								a, urls, sessionsListForSpeaker);
						// Later session taps on this speaker screen index the speaker's sessions.
						list = sessionsListForSpeaker;
						listvw.setAdapter(adapter);
						Utility.setListViewHeightBasedOnChildren(listvw);

						listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View arg1,
									int pos, long arg3) {
								fromSpeakerDetails = true;
								callSessoinDetails(pos);
							}
						});

						schedule_inner.startAnimation(GridHome.animShowout);
						GridHome.frmlayout.removeAllViews();
						GridHome.frmlayout.addView(viewInner);
						viewInner.startAnimation(GridHome.animShowin);
						hand.post(new Runnable() {
							public void run() {
								// This base differs from the one used in callSpeakerDetails.
								String image = "http://api.example/conf/v1/main"
										+ adata.getImageURL();
								if (!adata.getImageURL().equals(""))
								{
									speakerImage = (ImageView) viewInner.findViewById(R.id.att_details_img);
									getBitmap(image.trim());
								}
							}
						});
					}
				});
			} else {
				listvw = (ListView) schedule_inner.findViewById(R.id.session_speakers_list);
				listvw.setVisibility(View.GONE);
			}

			if (prodressDialog != null && prodressDialog.isShowing()) {
				prodressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//for resources links
		try {
			
			// The selected session is wrapped in a one-item list, and its resource links are read
			// from that list.
			List<ScheduleData> sessionMapList = new ArrayList<ScheduleData>();
			TextView resources_Title = (TextView) schedule_inner
					.findViewById(R.id.resourcesTitleId);
			sessionMapList.add(list.get(position));

			try {
				final List<mapList> mapSessionList = sessionMapList.get(0)
						.getMapListOfSche();

				// A null link list hides both the resources heading and the list.
				if (mapSessionList == null) {
					resources_Title.setVisibility(View.GONE);
				}
				listvw = (ListView) schedule_inner
						.findViewById(R.id.sessions_link_list);
				if (mapSessionList == null) {
					listvw.setVisibility(View.GONE);
				} else {

					SessionsLinkAdapter adapter = new SessionsLinkAdapter(
							(GridHome) context, urls, mapSessionList);
					listvw.setAdapter(adapter);
					Utility.setListViewHeightBasedOnChildren(listvw);
				}

				listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int pos, long arg3) {
						GridHome.userpref = context.getSharedPreferences(
								"userdetails", Context.MODE_PRIVATE);
						// A link that requires login opens the inline login form unless an "info"
						// login reply is stored. Other links open MapWebActivity directly.
						if (mapSessionList
								.get(pos)
								.getLogin_Required().equalsIgnoreCase("y")
								&& GridHome.userpref.getString("info", null) == null) {
							loginView = inflator
									.inflate(R.layout.loginpage, null);
							GridHome.frmlayout.removeAllViews();
							GridHome.frmlayout.addView(loginView);
							final TextView registerationTextId = (TextView) loginView.findViewById(R.id.registerationTextId);
							final Button loginRegisterationBtn = (Button) loginView.findViewById(R.id.loginRegisterationBtn);
							// The registration prompt stays only when the first event requires
							// registration.
							if(!GridHome.eventList.get(0).getRegistration_required().equalsIgnoreCase("y")){
								registerationTextId.setVisibility(View.GONE);
								loginRegisterationBtn.setVisibility(View.GONE);
							}
							final EditText userName = (EditText) loginView
									.findViewById(R.id.userName);
							final EditText pwd = (EditText) loginView
									.findViewById(R.id.pwd);
							final Button loginBtn = (Button) loginView
									.findViewById(R.id.loginBtn);
							final Button loginCancel = (Button) loginView
									.findViewById(R.id.logincancelBtn);
							loginCancel
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											GridHome.frmlayout.removeAllViews();
											GridHome.frmlayout.addView(schedule_inner);
										}
									});
							
							//change the header image dynamically
							
							View loginHeaderId = loginView.findViewById(R.id.loginHeaderId);
							
							try {
								if (!GridHome.app_header_image_BD.equals(null)) 
								{
									loginHeaderId
											.setBackgroundDrawable(GridHome.app_header_image_BD);
									Log.e("Changed the top_nav_header at run time",
											"Changed the top_nav_header at run time");
								}
							} catch (Exception e) {
							}
							
							final Button loginBackButton = (Button) loginView
									.findViewById(R.id.loginBackButton);
							
							try {
								// The back button of this form takes the dashboard drawable, while
								// the other forms use the back drawable.
								if (!GridHome.app_dashboard_button.equals(null)) 
								{
									loginBackButton.setBackgroundDrawable(GridHome.app_dashboard_button);
									Log.e("Changed the dashboard button at run time",
											"Changed the dashboard button at run time");
								}
							} catch (Exception e) {
							}
							
							loginBackButton
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											GridHome.frmlayout.removeAllViews();
											GridHome.frmlayout.addView(schedule_inner);
										}
									});
							loginBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									userNmVal = userName.getText().toString();
									pwdVal = pwd.getText().toString();
									// Both fields must be non-empty. An empty one shows a toast
									// and sends nothing.
									if (userNmVal.length() > 0
											&& pwdVal.length() > 0) {
										progress = new ProgressDialog(context);
										progress.setMessage("Please Wait...");
										progress.show();
										GridHome.userpref = context
												.getSharedPreferences(
														"userdetails",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor ed = GridHome.userpref.edit();
										ed.putString("userName", userNmVal);
										ed.remove("pwd");
										ed.commit();

										Thread loginThread = new Thread() {

											@Override
											public void run() {
												ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
												nvp.add(new BasicNameValuePair(
														"email_address",
														userNmVal));
												nvp.add(new BasicNameValuePair(
														"confirmation_code",
														pwdVal));
												nvp.add(new BasicNameValuePair(
														"event_id",
														ConstantData.EVENT_Id));
												nvp.add(new BasicNameValuePair(
														"organization_id",
														ConstantData.ORG_Id));
												nvp.add(new BasicNameValuePair(
														"device_id",
														ConstantData.DEVICEID));
												nvp.add(new BasicNameValuePair(
														"device_token",
														ConstantData.DEVICETOKEN));
												nvp.add(new BasicNameValuePair(
														"device", "android"));
												// When offline no request is made, and eventResult
												// keeps whatever the last login left there.
												if (ConstantData.isConnected) {
													eventResult = gridHome
															.httpPostRequest(
																	"https://api.example/conf/v1/main/login.php?format=json",
																	nvp);
												}
												Log.i("eventResult",
														"eventResult "
																+ eventResult);

												try {
													// Only status_code 1 shows the wrong-credentials
													// message. A missing body, a body that is not JSON
													// and every other status all end in the
													// JSONException handler below.
													JSONObject fObject = new JSONObject(
															eventResult);
													if (fObject
															.getInt("status_code") == 1) {
														hand.post(new Runnable() {
															@Override
															public void run() {
																if (progress != null
																		&& progress.isShowing()) {
																	progress
																			.cancel();
																}
																showMessage(
																		"Message",
																		"Username and password is wrong.");
															}
														});

													} else {
														// any other status is a login, taken below like a reply without one
														throw new JSONException("status_code "
																+ fObject.getInt("status_code"));
													}
												} catch (JSONException e) {
													e.printStackTrace();
													hand.post(new Runnable() {
														@Override
														public void run() {
															if (progress != null
																	&& progress
																			.isShowing()) {
																progress
																		.cancel();
															}
															// A login counts only when online with a non-empty
															// reply. Otherwise the connection message appears
															// and the map does not open.
															if (ConstantData.isConnected
																	&& !eventResult.equals("")) {
																if (GridHome.userpref
																		.getString(
																				"info",
																				null) == null) {
																	SharedPreferences.Editor ed = GridHome.userpref
																			.edit();
																	ed.putString(
																			"info",
																			eventResult);
																	ed.commit();
																}
																String map_name = mapSessionList
																		.get(pos)
																		.getMapName();
																String map_url = mapSessionList
																		.get(pos)
																		.getMapUrl();
																// Takes the text after the last '='. For a map URL
																// ending in id=42 this gives "42". A URL without '='
																// gives lastIndexOf -1, so substring(0) returns the
																// whole URL.
																String mapparam_id = map_url
																		.substring(
																				map_url.lastIndexOf("=") + 1,
																				map_url.length());
																Intent mapIntent = new Intent(
																		context,
																		MapWebActivity.class);
																mapIntent
																		.putExtra(
																				"name",
																				map_name);
																mapIntent
																		.putExtra(
																				"mapUrl",
																				map_url);
																mapIntent
																		.putExtra(
																				"MapParamId",
																				mapparam_id);
																mapIntent
																		.putExtra(
																				"mapintractive",
																				mapSessionList
																						.get(pos)
																						.getMapInteractive());
																// Set before the activity starts so MapWebActivity
																// can read it when it opens.
																MapWebActivity.Ismap = true;
																context.startActivity(mapIntent);
																// Puts the session screen back in the frame, so
																// returning from the map shows the details again.
																GridHome.frmlayout
																		.removeAllViews();
																GridHome.frmlayout
																		.addView(schedule_inner);
															} else {
																showMessage(
																		"Connection Unavailable",
																				" Some features of the app may not be available!");
															}
														}
													});
												}
											}

										};

										loginThread.start();
									} else {
										Toast.makeText(context,
												"Field Can not be Blanked", Toast.LENGTH_LONG)
												.show();
									}
								}
							});
						} else {
							String map_name = mapSessionList.get(pos).getMapName();
							String map_url = mapSessionList.get(pos).getMapUrl();
							String mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1,
											map_url.length());
							Intent mapIntent = new Intent(
									context,
									MapWebActivity.class);
							mapIntent.putExtra("name", map_name);
							mapIntent.putExtra("mapUrl", map_url);
							mapIntent.putExtra("MapParamId", mapparam_id);
							mapIntent.putExtra("mapintractive",
									mapSessionList.get(pos)
											.getMapInteractive());
							MapWebActivity.Ismap = true;
							context.startActivity(mapIntent);
							GridHome.frmlayout.removeAllViews();
							GridHome.frmlayout.addView(schedule_inner);
						}
					}

				});
				if (prodressDialog != null && prodressDialog.isShowing()) {
					prodressDialog.dismiss();
				}
			} catch (Exception e) {
				Log.e("Sessions link list is empty..", e.toString());
			}

			// fill the list row holder for the selected session
			sdata = list.get(position);
			// holder belongs to whichever row getView bound last. The selected session's text
			// therefore goes into that row, which may be a different session's row.
			holder.txt1.setText(sdata.getName());
			SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cal = Calendar.getInstance();
			calend = Calendar.getInstance();
			try {
				cal.setTime(sdf11.parse(sdata.getStart_time()));
				calend.setTime(sdf11.parse(sdata.getEnd_time()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time = cal.getTimeInMillis();
			timeend = calend.getTimeInMillis();
			holder.txt3.setText(sdata.getStartHour("" + time) + " - "
					+ sdata.getEndHour("" + timeend));
			holder.location.setText("Location : "
					+ sdata.getLocation());
			
			// In track mode, the header shows the track and is hidden when the previous session
			// has the same track.
			if(isBytrack){
				if(position==0)
				{
					holder.track.setText(list.get(position).getTrack());
				}else{
				
					if(!list.get((position-1)).getTrack().equals(list.get(position).getTrack()))
					{
						holder.track.setVisibility(View.VISIBLE);
						holder.track.setText(list.get(position).getTrack());
					}
					else if(list.get((position-1)).getTrack().equals(list.get(position).getTrack()))
					{
						holder.track.setVisibility(View.GONE);			
					}
				}
				holder.track.setText(list.get(position).getTrack());
				cal = Calendar.getInstance();
				try {
					cal.setTime(sdf11.parse(list.get(position).getStart_time()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				time = cal.getTimeInMillis();
				holder.txt4.setText(sdata.getStartHour("" + time));
	
			}else{
				Calendar cal1 = Calendar.getInstance();
				Calendar calnew = Calendar.getInstance();
				String time1new="";
				try {
					cal1.setTime(sdf11.parse(list.get(position).getStart_time()));
					if(position!=0)
					{
						calnew.setTime(sdf11.parse(list.get(position-1).getStart_time()));
						long timenew = calnew.getTimeInMillis();
						time1new = sdata.getStartHour("" + (timenew));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				long time2 = cal1.getTimeInMillis();
				String time1 = sdata.getStartHour("" + time2);
				
				if(position==0)
				{
					// In time mode, the header is the text before the first ':' of the start hour,
					// such as "10" for 10:30. It is hidden when the previous session starts in the
					// same hour.
					holder.track.setText(time1.substring(0, time1.indexOf(":")));
				}else{						
					if(!time1.substring(0, time1.indexOf(":")).equals(time1new.substring(0, time1new.indexOf(":"))))
					{
						holder.track.setVisibility(View.VISIBLE);
						holder.track.setText(time1.substring(0, time1.indexOf(":")));
					}
					else if(time1.substring(0, time1.indexOf(":")).equals(time1new.substring(0, time1new.indexOf(":"))))
					{
						holder.track.setVisibility(View.GONE);			
					}						
				}
				holder.track.setText(time1.substring(0, time1.indexOf(":")));
				holder.txt4.setText("Track : " + list.get(position).getTrack());
			}
			String[] speakersArray = sdata.getSpeakes();
			if (speakersArray != null && speakersArray.length != 0) {
				String speakersNames = "";
				// Joins the names with ", ". For example, [Ann, Bo] gives "Ann, Bo".
				for (int speakerIndex = 0; speakerIndex < speakersArray.length; speakerIndex++) {
					if (speakerIndex != (speakersArray.length - 1)) {
						speakersNames += speakersArray[speakerIndex] + ", ";
					} else {
						speakersNames += speakersArray[speakerIndex];
					}
				}
				holder.txt2.setText(speakersNames);
			}

			// Starts from the off drawable and switches to on at the first saved match. Both
			// returns simply end the method.
			if (savedSessionIDList != null) {
				holder.btn
						.setBackgroundResource(R.drawable.btn_addtoschedule_off);
				for (int savedId = 0; savedId < savedSessionIDList.size(); savedId++) {
					if (savedSessionIDList.get(savedId).equals(
							list.get(position).getSession_id())) {
						holder.btn.setBackgroundResource(R.drawable.btn_addtoschedule_on);
						return;
					}
				}
				return;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Adds or removes one session after a confirmation dialog. It updates the server, the local
	 * table, alert registration, the device calendar and the button. Which button is repainted
	 * depends on the static flags of the speaker, attendee and session-detail screens, and the
	 * tapped row's button v is the fallback.
	 */
	public void callAddSession(final View v, final int position, final String sess_id, ScheduleData sdata) {
		// Reloaded so that check decides between remove and add from the table as it is now.
		savedSessionIDList= getStringFromDB();
		// The argument is used only when the field is null. Both calls in this class pass the
		// field itself.
		if(this.sdata ==null)
			this.sdata = sdata;
		session_id = sess_id;
		// Offline, only a message is shown. Neither the server nor the table changes.
		if (ConstantData.isConnected) {
			// check compares the saved IDs with list.get(position), or with the sess_id field when
			// that entry cannot be read. A saved match leads to removal.
			if ( savedSessionIDList != null && check(position)) {
				Log.i("true", "true&&&&&&&&&&&&&");
				AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
				alertbox.setMessage("Do you want to remove this session from your schedule?");
				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
						prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), false);

						Thread cThread = new Thread() {

							public void run() {
							
								try {
									String path = "https://api.example/conf/v1/main/myschedule.php";

									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									nameValuePairs.add(new BasicNameValuePair("keyword", ""));
									nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));

									nameValuePairs.add(new BasicNameValuePair("format", "json"));
									// "delete" asks the server to drop the session from this
									// device's schedule.
									nameValuePairs.add(new BasicNameValuePair("method", "delete"));
									nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
									nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
									if (!session_id.equals(null)) {
										nameValuePairs.add(new BasicNameValuePair("session_id", session_id + ""));
									} else {
										nameValuePairs.add(new BasicNameValuePair("session_id", sess_id + ""));
									}
									nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

									String queryString = "?keyword=" + "" + "&orgid=" + ConstantData.ORG_Id + "&format=json";
									String res = "";
									try {
										if (ConstantData.isConnected) {
											res = postData(path + queryString, nameValuePairs);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									Log.e("resss12345 ", "" + res);
									// A JSON error here jumps to the outer catch.
									if (!res.equals("")) {
										JSONObject res_json = new JSONObject(res);
										final String status_code = res_json.getString("status_code");
										final String description = res_json.getString("description");
										// a toast can only be shown from the handler's thread
										handler.post(new Runnable() {
											public void run() {
												if (!status_code.equalsIgnoreCase("0")) {
													Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
												}
											}
										});
									}
								} catch (Exception e) {}
								// Runs whether or not the server call succeeded, so the local
								// table and the button change even when offline or after an error
								// reply.
								handler.post(new Runnable() {
									public void run() {

										 // The calendar entry is removed only when the user
										 // confirms. callRemoveFromCalender also clears the stored
										 // calendar ID.
										 if(!sdata.getCalenderAddId().equals("")){
											AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
											alertbox.setMessage("Event Removed from your calendar");
											alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
											public void onClick(DialogInterface arg0, int arg1) {
												try {
													callRemoveFromCalender();
												} catch (Exception e) {
												}
												
												}  
											});
											alertbox.show();
										}
										
										try {
											try {
												// Deletes by the session's own ID. If that throws,
												// it deletes by sess_id instead.
												if(!sdata.getSession_id().equals(null))
													delete(sdata.getSession_id());
												addScheduleBoolean = false;
											} catch (Exception e) {
												delete(sess_id);
												addScheduleBoolean = false;
											}
											try{
												if (db != null && db.isOpen()) 
													db.close();
												
												// Reloads the IDs after the delete so that check and
												// the rows see the session as removed.
												savedSessionIDList.clear();
												savedSessionIDList= getStringFromDB();
												if (db != null && db.isOpen()) 
													db.close();
												
											}catch (Exception e) {
											}
										} catch (Exception e) {
											// the list refresh is skipped when the fallback delete fails
										}finally{
											if (db != null && db.isOpen()) 
												db.close();
										}
										
										
										String str= "";
										for (int j = 0; j < savedSessionIDList.size(); j++) {
											str = str + " " + savedSessionIDList.get(j);
										}
										addSessionForNotification = false;
										Log.i("after delete savedSessionIDList!!!@@ ", "" + str);
										// unregisters the alert; send_apid shows a dialog, so it runs here
										send_apid(session_id);

										// The first raised flag picks the button. Speaker details
										// come first, then attendee details, then this class's
										// detail screen, and otherwise the row button that was
										// tapped.
										if (SpeakerHandler.addButtonBooleanFromSpeaker) {
											Button add_session_btn = (Button) SpeakerHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
											if (addScheduleBoolean) {
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
											} else
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
										} else if (AttendeesHandler.addButtonBooleanFromAttendee) {
											Button add_session_btn = (Button) AttendeesHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
											if (addScheduleBoolean) {
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
											} else
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
										} else if (fromScheduleStarButton) {
											Button add_session_btn = (Button) schedule_inner.findViewById(R.id.add_session_btn);
											if (addScheduleBoolean) {
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
											} else
												add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
										} else {
											v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
										}

										if (prodressDialog != null && prodressDialog.isShowing())
											prodressDialog.dismiss();

									}
								});
							}
						};
						cThread.start();

					}
				});
				alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						// Cancelling leaves the session saved. Detail buttons repaint from
						// addScheduleBoolean, and a row button goes back to on.
						if (SpeakerHandler.addButtonBooleanFromSpeaker) {
							Button add_session_btn = (Button) SpeakerHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						} else if (AttendeesHandler.addButtonBooleanFromAttendee) {
							Button add_session_btn = (Button) AttendeesHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						}

						else if (fromScheduleStarButton) {
							Button add_session_btn = (Button) schedule_inner.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						}

						else {
							v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
						}
					}
				});
				alertbox.show();
			} else {
				
				AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
				alertbox.setMessage("Do you want to add this session to your schedule?");
				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
						prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), false);
						Thread cThread = new Thread() {

							public void run() {

								try {
									String path = "https://api.example/conf/v1/main/myschedule.php";

									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									nameValuePairs.add(new BasicNameValuePair("keyword", ""));
									nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));

									nameValuePairs.add(new BasicNameValuePair("format", "json"));
									// "add" asks the server to put the session on this device's
									// schedule.
									nameValuePairs.add(new BasicNameValuePair("method", "add"));
									nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
									nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
									if (!session_id.equals(null)) {
										nameValuePairs.add(new BasicNameValuePair("session_id", session_id + ""));
									} else {
										nameValuePairs.add(new BasicNameValuePair("session_id", sess_id + ""));
									}
									nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

									String queryString = "?keyword=" + "" + "&orgid=" + ConstantData.ORG_Id + "&format=json";
									String res = "";
									try {
										if (ConstantData.isConnected) {
											res = postData(path + queryString, nameValuePairs);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										if (!res.equals("")) {
											JSONObject res_json = new JSONObject(res);
											final String status_code = res_json.getString("status_code");
											final String description = res_json.getString("description");
											// a toast can only be shown from the handler's thread
											handler.post(new Runnable() {
												public void run() {
													if (!status_code.equalsIgnoreCase("0")) {
														Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
													} else {
														Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
													}
												}
											});
										}
									} catch (Exception e) {
									}

									// Posted to the main thread. The calendar question is shown,
									// and the code after alertbox.show() saves the session and
									// registers alerts before the user has answered.
									handler.post(new Runnable() {
										public void run() {

											AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
											alertbox.setMessage("Add this to your calendar?");
											alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface arg0, int arg1) {
													
													try {
														// saveToCalender uses getCalendarUriBase. If it
														// throws, the catch below probes fixed provider URIs
														// in turn and then inserts the event itself.
														saveToCalender();
													} catch (Exception e2) {
														Log.i("calendar exception",e2.toString());
														// fall back through the known calendar provider URIs
														try
														{
															// The first URI depends on the API level. Each query
															// that throws, or returns a null cursor so that
															// moveToFirst throws, moves on to the next URI. The
															// last URI tried stays in CALENDAR_URI even if every
															// query failed.
															if(Build.VERSION.SDK_INT<=7)
															{

															CALENDAR_URI = Uri.parse("content://calendar/calendars/events");

															}

															else

															{

															CALENDAR_URI = Uri.parse("content://com.android.calendar/events");

															}
															Log.i("calendaruri1",""+CALENDAR_URI);
															Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);
															c.moveToFirst();
															c.close();
															
														}
														catch(Exception e)
														{

														try

														{

														CALENDAR_URI = Uri.parse("content://calendar/calendars/events");
														Log.i("calendaruri2",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();
														c.close();

														}

														catch(Exception z)

														{

														try

														{

														CALENDAR_URI = Uri.parse("content://calendar/events");
														Log.i("calendaruri3",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();
														c.close();

														}

														catch(Exception ze)

														{

														try

														{

														CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars/events");
														Log.i("calendaruri4",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();
														c.close();

														}

														catch(Exception zew)

														{}

														}

														}

														}
														ContentValues event = new ContentValues();

														// Writes to calendar 1 with an alarm and the device
														// time zone, using the session's times parsed as
														// yyyy-MM-dd HH:mm:ss.
														event.put("calendar_id", 1);

														event.put("title", sdata.getName());
														event.put("description",sdata.getSummary());

														SimpleDateFormat sdf1;

													
														sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
													
														Calendar starttime = Calendar.getInstance();

														Calendar endtime = Calendar.getInstance();

														try {

														starttime.setTime(sdf1.parse(sdata.getStart_time()));

														endtime.setTime(sdf1.parse(sdata.getEnd_time()));

														} catch (ParseException e) {

														e.printStackTrace();

														}

														event.put("dtstart", starttime.getTimeInMillis());

														event.put("dtend", endtime.getTimeInMillis());

														event.put("allDay", 0);

														event.put("hasAlarm", 1);

														event.put("eventTimezone", TimeZone.getDefault().getID());

														try {

														Uri eventid = context.getContentResolver().insert(CALENDAR_URI, event);

														// The provider returns the new event's URI, and its
														// last path segment is the numeric event ID.
														eventID = Long.parseLong(eventid.getLastPathSegment());
														Log.i("calender event id",""+eventID);
														id = String.valueOf(eventID);
														sdata.setCalenderAddId(String.valueOf(eventID));
														Uri REMINDERS_URI = Uri.parse(getCalendarUriBase(gridHome) + "reminders");

														ContentValues event1 = new ContentValues();

														event1.put("event_id", Long.parseLong(eventid.getLastPathSegment()));

														event1.put("method", 1);

														// A 10-minute reminder is added under
														// getCalendarUriBase, not under the probed
														// CALENDAR_URI.
														event1.put("minutes", 10);

														context.getContentResolver().insert(REMINDERS_URI, event1);

														} catch (Exception ee) {

														Log.e("Exception", ee.toString());

														}

														
													}
													// Saves again now that a calendar ID exists. ON
													// CONFLICT REPLACE overwrites the row saved below,
													// which had an empty calendar ID.
													try {
														if(!sdata.getSession_id().equals(null))
															saveIDInDB(sdata.getSession_id(),sdata.getCalenderAddId());
														addScheduleBoolean = true;
													} catch (Exception e) {
														saveIDInDB(sess_id,sdata.getCalenderAddId());
														addScheduleBoolean = true;
													}
								
													if (db != null && db.isOpen()) 
														db.close();
													
												}
											});
											alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

												// No needs no action, because the session was
												// already saved without a calendar ID.
												public void onClick(DialogInterface arg0, int arg1) {

												}
											});
											alertbox.show();

											try {
												// Copies the session_id field into sdata when sdata
												// already has a non-null ID.
												if(!sdata.getSession_id().equals(null))
													sdata.setSession_id(session_id);
											} catch (Exception e1) {
											}
											try {
												try {
													 // Must be set before send_apid, whose worker thread
													 // reads it to choose "register".
													 addSessionForNotification = true;
													send_apid(session_id);
													
													if(!sdata.getSession_id().equals(null))
														saveIDInDB(sdata.getSession_id(),sdata.getCalenderAddId());
													addScheduleBoolean = true;
													
												} catch (Exception e1) {
													saveIDInDB(sess_id,sdata.getCalenderAddId());
													addScheduleBoolean = true;
												}
												try{
													
													if (db != null && db.isOpen()) 
														db.close();
													
													// Reloads the saved IDs so that rows and check see
													// the new session.
													savedSessionIDList= getStringFromDB();
													if (db != null && db.isOpen()) 
														db.close();
													
												}catch (Exception e) {
												}
											} catch (Exception e) {
												// the list refresh is skipped when the fallback save fails
											}
											finally{
												if (db != null && db.isOpen()) 
													db.close();
											}

											if (SpeakerHandler.addButtonBooleanFromSpeaker) {
												Button add_session_btn = (Button) SpeakerHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
												if (addScheduleBoolean) {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
												} else {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
												}
											} else if (AttendeesHandler.addButtonBooleanFromAttendee) {
												Button add_session_btn = (Button) AttendeesHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
												if (addScheduleBoolean) {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
												} else {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
												}
											} else if (fromScheduleStarButton) {
												Button add_session_btn = (Button) schedule_inner.findViewById(R.id.add_session_btn);
												if (addScheduleBoolean) {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
												} else {
													add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
												}
											} else {
												// The tapped row button shows the session as added.
												v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
											}

											if (prodressDialog != null && prodressDialog.isShowing())
												prodressDialog.dismiss();
										}
									});
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						};
						cThread.start();
						
					}
				});

				
				// Cancelling an add leaves the session unsaved. A row button goes back to off.
				alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

						if (SpeakerHandler.addButtonBooleanFromSpeaker) {
							Button add_session_btn = (Button) SpeakerHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						} else if (AttendeesHandler.addButtonBooleanFromAttendee) {
							Button add_session_btn = (Button) AttendeesHandler.viewSessionDetials.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						} else if (fromScheduleStarButton) {
							Button add_session_btn = (Button) schedule_inner.findViewById(R.id.add_session_btn);
							if (addScheduleBoolean) {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_on_detail);
							} else {
								add_session_btn.setBackgroundResource(R.drawable.btn_addtoschedule_off_detail);
							}
						} else {
							v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
						}

					}
				});
				alertbox.show();

			}
		} else {
			 showMessage("Internet Connection unavailable"," Some features of the app may not be available!");
		}
	}

    /**
     * Scans the saved IDs for the session at position in list. If reading that entry throws, for
     * example because position is outside the current list, it compares with the sess_id field
     * instead. The caller must first make sure savedSessionIDList is not null.
     */
    private boolean check(int position)
	{
		
		for(int i=0;i<savedSessionIDList.size();i++)
		{ 
			try 
			{
				if(!list.get(position).getSession_id().toString().equals(null))
				{
					if (savedSessionIDList.get(i).equals(list.get(position).getSession_id())) 
					{
						return true;
					}
				}
			} catch (Exception e)
			{
				if (savedSessionIDList.get(i).equals(sess_id)) 
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Receives the Facebook login result. Only a completed login posts wallMsg.
	 */
	class LoginDialogListener implements Facebook.DialogListener
	{
		public void onComplete(Bundle values) 
		{
			Log.i("succed", "test");
			postOnWall(wallMsg);
		}
		public void onFacebookError(FacebookError e)
		{}
		public void onError(DialogError e) 
		{}
		public void onCancel()
		{}
	}
	    
	
	/**
	 * Registers or unregisters one session for alerts on the server. The request runs on a worker
	 * thread, and the "register" or "unregister" method is chosen there from
	 * addSessionForNotification. The reply is ignored, and either outcome closes the dialog.
	 */
	private void send_apid(String sessionId)
	{
		if(prodressDialog != null && prodressDialog.isShowing())
		{
	        prodressDialog.dismiss();
		}
	    // The dialog can be cancelled, so the user can leave it before the worker thread dismisses
	    // it.
	    prodressDialog = ProgressDialog.show(gridHome, "", "Please wait..");
	    prodressDialog.setCancelable(true);
	    
        final List<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("organization_id",ConstantData.ORG_Id));
        nameValuePairs.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
		// Device token and device ID are reloaded from stored preferences into ConstantData before
		// they are sent. This also changes the values every later request uses.
		ConstantData.DEVICETOKEN = gridHome.mLastVisitShare.getString("APP_ID", null);
		ConstantData.DEVICEID = gridHome.mLastVisitShare.getString("DEVICE_ID", null);
		try
		{
			Log.e("Application id in registration method..", "Application id in registration method");
			// A null token makes Log.e throw, and the catch logs the exception instead.
			Log.e("Application id in registration method..", ConstantData.DEVICETOKEN);
		}
		catch(Exception e)
		{
			Log.e("Application id in registration method..", e.toString());
		}
		nameValuePairs.add(new BasicNameValuePair("device_id",ConstantData.DEVICEID));
		nameValuePairs.add(new BasicNameValuePair("device_token",ConstantData.DEVICETOKEN));
		nameValuePairs.add(new BasicNameValuePair("session_id",sessionId));
		nameValuePairs.add(new BasicNameValuePair("format","json"));
		nameValuePairs.add(new BasicNameValuePair("caller","android"));
		new Thread()
		{
			public void run()	
			{
				if(addSessionForNotification)
				{	
					nameValuePairs.add(new BasicNameValuePair("method","register"));
					// Both branches post to the same address. Only the method field differs.
					eventUrl ="https://conf.example/conf/v1/main/managealerts.php";
				}
				else
				{	
					nameValuePairs.add(new BasicNameValuePair("method","unregister"));
					eventUrl ="https://conf.example/conf/v1/main/managealerts.php";
				}
				try 
				{
					postData(eventUrl, nameValuePairs);
					if(prodressDialog!=null && prodressDialog.isShowing())
					{
						prodressDialog.dismiss();
					}
				}
				catch(Exception e)
				{
					if(prodressDialog!=null && prodressDialog.isShowing())
					{
						prodressDialog.dismiss();
					}
				}
			}	
		}.start();
	}
	
	 /**
	  * Returns "" when offline, when the response has no entity, or when the request throws. Otherwise it
	  * returns the body, with each line ending in "\n".
	  */
	 public String postData(String url, List<NameValuePair> nameValuePair) {
		 String result = "";
		 // The cookie store keeps login cookies between runs. Only attendee_id, event_id and
		 // organization_id are copied onto this client.
		 PersistentCookieStore pcs = new PersistentCookieStore(context);
		if (!ConstantData.isConnected) {
			showMessage("Connection Unavailable"," Some features of the app may not be available!");
		} else {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				 	CookieSyncManager.createInstance(context); 
				 	CookieManager cm = CookieManager.getInstance();
			 	  	// Clears every cookie in the app-wide WebView CookieManager before each
			 	  	// request, not only the cookies of this client.
			 	  	cm.removeAllCookie();
		 		    cm.setAcceptCookie(true);
		 		   CookieSyncManager.getInstance().sync();
			 	    List<Cookie> cookies = pcs.getCookies();    
					if(cookies.isEmpty()){
						Log.e("No Values for Cookie", "no cookies received");
						}else{
							
							for(int i=0;i<cookies.size();i++){
								// attendee_id also updates GridHome.attId, which report rows use
								// as the attendee.
								if(cookies.get(i).getName().contentEquals("attendee_id")){
									
									  GridHome.attId=cookies.get(i).getValue();
									  LoginPageActivity.cookies_attId = cookies.get(i);
									  Log.e("Cookies of Attendee Id....", GridHome.attId);
									 
								}
								if(cookies.get(i).getName().contentEquals("event_id")){
									
									 LoginPageActivity.cookies_EventId = cookies.get(i);
									  Log.e("Cookies of Event Id....", String.valueOf(cookies.get(i).getValue()));
									 
								}
								if(cookies.get(i).getName().contentEquals("organization_id")){
									
									 LoginPageActivity.cookies_ORGId = cookies.get(i);
									  Log.e("Cookies of organization Id....", String.valueOf(cookies.get(i).getValue()));
									 
								}
							}
						
					  }
					  //Adding Cookies to httpClient cookies
					  httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_attId);
					  // The static LoginPageActivity cookies may still hold values from an earlier
					  // call when the store has none of that name.
					  httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_EventId);
					  httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_ORGId);
						    	 
			    HttpPost httpPost = new HttpPost(url);
				// Form fields are URL-encoded as UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream inputStream = httpEntity.getContent();
					result = convertStreamToString(inputStream);
					inputStream.close();
					// The body has been read, so aborting releases the connection.
					httpPost.abort();
				}
			} catch (SocketException e) {
				// Network failures show the connection message and return "". Other exceptions
				// return "" without a message.
				showMessage("Connection Unavailable"," Some features of the app may not be available!");
			} catch (UnknownHostException e) {
				showMessage("Connection Unavailable"," Some features of the app may not be available!");
			} catch (Exception e) {
			}
		}
		return result;
	 }
	 
	 /**
	  * Shows a titled dialog with one OK button. The OK listener does nothing beyond the default
	  * dismiss, and a failure to build the dialog is only logged.
	  */
	 public void showMessage(final String title,final String message)
	 {
		// postData calls this on worker threads, and a dialog can only be built on the handler's thread
		handler.post(new Runnable() {
			public void run() {
				 try
				 {
			 
					 AlertDialog.Builder b = new AlertDialog.Builder(gridHome);
						AlertDialog dialog = b.create();
						dialog.setTitle(title);
						dialog.setMessage(message);
						dialog.setButton(gridHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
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
		});
	 
	 }
							/**
							 * Reads the whole stream line by line with the default charset and
							 * then closes it. A read error returns the lines read so far.
							 */
							private String convertStreamToString(InputStream is) {

								BufferedReader reader = new BufferedReader(new InputStreamReader(is));
								StringBuilder sb = new StringBuilder();
								String line = null;
								try {
									while ((line = reader.readLine()) != null) {
										sb.append(line + "\n");
									}
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									try {
										is.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								return sb.toString();
							}
	 
	 	/**
	 	 * Parses text such as a date followed by 9:05PM, with a 12-hour hour and an AM/PM marker
	 	 * read in the default locale. Unparseable text gives null.
	 	 */
	 	public static Date convertToDate(String snapshot) {
		  
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd h:mma");
		    Date date = null;
		    try {
		        date = formatter.parse(snapshot);
		    } catch (ParseException e) {
		        e.printStackTrace();
		    }
		    return date;
		}
	 	
	 	public void getBitmap(final String strng)
	 	{
	 		// Only non-empty strings are fetched, on a worker thread since a device refuses network
	 		// on the main one. On a bad URL or I/O error, speakerImage keeps its current image.
	 		if(strng!=null && !strng.equals(""))
	 		{
	 			// Captured here, so a later screen that reassigns speakerImage does not receive
	 			// this image.
	 			final ImageView target = speakerImage;
	 			new Thread() {
	 				public void run() {
			 			try
			 			{	
			 				Log.i("url$$$$", strng);
			 				URL url =new URL(strng);
				 			InputStream in = url.openStream();
				 			final Bitmap bitmap;
				 			try {
				 				// decodeStream returns null for data it cannot decode, and
				 				// setImageBitmap(null) then clears the view.
				 				bitmap = BitmapFactory.decodeStream(in);
				 			} finally {
				 				in.close();
				 			}
				 			hand.post(new Runnable() {
				 				public void run() {
				 					target.setImageBitmap(bitmap);
				 				}
				 			});
			 			}catch(MalformedURLException e)
			 			{
			 				e.printStackTrace();
			 			}catch(IOException e )
			 			{
			 				e.printStackTrace();
			 			}
	 				}
	 			}.start();
	 		}
	 	}
	 	
	 	/**
	 	 * Inserts the current session into the device calendar with a 10-minute alert reminder,
	 	 * and stores the new event ID on sdata. If neither provider answered, the base is null and
	 	 * the URI becomes "nullevents". The insert then fails and the exception reaches
	 	 * callAddSession, which tries its fixed URIs.
	 	 */
	 	public void saveToCalender()
	 	{
	 		Uri EVENTS_URI = Uri.parse(getCalendarUriBase(gridHome) + "events");
	 		ContentResolver cr = gridHome.getContentResolver();
	 		ContentValues values = new ContentValues();
	 		values.put("calendar_id", 1);// probably should check which
												// ones are writable
	 		values.put("title", sdata.getName());
	 		values.put("allDay", 0);
	 		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	 		Calendar starttime = Calendar.getInstance();
	 		Calendar endtime = Calendar.getInstance();
	 		try 
	 		{
				// A parse failure leaves that time at the current moment, and the event is still
				// inserted.
				starttime.setTime(sdf1.parse(sdata.getStart_time()));
				endtime.setTime(sdf1.parse(sdata.getEnd_time()));
	 			} catch (ParseException e1) 
	 				{
	 					e1.printStackTrace();
	 				}
	 		values.put("dtstart", starttime.getTimeInMillis());
	 		values.put("dtend", endtime.getTimeInMillis());
	 		values.put("description", sdata.getSummary());
	 		// 0 leaves the event at the calendar's default visibility.
	 		values.put("visibility", 0);
	 		values.put("hasAlarm", 1);
	 		values.put("eventTimezone", TimeZone.getDefault().getID());
	 		Uri event = cr.insert(EVENTS_URI, values);
	 		// get the event ID that is the last element in the Uri
	 		eventID = Long.parseLong(event.getLastPathSegment());
	 		Log.i("calender event id", "" + eventID);
	 		id = String.valueOf(eventID);
	 		// Kept on sdata so that the later save writes the ID into the table and a removal can
	 		// delete the event.
	 		sdata.setCalenderAddId(String.valueOf(eventID));
	 		Uri REMINDERS_URI = Uri.parse(getCalendarUriBase(gridHome)
	 				+ "reminders");
	 		// reminder 10 minutes before the event (method 1 = alert)
	 		ContentValues values1 = new ContentValues();
	 		values1.put("event_id",Long.parseLong(event.getLastPathSegment()));
	 		values1.put("method", 1);
	 		values1.put("minutes", 10);
	 		cr.insert(REMINDERS_URI, values1);
 			
	 	}
	 	
	 	private String getCalendarUriBase(Activity act) 
	 	{

			String calendarUriBase = null;
			Uri calendars = Uri.parse("content://calendar/calendars");
			Cursor managedCursor = null;
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://calendar/";
			} else {
				calendars = Uri.parse("content://com.android.calendar/calendars");
				try {
					managedCursor = act.managedQuery(calendars, null, null, null,
							null);
				} catch (Exception e) {
				}
				if (managedCursor != null) {
					calendarUriBase = "content://com.android.calendar/";
				}

			}

			return calendarUriBase;
		}
		

	 	/**
	 	 * Deletes the calendar event whose ID is stored on sdata and then clears that ID. An empty
	 	 * or non-numeric ID makes parseLong throw, and nothing changes, including the stored ID.
	 	 */
	 	public void callRemoveFromCalender()
	 	{
			Uri eventsUri =  Uri.parse(getCalendarUriBase(gridHome)+ "events");
			try
			{
				Uri eventUri = ContentUris.withAppendedId(eventsUri, Long.parseLong(sdata.getCalenderAddId()));
				sdata.setCalenderAddId("");
				gridHome.getContentResolver().delete(eventUri, null, null);
				
			}catch(Exception e)
			{
				
			}
	 	}
	
	/**
	 * Wraps the "prefs_file" preferences as a simple name-to-string store. commit writes
	 * synchronously.
	 */
	public class PersistentConfig {
	    private final static String PREFS_NAME = "prefs_file";
	    private SharedPreferences settings;

	    public PersistentConfig(Context c) {
	        settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    }

	    /**
	     * Returns "" rather than null when the name was never stored.
	     */
	    public String getCookieString(String Name) {
	        return settings.getString(Name, "");

	    }

	    public void setCookie(String Name, String cookie) {
	        SharedPreferences.Editor e = settings.edit();
	        e.putString(Name, cookie);
	        e.commit();
	    }

	}

	 /**
	  * Binds sessions to schd_child rows, with time or track group headers, a star button for the
	  * saved state, and plus/minus buttons that expand parent sessions. Every adapter reads the
	  * outer list field, which the most recent constructor assigned, so all live adapters draw
	  * from that one list.
	  */
	 public class ScheduleAdapter extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater= null;
		public  ScheduleAdapter(Activity a, ArrayList<ScheduleData> alist) {
			activity = a;
			inflater = (LayoutInflater)activity.
					   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Repoints the outer list. Other adapters and the detail screens read the new list
			// from then on.
			list=alist;
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			// Positions double as IDs, because rows move when children are expanded.
			return position;
		}
		

		/**
		 * Recycles convertView through its ViewHolder tag. It also writes vi, holder and sdata in
		 * the outer class, which the detail code reads later.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent){
			vi=convertView;
			if(vi==null){
				vi = inflater.inflate(R.layout.schd_child,null);
				
				vi.setClickable(true);
				vi.setFocusable(true);
				vi.setBackgroundResource(R.drawable.themed_listview);

				holder = new ViewHolder();
				holder.txt1 = (TextView) vi.findViewById(R.id.txt_sc1);
				holder.txt1.setTypeface(ConstantData.typeface,Typeface.BOLD);
				holder.txt2 = (TextView) vi.findViewById(R.id.txt_sc2);
				holder.txt2.setTypeface(ConstantData.typeface,Typeface.BOLD);
				holder.txt3 = (TextView) vi.findViewById(R.id.txt_sc3);
				holder.txt3.setTypeface(ConstantData.typeface,Typeface.NORMAL);
				holder.txt4 = (TextView) vi.findViewById(R.id.txt_sc4);
				holder.txt4.setTypeface(ConstantData.typeface,Typeface.BOLD);
				holder.location = (TextView) vi.findViewById(R.id.location);
				holder.location.setTypeface(ConstantData.typeface,Typeface.BOLD);
				holder.track = (TextView) vi.findViewById(R.id.session_track);
				holder.track.setTypeface(ConstantData.typeface,Typeface.BOLD);
				
				holder.btn = (Button) vi.findViewById(R.id.add_session_btn);
				holder.plus_button=(Button)vi.findViewById(R.id.add_button);
				holder.relative_plus_button=(RelativeLayout)vi.findViewById(R.id.relative_add_button);
				vi.setTag(holder);
				vi.setId(position);
			}
			else
				holder=(ViewHolder)vi.getTag();
			
			// A row tap marks the page, records whether the session is saved, and opens its
			// details by position in list.
			vi.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ConstantData.currentPage="ScheduleDetails";
					sdata = list.get(position);
				try{
					for (String str1 : savedSessionIDList) {
						if (sdata.getSession_id().equals(str1)) {
							addScheduleBoolean=true;
							break;
						}
						else{
							addScheduleBoolean=false;
						}
					}
				}
				catch(Exception e){}
					 callSessoinDetails(position);
				}
			});
			
			try {
				sdata = list.get(position);
				holder.txt1.setText(sdata.getName());
			} 
			
			catch (Exception e) {
				
			}
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			Calendar calend = Calendar.getInstance();

				try {
					// A parse failure leaves that Calendar at the current time, so the row shows
					// the current hour.
					cal.setTime(sdf1.parse(sdata.getStart_time()));
				    calend.setTime(sdf1.parse(sdata.getEnd_time()));
				} 
				catch (ParseException e) 
				{
					e.printStackTrace();
				}
			long time = cal.getTimeInMillis();
			long timeend = calend.getTimeInMillis();
			
			holder.txt3.setText(sdata.getStartHour(time+"")+" - "+sdata.getEndHour(timeend+""));
				
			if (!sdata.getLocation().equals("")
					&& !sdata.getLocation().equals(null)) {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText("Location : " + sdata.getLocation());
			} else {
				holder.location.setVisibility(View.GONE);
			}
			
			if(GridHome.eventList.get(GridHome.index).getShow_schedule_button().equalsIgnoreCase("n"))
			{
				holder.btn.setVisibility(View.GONE); 
			}
			// A track header appears on the first row and wherever the track changes. Example:
			// tracks [A, A, B] show headers on rows 0 and 2 only.
			if (isBytrack) {
					try{

                        if (position==0)
                     {
					 holder.track.setVisibility(View.VISIBLE);
					 vi.findViewById(R.id.trackLayoutId).setVisibility(View.VISIBLE);
					 holder.track.setText("  "+list.get(position).getTrack());
                      }	 else if (!list.get(position-1).getTrack()
							.equals(list.get(position).getTrack())) {
						holder.track.setVisibility(View.VISIBLE);
						vi.findViewById(R.id.trackLayoutId).setVisibility(View.VISIBLE);
						holder.track.setText(list.get(position).getTrack());
					} 
					else if (list.get(position-1).getTrack()
					.equals(list.get(position).getTrack())) {
						holder.track.setVisibility(View.GONE);
						vi.findViewById(R.id.trackLayoutId).setVisibility(View.GONE);
					}

					} catch(Exception e){}

				cal = Calendar.getInstance();
				try {
					cal.setTime(sdf1.parse(list.get(position)
							.getStart_time()));
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				time = cal.getTimeInMillis();
			
			} else {
			
			Calendar cal1 = Calendar.getInstance();
			Calendar calnew = Calendar.getInstance();
			String previousStartHour = "";		
			try {
				cal1.setTime(sdf1.parse(list.get(position).getStart_time()));
			
				if(position==0)
				{
					
				}
				else
				{
					calnew.setTime(sdf1.parse(list.get(position-1).getStart_time()));
				     long timenew = calnew.getTimeInMillis();
				     previousStartHour=sdata.getStartHour(timenew+"");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				long time1 = cal1.getTimeInMillis();
				
		     	String startHour = sdata.getStartHour(time1 + "");
		     	
		     	// The AM/PM suffix is taken by length. "9:30AM", 6 characters, gives
		     	// substring(4,6) = "AM", and "10:30PM", 7 characters, gives "PM". So the header
		     	// reads "9 AM" or "10 PM". Other lengths give no suffix.
		     	int lenght = startHour.length();
		     	String lastCharsAMPMTrack = "";
		     	if (lenght == 6) {
					try {
						lastCharsAMPMTrack = startHour.substring(4, 6);
					} catch (Exception e) {
					}
				} else if (lenght == 7) {
					try {
						lastCharsAMPMTrack = startHour.substring(5, 7);
					} catch (Exception e) {}
				}
		     	
		     	
		     	View trackLayoutId = vi.findViewById(R.id.trackLayoutId);
		     	
		     	// The hour header shows on the first row and wherever the text before ':' differs
		     	// from the previous row's. It is hidden when they match.
		     	if(position==0)
		     	{
		     		
			     	holder.track.setText(startHour.substring(0, startHour.indexOf(":")) +" "+lastCharsAMPMTrack);
			     	trackLayoutId.setVisibility(View.VISIBLE);
					holder.track.setVisibility(View.VISIBLE);
		     	}
		     	else if (!(startHour.substring(0, startHour.indexOf(":")))
		     			.equals(previousStartHour.substring(0, previousStartHour.indexOf(":")))) {
					holder.track.setVisibility(View.VISIBLE);
					trackLayoutId.setVisibility(View.VISIBLE);
					holder.track.setText(startHour.substring(0, startHour.indexOf(":")) +" "+lastCharsAMPMTrack);
				} 
		     	else if((startHour.substring(0, startHour.indexOf(":")))
		     			.equals(previousStartHour.substring(0,previousStartHour.indexOf(":")))){
					holder.track.setVisibility(View.GONE);
					trackLayoutId.setVisibility(View.GONE);
		     	}

				// An empty track hides the track label.
				if (!list.get(position).getTrack().equals("")) {
				holder.txt4.setVisibility(View.VISIBLE);
				holder.txt4.setText("Track : "
						+ list.get(position).getTrack());
				}
				else{
					holder.txt4.setVisibility(View.GONE);
				}
	
			} catch (Exception e) {
				
			}
			}
			
			//For display the speaker names..
			try {
				String arr[] = sdata.getSpeakes();
				if (arr != null && arr.length != 0) {
				String txt = "";
				// Joins the names with ", ". For example, [Ann, Bo] gives "Ann, Bo". An empty or
				// null array clears the text so a recycled row does not keep old names.
				for (int i = 0; i < arr.length; i++) {
					if (i != arr.length - 1) {
						txt = txt + arr[i] + ", ";
					} else {
						txt = txt + arr[i];
					}
				}
				holder.txt2.setText(txt);
				} else  {
                                    holder.txt2.setText("");
                                }
			} catch (Exception e) {
				Log.e("Exception in speakers for session..", e.toString());
			}

			try {
				if (savedSessionIDList != null ) {
					// Reset to off first, so a recycled row does not keep the on state of the
					// session it showed before.
					holder.btn.setBackgroundResource(R.drawable.btn_addtoschedule_off);
					for (int i = 0; i < savedSessionIDList.size(); i++) {

						if (savedSessionIDList.get(i).equals(
								list.get(position)
										.getSession_id())) {

							// A saved session shows the add button as on.
							holder.btn.setBackgroundResource(R.drawable.btn_addtoschedule_on);
						}
					}
				}

				// The star button's ID is the row position. Its click handler uses it to find the
				// session in list.
				holder.btn.setId(position);
				sess_id = session_id;
			} catch (Exception e) {
				
			}
			
			
			
			try {

				   // Only top-level sessions in full mode get the plus/minus control, and only
				   // when has_child is "1". A parent ID of "0" or "" marks a top-level session,
				   // and the minus drawable shows an expanded one.
				   if(!isMySchedule)
				   {
					   if(sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")){
						   if(sdata.has_child.equals("1") ){
							   holder.plus_button.setVisibility(View.VISIBLE);
							   
							   holder.relative_plus_button.setVisibility(View.VISIBLE);
							   if(sdata.isPlusminus()==true){
								   RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								   holder.plus_button.setLayoutParams(lp);
								   lp.addRule(RelativeLayout.CENTER_IN_PARENT);
								   lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								   holder.plus_button.setBackgroundResource(R.drawable.minus);
							   }
							   else{
								   RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
								   holder.plus_button.setLayoutParams(lp);
								   lp.addRule(RelativeLayout.CENTER_IN_PARENT);
								   lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
								   holder.plus_button.setBackgroundResource(R.drawable.add);
								   
							   }
							  
						   }
						   else
						   {
							 holder.plus_button.setVisibility(View.GONE);
							 holder.relative_plus_button.setVisibility(View.GONE);
						   }
					   }
					   else
					   {
						   holder.plus_button.setVisibility(View.GONE);
						   holder.relative_plus_button.setVisibility(View.GONE);
					   }
				   }
			      
				   // Parents get the parent colour and children white, so expanded children stand
				   // out.
				   if(sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")){
					   vi.setBackgroundResource(R.color.parent_bg);
				}		       
				   else
				{
					vi.setBackgroundResource(R.color.white);
				}		
				
				
			} catch (Exception e) {
				
			}
			// After the login gate, the session comes from the button's ID. fromScheduleStarButton
			// is cleared so callAddSession repaints this row's button.
			holder.btn.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {

					GridHome.userpref=context.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
					if(GridHome.eventList.get(0).getMyschedule_login_enabled().
								equalsIgnoreCase("y") && GridHome.userpref.getString("info", null)
								== null) {
							Intent intent = new Intent(context, LoginPageActivity.class);
							intent.putExtra("sch_page", true);
							
							intent.putExtra("registration_required", GridHome.eventList.get(0).
								    getRegistration_required());
							context.startActivity(intent);
					} else {
					
					
					try {
						sdata = list.get(v.getId());
						session_id = sdata.getSession_id();
					} catch (Exception e) {

					}
					try {
						for (String str1 : savedSessionIDList) {
							if (sdata.getSession_id().equals(str1)) {
								addScheduleBoolean = true;
								break;
							} else {
								addScheduleBoolean = false;
							}
						}
					} catch (Exception e) {
					}
					fromScheduleStarButton = false;
					callAddSession(v,v.getId(), session_id,sdata);
					}
				}
			});
			
			
			
			holder.relative_plus_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean b = false;
					try{
						// Expanding inserts the parent's children from ParentChildMap right after
						// it in GridHome.schdList. Collapsing removes every element equal to those
						// children. Example: [P, Q] with children [c1, c2] becomes [P, c1, c2, Q]
						// and back. A new adapter is then set, and the list scrolls to the parent.
						b = list.get(position).isPlusminus();
							 
						}
						catch(Exception e){}
						if(b==false)
						  {
							try
							{
							 list.get(position).setPlusminus(true);
							 openParents.add(list.get(position));
							 GridHome.schdList.addAll(position+1,GridHome.ParentChildMap.get(list.get(position).getSession_id()));    
							 sadapter = new ScheduleAdapter((Activity)context,GridHome.schdList);
							 lstView.setAdapter(sadapter);
							 lstView.setSelection(position);
							}
							catch(Exception e){}
						  }
						else
						{
									
							try
								{
								list.get(position).setPlusminus(false);
								
								openParents.remove(list.get(position));
								GridHome.schdList.removeAll(GridHome.ParentChildMap.get(list.get(position).getSession_id()));
								sadapter = new ScheduleAdapter((Activity)context,GridHome.schdList);
								lstView.setAdapter(sadapter);
								lstView.setSelection(position);
								
								
								}
									catch(Exception e){}
						}
				}
			});
			
			holder.plus_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean b=false;
					try{
					 // Same expand and collapse steps as the surrounding layout's listener, so
					 // tapping either the button or its area toggles the parent.
					 b = list.get(position).isPlusminus();
					}
					catch(Exception e){}
					if(b==false)
					  {
						try
						{
						 list.get(position).setPlusminus(true);
						
						 openParents.add(list.get(position));
						 
						 GridHome.schdList.addAll(position+1,GridHome.ParentChildMap.get(list.get(position).getSession_id()));   
						
						 sadapter = new ScheduleAdapter((Activity)context,GridHome.schdList);
						
						 lstView.setAdapter(sadapter);
						 lstView.setSelection(position);
						
						
						
						}
						catch(Exception e){}
					  }
					else
					{
								
						try
							{
							list.get(position).setPlusminus(false);
							
							openParents.remove(list.get(position));
							GridHome.schdList.removeAll(GridHome.ParentChildMap.get(list.get(position).getSession_id()));
							sadapter = new ScheduleAdapter((Activity)context,GridHome.schdList);
							lstView.setAdapter(sadapter);
							
							lstView.setSelection(position);
							
								}
								catch(Exception e){}
					}
				}
			});

			
			return vi;
		}
		/**
		 * Caches a row's views so getView skips findViewById on recycled rows.
		 */
		public class ViewHolder {
			public TextView txt1;
			public TextView txt2;
			public TextView txt3;
			public TextView location;
			public TextView txt4;
			ListView childList;
			Button btn;
			Button plus_button;
			RelativeLayout relative_plus_button;
			public TextView track;
		}
	}

	/**
	 * Stores saved session IDs with an optional calendar ID. There is one row per session_id,
	 * because UNIQUE ON CONFLICT REPLACE replaces older rows, and each row is tagged with the
	 * event that was current when it was saved.
	 */
	public class ScheduleSessionIDDataHelper
	{
		private static final String DATABASE_NAME = "torbevo07.db";
		/**
		 * A change of version makes onUpgrade drop the table, which loses every saved session.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "SCHEDULE_SESSION_DATA";
		List<String> sessionIDList;

		private Context context;	

		public ScheduleSessionIDDataHelper(Context context)
		{
			this.context = context;
			OpenHelper openHelper = new OpenHelper(this.context);
			// The open handle goes into the outer static db. It stays open until select or close
			// runs.
			db = openHelper.getWritableDatabase();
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
			event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			event_data.put("session_id", name);
			event_data.put("calender_id", calender_id);
			try
			{
				// On a session_id conflict the old row is replaced and a new row ID is returned.
				// Other failures return -999.
				return db.insertOrThrow(TABLE_NAME, null, event_data);
			}
			catch(Exception e)
			{
				Log.e("error db", e.getMessage().toString());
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
			// The version is set to match OpenHelper, so a later open through OpenHelper does not
			// see an older version and drop the table.
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			Log.i("11111","111111");
			Cursor cursor = db.query(TABLE_NAME, new String[] { "session_id","calender_id" }, "event_id=?", new String[] { GridHome.eventList.get(GridHome.index).getEvent_id() }, null, null, null);
			if (cursor.moveToFirst()){
				do{
					sessionIDList.add(cursor.getString(0));
					for(int i = 0; i < GridHome.scheduleList.size(); i++)
					{
						// The match ignores case, and only the first schedule entry with that ID
						// receives the calendar ID.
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
			// Clears the static handle. Code that needs the database again must construct a new
			// helper.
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
				// Saved sessions are not migrated. The table is dropped and recreated empty.
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(db);
			}
		}
	}	

	/**
	 * Prepares the send-message WebView. Before the background step it clears session cookies. The
	 * background step waits one second, and afterwards the attendee_id cookie is set for editUrl,
	 * JavaScript and zoom are turned on, and the page loads. The Boolean result is not used.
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
			// getCookieString returns "" rather than null for a missing name, so this test passes
			// even when nothing is stored.
			if(sessionCookie != null)
			{
				cookieManager.removeSessionCookie();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{	
			// The background step only waits about one second and returns false. The cookie work
			// happens in onPostExecute on the main thread.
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
					Log.e("No Values for Cookie", "no cookies received");
				}
				else
				{
					for(int i=0; i<cookies.size(); i++)
					{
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
				try
				{
					// Sends only the attendee_id cookie, as "name=value; domain=…". A null cookie
					// throws, and the page then loads without it.
					String cookieString =LoginPageActivity.cookies_attId.getName() + "=" + LoginPageActivity.cookies_attId.getValue() + "; domain=" + LoginPageActivity.cookies_attId.getDomain();
					cookieManager.setCookie(editUrl, cookieString); 
				}
				catch(Exception e)
				{
					Log.e("No cookies in Setting class...", e.toString());
				}
				CookieSyncManager.getInstance().sync();
				CookieSyncManager.getInstance().sync();
			}
			WebSettings webSettings = mesWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			// Links stay inside the message view, and the first finished page closes the loading
			// dialog.
			mesWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url)
				{
					try
					{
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
