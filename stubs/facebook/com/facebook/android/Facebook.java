// A stand-in for the Facebook sign-in service (no network): authorize completes at once,
// a wall post ("me/feed", POST) is kept in posts/lastPost and answered with an id.
package com.facebook.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	public static interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	/** Every message posted to a wall, oldest first. */
	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	public static volatile String lastPost;

	private boolean signedIn;

	/**
	 * The app id is ignored, even null, which the SDK rejects with IllegalArgumentException.
	 */
	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// Completes at once without a dialog or access token, unlike the SDK.
		signedIn = true;
		listener.onComplete(new Bundle());
	}

	public String request(String graphPath) {
		return request(graphPath, new Bundle(), "GET");
	}

	/** "me" answers the signed-in user; "me/feed" with POST keeps params' "message". Else "false". */
	public String request(String graphPath, Bundle params, String method) {
		if (!signedIn)
			return "false";
		if (graphPath.equals("me") && method.equalsIgnoreCase("GET"))
			return "{\"id\":\"100001\",\"name\":\"Conference Attendee\"}";
		if (graphPath.equals("me/feed") && method.equalsIgnoreCase("POST")) {
			String message = params.getString("message");
			int n;
			synchronized (posts) {
				posts.add(message);
				lastPost = message;
				n = posts.size();
			}
			return "{\"id\":\"post_" + n + "\"}";
		}
		return "false";
	}
}
