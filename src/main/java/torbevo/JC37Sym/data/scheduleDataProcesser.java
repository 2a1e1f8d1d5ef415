/*
 * Turns session feeds into ScheduleData and indexes them by calendar day. The constructor splits
 * GridHome.scheduleList in two: top-level sessions are filed by day in hashmap, and child sessions
 * are filed by parent id in GridHome.ParentChildMap. findSessionsMySchdule files any list by day
 * into hashmap2. Each builds local maps and assigns the statics only at the end, so every call
 * replaces the previous index whole.
 */
package torbevo.JC37Sym.data;

import android.content.Context;
import android.util.Log;

import torbevo.JC37Sym.GridHome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups sessions by day ("dd-MMM-yyyy", the key the schedule screen formats from GridHome.c3)
 * and parses the session feeds. Within a day the input order is kept.
 */
public class scheduleDataProcesser {

	/** day -> top-level sessions of GridHome.scheduleList, rebuilt by each constructor */
	public static HashMap<String, ArrayList<ScheduleData>> hashmap = new HashMap<String, ArrayList<ScheduleData>>();
	/** day -> sessions of the last list given to findSessionsMySchdule */
	public static HashMap<String, ArrayList<ScheduleData>> hashmap2 = new HashMap<String, ArrayList<ScheduleData>>();

	Context context;

	/**
	 * Rebuilds hashmap and GridHome.ParentChildMap (parent session id -> its children) from
	 * GridHome.scheduleList. Parents start collapsed again.
	 */
	public scheduleDataProcesser(Context context)
	{
		this.context = context;

		HashMap<String, ArrayList<ScheduleData>> days = new HashMap<String, ArrayList<ScheduleData>>();
		HashMap<String, ArrayList<ScheduleData>> children = new HashMap<String, ArrayList<ScheduleData>>();

		for (int i = 0; i < GridHome.scheduleList.size(); i++)
		{
			ScheduleData sdata = GridHome.scheduleList.get(i);
			String parent = sdata.getParent_session_id();
			// Either "0" or "" marks a top-level session; any other value is taken as a parent id,
			// even one that no session has.
			if (parent.equals("0") || parent.equals(""))
			{
				sdata.setPlusminus(false);
				addToDay(days, sdata);
			}
			else
			{
				if (children.get(parent) == null)
					children.put(parent, new ArrayList<ScheduleData>());
				// Children keep their input order and are never filed by day, so hashmap holds
				// parents only and children are reached through ParentChildMap.
				children.get(parent).add(sdata);
			}
		}

		hashmap = days;
		GridHome.ParentChildMap = children;
	}

	/**
	 * Ids of a myschedule.php reply ({"status_code":"0","description":"…","sessions":[…]}).
	 * Throws when the reply has no such list.
	 */
	public ArrayList<String> getMyScheduleListFromJSON(String json) throws JSONException
	{
		ArrayList<String> ids = new ArrayList<String>();
		// getJSONArray throws when "sessions" is missing or is not an array, so an error reply
		// without that key fails here; ids keep reply order, and duplicates are kept.
		JSONArray sessions = new JSONObject(json).getJSONArray("sessions");
		for (int i = 0; i < sessions.length(); i++)
			ids.add(sessions.getString(i));
		return ids;
	}

	/** Groups the given sessions by day into hashmap2. */
	public void findSessionsMySchdule(List<ScheduleData> list)
	{
		HashMap<String, ArrayList<ScheduleData>> days = new HashMap<String, ArrayList<ScheduleData>>();
		for (int i = 0; i < list.size(); i++)
			addToDay(days, list.get(i));
		hashmap2 = days;
	}

	/** Parses sessions.php's reply ({"sessions":[…]}). */
	public static ArrayList<ScheduleData> getScheduleListFromJSON(String json) throws JSONException
	{
		ArrayList<ScheduleData> slist = new ArrayList<ScheduleData>();
		// getJSONObject throws for any element that is not an object, so one bad element fails the
		// whole parse rather than being skipped.
		JSONArray sessions = new JSONObject(json).getJSONArray("sessions");
		for (int i = 0; i < sessions.length(); i++)
			slist.add(new ScheduleData(sessions.getJSONObject(i)));
		return slist;
	}

	// A session whose start_time does not parse belongs to no day.
	private static void addToDay(HashMap<String, ArrayList<ScheduleData>> days, ScheduleData sdata)
	{
		// Fresh formatters on each call mean no SimpleDateFormat is shared across calls or
		// threads. The day key uses the default locale's month abbreviation, so it only matches
		// keys formatted the same way. The time is dropped, so sessions starting at 09:00:00 and
		// 17:30:00 on one date share one list.
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat out = new SimpleDateFormat("dd-MMM-yyyy");
		try
		{
			String day = out.format(in.parse(sdata.getStart_time()));
			if (days.get(day) == null)
				days.put(day, new ArrayList<ScheduleData>());
			days.get(day).add(sdata);
		}
		catch (Exception e)
		{
			// Any exception, whether from an unparsable or a missing start time, is only logged,
			// and the session is left out of every day list.
			Log.e("Session without a day..", sdata.getSession_id() + " " + e.toString());
		}
	}
}
