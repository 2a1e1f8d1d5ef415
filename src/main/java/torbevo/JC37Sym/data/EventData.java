/*
 * Copies one entry of the events feed into strings when built, with "" for any missing key, and
 * builds a BannerData for each banner. GridHome reads the id, name, last date and banners of the
 * chosen event. The flags are kept as the raw strings of the feed.
 */
package torbevo.JC37Sym.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One event of the events feed. The show / login flags are "y" or "n"; last_date is
 * "dd-MMM-yyyy".
 */
public class EventData {

	private String event_id;
	private String name;
	private String last_date;
	private String show_schedule_button;
	private String show_myschedule_button;
	private String myschedule_login_enabled;
	private String registration_required;
	private String show_notes_button;
	/**
	 * Initialised at declaration, so an event without "banners" keeps an empty list.
	 */
	private List<BannerData> banners = new ArrayList<BannerData>();

	public EventData(JSONObject obj)
	{
		event_id = obj.optString("event_id");
		name = obj.optString("name");
		last_date = obj.optString("last_date");
		show_schedule_button = obj.optString("show_schedule_button");
		show_myschedule_button = obj.optString("show_myschedule_button");
		myschedule_login_enabled = obj.optString("myschedule_login_enabled");
		registration_required = obj.optString("registration_required");
		show_notes_button = obj.optString("show_notes_button");

		// optJSONArray returns null when the key is missing or is not an array, and that case adds
		// no banners.
		JSONArray arr = obj.optJSONArray("banners");
		if (arr != null) {
			// Banners keep the order of the feed.
			for (int i = 0; i < arr.length(); i++)
				banners.add(new BannerData(arr.optJSONObject(i)));
		}
	}

	public String getEvent_id() {
		return event_id;
	}

	public String getName() {
		return name;
	}

	public String getLast_date() {
		return last_date;
	}

	public String getShow_schedule_button() {
		return show_schedule_button;
	}

	public String getShow_myschedule_button() {
		return show_myschedule_button;
	}

	public String getMyschedule_login_enabled() {
		return myschedule_login_enabled;
	}

	public String getRegistration_required() {
		return registration_required;
	}

	public String getShow_notes_button() {
		return show_notes_button;
	}

	/** The event's banners; empty, never null. */
	public List<BannerData> getBanners() {
		return banners;
	}
}
