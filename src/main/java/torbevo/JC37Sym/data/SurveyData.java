/*
 * One survey's name and link read from a feed object; optString turns missing keys into empty
 * strings, never null.
 */
package torbevo.JC37Sym.data;

import org.json.JSONObject;

/**
 * One survey of the surveys feed.
 */
public class SurveyData {

	private String name;
	private String url;

	public SurveyData(JSONObject obj)
	{
		name = obj.optString("name");
		url = obj.optString("url");
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
