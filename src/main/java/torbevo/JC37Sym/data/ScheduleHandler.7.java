package torbevo.JC37Sym.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.LoginPageActivity;
import torbevo.JC37Sym.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the schedule list adapter. Its row state (list, vi, holder, sdata) lives in fields of this
 * outer class, so every adapter instance shares it.
 */
public class ScheduleHandler extends Handler {

	 public static boolean isMySchedule=false;
	 public static boolean isBytrack;
	 List<ScheduleData> list;
	 View vi;
	 ScheduleData sdata;
	 static List<String> savedSessionIDList;
	 static String id;
	 public static String sess_id;
	 static ScheduleAdapter sadapter;
	 static ListView lstView;
	 String session_id;
	 public static boolean fromScheduleStarButton=false;
	 public static boolean addScheduleBoolean=false;
	 public static ArrayList<ScheduleData> openParents = new ArrayList<>();
	 ScheduleAdapter.ViewHolder holder;
	 Context context;
	 Activity a;
	 public class ScheduleAdapter extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater= null;
		public  ScheduleAdapter(Activity a, ArrayList<ScheduleData> alist) {
			activity = a;
			inflater = (LayoutInflater)activity.
					   getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This sets the outer field, so all adapters read the list passed to the most recently
			// built one.
			list=alist;
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		

		/**
		 * Builds one session row. The header, time, location, speakers and the add and expand
		 * controls are all set again on every bind, because a recycled view keeps whatever state
		 * its last row left.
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
			
			// This is re-attached on each bind so that the captured position matches the item the
			// row now shows.
			vi.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ConstantData.currentPage="ScheduleDetails";
					sdata = list.get(position);
				try{
					// The flag ends true only if an ID matches. An empty list leaves its earlier
					// value, and a null list throws inside the try, which also leaves it
					// unchanged.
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
			// Times look like "2015-03-02 09:30:00". If parsing fails, the calendar keeps the
			// current time.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			Calendar calend = Calendar.getInstance();

				try {
					cal.setTime(sdf1.parse(sdata.getStart_time()));
				    calend.setTime(sdf1.parse(sdata.getEnd_time()));
				} 
				catch (ParseException e) 
				{
					e.printStackTrace();
				}
			long time = cal.getTimeInMillis();
			long timeend = calend.getTimeInMillis();
			
			// The millisecond values are passed to the formatter as decimal strings.
			holder.txt3.setText(sdata.getStartHour(time+"")+" - "+sdata.getEndHour(timeend+""));
				
			if (!sdata.getLocation().equals("")
					&& !sdata.getLocation().equals(null)) {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText("Location : " + sdata.getLocation());
			} else {
				holder.location.setVisibility(View.GONE);
			}
			
			// Event settings can hide the add-to-schedule button for every row.
			if(GridHome.eventList.get(GridHome.index).getShow_schedule_button().equalsIgnoreCase("n"))
			{
				holder.btn.setVisibility(View.GONE); 
			}
			// When grouping by track, a header appears on the first row and wherever the track
			// differs from the previous row's track.
			if (isBytrack) {
					try{

                        if (position==0)
                     {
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
			
			// When grouping by time, a header appears on the first row and wherever the hour part
			// before ":" differs from the previous row's.
			Calendar cal1 = Calendar.getInstance();
			Calendar calnew = Calendar.getInstance();
			String Test_Non1 = "";		
			try {
				cal1.setTime(sdf1.parse(list.get(position).getStart_time()));
			
				if(position==0)
				{
					
				}
				else
				{
					calnew.setTime(sdf1.parse(list.get(position-1).getStart_time()));
				     long timenew = calnew.getTimeInMillis();
				     // This stays empty on the first row. If the previous row's time fails to
				     // parse, it also stays empty, and the substring calls below then throw into
				     // the outer catch, which skips the track line.
				     Test_Non1=sdata.getStartHour(timenew+"");
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				long time1 = cal1.getTimeInMillis();
				
		     	String Test_Non = sdata.getStartHour(time1 + "");
		     	
		     	// Takes the last two characters of a 6- or 7-character time. For example, "9:30PM"
		     	// gives "PM" and "10:30PM" gives "PM". Any other length gives an empty suffix.
		     	int lenght = Test_Non.length();
		     	String lastCharsAMPMTrack = "";
		     	if (lenght == 6) {
					try {
						lastCharsAMPMTrack = Test_Non.substring(4, 6);
					} catch (Exception e) {
					}
				} else if (lenght == 7) {
					try {
						lastCharsAMPMTrack = Test_Non.substring(5, 7);
					} catch (Exception e) {}
				}
		     	
		     	
		     	View trackLayoutId = vi.findViewById(R.id.trackLayoutId);
		     	
		     	if(position==0)
		     	{
		     		
			     	// The header is the hour and the suffix, for example "9 PM".
			     	holder.track.setText(Test_Non.substring(0, Test_Non.indexOf(":")) +" "+lastCharsAMPMTrack);
			     	trackLayoutId.setVisibility(View.VISIBLE);
					holder.track.setVisibility(View.VISIBLE);
		     	}
		     	else if (!(Test_Non.substring(0, Test_Non.indexOf(":")))
		     			.equals(Test_Non1.substring(0, Test_Non1.indexOf(":")))) {
					holder.track.setVisibility(View.VISIBLE);
					trackLayoutId.setVisibility(View.VISIBLE);
					holder.track.setText(Test_Non.substring(0, Test_Non.indexOf(":")) +" "+lastCharsAMPMTrack);
				} 
		     	else if((Test_Non.substring(0, Test_Non.indexOf(":")))
		     			.equals(Test_Non1.substring(0,Test_Non.indexOf(":")))){
					holder.track.setVisibility(View.GONE);
					trackLayoutId.setVisibility(View.GONE);
		     	}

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
				// Speakers are joined with ", " and there is no trailing separator. A null or
				// empty array clears the text.
				String arr[] = sdata.getSpeakes();
				if (arr != null && arr.length != 0) {
				String txt = "";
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
				android.util.Log.e("Exception in speakers for session..", e.toString());
			}

			try {
				if (savedSessionIDList != null ) {
					// The button is reset to off first so a recycled row does not keep a previous
					// row's on state.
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

				// The click handler below finds this row's item through the button ID.
				holder.btn.setId(position);
				sess_id = session_id;
			} catch (Exception e) {
				
			}
			
			
			
			try {

				   // The expand control appears only outside My Schedule, and only on top-level
				   // sessions (parent ID "0" or empty) whose has_child is "1".
				   if(!isMySchedule)
				   {
					   if(sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")){
						   if(sdata.has_child.equals("1") ){
							   holder.plus_button.setVisibility(View.VISIBLE);
							   
							   holder.relative_plus_button.setVisibility(View.VISIBLE);
							   // A true value means the children are shown, so the minus image is
							   // used.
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
			      
				   // Top-level sessions and child sessions get different backgrounds.
				   if(sdata.getParent_session_id().equals("0") || sdata.getParent_session_id().equals("")){
					   vi.setBackgroundResource(R.color.parent_bg);
				}		       
				   else
				{
					vi.setBackgroundResource(R.color.white);
				}		
				
				
			} catch (Exception e) {
				
			}
			holder.btn.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {

					// If the first event requires login and no "info" value is stored, this opens
					// the login page instead of adding the session.
					GridHome.userpref=context.getSharedPreferences("userdetails", 0);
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
					// This handler always reaches callAddSession with this flag set to false.
					fromScheduleStarButton = false;
					callAddSession(v,v.getId(), session_id,sdata);
					}
				}
			});
			
			
			
			// Expand inserts the parent's children right after it in GridHome.schdList and records
			// the parent in openParents. Collapse removes those same child objects. Both then
			// rebuild the adapter and scroll back to the parent.
			holder.relative_plus_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean b = false;
					try{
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
			
			// Does the same as the handler on the surrounding layout, so a tap on either control
			// toggles the row.
			holder.plus_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean b=false;
					try{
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
		 * Caches the row's child views in the view tag so a recycled row skips findViewById.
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
	
	
}
