/*
 * Holds plain static flags and a view that screens share through the class itself, with no methods
 * and no locking.
 */
package torbevo.JC37Sym.data;

import android.view.View;

/**
 * State of the attendee screen read when the add button of a session is repainted, and the
 * banner tap flag.
 */
public class AttendeesHandler {

	public static boolean addButtonBooleanFromAttendee = false;
	public static View viewSessionDetials;
	// set when a banner is shown, cleared once its tap is handled
	public static boolean touchOnBanner = false;
}
