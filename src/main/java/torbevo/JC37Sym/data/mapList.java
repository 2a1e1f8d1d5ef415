/*
 * One resource link of a session as read from a feed object. All four fields are kept as text, and
 * missing keys become empty strings, so flags such as login_required are not turned into booleans
 * here.
 */
package torbevo.JC37Sym.data;

import org.json.JSONObject;

/**
 * One resource link ("maps" item) of a session.
 */
public class mapList {

	private String mapName;
	private String mapUrl;
	private String mapInteractive;
	private String login_Required;

	public mapList(JSONObject obj)
	{
		mapName = obj.optString("map_name");
		mapUrl = obj.optString("map_url");
		mapInteractive = obj.optString("map_interactive");
		login_Required = obj.optString("login_required");
	}

	public String getMapName() {
		return mapName;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public String getMapInteractive() {
		return mapInteractive;
	}

	public String getLogin_Required() {
		return login_Required;
	}
}
