/*
 * Reads one banner entry of the events feed when built; optString gives "" for a missing key, so
 * no getter returns null.
 */
package torbevo.JC37Sym.data;

import org.json.JSONObject;

/**
 * One banner of an event.
 */
public class BannerData {

	private String image_url;
	private String goto_url;
	private String ad_id;

	public BannerData(JSONObject obj)
	{
		image_url = obj.optString("image_url");
		goto_url = obj.optString("goto_url");
		ad_id = obj.optString("ad_id");
	}

	public String getImage_url() {
		return image_url;
	}

	public String getGoto_url() {
		return goto_url;
	}

	public String getAd_id() {
		return ad_id;
	}
}
