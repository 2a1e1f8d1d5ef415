/*
 * Wraps a receiver for CONNECTIVITY_ACTION. startListening registers it on the given context. Each
 * broadcast sets mState from EXTRA_NO_CONNECTIVITY and sends every registered handler an empty
 * message carrying the code it registered with. stopListening needs an earlier startListening,
 * since it unregisters through the context saved there.
 */
package torbevo.JC37Sym;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

/**
 * Listens for connectivity broadcasts and passes each change on to the registered handlers as
 * their message code. The state is UNKNOWN until the first broadcast arrives.
 */
public class NetworkConnectivityListener 
{
	public enum State {UNKNOWN, CONNECTED, NOT_CONNECTED}

	private Context mContext;
	private State mState = State.UNKNOWN;
	/**
	 * One code per handler; registering the same handler again replaces its code.
	 */
	private HashMap<Handler, Integer> mHandlers = new HashMap<Handler, Integer>();

	private BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// The extra defaults to false, so a broadcast without it counts as connected.
			if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
				mState = State.NOT_CONNECTED;
			else
				mState = State.CONNECTED;
			Log.i("NetworkConnectivityListener", "state " + mState);

			for (Handler target : mHandlers.keySet())
				target.sendEmptyMessage(mHandlers.get(target));
		}
	};

	public void startListening(Context context) 
	{
		mContext = context;
		context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void stopListening() 
	{
		// Needs an earlier startListening; mContext is null before that call and after this one.
		mContext.unregisterReceiver(mReceiver);
		mContext = null;
	}

	public void registerHandler(Handler target, int what) 
	{
		mHandlers.put(target, what);
	}

	public void unregisterHandler(Handler target) 
	{
		mHandlers.remove(target);
	}

	public State getState() 
	{
		return mState;
	}
}
