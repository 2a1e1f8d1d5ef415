/*
 * Process-wide mutable statics with no synchronisation and no reset here; any screen may read or
 * overwrite them at any time.
 */
package torbevo.JC37Sym.data;

import android.view.View;

/**
 * State of the speaker screen read when the add button of a session is repainted.
 */
public class SpeakerHandler {

	public static boolean addButtonBooleanFromSpeaker = false;
	public static View viewSessionDetials;
}
