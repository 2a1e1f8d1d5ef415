package torbevo.JC37Sym.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ScheduleHandler extends Handler
{

	static long eventID;
	static String id;
	static List<String> savedSessionIDList;
	public static String sess_id;
	public boolean addSessionForNotification;
	String eventUrl;
	List<ScheduleData> list;
	ProgressDialog prodressDialog;
	ScheduleData sdata;
	ImageView speakerImage;
	String wallMsg;
	Context context;
	Activity a;
	GridHome gridHome;

    /**
     * Returns true when the session at position is in savedSessionIDList. An empty saved list
     * always returns false.
     */
    private boolean check(int position)
	{
		
		for(int i=0;i<savedSessionIDList.size();i++)
		{ 
			try 
			{
				// A null session id makes toString() throw, which sends this comparison to the
				// catch branch. That branch matches against the static sess_id instead.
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
	 * After the Facebook login dialog completes, the pending wallMsg is passed to postOnWall.
	 * Errors and cancel are ignored.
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
	    
	
	private void send_apid(String sessionId)
	{
		if(prodressDialog != null && prodressDialog.isShowing())
		{
	        prodressDialog.dismiss();
		}
	    // Any earlier dialog is dismissed first, so only one progress dialog is shown at a time.
	    prodressDialog = ProgressDialog.show(gridHome, "", "Please wait..");
	    prodressDialog.setCancelable(true);
	    
        final List<NameValuePair> nameValuePairs= new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("organization_id",ConstantData.ORG_Id));
        nameValuePairs.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));
		ConstantData.DEVICETOKEN = gridHome.mLastVisitShare.getString("APP_ID", null);
		ConstantData.DEVICEID = gridHome.mLastVisitShare.getString("DEVICE_ID", null);
		// A null token makes the log call throw; this catch lets registration continue with a null
		// device_token.
		try
		{
			Log.e("Application id in registration method..", "Application id in registration method");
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
				// addSessionForNotification is read when the thread runs, not when send_apid is
				// called. Both branches post to the same URL; only the method parameter differs.
				if(addSessionForNotification)
				{	
					nameValuePairs.add(new BasicNameValuePair("method","register"));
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
	  * Returns "" when offline, when the response has no entity, or on any exception. Otherwise it
	  * returns the body, with each line ending in "\n".
	  */
	 public String postData(String url, List<NameValuePair> nameValuePair) {
		 String result = "";
		 PersistentCookieStore pcs = new PersistentCookieStore(context);
		if (!ConstantData.isConnected) {
			showMessage("Connection Unavailable"," Some features of the app may not be available!");
		} else {
			try {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				
				 	CookieSyncManager.createInstance(context); 
				 	CookieManager cm = CookieManager.getInstance();
			 	  	// WebView cookies are cleared on every call. The ids sent with the request
			 	  	// come from the PersistentCookieStore below.
			 	  	cm.removeAllCookie();
		 		    cm.setAcceptCookie(true);
		 		   CookieSyncManager.getInstance().sync();
			 	    List<Cookie> cookies = pcs.getCookies();    
					if(cookies.isEmpty()){
						Log.e("No Values for Cookie", "no cookies received");
						}else{
							
							// Only attendee_id, event_id and organization_id are copied. When a
							// name is absent, the LoginPageActivity field keeps its earlier value
							// and is still added below.
							for(int i=0;i<cookies.size();i++){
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
					  httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_EventId);
					  httpClient.getCookieStore().addCookie(LoginPageActivity.cookies_ORGId);
						    	 
			    HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream inputStream = httpEntity.getContent();
					result = convertStreamToString(inputStream);
					inputStream.close();
					httpPost.abort();
				}
			} catch (SocketException e) {
				showMessage("Connection Unavailable"," Some features of the app may not be available!");
			} catch (UnknownHostException e) {
				showMessage("Connection Unavailable"," Some features of the app may not be available!");
			} catch (Exception e) {
			}
		}
		return result;
	 }
	 
	 public void showMessage(String title,String message)
	 {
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
	 private String convertStreamToString(InputStream is)
				throws Exception {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// A "\n" follows every line, including the last, and original line endings are not
				// kept.
				sb.append(line + "\n");
			}
			is.close();
			reader.close();
			return sb.toString();
		}
	 
	 	/**
	 	 * Parses 12-hour times such as "2013-05-04 3:30PM" in the default locale. Returns null if
	 	 * parsing fails.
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
	 	
	 	public void getBitmap(String strng)
	 	{
	 		// Only non-empty strings are fetched. On a bad URL or I/O error, speakerImage keeps
	 		// its current image.
	 		if(strng!="" && strng!=null && !strng.equals(""))
	 		{
	 			try
	 			{	
	 				Log.i("url$$$$", strng);
	 				URL url =new URL(strng);
		 			Bitmap bitmap = BitmapFactory.decodeStream((InputStream)url.getContent());
		 			speakerImage.setImageBitmap(bitmap);
	 			}catch(MalformedURLException e)
	 			{
	 				e.printStackTrace();
	 			}catch(IOException e )
	 			{
	 				e.printStackTrace();
	 			}
	 		}
	 	}
	 	
	 	/**
	 	 * Inserts sdata as a timed event with a reminder. The new event id is kept in eventID, id
	 	 * and sdata so callRemoveFromCalender can delete the event later.
	 	 */
	 	public void saveToCalender()
	 	{
	 		Calendar.getInstance();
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
				// Times use "yyyy-MM-dd HH:mm:ss". If either parse fails, that Calendar keeps the
				// current time.
				starttime.setTime(sdf1.parse(sdata.getStart_time()));
				endtime.setTime(sdf1.parse(sdata.getEnd_time()));
	 			} catch (ParseException e1) 
	 				{
	 					e1.printStackTrace();
	 				}
	 		values.put("dtstart", starttime.getTimeInMillis());
	 		values.put("dtend", endtime.getTimeInMillis());
	 		values.put("description", sdata.getSummary());
	 		values.put("visibility", 0);
	 		values.put("hasAlarm", 1);
	 		Uri event = cr.insert(EVENTS_URI, values);
	 		// get the event ID that is the last element in the Uri
	 		eventID = Long.parseLong(event.getLastPathSegment());
	 		Log.i("calender event id", "" + eventID);
	 		id = String.valueOf(eventID);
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
		

	 	public void callRemoveFromCalender()
	 	{
			Uri eventsUri =  Uri.parse(getCalendarUriBase(gridHome)+ "events");
			try
			{
				// An empty or non-numeric stored id throws here, and the catch skips the delete.
				Uri eventUri = ContentUris.withAppendedId(eventsUri, Long.parseLong(sdata.getCalenderAddId()));
				// The id is cleared before the delete runs, so sdata loses it even if the delete
				// throws.
				sdata.setCalenderAddId("");
				gridHome.getContentResolver().delete(eventUri, null, null);
				
			}catch(Exception e)
			{
				
			}
	 	}
	
	public class PersistentConfig {
	    private final static String PREFS_NAME = "prefs_file";
	    private SharedPreferences settings;

	    public PersistentConfig(Context c) {
	        // Mode 0 is Context.MODE_PRIVATE.
	        settings = c.getSharedPreferences(PREFS_NAME, 0);
	    }

	    public String getCookieString(String Name) {
	        // Returns "" for a missing name.
	        return settings.getString(Name, "");

	    }

	    public void setCookie(String Name, String cookie) {
	        SharedPreferences.Editor e = settings.edit();
	        e.putString(Name, cookie);
	        // commit() writes synchronously, so the value is stored before setCookie returns.
	        e.commit();
	    }

	}
}
