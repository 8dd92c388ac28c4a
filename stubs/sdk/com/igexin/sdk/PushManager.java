// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push service here; it records the calls.
package com.igexin.sdk;

import android.content.Context;

/**
 * Getui's entry point, as the app calls it: one instance, initialize once a context is known, and
 * a receipt for each payload the receiver handled. The calls are kept in fields a test can read.
 */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	/** The context of the last initialize call, or null. */
	public Context initializedWith;

	/** "taskid/messageid/actionid" of the last feedback, or null. */
	public String lastFeedback;

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		initializedWith = context;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		lastFeedback = taskid + "/" + messageid + "/" + actionid;
		return true;
	}
}
