/*
 * Handles push broadcasts, branching on the integer "action" extra: 10001 delivers a message
 * payload and 10002 delivers the client id. A payload is acknowledged, decoded from JSON into a
 * MessageInfo marked unread, and saved. If the message page flag is set, the message list is
 * re-queried into static fields on MyInforListActivity and the device vibrates and plays a sound
 * according to the "shake" and "sound" preferences. A notification is then posted and the screen
 * woken. The receiver also writes the shared Constants.NOTIFICATION counter.
 */
package com.getui.demo;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.MessageInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.List;

public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * Client id from the latest 10002 broadcast, kept only on this receiver instance.
	 */
	String cid;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Bundle.getInt returns 0 when "action" is absent, so such broadcasts fall through to
		// default and do nothing.
		switch (bundle.getInt("action")) {
		// Feedback is sent before the payload is checked, so a message is acknowledged even when
		// it carries no payload.
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);

				Log.d("GetuiSdkDemo", "Got Payload:" + data);

				// 接收处理透传（payload）数据
				receiveDataAll(context,data);
			}
			break;
		case 10002:
			// 获取ClientID(CID)，用户已登录时上传
			cid = bundle.getString("clientid");
			// The id is passed to postCid only while a user is logged in; otherwise it stays in
			// the field.
			if (YpxyApplication.getInstance().getCurrentUser() != null) {
				Log.d("chuan", "1");
				MainActivity act = new MainActivity();
				act.postCid(cid);
			}
			
			break;
		default:
			break;
		}
	}
	/** A wake lock object. */
	private PowerManager.WakeLock wl;

	/** The vibrator. */
	private Vibrator vibrator;

	/** The power manager. */
	private PowerManager pm;


	/**
	 * Builds a notification whose ticker is the title and whose intent carries the "type" extra,
	 * applies the sound and vibration preferences, posts it, and wakes the screen.
	 */
	private void sendNotify(String notifyTitle, String notifyMsg,
							Context c, String type) {
		NotificationManager nm = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.ic_launcher,


				notifyTitle, System.currentTimeMillis());

		// When this package's activity is on top and the process is not judged background or
		// locked, the intent names only the package; otherwise it targets MainActivity directly.
		if (isAppOnForeground(c) && !isBackgroundRunning(c)) {
			Intent intent = new Intent();
			intent.setPackage(c.getPackageName());
			intent.putExtra("type", type);
			PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
					intent, 0);
			notification.setLatestEventInfo(c, notifyTitle, notifyMsg,
					contentIntent);
		} else {
			Intent intent = new Intent(c, MainActivity.class);
			intent.putExtra("type", type);
			PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
					intent, 0);
			notification.setLatestEventInfo(c, notifyTitle, notifyMsg,
					contentIntent);
		}

		// Assignment rather than OR, so auto-cancel is the only flag set.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String sound = c.getSharedPreferences(
				c.getPackageName(),
				Context.MODE_PRIVATE).getString("sound", "");
		// Only the exact value "open" adds the default sound; empty, "close" or any other value
		// adds nothing.
		if ("".equals(sound) || "close".equals(sound)) {
		} else if ("open".equals(sound)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}


		String shake = c.getSharedPreferences(c
				.getPackageName(), Context.MODE_PRIVATE).getString("shake", "");
		if ("".equals(shake) || "close".equals(shake)) {
		} else if ("open".equals(shake)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// Post-increment gives each notification its own id, so new ones stack instead of
		// replacing; if the counter is 5, this posts id 5 and leaves 6.
		nm.notify(Constants.NOTIFICATION++, notification);
		pm = (PowerManager) c

				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on as the notification is posted, for ten seconds.
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// The timed acquire releases itself after 10,000 ms; each call replaces the wl field.
		wl.acquire(10 * 1000L);
	}

	/**
	 * Any exception in the parse, save or alert steps is printed and swallowed. The notification
	 * still follows whenever bean is non-null, including when only the sound or list refresh
	 * failed.
	 */
	public void receiveDataAll(Context context,String data){
		MessageInfo bean = new MessageInfo();
		try {
			//使用google的json工具类解析json响应数据
			Gson gson = new Gson();

			bean = gson.fromJson(data, MessageInfo.class);
			bean.setIsread("0");
			DbUtils db = DbManager.getInstance(context)
					.getDefaultDbUtils();

			try {
				db.saveOrUpdate(bean);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			if (Constants.isMessagePage) {
				try {
					// Replaces the static list with every type "0" message, ordered by time with
					// the descending flag set.
					MyInforListActivity.mOtherList = db.findAll(Selector
							.from(MessageInfo.class)
                            .where("type", "=", "0")
							.orderBy("time", true));
				} catch (DbException e) {
					e.printStackTrace();
				}
				String shake = context.getSharedPreferences(context
						.getPackageName(), Context.MODE_PRIVATE).getString(
						"shake", "");
				if ("".equals(shake) || "close".equals(shake)) {
				} else if ("open".equals(shake)) {
					vibrator = (Vibrator) context
							.getSystemService(Context.VIBRATOR_SERVICE);
					// One pass with no repeat (-1): 100 ms off, 400 on, 100 off, 400 on, 1000 ms
					// in all.
					long[] pattern = { 100, 400, 100, 400 }; // OFF/ON/OFF/ON...
					vibrator.vibrate(pattern, -1);
				}
				// 声音
				String sound = context.getSharedPreferences(
						context.getPackageName(),
						Context.MODE_PRIVATE).getString("sound", "");
				if ("".equals(sound) || "close".equals(sound)) {
				} else if ("open".equals(sound)) {
					MediaPlayer mp = new MediaPlayer();
					mp.reset();
					mp.setDataSource(context, RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					// prepare is synchronous; if it throws, the outer catch skips the list refresh
					// below but not the notification.
					mp.prepare();
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					mp.start();
				}
				// Re-attaching the adapter before notifying relies on both static fields already
				// being set by the activity.
				MyInforListActivity.list
						.setAdapter(MyInforListActivity.friendListAdapte);
				MyInforListActivity.friendListAdapte.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A payload that parses to nothing has nothing to show.
		if (bean != null) {
			sendNotify(bean.getExpressName(), bean.getContent(),
					context, "123123");
		}
	}

	/**
	 * Same parse-and-save as receiveDataAll, but it always refreshes the list, with no flag check,
	 * no alerts and no notification.
	 */
	public void receiveDataNo(Context context,String data){
		MessageInfo bean = new MessageInfo();
		try{
			//使用google的json工具类解析json响应数据
			Gson gson = new Gson();

			bean = gson.fromJson(data, MessageInfo.class);
			bean.setIsread("0");
			DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();

			// 将送达的消息数据保存到数据库
			try {
				db.saveOrUpdate(bean);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			try {
                MyInforListActivity.mOtherList = db.findAll(Selector
                        .from(MessageInfo.class)
                        .where("type", "=", "0")
                        .orderBy("time", true));
            } catch (DbException e) {
                e.printStackTrace();
            }
			MyInforListActivity.friendListAdapte.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
				.getRunningTasks(1);
		// Only the top task is inspected, and it is compared with a fixed package string rather
		// than context.getPackageName().
		return tasksInfo.size() > 0
				&& "com.garteno.ypxy".equals(tasksInfo
						.get(0).topActivity.getPackageName());
	}



	private boolean isBackgroundRunning(Context context) {
		String processName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		if (activityManager == null)
			return false;
		// get running application processes
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processList) {
			// A prefix match also catches secondary processes, e.g. "com.x:push" starts with
			// "com.x". The first match alone decides the result.
			if (process.processName.startsWith(processName)) {
				boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
				boolean isLockedState = keyguardManager
						.inKeyguardRestrictedInputMode();
				// A locked keyguard counts as background even when the process itself is
				// foreground.
				if (isBackground || isLockedState)
					return true;
				else
					return false;
			}
		}
		// With no matching process, the app is treated as not in the background.
		return false;

	}
}
