package torbevo.JC37Sym.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.NetworkConnectivityListener;
import torbevo.JC37Sym.R;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handler that builds the schedule screen each time it gets a message. Most fields are static, so
 * list views, adapters, the sort mode and the my-schedule flag are shared by every instance and
 * outlive this one.
 */
public class ScheduleHandler extends Handler {

	LayoutInflater inflator;
	static ListView lstView;
	ListView myschedulelstView;
	static ScheduleAdapter sadapter,mysadapter;
	static ListView mylstView ;
	static List<String> savedSessionIDList;

	static View fullSchedule;
	View fullnoDataId, mynoDataId;
	static View myscheduleView ;
	
	public static boolean isMySchedule = false ;
	public static FrameLayout frmlayout;
	FrameLayout scheduleFrmLayout;

	static String id;
	
	public static SQLiteDatabase db ;
	ProgressDialog prodressDialog ;
	Handler sessionHandler;
	public static boolean isBytrack;
	static ArrayList<ScheduleData> slist ;
	Button myschedule, fullschedule, bytime, bytrack;
	ScheduleData sdata;
	Handler hand = new Handler();
	String myschdule_result = "";
	public boolean backView = false;

	/*sort by track*/
	Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>() 
	{
		@Override
		public int compare(ScheduleData object1,ScheduleData object2) 
		{
			return object1.getTrack().compareTo(object2.getTrack());
		}
	};

	/*sort by start time*/
	Comparator<ScheduleData> timeSort = new Comparator<ScheduleData>() 
	{
		@Override
		public int compare(ScheduleData object1,ScheduleData object2) 
		{
			return object1.getStart_time().compareTo(object2.getStart_time());
		}
	};
	
	Handler myScheduleHandler;
	
	Context context;
	private NetworkConnectivityListener m;
	Activity a;
	GridHome GridHome_2;
	
	@Override
	public void handleMessage(final Message msg) 
	{
		super.handleMessage(msg);
		
		// The by-time and by-track buttons are shown only when the event has tracks. Any lookup
		// failure is ignored and the buttons keep their layout visibility.
		try
		{
			if (torbevo.JC37Sym.GridHome.isTrackPresent)
			{
				Button b1 = (Button)torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.btn_schd_bytime);
				Button b2 = (Button)GridHome_2.findViewById(R.id.btn_schd_bytrack);
				b1.setVisibility(View.VISIBLE);
				b2.setVisibility(View.VISIBLE);}
		}
		catch (Exception e) {
		}
		
		// Both layouts are inflated again on every message, so views found in earlier calls no
		// longer belong to what is on screen.
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		myscheduleView = inflator.inflate(R.layout.myschedule, null);
		fullSchedule = inflator.inflate(R.layout.fullschedulelist, null);

		sessionHandler = new Handler();

		scheduleFrmLayout = (FrameLayout) torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.schedulefrmlayout);

		m = new NetworkConnectivityListener();
		m.startListening(GridHome_2);
		m.registerHandler(h, 1);

		Date tsDate = new Date();
		ReportDataProcessor rdp = new ReportDataProcessor(a);
		// Each message logs one SCHEDULE_VIEW row, stamped with the current time in
		// Timestamp.toString form (yyyy-mm-dd hh:mm:ss.fffffffff).
		long res = rdp.new ReportDataHelper(a).insertTrackReportIntoDB(torbevo.JC37Sym.GridHome.attId, ConstantData.EVENT_Id, "SCHEDULE_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(tsDate.getTime()).toString());
		Log.e("Track Inserted result into db..", res+"");
		
		
		// The background fetch runs only when the event does not hide the schedule button, no
		// response is cached yet and my-schedule mode is off. Once myschdule_result holds a
		// non-empty response, later messages to this instance skip it.
		if (!torbevo.JC37Sym.GridHome.eventList.get(torbevo.JC37Sym.GridHome.index).getShow_schedule_button().equalsIgnoreCase("n")){
			if (myschdule_result.equals("") && !isMySchedule)
			{
				prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), true);
				new Thread(){
					public void run() 
					{
						try
						{
							String path = "https://api.example/conf/v1/main/myschedule.php";
							HttpPost httpPost;
							if (ConstantData.isConnected)
								httpPost = new HttpPost(path);
							
							List<NameValuePair> nameValuePairs;
							nameValuePairs = new ArrayList<NameValuePair>();
							nameValuePairs.add(new BasicNameValuePair("keyword", ""));
							nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
							nameValuePairs.add(new BasicNameValuePair("format", "json"));
							nameValuePairs.add(new BasicNameValuePair("method", "show"));
							nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
							nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
							nameValuePairs.add(new BasicNameValuePair("event_id", torbevo.JC37Sym.GridHome.eventList.get(torbevo.JC37Sym.GridHome.index).getEvent_id()));
							
							String queryString = "?keyword=&orgid="+ConstantData.ORG_Id+"&format=json";
							try
							{
								// When offline the post is skipped, and myschdule_result keeps its
								// previous value, which is empty on the first run.
								if (ConstantData.isConnected)
									myschdule_result = GridHome_2.postData(path + queryString, nameValuePairs);
								Log.e("My Schedule handler:-", myschdule_result);
							} catch (Exception e) {e.printStackTrace();}

							try
							{
								scheduleDataProcesser sdp = new scheduleDataProcesser(context);
								ArrayList<String> alist = sdp.getMyScheduleListFromJSON(myschdule_result);
								boolean alreadyAdded ;
								// savedSessionIDList is read once before the loop. An id that
								// appears twice in alist is checked against that old copy both
								// times.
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
											saveIDInDB(alist.get(i), sdata.getCalenderAddId());
										}
									}}
							}catch (Exception e) {
							}
							
							// hand was created along with this handler, so the list refresh and
							// dialog dismissal run on that handler's looper and not on the worker
							// thread.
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
										// On failure the shared static db is closed, so the next
										// user of db must reopen it.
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

		// Starts empty so myScheduleHandler shows the no-data view until the my-schedule fetch
		// replaces slist.
		slist = new ArrayList<ScheduleData>();
		// shows the "my schedule" list, or the no-data view when it is empty
		myScheduleHandler = new Handler(){
			public void handleMessage(Message msg) 
			{
				mylstView = (ListView) myscheduleView.findViewById(R.id.myscheduleList);
				
				// Both branches attach myscheduleView, put scheduleView back on the page and
				// dismiss the loading dialog. Only the list versus no-data visibility differs.
				if (!slist.isEmpty())
				{
					mynoDataId.setVisibility(View.GONE);
					mylstView.setVisibility(View.VISIBLE);
					mysadapter = new ScheduleAdapter((Activity) context, slist);
					mylstView.setAdapter(mysadapter);
					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					ConstantData.currentPage = "ScheduleView";
					torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
					torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);
					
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
						// A color code of 0 leaves the layout's own background in place.
						if (torbevo.JC37Sym.GridHome.appBgColorCode != 0) {
							mynoDataId.setBackgroundColor(torbevo.JC37Sym.GridHome.appBgColorCode);
							Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
						}
					} catch (Exception e) {
						Log.e("Execption in app_background_image_BD image...", e.toString());
					}
					
					mylstView.setVisibility(View.GONE);
					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					ConstantData.currentPage = "ScheduleView";
					torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
					torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);

					try
					{
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
					} catch (Exception e) {}
				}
			}
		};

		if (isBytrack){isBytrack = true;}
		else{isBytrack = false;}
		
		myschedulelstView = (ListView) myscheduleView.findViewById(R.id.myscheduleList);
		mynoDataId=myscheduleView.findViewById(R.id.noDataId);

		lstView = (ListView) fullSchedule.findViewById(R.id.schedule_list);
		fullnoDataId=fullSchedule.findViewById(R.id.noDataId); 

		callScheduleList(); 
		
		bytrack = (Button) torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.btn_schd_bytrack);
		bytrack.setTypeface(ConstantData.typeface, Typeface.BOLD);
		bytime = (Button) torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.btn_schd_bytime);
		bytime.setTypeface(ConstantData.typeface, Typeface.BOLD);

		// isBytrack is static, so the highlighted sort button carries over from the last choice
		// made in any instance.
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
				// In my-schedule mode, by-track only changes the button images and shows
				// myscheduleView. That list is not re-sorted by track.
				if (!isMySchedule)
				{
					try 
					{
						/*sort by track*/
						try {
							// Sorts the shared GridHome.schdList in place, so every other user of
							// that list sees the new order. A compareTo failure, such as a null
							// track, is swallowed and the list keeps its prior order.
							Collections.sort(torbevo.JC37Sym.GridHome.schdList, trackSort);
						} catch (Exception e) {}
						
						isBytrack = true;

						sadapter = new ScheduleAdapter((Activity) context, torbevo.JC37Sym.GridHome.schdList);
						lstView.setAdapter(sadapter);
						sadapter.notifyDataSetChanged();

						bytrack.setBackgroundResource(R.drawable.by_category_on);
						bytime.setBackgroundResource(R.drawable.by_time_off);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(fullSchedule);

						torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
						
						ConstantData.currentPage = "ScheduleView";
						torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);
					} catch (Exception e) {}
				}
				else
				{
					isBytrack = true;
					bytrack.setBackgroundResource(R.drawable.by_category_on);
					bytime.setBackgroundResource(R.drawable.by_time_off);

					scheduleFrmLayout.removeAllViews();
					scheduleFrmLayout.addView(myscheduleView);
					
					torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
										
					ConstantData.currentPage = "ScheduleView";
					torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);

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
						Collections.sort(torbevo.JC37Sym.GridHome.schdList, timeSort);

						isBytrack = false;
						sadapter = new ScheduleAdapter((Activity) context, torbevo.JC37Sym.GridHome.schdList);
						lstView.setAdapter(sadapter);
						sadapter.notifyDataSetChanged();

						bytime.setBackgroundResource(R.drawable.by_time_on);
						bytrack.setBackgroundResource(R.drawable.by_category_off);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(fullSchedule);

						torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
						
						ConstantData.currentPage = "ScheduleView";
						torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);
					}
					else
					{
						isBytrack = false;
						bytime.setBackgroundResource(R.drawable.by_time_on);
						bytrack.setBackgroundResource(R.drawable.by_category_off);

						mylstView.setAdapter(mysadapter);

						scheduleFrmLayout.removeAllViews();
						scheduleFrmLayout.addView(myscheduleView);
						
						torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
						
						
						ConstantData.currentPage = "ScheduleView";
						torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);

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

		fullschedule = (Button) torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.schedule_full);
		fullschedule.setTypeface(ConstantData.typeface,Typeface.BOLD);

		myschedule = (Button) torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.schedule_my);
		if (torbevo.JC37Sym.GridHome.eventList.get(torbevo.JC37Sym.GridHome.index).getShow_myschedule_button().equalsIgnoreCase("n"))
		{myschedule.setVisibility(View.GONE);}
		else{myschedule.setVisibility(View.VISIBLE);}
		myschedule.setTypeface(ConstantData.typeface, Typeface.BOLD);

		// The first screen follows the static isMySchedule flag left by the last visit.
		if (!isMySchedule){this.onClickFullScheduleButton();}
		if (isMySchedule){this.onClickMyScheduleButton();}

		fullschedule.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				backView = false;
				onClickFullScheduleButton();
			}
		});

		myschedule.setOnClickListener(new OnClickListener() {  
			@Override
			public void onClick(View v) {
				scheduleDataProcesser sdp = new scheduleDataProcesser(context);
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

				try
				{	
					// If GridHome.eventLastDate does not parse as dd-MMM-yyyy, c3 keeps its
					// previous time. MMM is parsed in the default locale.
					GridHome.c3.setTime(sdf.parse(GridHome.eventLastDate));}
				catch (Exception e1) {	
					e1.printStackTrace();
				}

				torbevo.JC37Sym.GridHome.scheduleView.findViewById(R.id.trackNameLayoutId).setVisibility(View.GONE);
				GridHome.userpref = context.getSharedPreferences("userdetails",0);

				//check login enable
				if (torbevo.JC37Sym.GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y")
						&& GridHome.userpref.getString("info", null) == null	)
				{
					Intent loginPage = new Intent(context, LoginPageActivity.class);
					loginPage.putExtra("sch_page", true);
					loginPage.putExtra("registration_required", 
							torbevo.JC37Sym.GridHome.eventList.get(0).getRegistration_required());
					context.startActivity(loginPage);
				}
				else
				{		
					isMySchedule = true;
					fullschedule.setBackgroundResource(R.drawable.program_off);
					myschedule.setBackgroundResource(R.drawable.my_program_on);

					try
					{
						if (prodressDialog != null && prodressDialog.isShowing()) 
							prodressDialog.dismiss();
						// Any dialog already showing is dismissed first, so only one loading
						// dialog stays on screen.
						prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), true);
					} catch (Exception e) {}

					new Thread(){
						public void run() 
						{
							try
							{
								String path = "https://api.example/conf/v1/main/myschedule.php";
								HttpClient httpClient = new DefaultHttpClient();
								HttpPost httpPost;
								if (ConstantData.isConnected)
									httpPost = new HttpPost(path);

								List<NameValuePair> nameValuePairs;
								nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("keyword", ""));
								nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));
								nameValuePairs.add(new BasicNameValuePair("format", "json"));
								nameValuePairs.add(new BasicNameValuePair("method", "show"));
								nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
								nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
								nameValuePairs.add(new BasicNameValuePair("event_id", torbevo.JC37Sym.GridHome.eventList.get(torbevo.JC37Sym.GridHome.index).getEvent_id()));

								String queryString = "?keyword=&orgid="+ConstantData.ORG_Id+"&format=json";
								try
								{
									if (ConstantData.isConnected)
										myschdule_result = GridHome_2.postData(path + queryString, nameValuePairs);
									Log.e("My Schedule handler:-", myschdule_result);
								} catch (Exception e) {e.printStackTrace();}

								// Here parsing, DB writes and list building all run on hand's
								// looper. The first fetch in handleMessage writes to the DB on the
								// worker thread instead.
								hand.post(new Runnable() {
									public void run() {
										try
										{
											scheduleDataProcesser sdp = new scheduleDataProcesser(context);
											List<String> alist = new ArrayList<String>();
											// If parsing fails, alist stays empty. Nothing is
											// inserted, but the saved ids are still shown below.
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
														saveIDInDB(alist.get(i), sdata.getCalenderAddId());
													}
												}} 
											// alist now holds every locally saved id, not just the
											// server's. A null result only dismisses the dialog
											// and never triggers myScheduleHandler.
											alist = getStringFromDB();
											if(alist == null){
												if (prodressDialog != null && prodressDialog.isShowing()) 
													prodressDialog.dismiss();
											}else{
												savedSessionIDList = getStringFromDB();
												slist = new ArrayList<ScheduleData>(); 
												if(alist != null){
													// Each saved id is matched to the first scheduleList
													// entry with that session id. Ids with no match are
													// dropped.
													for(int i=0; i < alist.size();i++)
													{
														for (int j = 0; j < torbevo.JC37Sym.GridHome.scheduleList.size(); j++)
															if (alist.get(i).equals(torbevo.JC37Sym.GridHome.scheduleList.get(j).getSession_id()) ) 
															{
																slist.add(torbevo.JC37Sym.GridHome.scheduleList.get(j));
																break;
															}
													}

													/*sort by start time*/
													Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>() 
															{
														public int compare(ScheduleData object1,ScheduleData object2) 
														{
															return object1.getStart_time().compareTo(object2.getStart_time());
														}
															};

													if (slist != null){Collections.sort(slist, trackSort);}

													scheduleDataProcesser schdp = new scheduleDataProcesser(context);
													schdp.findSessionsMySchdule(slist);

													// keep only the sessions of the event's last day
													SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
													slist = scheduleDataProcesser.hashmap2.get(sdf.format(torbevo.JC37Sym.GridHome.c3.getTime()));

													// A day with no entry in hashmap2 gives an empty
													// list, so myScheduleHandler shows the no-data view.
													if(slist == null)
													{slist = new ArrayList<ScheduleData>(); }

													// myScheduleHandler ignores the message code and
													// only reads slist.
													myScheduleHandler.sendEmptyMessage(0);
												}
											}
										} catch (Exception e) {}
									}
								});
							}catch (Exception e) {
								if (prodressDialog != null && prodressDialog.isShowing())
									prodressDialog.dismiss();
							}
						}
					}.start();

					// When backView is true, the view swap waits for myScheduleHandler to run
					// after the fetch.
					if (!backView)
					{
						try
						{

							scheduleFrmLayout.removeAllViews();
							scheduleFrmLayout.addView(myscheduleView);
							
							torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
							
							ConstantData.currentPage = "ScheduleView";
							torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);
						}
						catch (Exception e) {}
					}
				}
			}
		});

		// Without my-schedule mode, the full schedule is attached right away, before any fetch
		// completes.
		if(!isMySchedule)
		{
			scheduleFrmLayout.removeAllViews();
			scheduleFrmLayout.addView(fullSchedule);

			torbevo.JC37Sym.GridHome.frmlayout.removeAllViews();
			
			ConstantData.currentPage = "ScheduleView";
			torbevo.JC37Sym.GridHome.frmlayout.addView(torbevo.JC37Sym.GridHome.scheduleView);
		}
	}
	
}
