package torbevo.JC37Sym.data;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import torbevo.JC37Sym.GridHome;
import torbevo.JC37Sym.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Drives adding and removing a session from the user's schedule. It syncs the change to the
 * server, stores the session ID locally, can create a calendar entry, and repaints whichever add
 * button started the action.
 */
public class ScheduleHandler extends Handler {

	public static boolean fromScheduleStarButton;
	public static View schedule_inner;
	ProgressDialog prodressDialog;
	Context context;
	String session_id;
	/**
	 * Static, so it holds the saved state from the last add or remove made through any instance;
	 * every button repaint below reads it.
	 */
	public static boolean addScheduleBoolean = false;
	GridHome GridHome_2 ;

	static List<String> savedSessionIDList;
	ScheduleData sdata;
	public boolean addSessionForNotification;
	static long eventID;
	static String id;
	public View viewSessionDetials;

	/**
	 * Bound to the thread that builds this object, so blocks posted from the worker threads run
	 * there and can touch views and dialogs.
	 */
	Handler handler = new Handler();
	Uri CALENDAR_URI = null;
	/**
	 * Shared static handle; each step closes it once done, so it is not left open between calls.
	 */
	public static SQLiteDatabase db;
	/**
	 * Reloads the saved IDs, then offers removal if the session at position is already saved and
	 * addition otherwise. Offline, nothing changes and only a message is shown.
	 */
	public void callAddSession(final View v, final int position, final String sess_id, ScheduleData sdata) {
		savedSessionIDList= getStringFromDB();
		// Only the first ScheduleData passed in is kept; later calls reuse it and ignore the
		// argument.
		if(this.sdata ==null)
			this.sdata = sdata;
		session_id = sess_id;
		if (ConstantData.isConnected) {
			// A null list counts as "not saved", so the add path is offered.
			if ( savedSessionIDList != null && check(position)) {
				Log.i("true", "true&&&&&&&&&&&&&");
				AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
				alertbox.setMessage("Do you want to remove this session from your schedule?");
				alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Any earlier progress dialog is dismissed first, so only one is shown and
						// its reference is not lost.
						if (prodressDialog != null && prodressDialog.isShowing())
							prodressDialog.dismiss();
						prodressDialog = ProgressDialog.show(context, "", context.getString(R.string.lblLoading), false);

						Thread cThread = new Thread() {

							@SuppressWarnings("unused")
							public void run() {
							
								try {
									String path = "http://api.example/conf/v1/main/myschedule.php";

									HttpClient httpClient = new DefaultHttpClient();

									HttpPost httpPost = null;

									if (ConstantData.isConnected) {
										httpPost = new HttpPost(path);
									}
									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									nameValuePairs.add(new BasicNameValuePair("keyword", ""));
									nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));

									nameValuePairs.add(new BasicNameValuePair("format", "json"));
									nameValuePairs.add(new BasicNameValuePair("method", "delete"));
									nameValuePairs.add(new BasicNameValuePair("device_id", ConstantData.DEVICEID));
									nameValuePairs.add(new BasicNameValuePair("device_token", ConstantData.DEVICETOKEN));
									if (!session_id.equals(null)) {
										nameValuePairs.add(new BasicNameValuePair("session_id", session_id + ""));
									} else {
										nameValuePairs.add(new BasicNameValuePair("session_id", sess_id + ""));
									}
									// Uses the event currently selected in GridHome, so
									// GridHome.index must be a valid position in eventList.
									nameValuePairs.add(new BasicNameValuePair("event_id", GridHome.eventList.get(GridHome.index).getEvent_id()));

									// Repeats keyword, orgid and format in the URL; with orgid 12
									// this gives "?keyword=&orgid=12&format=json".
									String queryString = "?keyword=" + "" + "&orgid=" + ConstantData.ORG_Id + "&format=json";
									String res = "";
									try {
										if (ConstantData.isConnected) {
											// If the post throws or the device is offline, res
											// stays empty and parsing is skipped.
											res = GridHome_2.postData(path + queryString, nameValuePairs);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									Log.e("resss12345 ", "" + res);
									// A JSON error here jumps to the outer catch, which also skips
									// send_apid below.
									if (!res.equals("")) {
										JSONObject res_json = new JSONObject(res);
										String status_code = res_json.getString("status_code");
										String description = res_json.getString("description");
										if (!status_code.equalsIgnoreCase("0")) {
											Toast.makeText(context, description, Toast.LENGTH_SHORT);
										} else {
											Toast.makeText(context, description, Toast.LENGTH_SHORT);
										}
									}
									send_apid(session_id);
								} catch (Exception e) {}
								// Posted after the outer try, so the local removal runs whether or
								// not the server request succeeded.
								handler.post(new Runnable() {
									public void run() {

										 // A non-empty calendar ID means an entry was created
										 // earlier; it is removed only once the user taps OK.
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
												// Deletes by the stored session ID; if that throws,
												// the ID passed to this call is used instead.
												if(!sdata.getSession_id().equals(null))
													delete(sdata.getSession_id());
												addScheduleBoolean = false;
											} catch (Exception e) {
												delete(sess_id);
												addScheduleBoolean = false;
											}
											try{
												// The static db is closed before and after the
												// reload so it is not left open.
												if (db != null && db.isOpen()) 
													db.close();
												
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
										
										
										// Space-separated copy of the IDs, built only for the log
										// line.
										String str= "";
										for (int j = 0; j < savedSessionIDList.size(); j++) {
											str = str + " " + savedSessionIDList.get(j);
										}
										addSessionForNotification = false;
										Log.i("after delete savedSessionIDList!!!@@ ", "" + str);

										// The first flag set wins: speaker detail, then attendee
										// detail, then the schedule star, then the tapped list
										// view.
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

										// Dismissed last, after the button reflects the new state.
										if (prodressDialog != null && prodressDialog.isShowing())
											prodressDialog.dismiss();

									}
								});
							}
						};
						cThread.start();

					}
				});
				// Cancel leaves the schedule unchanged; the list row is set back to "on" because
				// the session stays saved.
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

							@SuppressWarnings("unused")
							public void run() {

								try {
									String path = "http://api.example/conf/v1/main/myschedule.php";

									HttpClient httpClient = new DefaultHttpClient();

									HttpPost httpPost = null;

									if (ConstantData.isConnected) {
										httpPost = new HttpPost(path);
									}
									List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
									nameValuePairs.add(new BasicNameValuePair("keyword", ""));
									nameValuePairs.add(new BasicNameValuePair("orgid", ConstantData.ORG_Id));

									nameValuePairs.add(new BasicNameValuePair("format", "json"));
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
											res = GridHome_2.postData(path + queryString, nameValuePairs);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										if (!res.equals("")) {
											JSONObject res_json = new JSONObject(res);
											String status_code = res_json.getString("status_code");
											String description = res_json.getString("description");
											if (!status_code.equalsIgnoreCase("0")) {
												Toast.makeText(context, description, Toast.LENGTH_SHORT);
											} else {
												Toast.makeText(context, description, Toast.LENGTH_SHORT);
											}
										}
									} catch (Exception e) {
									}

									// Unlike removal, this is posted only if everything above ran
									// without throwing.
									handler.post(new Runnable() {
										public void run() {

											// show() does not wait for an answer, so the local
											// save below runs with the calendar ID as it was
											// before this prompt. A "Yes" saves again with the new
											// ID.
											AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
											alertbox.setMessage("Add this to your calendar?");
											alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface arg0, int arg1) {
													
													try {
														// The helper is tried first; if it throws, the event
														// is built and inserted here by hand.
														saveToCalender();
													} catch (Exception e2) {
														Log.i("calendar exception",e2.toString());
														// fall back through the known calendar provider URIs
														try
														{
															// API level 7 and below use the "calendar"
															// authority, newer levels "com.android.calendar".
															// The nested blocks below probe the other paths in
															// turn.
															if(Build.VERSION.SDK_INT<=7)
															{

															CALENDAR_URI = Uri.parse("content://calendar/calendars/events");

															}

															else

															{

															CALENDAR_URI = Uri.parse("content://com.android.calendar/events");

															}
															// CALENDAR_URI keeps the last value assigned even if
															// its probe query failed, and that value is used for
															// the insert.
															Log.i("calendaruri1",""+CALENDAR_URI);
															Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);
															c.moveToFirst();
															
														}
														catch(Exception e)
														{

														try

														{

														CALENDAR_URI = Uri.parse("content://calendar/calendars/events");
														Log.i("calendaruri2",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();

														}

														catch(Exception z)

														{

														try

														{

														CALENDAR_URI = Uri.parse("content://calendar/events");
														Log.i("calendaruri3",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();

														}

														catch(Exception ze)

														{

														try

														{

														CALENDAR_URI = Uri.parse("content://com.android.calendar/calendars/events");
														Log.i("calendaruri4",""+CALENDAR_URI);
														Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);

														c.moveToFirst();

														}

														catch(Exception zew)

														{}

														}

														}

														}
														ContentValues event = new ContentValues();

														// Always writes into the calendar whose _id is 1.
														event.put("calendar_id", 1);

														event.put("title", sdata.getName());
														event.put("description",sdata.getSummary());

														SimpleDateFormat sdf1;

													
														// Times are read in the device's default zone, e.g.
														// "… 09:30:00". If parsing fails, that Calendar
														// keeps the current time.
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

														event.put("allDay", 1);

														event.put("hasAlarm", 1);

														event.put("eventTimezone", TimeZone.getDefault().getID());

														try {

														Uri eventid = context.getContentResolver().insert(CALENDAR_URI, event);

														// The new event's ID is the last path segment of the
														// returned URI, e.g. ".../events/42" gives 42. It is
														// kept in eventID, id and sdata.
														eventID = Long.parseLong(eventid.getLastPathSegment());
														Log.i("calender event id",""+eventID);
														id = String.valueOf(eventID);
														sdata.setCalenderAddId(String.valueOf(eventID));
														// Adds a reminder 10 minutes before the start, with
														// method 1 (alert).
														Uri REMINDERS_URI = Uri.parse(getCalendarUriBase(GridHome_2) + "reminders");

														ContentValues event1 = new ContentValues();

														event1.put("event_id", Long.parseLong(eventid.getLastPathSegment()));

														event1.put("method", 1);

														event1.put("minutes", 10);

														context.getContentResolver().insert(REMINDERS_URI, event1);

														} catch (Exception ee) {

														Log.e("Exception", e2.toString());

														}

														
													}
													// Saved again so the stored row carries the calendar
													// ID just created.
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

												public void onClick(DialogInterface arg0, int arg1) {

												}
											});
											alertbox.show();

											// Copies the current session ID into sdata when sdata
											// already has one.
											try {
												if(!sdata.getSession_id().equals(null))
													sdata.setSession_id(session_id);
											} catch (Exception e1) {
											}
											try {
												try {
													 // The flag is set before send_apid runs.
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

											// Same order of flags as for removal; here the list
											// row is set to "on".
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

							// Reads the whole stream, adding "\n" after each line, so non-empty
							// output ends with a newline. The stream is always closed, and after
							// an IOException the text read so far is returned.
							@SuppressWarnings("unused")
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
						};
						cThread.start();
						
					}
				});

				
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
							// Cancel leaves the session unsaved, so the list row is set back to
							// "off".
							v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
						}

					}
				});
				alertbox.show();

			}
		} else {
			 // Offline: no request is made and nothing is stored.
			 showMessage("Internet Connection unavailable"," Some features of the app may not be available!");
		}
	}

}
