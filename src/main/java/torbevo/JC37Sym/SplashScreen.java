/*
 * Splash activity: on creation it starts a connectivity listener whose handler keeps
 * ConstantData.isConnected up to date, records an APP_LAUNCH track row, stores the screen size and
 * picks EventList image names by density, then opens GridHome after 3000 ms. Before leaving, it
 * restores the last-visited event from the "LAST_VISIT_SHARE" preferences when the LATVISIT flag
 * is set. onDestroy cancels that pending move and stops the listener. The static helpers send HTTP
 * POSTs and turn a stream into a String; postData1 and sendRequest first check
 * ConstantData.isConnected, while doHTTPPostRequest does not.
 */
package torbevo.JC37Sym;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import torbevo.JC37Sym.data.ConstantData;
import torbevo.JC37Sym.data.ReportDataProcessor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreen extends Activity 
{
 
public static String image_url = "";
	
	/**
	 * Delay in milliseconds before GridHome opens; 3000 ms is 3 seconds, during which the frame
	 * animation runs.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	/**
	 * Its state changes reach the handler field below, which is the only code here that sets
	 * ConstantData.isConnected to true.
	 */
	private NetworkConnectivityListener networkListener;	
	/**
	 * Holds LATVISIT, EVENT_ID, ORG_Id, EVENT_NAME and EVENT_POSITION, which the delayed step
	 * reads.
	 */
	private SharedPreferences mLastVisitShare;
	// runs the delayed move to GridHome; onDestroy drops it when the splash is left first
	private Handler mHandler;
	/**
	 * Display width in pixels, public and static, rewritten on each onCreate.
	 */
	public static int width;
	/**
	 * Display height in pixels, except that it is set to 30 when the width is 720 or 540.
	 */
	public static int height;
	
  public void onCreate(Bundle savedInstanceState) 
  
  {
 
        super.onCreate(savedInstanceState);
        Log.d("before if isAirplaneModeOn", "isAirplaneModeOnisAirplaneModeOn");
        setContentView(R.layout.splashscreen);
        networkListener = new NetworkConnectivityListener();
		networkListener.startListening(this);
		// From here on, the listener's messages go to the handler field.
		networkListener.registerHandler(handler, 1);
		
		mLastVisitShare = getApplication().getSharedPreferences("LAST_VISIT_SHARE",MODE_PRIVATE);
        Log.d("before if isAirplaneModeOn", "isAirplaneModeOnisAirplaneModeOn");
	    // The font is kept in ConstantData rather than on this activity.
	    ConstantData.typeface = Typeface.createFromAsset(getAssets(),"DroidSans.ttf");
	        Date date_value = new Date();
	        ReportDataProcessor rdp = new ReportDataProcessor(SplashScreen.this);
		    // Reads GridHome.attId and the ConstantData fields as they stand now, so EVENT_Id is
		    // its value before the delayed step loads the saved event from preferences.
		    long res = rdp.new ReportDataHelper(SplashScreen.this).insertTrackReportIntoDB(GridHome.attId, ConstantData.EVENT_Id,"APP_LAUNCH", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date_value.getTime()).toString());
		    Log.e("Track Inserted result into db..",  res+"");
		    
		    
		    
		    WindowManager w = getWindowManager();
			Display d = w.getDefaultDisplay();

			width = d.getWidth();
			
			// Example: a display 720 pixels wide gives height 30, while one 480 pixels wide gives
			// the display's full height.
			if( width == 720  || width == 540)
			{
				height = 30;
			}
			else
			{
			 height = d.getHeight();
			
			}
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			image_url = "image_url";
			
			// Only the four listed densities set names; any other density leaves the EventList
			// fields as they were. All four cases set the same app_background_img.
			switch(dm.densityDpi){
		
			case DisplayMetrics.DENSITY_LOW :
				
		    	    Log.e("Device IDentification","LOW");   
		    	    EventList.menu_background_image = "menu_background_240_290";
		    	    EventList.main_top_nav_img 		= "main_top_nav_240_33";
		    	    EventList.top_nav_img 			= "top_nav_240_33";
		    	    EventList.app_background_img 	= "app_background_480_800";
		    	    
		    		EventList.app_back_button_img = "back_button_240_320";
		    		EventList.app_dashboard_button_img = "dashboard_button_240_320";
		    		
		    	break;
		    case DisplayMetrics.DENSITY_MEDIUM :                     
		    	    Log.e("Device IDentification","MED");  
		    	    // Example: a medium-density display 800 pixels wide takes the 800 set, and one
		    	    // 320 pixels wide takes the 320 set.
		    	    if( width >= 600) 
		    	    {
		    	    	EventList.menu_background_image = "menu_background_800_1017";
		    	    	EventList.main_top_nav_img = "main_top_nav_800_110";
		    	    	EventList.top_nav_img = "top_nav_800_110";
		    	    	EventList.app_background_img = "app_background_480_800";
		    	    	
		    	    	EventList.app_back_button_img = "back_button_800_1280";
		    	    	EventList.app_dashboard_button_img = "dashboard_button_800_1280";
		    	    	
		    	    }
		    	    else
		    	    {
		    	    	EventList.menu_background_image = "menu_background_320_416";
		    	    	EventList.main_top_nav_img = "main_top_nav_320_45";
		    	    	EventList.top_nav_img = "top_nav_320_45";
		    	    	EventList.app_background_img = "app_background_480_800";
		    	    	
		    	    	EventList.app_back_button_img = "back_button_320_480";
		    	    	EventList.app_dashboard_button_img = "dashboard_button_320_480";
		    	    }
		    	  
		        break;
		    case DisplayMetrics.DENSITY_HIGH : 
		    	    Log.e("Device IDentification","HIGH");   
		    	    EventList.menu_background_image = "menu_background_480_670";
		    	    EventList.main_top_nav_img = "main_top_nav_480_66";
		    	    EventList.top_nav_img = "top_nav_480_66";
		    	    EventList.app_background_img = "app_background_480_800";
		    	    
		    	    EventList.app_back_button_img = "back_button_480_800";
		    	    EventList.app_dashboard_button_img = "dashboard_button_480_800";
		        break;
		    case DisplayMetrics.DENSITY_XHIGH : 
		    	   Log.e("Device IDentification","XHIGH");   
		    	   
		    	    EventList.menu_background_image = "menu_background_800_1017";
		    	    EventList.main_top_nav_img = "main_top_nav_800_110";
		    	    EventList.top_nav_img = "top_nav_800_110";
		    	    EventList.app_background_img = "app_background_480_800";
		    	    
		    	    EventList.app_back_button_img = "back_button_800_1280";
		    	    EventList.app_dashboard_button_img = "dashboard_button_800_1280";
		        break;
			
			}
		    
		    // isConnected here comes from earlier listener messages. Both branches schedule the
		    // same move to GridHome, but this one also restarts the listener, resets the flag and
		    // sets withoutEvntList.
		    if(ConstantData.isConnected && !isAirplaneModeOn(SplashScreen.this))
			 {
		    	
			    	Log.i("isAirplaneModeOn","in else");
			    	// the listener started above is replaced, so it stops first
			    	networkListener.unregisterHandler(handler);
			    	networkListener.stopListening();
			    	networkListener = new NetworkConnectivityListener();
					networkListener.startListening(this);
					networkListener.registerHandler(handler, 1);
				    // Until the new listener reports CONNECTED, postData1 returns "-111" and
				    // sendRequest throws.
				    ConstantData.isConnected=false;
					
					    mHandler = new Handler();
						mHandler.postDelayed(new Runnable() 
						{
							@Override
							public void run() 
							{
								try
								{
									// When the flag is absent, the else path opens GridHome
									// without restoring anything. Missing strings come back as a
									// single space, and a missing position as 0.
									boolean vistedFlag=mLastVisitShare.getBoolean("LATVISIT",false);
									Log.e("Lastvisittttt","ssssssssssssss " + vistedFlag);
									if(vistedFlag)
									{
										ConstantData.EVENT_Id=mLastVisitShare.getString("EVENT_ID"," ");
										Log.e("Lastvisittttt","ddddddd "+mLastVisitShare.getString("EVENT_ID"," "));
										ConstantData.ORG_Id=mLastVisitShare.getString("ORG_Id"," ");
										Log.e("Lastvisittttt","ffffffff "+mLastVisitShare.getString("ORG_Id"," "));
										ConstantData.EVENT_NAME=mLastVisitShare.getString("EVENT_NAME"," ");
										Log.e("Lastvisittttt","gggggggg "+mLastVisitShare.getString("EVENT_NAME"," "));
										GridHome.index=mLastVisitShare.getInt("EVENT_POSITION",0);
										Log.e("Lastvisittttt","hhhhhhhh "+mLastVisitShare.getInt("EVENT_POSITION",0));
										// Set only on the connected path; the other branch leaves
										// it unchanged.
										ConstantData.withoutEvntList = true;
										Intent intent = new Intent(SplashScreen.this,GridHome.class);
										startActivity(intent);
									}
									else
									{
										Intent intent = new Intent(SplashScreen.this,GridHome.class);
										startActivity(intent);
									}
									// Finishing removes the splash, so Back from GridHome does not
									// come back to it.
									SplashScreen.this.finish();
								}
								catch(Exception e)
								{
									// If this fails, the error is only printed and the splash
									// stays on screen.
									e.printStackTrace();
								}
						
							}
						}, SPLASH_DISPLAY_LENGTH);
						
				 
			 }
			 else
			 {
				 // Offline or airplane mode: the same restore and move, but without setting
				 // withoutEvntList.
				 Log.i("isAirplaneModeOn","isAirplaneModeOnisAirplaneModeOn");
					mHandler = new Handler();
					mHandler.postDelayed(new Runnable() 
					{
					@Override
					public void run() 
					{
				
						
						try
						{
							boolean vistedFlag=mLastVisitShare.getBoolean("LATVISIT",false);
							if(vistedFlag)
							{
								ConstantData.EVENT_Id=mLastVisitShare.getString("EVENT_ID"," ");
								Log.e("Lastvisittttt","ddddddd "+mLastVisitShare.getString("EVENT_ID"," "));
								ConstantData.ORG_Id=mLastVisitShare.getString("ORG_Id"," ");
								Log.e("Lastvisittttt","ffffffff "+mLastVisitShare.getString("ORG_Id"," "));
								ConstantData.EVENT_NAME=mLastVisitShare.getString("EVENT_NAME"," ");
								Log.e("Lastvisittttt","gggggggg "+mLastVisitShare.getString("EVENT_NAME"," "));
								GridHome.index=mLastVisitShare.getInt("EVENT_POSITION",0);
								Log.e("Lastvisittttt","hhhhhhhh "+mLastVisitShare.getInt("EVENT_POSITION",0));
								Intent intent = new Intent(SplashScreen.this,GridHome.class);
								startActivity(intent);
							}
							else
							{
								Intent intent = new Intent(SplashScreen.this,GridHome.class);
								startActivity(intent);
							}
							SplashScreen.this.finish();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
				
					}
					}, SPLASH_DISPLAY_LENGTH);
			 }
			// The animation starts at once, so it plays while the delayed move is still pending.
			FrameLayout f=(FrameLayout)findViewById(R.id.mainFrame);
			
			
			
//			 Animate the splash frame
	 	  
		    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R. anim. hyperspace_jump);
		    f.startAnimation(hyperspaceJumpAnimation);
		    
		
	    }
  @Override
  public void onConfigurationChanged(Configuration newConfig) 
  {
      super.onConfigurationChanged(newConfig);
      
  }
  
 /**
  * A missing setting reads as 0, which counts as off; any nonzero value counts as on.
  */
 public boolean isAirplaneModeOn(Context context) {
	  Log.i("isAirplaneModeOn","inside");
	    return Settings.System.getInt(context.getContentResolver(),
	            Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
  
  /**
   * Only CONNECTED and NOT_CONNECTED change the flag; any other state leaves it as it was.
   */
  public Handler handler = new Handler() {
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
	@Override
	protected void onDestroy() 
	{
		// A pending move to GridHome is dropped, and the handler is unregistered before listening
		// stops. Failures are only printed, so super.onDestroy always runs.
		try {
			// This stops the delayed runnable from starting GridHome or finishing an activity that
			// is already gone.
			mHandler.removeCallbacksAndMessages(null);
			if(networkListener!=null){
			networkListener.unregisterHandler(handler);
			networkListener.stopListening();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Sends the pairs as a UTF-8 form-encoded POST and returns the body, with each line ending in
	 * "\n". Offline, it returns "-111" without sending. Any exception or a null entity gives "",
	 * so failures inside the try never reach the caller despite the throws clause. Example: a body
	 * "ok" returns "ok\n".
	 */
	public static String postData1(Context context, String url,List<NameValuePair> nameValuePairs) throws Exception{
		String result = "";

		Log.i("inside postdata1","before isconn");
		if(!ConstantData.isConnected)
		{
			Log.i("inside postdata1","after isconn");
			Log.i("inside postdata1","URLLLLLLLLLLLLLLLLLLLL isconn"+url);
			result = "-111";
		}
		else{
			HttpClient httpClient = null;
			HttpPost httpPost = null;
			try
			{
				httpClient = new DefaultHttpClient();
				httpPost = new HttpPost(url);

				httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded"); 

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {

					InputStream inputStream = httpEntity.getContent();

					result = convertStreamToString(inputStream);
					inputStream.close();					
					// The body is fully read at this point, so aborting releases the request's
					// connection.
					httpPost.abort();
				}
			}
			catch(SocketException e){
				// could not connect to server, result stays empty
			}
			catch (UnknownHostException u) {
				// unknown host, result stays empty
			}
			catch(Exception e)
			{
				// any other failure, result stays empty
			}
			finally
			{
				// closes the connection, and the stream when reading failed
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	

	/**
	 * Writes param as a JSON body and returns the reply lines joined with no separators, so "a\nb"
	 * comes back as "ab". It does not check ConstantData.isConnected, and exceptions reach the
	 * caller.
	 */
	public static String doHTTPPostRequest(String url, String param)throws Exception 
	{
		URL myUrl = new URL(url); 
		URLConnection conn = myUrl.openConnection(); 
		conn.setDoOutput(true);  
		conn.setRequestProperty("Accept", "application/json"); 
		conn.setRequestProperty("Content-Type","application/json"); 

		OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream()); 

		writer.write(param);       
		writer.flush();  

		String line;  
		StringBuffer answer = new StringBuffer(); 
		BufferedReader reader = new BufferedReader(new InputStreamReader( conn.getInputStream()));         

		while((line = reader.readLine()) != null)
		{    	   
			answer.append(line);    
		}      

		writer.close();    
		reader.close();       
		return answer.toString();    
	}  
	
	/*
	 * for each service to be called!
	 * sends the xml request and gets the xml response!
	 */
	public static String sendRequest(Context context, String URL1,String queryString) throws Exception
	{
		// Offline, this throws before any connection is opened, unlike postData1, which returns
		// "-111".
		if( !ConstantData.isConnected)
		{
			throw new Exception("Internet Connection is not available");
		}
		else
		{
			URL url;
			String result="";
			URLConnection urlconnection;
			BufferedReader in;
			OutputStreamWriter out;
		    try
			{
				url = new URL(URL1);
				urlconnection = url.openConnection();
	            urlconnection.setRequestProperty("Content-Type", "text/xml");
				urlconnection.setDoOutput(true);
                out = new OutputStreamWriter(urlconnection.getOutputStream());
                out.write(queryString);
                out.flush();

                in = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                // The result comes from convertStreamToString, so each line ends in "\n". A
                // SocketException becomes "Error in connection", an unknown host becomes "Cannot
                // connect to Server!", and any other failure is rethrown with e.toString() as its
                // message.
                result = convertStreamToString(urlconnection.getInputStream());
                
                out.close();
                in.close();
			}
			catch(SocketException e)
			{
				throw new Exception("Error in connection");
								
			}
			catch (UnknownHostException u) { 
				throw new Exception("Cannot connect to Server!");
				
			}
			catch(Exception e)
			{
				throw new Exception(e.toString());
				
			}
			return result;
		}
	}

	/**
	 * Bytes are decoded as ISO-8859-1, one character per byte, and a "\n" follows every line,
	 * including the last. Example: "a\r\nb" gives "a\nb\n". The stream is closed before returning.
	 */
	public static String convertStreamToString(InputStream is)throws Exception 
	{
		/*
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the
		 * BufferedReader return null which means there's no more
		 * data to read. Each line will appended to a StringBuilder
		 * and returned as String.
		 */
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"));
		StringBuilder sb = new StringBuilder();

		String line = null;
		while ((line = reader.readLine()) != null) 
		{
			sb.append(line + "\n");
		}
		is.close();
		return sb.toString();
	}
}
