package torbevo.JC37Sym.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.MapWebActivity;
import torbevo.JC37Sym.R;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleHandler extends Handler {
	
	String eventResult = "";
	public View viewInner;
	public boolean backView = false;
	String userNmVal = "", pwdVal = "";
	static String id;
	Activity a;
	Context context;
	ProgressDialog prodressDialog;
	GridHome gridHome;
	public ProgressDialog progress;
	public static String session_name;
	ArrayList<SpeakerData> speakersList = new ArrayList<SpeakerData>();
	ArrayList<String> speakersListFromList = new ArrayList<String>();
	ArrayList<ScheduleData> sessionsListForSpeaker;
	public static FrameLayout frmlayout;
	public static boolean isBytrack = false, fromScheduleStarButton = false, fromSpeakerDetails = false, isMySchedule = false;
	Handler hand = new Handler();
	public static boolean addScheduleBoolean = false;
	public static String sess_id;
	public static View schedule_inner;
	ScheduleAdapter.ViewHolder holder;
	static List<String> savedSessionIDList;
	public static View loginView;
	LayoutInflater inflator;
	List<ScheduleData> list;
	String[] speakersIDs;
	String[] urls = {};
	String session_id;
	ScheduleData sdata;
	ImageView speakerImage;    
	
	public void callSessoinDetails(final int position){
		Log.i("clicked ", "list schedule lllllll  00000000000");
		schedule_inner = inflator.inflate(R.layout.session_layout_particular,
				null);
		
		//Tracking
		ReportDataProcessor rdp1 = new ReportDataProcessor(a);
		Date date = new Date();
		long result = rdp1.new ReportDataHelper(
				a).insertTrackReportIntoDB(GridHome.attId, list.get(position).getSession_id(), "SESSION_DETAIL_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID,
						new Timestamp(date.getTime()).toString());
		Log.e("Track Inserted result into db..", ""+result);
		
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
		session_name = list.get(position).getName();
		TextView txt2 = (TextView) schedule_inner
				.findViewById(R.id.session_time);
		
		try {
			View sessionHeaderId = (View) schedule_inner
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
			View sessionLayoutId = (View) schedule_inner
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
			if (list.get(position).getSpeakes().length != 0) {
				for (int speakerIndex = 0; speakerIndex < list.get(
						position).getSpeakes().length; speakerIndex++) {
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
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(list
					.get(position).getStart_time()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int m = cal.get(Calendar.MONTH);
		String mm = months[m];
		int yy = cal.get(Calendar.YEAR);
		String eventDate = dd + " " + mm + "," + yy;
		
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
		try {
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
		
		session_id = sdata.getSession_id();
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
					fromScheduleStarButton = true;
					callAddSession(v, position, session_id, sdata);
				}
			}
		});
		
		Button note_social_btn = (Button) schedule_inner
				.findViewById(R.id.note_social_btn);
		
		if(GridHome.eventList.get(GridHome.index).getShow_notes_button().equalsIgnoreCase("y")){
			note_social_btn.setVisibility(View.VISIBLE);
		}
		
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
			if (!speakersListFromList.isEmpty()) {
				Log.e("ifffffff","9999999999999999999999999999  "+speakersListFromList.size());
				Log.e("ifffffff","8888888888888888888888888888  "+GridHome.speakerList.size());
				speakersIDs = new String[speakersListFromList.size()];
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
								urls[speakerIndex] = GridHome.speakerList.get(j)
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

				listvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						boolean toShowContentInfo = false;
						Log.e("schedule deetailss", "detailsssssssssssss  "+ConstantData.currentPage );
						final SpeakerData adata = (SpeakerData) ((Adapter) arg0
								.getAdapter()).getItem(arg2);
						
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
						
						View attendeeDetailasHeaderId = (View) viewInner.findViewById(R.id.attendeeDetailasHeaderId);
						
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
						
						View attendeeDetailasLayoutId = (View) viewInner.findViewById(R.id.attendeeDetailasLayoutId);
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
							adata.sessionId.equals(null);
						} catch (Exception e) {
							// session list is null
							View session_name_title_layout = (View) viewInner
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
						ScheduleLazyAdapter adapter = new ScheduleLazyAdapter(
								a, urls, sessionsListForSpeaker);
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
								String image = "http://api.example/conf/v1/main"
										+ adata.getImageURL();
								if (!image.equals("")) 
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
			
			List<ScheduleData> sessionMapList = new ArrayList<ScheduleData>();
			TextView resources_Title = (TextView) schedule_inner
					.findViewById(R.id.resourcesTitleId);
			sessionMapList.add(list.get(position));

			try {
				final List<mapList> mapSessionList = sessionMapList.get(0)
						.getMapListOfSche();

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
						if (((mapList) GridHome.schdList.get(position)
								.getMapListOfSche().get(pos))
								.getLogin_Required().equalsIgnoreCase("y")
								&& GridHome.userpref.getString("info", null) == null) {
							loginView = inflator
									.inflate(R.layout.loginpage, null);
							GridHome.frmlayout.removeAllViews();
							GridHome.frmlayout.addView(loginView);
							final TextView registerationTextId = (TextView) loginView.findViewById(R.id.registerationTextId);
							final Button loginRegisterationBtn = (Button) loginView.findViewById(R.id.loginRegisterationBtn);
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
							
							View loginHeaderId = (View) loginView.findViewById(R.id.loginHeaderId);
							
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
										ed.putString("pwd", pwdVal);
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
															if (ConstantData.isConnected) {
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
																String mapparam_id = map_url
																		.substring(
																				map_url.lastIndexOf("=") + 1,
																				map_url.length())
																		.toString();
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
																MapWebActivity.Ismap = true;
																context.startActivity(mapIntent);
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
												"Field Can not be Blanked", 1)
												.show();
									}
								}
							});
						} else {
							String map_name = mapSessionList.get(pos).getMapName();
							String map_url = mapSessionList.get(pos).getMapUrl();
							String mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1,
											map_url.length()).toString();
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
			holder.txt1.setText(sdata.getName());
			Calendar.getInstance();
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
					holder.track.setText(time1.substring(0, time1.indexOf(":")));
				}else{						
					if(!time1.substring(0, time1.indexOf(":")).equals(time1new.substring(0, time1.indexOf(":"))))
					{
						holder.track.setVisibility(View.VISIBLE);
						holder.track.setText(time1.substring(0, time1.indexOf(":")));
					}
					else if(time1.substring(0, time1.indexOf(":")).equals(time1new.substring(0, time1.indexOf(":"))))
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
				for (int speakerIndex = 0; speakerIndex < speakersArray.length; speakerIndex++) {
					if (speakerIndex != (speakersArray.length - 1)) {
						speakersNames += speakersArray[speakerIndex] + ", ";
					} else {
						speakersNames += speakersArray[speakerIndex];
					}
				}
				holder.txt2.setText(speakersNames);
			}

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
}
