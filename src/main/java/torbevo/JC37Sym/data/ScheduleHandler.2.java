package torbevo.JC37Sym.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.android.Facebook;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleHandler extends Handler {

	GridHome gridHome;
	List<ScheduleData> list;
	FrameLayout scheduleFrmLayout;
	String[] urls = {};
	ProgressDialog prodressDialog;
	Context context;
	Activity a;
	LayoutInflater  inflator;
	public View viewInner;
	ArrayList<ScheduleData> sessionsListForSpeaker;
	ImageView speakerImage;
	
	View fullnoDataId;
	/**
	 * hand is bound to the looper of the thread that constructs this handler.
	 */
	Handler myScheduleHandler, hand = new Handler();
	public static FrameLayout frmlayout;
	static ArrayList<ScheduleData> slist;
	public static boolean isMySchedule = false;
	static View myscheduleView, fullSchedule;
	static ListView lstView;
	Button fullschedule, myschedule;
	static ScheduleAdapter sadapter;
	public boolean backView = false;	
	private Facebook fb;
	static String id;
	static List<String> savedSessionIDList = null;

	/**
	 * Orders by track. The thread in onClickMyScheduleButton declares a local of the same name
	 * that orders by start time instead.
	 */
	Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>() {
		
		public int compare(ScheduleData object1, ScheduleData object2) {

			return object1.getTrack().compareTo(object2.getTrack());
		}
	};
	
	
	public void onClickMyScheduleButton() {
		// The instance is built before the static map lookups below and is not kept.
		new scheduleDataProcesser(context);
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			try {
				// GridHome.c3 is set to the event's last date before any per-day lookup. If
				// parsing fails, c3 keeps its previous value and only the stack trace is printed.
				// MMM month names are parsed in the default locale.
				GridHome.c3.setTime(sdf               //set date to format
						.parse(GridHome.eventLastDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
		GridHome.userpref = this.context.getSharedPreferences("userdetails", Activity.MODE_PRIVATE);
		
		// When the event requires login for My Schedule and "userdetails" has no "info", the login
		// page opens instead. isMySchedule and the buttons are left unchanged. This reads
		// eventList.get(0), so at least one event must be loaded.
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
				   // Any dialog still showing is closed first, so repeated taps don't stack
				   // loading dialogs.
				   if(prodressDialog !=null && prodressDialog.isShowing())
					   prodressDialog.dismiss();
			   }
			   catch(Exception e){}

			   prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading),
					   true);
		
			// The database read and matching run off the main thread. The screen is only refreshed
			// through myScheduleHandler.sendEmptyMessage(0), so the views are updated by that
			// handler's thread and not by this one.
			new Thread() {
				@Override
				public void run() {

					try {
						ArrayList<String> idList = new ArrayList<String>();
						
						List<String> alist = getStringFromDB();
						
						// A null list means the select threw. Then the dialog is only dismissed
						// and no message is sent, so the list on screen keeps its previous
						// contents.
						if (alist == null) {
							
							if (prodressDialog != null
									&& prodressDialog.isShowing()) {
								prodressDialog.dismiss();
							}
						} else {
							
					
							// The database is read a second time here, and the result is kept in
							// the shared static savedSessionIDList.
							savedSessionIDList = getStringFromDB();
				
							slist = new ArrayList<ScheduleData>();
							if (alist != null) {
								
								// For each saved ID, only the first schedule entry with that
								// session_id is taken. Later duplicates in scheduleList are
								// ignored. The cost grows as saved IDs times sessions.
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
								  Comparator<ScheduleData> trackSort = new Comparator<ScheduleData>() {
										public int compare(ScheduleData object1, ScheduleData object2) {

											// Collections.sort is stable, so sessions with equal
											// start times keep their saved order.
											return object1.getStart_time().compareTo(object2.getStart_time());
										}
									};
							 
							 if (slist != null) {

									Collections.sort(slist, trackSort);
								
							 }

								scheduleDataProcesser schdp = new scheduleDataProcesser(context);
								schdp.findSessionsMySchdule(slist);
								
								SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
								// The sorted list is replaced by the entries for one day. The key
								// is GridHome.c3 formatted as "dd-MMM-yyyy", the same pattern used
								// when c3 was set, so both must stay in step.
								slist = scheduleDataProcesser.hashmap2.get(sdf1
										.format(GridHome.c3.getTime()));

								// A day with no saved sessions gives an empty list here, never
								// null, before the message is sent.
								if (slist == null) {
                                 slist = new ArrayList<ScheduleData>();

								}

                                 myScheduleHandler.sendEmptyMessage(0);

							}
							
							
							
						}
					} catch (Exception e) {

					}

				}
			}.start();

			// When backView is true, the frame swaps are skipped and only the data and button
			// state change.
			if (backView == false) {
				scheduleFrmLayout.removeAllViews();
				scheduleFrmLayout.addView(myscheduleView);
				GridHome.frmlayout.removeAllViews();
				ConstantData.currentPage = "ScheduleView";
				GridHome.frmlayout.addView(GridHome.scheduleView);
			}
		
		}
		
	}


	public void onClickFullScheduleButton() {
		

		if (GridHome.sch_flag) {
			
			View trackNameLayoutId = GridHome.scheduleView.findViewById(R.id.trackNameLayoutId);
			trackNameLayoutId.setVisibility(View.VISIBLE);

		}else{
			
			View trackNameLayoutId = GridHome.scheduleView.findViewById(R.id.trackNameLayoutId);
			trackNameLayoutId.setVisibility(View.GONE);
		}
		
		
		new scheduleDataProcesser(context);
		
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
			try {
				GridHome.c3.setTime(sdf               //set date to format
						.parse(GridHome.eventLastDate));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is null when the map has no entry for that day. callScheduleList then shows the
			// no-data view.
			GridHome.schdList = scheduleDataProcesser.hashmap.get(sdf.format(GridHome.c3
					.getTime()));	
	
			callScheduleList();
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
	
public void callScheduleList(){

	if (GridHome.schdList != null
			&& GridHome.schdList.size() > 0) {
		fullnoDataId.setVisibility(View.GONE);
		lstView.setVisibility(View.VISIBLE);
		 
		// A new adapter is built on every call, so each day switch rebinds the list.
		sadapter = new ScheduleAdapter(
				(Activity) context,
				GridHome.schdList);
	

		lstView.setAdapter(sadapter);				     
	     
	    sadapter.notifyDataSetChanged();
		
			
		} else {
			fullnoDataId.setVisibility(View.VISIBLE);
			
			// 设置背景色
			try {
				// A value of 0 means no background color is configured, so the layout default
				// stays.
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

public void saveIDInDB(String session_id, String calender_id) {
	Log.i("before ", "inserting");
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	long num = dhelper.insert(session_id, calender_id);
	Log.i("&&&&&json stored**** ", "" + num);
	dhelper.close();
}

public void postOnWall(String msg) {
	Log.d("Tests", "Testing graph API wall post");
	try {
		fb.request("me");
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		// This is a blocking network call. An empty response or the text "false" counts as failure
		// and is only logged.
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
 * Returns null when the select throws. Callers treat that differently from an empty list.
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
	dhelper.close();
	return alist;
}

public void delete(String session_id) {
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	dhelper.delete(session_id);
	dhelper.close();
}

public void deleteAll() {
	ScheduleSessionIDDataHelper dhelper = new ScheduleSessionIDDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	dhelper.deleteAll();
	dhelper.close();
}

public void callSpeakerDetails(SpeakerData apItem) {
	final SpeakerData adata;
	adata = apItem;
	viewInner = inflator.inflate(R.layout.attendeedetails_learning_main, null);

	boolean toShowContentInfo = false;

	TextView txt1 = (TextView) viewInner.findViewById(R.id.att_details_name);

	try {
		// String.equals(null) is false for any non-null name. A null first or last name throws,
		// and the catch leaves the name field untouched.
		if (!adata.getFirst_name().equals(null)
				|| !adata.getLast_name().equals(null))
			txt1.setText(adata.getFirst_name() + " "
					+ adata.getLast_name());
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
	
	// The contact-info heading is hidden when neither an email nor a phone number was shown.
	if(!toShowContentInfo){
		TextView contInfoTxtId = (TextView) viewInner.findViewById(R.id.contactInfoTxtId);
		contInfoTxtId.setVisibility(View.GONE);
	}
	

	// 设置顶端图片
		View attendeeDetailasHeaderId = viewInner.findViewById(R.id.attendeeDetailasHeaderId);
		try {
			if (!GridHome.app_header_image_BD.equals(null)) {
				attendeeDetailasHeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
				Log.e("Changed the top_nav_header at run time",
						"Changed the top_nav_header at run time");
			}
		} // catch the Execption
		catch (Exception e) {		
		}	
	
	
	
		// 设置背景色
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
		View session_name_title_layout = (View) viewInner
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
					.getSharedPreferences("userdetails", 0);

			// When login is required for My Schedule, messaging goes through the login page,
			// carrying the attendee id.
			if(GridHome.eventList.get(0).getMyschedule_login_enabled().equalsIgnoreCase("y")){
				
				callLoginPage(adata.getAttendee_id());
				
			}else{
				
					callSendMessageAfterLogin(adata.getAttendee_id());

       }
		}
	});

	final Button btn = (Button) viewInner.findViewById(R.id.attendee_back_btn);
	
	//设置返回图片
	try {
		if (!GridHome.app_back_button.equals(null)) {
			btn.setBackgroundDrawable(GridHome.app_back_button);
			Log.e("Changed the back button at run time",
					"Changed the back button at run time");
		}
	} // catch the Execption
	catch (Exception e) {		
	}
	
		// 设置顶端图片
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
			
			viewInner.startAnimation(GridHome.animShowrightout);
			GridHome.frmlayout.removeAllViews();
			ConstantData.currentPage = "ScheduleView";

		}
	});
	ArrayList<String> sessionData_list = new ArrayList<String>();

	sessionsListForSpeaker = new ArrayList<ScheduleData>();

	try {
		// If getSessionId() is null, the exception is logged and the speaker's session list stays
		// empty.
		for (int i = 0; i < adata.getSessionId().length; i++) {

			sessionData_list.add(adata.getSessionId()[i]);
		}
	} catch (Exception e) {
		Log.e("Error on Fetching SessionData List", e.toString());

	}

	// The matched sessions follow the order of the speaker's session IDs. The list click position
	// indexes this order.
	if (GridHome.scheduleList != null && GridHome.scheduleList.size() > 0) {
		sessionsListForSpeaker.clear();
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
	lstvw.setAdapter(adapter);

	// The list is sized to all of its rows so it can sit inside the scrolling details layout.
	Utility.setListViewHeightBasedOnChildren(lstvw);

	lstvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long arg3) {
			
			v.setClickable(true);
			v.setFocusable(true);	
			v.setBackgroundResource(R.drawable.themed_listview);

			callSessoinDetails(position);

			
		}
	});
	GridHome.frmlayout.removeAllViews();
	GridHome.frmlayout.addView(viewInner);
	ConstantData.currentPage = "SpeakerDetails";

	viewInner.startAnimation(GridHome.animShowin);
	// The image load is queued on hand's thread, so it runs after this method has attached and
	// animated viewInner.
	hand.post(new Runnable() {
		
		@Override
		public void run() {
			{
				String image = "http://conf.example/conf/v1/main"+adata.getImageURL();
				
				if (!image.equals("")) {

					speakerImage = (ImageView) viewInner
							.findViewById(R.id.att_details_img);
					getBitmap(image.trim());

				}
			}
			
		}
	});
}
}
