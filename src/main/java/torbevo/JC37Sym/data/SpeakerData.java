/*
 * Holds one speaker parsed from a feed object. Every text field is read with optString, so a
 * missing key becomes an empty string rather than an error, and the sessions array is copied
 * element by element into sessionId. The getters return the stored values as they are, and
 * sessionId is also public, so callers can reach the same array either way.
 */
package torbevo.JC37Sym.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One speaker of the speakers feed. imageURL is a path under the server's /conf/v1/main.
 */
public class SpeakerData {

	private String attendee_id;
	private String first_name;
	private String last_name;
	private String company;
	private String title;
	private String bio;
	private String email;
	private String primary_phone;
	private String imageURL;
	private String enable_messaging;
	// null when the feed gives no session list
	public String[] sessionId;

	public SpeakerData(JSONObject obj)
	{
		attendee_id = obj.optString("attendee_id");
		first_name = obj.optString("first_name");
		last_name = obj.optString("last_name");
		company = obj.optString("company");
		title = obj.optString("title");
		bio = obj.optString("bio");
		email = obj.optString("email");
		primary_phone = obj.optString("primary_phone");
		imageURL = obj.optString("image_url");
		enable_messaging = obj.optString("enable_messaging");

		// optJSONArray gives null both when the key is absent and when its value is not an array,
		// so sessionId stays null; an empty array gives a zero-length array instead.
		JSONArray sessions = obj.optJSONArray("sessions");
		if (sessions != null) {
			sessionId = new String[sessions.length()];
			// Each element is taken as text, so a numeric id such as 12 is stored as "12".
			for (int i = 0; i < sessions.length(); i++)
				sessionId[i] = sessions.optString(i);
		}
	}

	public String getAttendee_id() {
		return attendee_id;
	}

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getCompany() {
		return company;
	}

	public String getTitle() {
		return title;
	}

	public String getBio() {
		return bio;
	}

	public String getEmail() {
		return email;
	}

	public String getPrimary_phone() {
		return primary_phone;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getEnable_messaging() {
		return enable_messaging;
	}

	public String[] getSessionId() {
		return sessionId;
	}
}
