/*
 * Plain mutable statics that screens read and write without locking; only ORG_Id, isConnected,
 * withoutEvntList and currentPage start with a value.
 */
package torbevo.JC37Sym.data;

import android.graphics.Typeface;

/**
 * Values shared by every screen: the loaded event, the device and the network state.
 */
public class ConstantData {

	public static Typeface typeface;

	public static String EVENT_Id;
	/**
	 * Sent as orgid with the events request and as organization_id at login.
	 */
	public static String ORG_Id = "101";
	public static String EVENT_NAME;

	public static String DEVICEID;
	public static String DEVICETOKEN;

	// true until the connectivity listener reports otherwise
	public static boolean isConnected = true;
	// set when the splash screen restored a saved event instead of the event list
	public static boolean withoutEvntList = false;
	public static String currentPage = "";
}
