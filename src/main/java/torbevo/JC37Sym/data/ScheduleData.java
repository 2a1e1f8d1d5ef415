/*
 * Copies one entry of the sessions feed into fields when built. Strings come through optString, so
 * a missing key gives "". The speakers array becomes a string array and the maps array becomes
 * mapList objects. The calendar id and the expand flag do not come from the feed; they start as ""
 * and false and are changed only through their setters. getStartHour and getEndHour both format a
 * millisecond string as a 12-hour time.
 */
package torbevo.JC37Sym.data;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One session of the sessions feed. Times are "yyyy-MM-dd HH:mm:ss".
 */
public class ScheduleData {

	private String session_id;
	private String parent_session_id;
	/**
	 * Public, so callers can read it directly as well as through the constructor.
	 */
	public String has_child;
	private String name;
	private String summary;
	private String location;
	private String track;
	private String start_time;
	private String end_time;
	private String[] speakes;
	private List<mapList> mapListOfSche;
	private String calenderAddId = "";
	private boolean plusminus = false;

	public ScheduleData(JSONObject obj)
	{
		session_id = obj.optString("session_id");
		parent_session_id = obj.optString("parent_session_id");
		has_child = obj.optString("has_child");
		name = obj.optString("name");
		summary = obj.optString("summary");
		location = obj.optString("location");
		track = obj.optString("track");
		start_time = obj.optString("start_time");
		end_time = obj.optString("end_time");

		JSONArray spk = obj.optJSONArray("speakers");
		// A missing speakers array gives a zero-length array, never null.
		if (spk == null)
			spk = new JSONArray();
		speakes = new String[spk.length()];
		for (int i = 0; i < spk.length(); i++)
			speakes[i] = spk.optString(i);

		// stays null when the session has no resource links
		JSONArray maps = obj.optJSONArray("maps");
		if (maps != null && maps.length() > 0) {
			mapListOfSche = new ArrayList<mapList>();
			for (int i = 0; i < maps.length(); i++)
				mapListOfSche.add(new mapList(maps.optJSONObject(i)));
		}
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getParent_session_id() {
		return parent_session_id;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getLocation() {
		return location;
	}

	public String getTrack() {
		return track;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	/** "First Last" of each speaker. */
	public String[] getSpeakes() {
		return speakes;
	}

	/** The resource links, or null when there are none. */
	public List<mapList> getMapListOfSche() {
		return mapListOfSche;
	}

	public String getCalenderAddId() {
		return calenderAddId;
	}

	public void setCalenderAddId(String calenderAddId) {
		this.calenderAddId = calenderAddId;
	}

	/** true while the children of this parent are shown. */
	public boolean isPlusminus() {
		return plusminus;
	}

	public void setPlusminus(boolean plusminus) {
		this.plusminus = plusminus;
	}

	/** millis: milliseconds as a decimal string; gives "9:30AM". */
	public String getStartHour(String millis) {
		return formatHour(millis);
	}

	/** millis: milliseconds as a decimal string; gives "10:30PM". */
	public String getEndHour(String millis) {
		return formatHour(millis);
	}

	private String formatHour(String millis) {
		try {
			// Locale.ENGLISH fixes the AM/PM marker, and the hour is in the device's default time
			// zone; millis for 21:05 local give "9:05PM".
			SimpleDateFormat sdf = new SimpleDateFormat("h:mma", Locale.ENGLISH);
			// Any failure, including null or non-numeric input, is logged and gives "".
			return sdf.format(new Date(Long.parseLong(millis.trim())));
		} catch (Exception e) {
			Log.e("Exception in session hour..", e.toString());
			return "";
		}
	}
}
