/*
 * Builds the survey screen each time a message arrives, ignoring the message contents. It inflates
 * the layout and applies header, background and button styling from GridHome statics, then starts
 * a rotating banner and records a SURVEY_VIEW row. It places the list in GridHome.frmlayout.
 * Tapping a row starts MapWebActivity and also builds an in-app web page that gets the stored
 * attendee_id cookie when its host matches the cookie domain. Banner touches and banner link loads
 * open SettingClassActivity with the shown banner's goto URL, using the static bannerIndex and the
 * AttendeesHandler.touchOnBanner flag.
 */
package torbevo.JC37Sym.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.MapWebActivity;
import torbevo.JC37Sym.PersistentCookieStore;
import torbevo.JC37Sym.R;
import torbevo.JC37Sym.SettingClassActivity;
import torbevo.JC37Sym.SplashScreen;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class SurveysHandler extends Handler implements View.OnTouchListener{

	/**
	 * Index of the banner now loaded, copied from imgNo in BannerWebViewTask before imgNo
	 * advances; read by onTouch and BannerWebViewClient.
	 */
	static int bannerIndex;
	Context context;
	WebView myWebView;
	/**
	 * view holds the survey list screen and innerView the detail page; keeping view lets the
	 * detail back button put the same list back into the frame.
	 */
	public static View view, innerView;
	
	ProgressDialog progressDialog;
	PersistentCookieStore pcs;
	CookieManager cookieManager;
	
	List<Cookie> cookies=null;
	LayoutInflater inflator;
	
	GridHome gridHome;
	
	Runnable rotateBanner;
	/**
	 * Index of the next banner to load; wraps to 0 after the last element of BannerListElement.
	 */
	int imgNo=0;
	String bannerUrl;
	WebView bannerWebView;
	
	Handler handler = new Handler() 
	{

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
		}
 
	};

	
	/**
	 * The context is cast to GridHome, so any other Context type throws ClassCastException here.
	 */
	public SurveysHandler(Context context)
	{
		this.context=context;
		gridHome=(GridHome) context;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

    	// Kept in a field because the row-click runnable reuses it later to inflate the detail
    	// layout.
    	inflator = (LayoutInflater) context.getSystemService
    			(Context.LAYOUT_INFLATER_SERVICE);
		
		view = inflator.inflate (R.layout.survey, null);

		// The cookie store is only read later, when a survey row is clicked.
		pcs=new PersistentCookieStore(context);
		
		View surveyHeaderId=view.findViewById(R.id.surveyHeaderId);
		// Any exception here is swallowed, leaving the layout's own header background.
		try{
			if(!GridHome.app_header_image_BD.equals(null))
			{
				surveyHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);	
				Log.e("Changed the top_nav_header at run time", "Changed the top_nav_header at run time");
			}

		}catch(Exception e)
		{

		}
		
		View surveyLayoutId=view.findViewById(R.id.surveyLayoutId);
		try{
			// Zero means no color is configured, so a fully transparent color value can never be
			// applied.
			if(GridHome.appBgColorCode!=0){
				surveyLayoutId.setBackgroundColor(GridHome.appBgColorCode);
				Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
			}
		}catch(Exception e)
		{
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		
		//====================================================================Banner webView==================================================================
		try {

			bannerWebView=(WebView)view.findViewById(R.id.bannerImageViewId);
			bannerWebView.setOnTouchListener(this);

			// Each run loads banner imgNo and advances it. With three banners the first run (after
			// 2 s) shows 0, then 1 after 15 s, then 2, and imgNo wraps to 0. An empty list hides
			// the banner and posts nothing more, so rotation stops.
			rotateBanner = new Runnable() {
				@Override
				public void run() {		

					if(GridHome.BannerListElement.equals(null) || GridHome.BannerListElement.isEmpty())
					{
						bannerWebView.setVisibility(View.GONE);
					}
					else
					{
						bannerUrl=GridHome.BannerListElement.get(imgNo).getImage_url();

						Log.e("Banner url...", bannerUrl);

						// The constructor does all the loading; the object itself is not kept.
						new BannerWebViewTask();

						imgNo++;
						if(imgNo>=GridHome.BannerListElement.size())
							imgNo=0;

						// Schedule the next banner rotation
						bannerWebView.postDelayed(rotateBanner,15000);
					}
				}
			};

			// Each handleMessage call creates a new runnable and starts its own rotation chain
			// after 2 seconds.
			bannerWebView.postDelayed(rotateBanner,2000);
		}catch  (Exception e){
			Log.e("Execption in loading in banner list", "NO record for bannder...");
		}
		
		 //track survey view
		Date date=new Date();
		// The attendee id fills both the first and second arguments; the returned row result is
		// only logged.
		ReportDataProcessor.ReportDataHelper rdh = new ReportDataProcessor(gridHome).new ReportDataHelper(gridHome);
		long res = rdh.insertTrackReportIntoDB(GridHome.attId, GridHome.attId, "SURVEY_VIEW", ConstantData.EVENT_Id,ConstantData.DEVICEID , new Timestamp(date.getTime()).toString());	

		
		Log.e("Track Inserted result into db..", res + "");
		
    	Button eventHome=(Button)view.findViewById(R.id.surveyListBtn);
    	try{
    		if(!GridHome.app_dashboard_button.equals(null))
    		{
    			eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);	
    			Log.e("Changed the dashboard button at run time", "Changed the dashboard button at run time");
    		}
    	}catch(Exception e)
    	{
    		
    	}
    	TextView headerText=(TextView)view.findViewById(R.id.survey_heading);
    	
    	// An empty display name falls back to the heading "Survey".
    	if(!GridHome.displayName.equals(""))
    	headerText.setText(GridHome.displayName);
    	else
    	headerText.setText("Survey");
    	
    	
    	
    	// Starts a fresh GridHome, finishes the current one and plays the slide-right transition.
    	eventHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Log.i("eventlistbtn", "eventlistbtn");

				try {

					Intent i = new Intent(context, GridHome.class);
					context.startActivity(i);
					gridHome.finish();
					gridHome.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
    	
    	
       	ListView list = (ListView) view.findViewById(R.id.surveyList);
       	// The adapter shows GridHome.surveyList, so a clicked position indexes that same list in
       	// the click handler.
       	SurveyListAdapter surveyListAdapter = new SurveyListAdapter(gridHome, GridHome.surveyList);
       	list.setAdapter(surveyListAdapter);
      	
       	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				
				// The list must not change between display and click, or position can point at
				// another survey or run past the end.
				String name= GridHome.surveyList.get(position).getName() ;
				String mapUrl= GridHome.surveyList.get(position).getUrl();
				
				
				Intent intent = new Intent(context, MapWebActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("mapUrl", mapUrl);
				intent.putExtra("mapintractive","n");
				context.startActivity(intent);
				// Alongside MapWebActivity, this builds the detail page in GridHome.frmlayout on
				// the UI thread.
				gridHome.runOnUiThread(new Runnable()
				{

					@Override
					public void run() {

						final SurveyData ldata = GridHome.surveyList.get(position);
						

						innerView = inflator.inflate (R.layout.exb_webview_layout, null);
						myWebView = (WebView) innerView.findViewById(R.id.exb_webview);
						TextView txtView=(TextView) innerView.findViewById(R.id.exb_webview_heading);
						txtView.setTypeface(ConstantData.typeface, Typeface.BOLD);
						txtView.setText(ldata.getName());
						
						View exbHeaderId=innerView.findViewById(R.id.exbHeaderId);
						try{
							// As with the list screen, any failure silently keeps the layout's
							// default header.
							if(!GridHome.app_header_image_BD.equals(null))
							{
								exbHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);	
								Log.e("Changed the top_nav_header at run time", "Changed the top_nav_header at run time");
							}

						}catch(Exception e)
						{

						}
						
						View exbLayoutId=innerView.findViewById(R.id.exbLayoutId);
						try{
							if(GridHome.appBgColorCode!=0){
								exbLayoutId.setBackgroundColor(GridHome.appBgColorCode);
								Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
							}
						}catch(Exception e)
						{
							Log.e("Execption in app_background_image_BD image...", e.toString());
						}
						
						
						Button backBtn = (Button) innerView.findViewById(R.id.exb_webview__back_btn);
						try{
							if(!GridHome.app_back_button.equals(null))
							{
								backBtn.setBackgroundDrawable(GridHome.app_back_button);	
								Log.e("Changed the back button at run time", "Changed the back button at run time");
							}

						}catch(Exception e)
						{

						}
						// Back replaces the detail page with the saved list view, using the
						// right-out and right-in animations.
						backBtn.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v) {

								try {

									innerView.startAnimation(GridHome.animShowrightout);
									GridHome.frmlayout.removeAllViews();
									GridHome.frmlayout.addView(view);		
									view.startAnimation(GridHome.animShowrightin);

								} catch (Exception e) {

								}

							}});

						// This dialog is replaced or reshown by onPageStarted and dismissed by
						// onPageFinished.
						progressDialog = ProgressDialog.show(context, "Loading", "Please wait...");

						// Order matters: animate the list out, clear the frame, add the detail
						// page, then animate it in, with currentPage set to "SurveyDetails".
						view.startAnimation(GridHome.animShowout);
						GridHome.frmlayout.removeAllViews();
						GridHome.frmlayout.addView(innerView);
						ConstantData.currentPage="SurveyDetails";
						innerView.startAnimation(GridHome.animShowin);

						WebSettings webSettings = myWebView.getSettings();
						// The survey page runs with JavaScript enabled.
						webSettings.setJavaScriptEnabled(true);

						myWebView.requestFocus(View.FOCUS_DOWN);

						// Returning true after loading the link in this same WebView keeps every
						// navigation inside the detail page.
						myWebView.setWebViewClient(new WebViewClient()
						{
							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url)
							{

								view.loadUrl(url);

								return true;
							}
							@Override
							public void onPageStarted(WebView view, String url, Bitmap favicon) {


								try{
									if (progressDialog==null) 
									{
										// onPageFinished sets the dialog to null, so a page
										// started after that builds a new one.
										progressDialog = new ProgressDialog(gridHome);
										progressDialog.setMessage("Loading...");
										progressDialog.show();
									}	
									else
									{
										progressDialog.show();
									}
								}catch(Exception e){}
							}

							@Override
							public void onPageFinished(WebView view, String url) {
								try {

									// If the dialog is already null from an earlier finish,
									// isShowing throws and the catch swallows it.
									if (progressDialog.isShowing()) 
									{
										progressDialog.dismiss();
										// Cleared so the next page builds a new dialog.
										progressDialog = null;
									} 	
								}catch(Exception e){}

							}
						});


						// Session cookies are removed first, so only the stored cookies copied
						// below reach the WebView.
						CookieSyncManager.createInstance(context);
						cookieManager = CookieManager.getInstance();
						cookieManager.removeSessionCookie();

						cookies = pcs.getCookies();
						// Matching names overwrite earlier matches, so with duplicate names the
						// last cookie in the list wins.
						if(cookies.isEmpty()) {

							Log.e("No Values for Cookie", "no cookies received");

						}else{
							//get cookies
							for(int i = 0; i < cookies.size(); i++) {

								//find the cookie attendee_id
								if (cookies.get(i).getName().contentEquals("attendee_id")){
									// GridHome.attId is refreshed from the stored cookie, and
									// later tracking calls use it.
									GridHome.attId=cookies.get(i).getValue();
									LoginPageActivity.cookies_attId=cookies.get(i);
								}
								//find the cookie event_id
								if (cookies.get(i).getName().contentEquals("event_id")){
									LoginPageActivity.cookies_EventId=cookies.get(i);
								}
								//find the cookie organization_id
								if (cookies.get(i).getName().contentEquals("organization_id")){
									LoginPageActivity.cookies_ORGId=cookies.get(i);
								}

							}

						}

						//*****Sets the cookie for attendee ID...*******************
						try{
							// A cookie named attendee_id with value 42 and domain d becomes
							// "attendee_id=42; domain=d". If no attendee cookie is set, the
							// exception is logged and no cookie is set.
							String cookieString=LoginPageActivity.cookies_attId.getName() + "=" + LoginPageActivity.cookies_attId.getValue() + "; domain=" + LoginPageActivity.cookies_attId.getDomain();
							String surveyUrl = GridHome.surveyList.get(position).getUrl();
							// The attendee cookie is set only when the survey host is the cookie
							// domain or a subdomain of it.
							if (hostMatchesDomain(surveyUrl, LoginPageActivity.cookies_attId.getDomain()))
								cookieManager.setCookie(surveyUrl, cookieString);
						}catch(Exception e)
						{
							Log.e("No cookies in Setting class...", e.toString());
						}
						//+++++++++++++End setting cookies++++++++++++++++++++++


						CookieSyncManager.getInstance().sync(); 	
						
						Log.i("HomeScreen.logisticsList.get(arg2).getUrl()", GridHome.surveyList.get(position).getUrl() + "");
						// The page loads only after the cookie is synced, so the first request can
						// carry it.
						myWebView.loadUrl(GridHome.surveyList.get(position).getUrl());

					}

				});



			}
		});

       	// Replaces whatever the frame holds with the list screen and marks the current page as
       	// "Survey".
       	GridHome.frmlayout.removeAllViews();
		GridHome.frmlayout.addView(view);
		ConstantData.currentPage="Survey";
		// The adapter is refreshed after the list view is attached to the frame.
		surveyListAdapter.notifyDataSetChanged();
		
	}


	/**
	 * Lowercases both sides and drops one leading dot from the domain. Host "Web.Shop.Test" with
	 * domain ".shop.test" gives "shop.test", and the host ends with ".shop.test", so true. Domain
	 * "hop.test" fails because a dot boundary is required. A null argument, a URL with no host, or
	 * a domain of "." gives false.
	 */
	private static boolean hostMatchesDomain(String url, String domain) {
		if (url == null || domain == null)
			return false;
		String host = Uri.parse(url).getHost();
		if (host == null)
			return false;
		host = host.toLowerCase();
		String d = domain.toLowerCase();
		if (d.startsWith("."))
			d = d.substring(1);
		return d.length() > 0 && (host.equals(d) || host.endsWith("." + d));
	}

	/**
	 * Acts only while touchOnBanner is true; BannerWebViewTask sets it on each banner load and
	 * this clears it. A banner load thus yields at most one AD_CLICK row and one launch. Returning
	 * true always consumes the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		try {

			if(AttendeesHandler.touchOnBanner) {

				Log.e("touch on web view...", "touch on web view...");

				// bannerIndex is used because imgNo has already moved on to the next banner.
				String bannerGotoUrl =GridHome.BannerListElement.get(bannerIndex).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				
				//track Add click
				Date date=new Date();
		
				ReportDataProcessor.ReportDataHelper rdh = new ReportDataProcessor(context).new ReportDataHelper(context);
				// The banner's ad id takes the second argument where the survey view passes the
				// attendee id.
				long res = rdh.insertTrackReportIntoDB(GridHome.attId, GridHome.BannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id,ConstantData.DEVICEID , new Timestamp(date.getTime()).toString());	

				Log.e("Track Inserted result into db..", res + "");
			
				Intent bannerGoToIntent = new Intent(context, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage",false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				context.startActivity(bannerGoToIntent);

				AttendeesHandler.touchOnBanner = false;

			}

		} catch (Exception e) {

		}

		return true;
	}
	
	////============================================================Banner Web View Task ===================================================================
		public class BannerWebViewTask {


			public BannerWebViewTask()
			{
				bannerIndex=imgNo;
				AttendeesHandler.touchOnBanner = true;
				bannerWebView.setWebViewClient(new BannerWebViewClient());
				if (720 == SplashScreen.width || 540 == SplashScreen.width) 
				{	
						String data="<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"340\"   src=\""+bannerUrl+"\"/></center></body></html>";
						bannerWebView.loadData(data, "text/html", null);	
				} 

				else 
				{

					// Non-short-circuit & gives the same boolean result here because both sides
					// are plain comparisons.
					if (SplashScreen.width > 480 & SplashScreen.width < 800) 
					{

						String style = "<html><head><title>Example</title>"
								+ "<meta name=\"viewport\"\"content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>";

						style = style
								+ "<body><center><img width=\"" + SplashScreen.width+ "\" src=\""+bannerUrl+"\" /></center></body></html>";

						bannerWebView.loadData(style, "text/html", null);

					}

					else
					{
						bannerWebView.loadUrl(bannerUrl);
					}

				}
			}

		}

		/**
		 * Any link from the banner is handled here and never loaded by the banner WebView itself.
		 * tel: opens the dialer, any URL containing ".pdf" opens a viewer, and everything else
		 * opens the current banner's goto URL.
		 */
		public class BannerWebViewClient extends WebViewClient {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// indexOf matches the text anywhere in the URL, not only as a prefix or extension.
				if(url.indexOf("tel:")>-1) {

					Log.e("msg=","catured tel");
					context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));

				} else if (url.indexOf(".pdf")>-1) {

					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

				} else {

					// use the index of the banner currently shown, imgNo already points to the next one
					String bannerGotoUrl =GridHome.BannerListElement.get(bannerIndex).getGoto_url();
					Log.e("Banner url...", bannerGotoUrl);

					Intent bannerGoToIntent = new Intent(context, SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage",false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					context.startActivity(bannerGoToIntent);

				}

				return true;

			}

			@Override
			public void onLoadResource(WebView view, String url) {			

			}

			@Override
			public void onPageFinished(WebView view, String url) {			

			}

		}
		

}
