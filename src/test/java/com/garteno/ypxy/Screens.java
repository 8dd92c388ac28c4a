package com.garteno.ypxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.EditText;

import com.garteno.ypxy.activity.LoginActivity;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import ypxyrest.LaundryServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the back-end stand-in (one per run, on the port the build reserved and
 * that Constants.SERVER_URL points at), a bounded wait for Volley's answers, and following started activities.
 */
public final class Screens {
	private static LaundryServer server;

	private Screens() {
	}

	public static synchronized LaundryServer server() {
		if (server == null) {
			// Started once and kept across tests. Synchronized so callers on different threads
			// share one server.
			server = LaundryServer.start(Integer.getInteger("ypxy.port", 0));
		}
		return server;
	}

	/** Frees the port for a test that needs its own server there; the next server() starts a new one. */
	public static synchronized void release() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * Registers the phone with the server (its own API, as another phone would) and logs in through
	 * LoginActivity; returns the user the app stored.
	 */
	public static UserInfo logIn(String mobile) {
		// The SMS code is requested first so the server holds one at register; smsCode reads it
		// back directly.
		post("app/getCode", "{\"mobile\":\"" + mobile + "\"}");
		post("app/register", "{\"mobile\":\"" + mobile + "\",\"pass\":\"" + PASS + "\",\"userName\":\"张三\",\"code\":\""
				+ server().smsCode(mobile) + "\"}");
		// setup runs create, start and resume. The login answer arrives asynchronously, so waitFor
		// polls for the stored user.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phone_input)).setText(mobile);
		((EditText) login.findViewById(R.id.pwd_input)).setText(PASS);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return YpxyApplication.getInstance().getCurrentUser() != null;
			}
		});
		return YpxyApplication.getInstance().getCurrentUser();
	}

	public static final String PASS = "123456";

	/** POSTs the (lenient) JSON to the server stand-in, as another phone would, and returns its answer. */
	public static JsonObject post(String path, String json) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// Reparsing lets callers write lenient JSON while the server receives standard JSON.
			c.getOutputStream().write(JsonParser.parseString(json).toString().getBytes("UTF-8"));
			try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
				// The \A delimiter reads the whole body as one token. An HTTP error status makes
				// getInputStream throw, which ends up as a RuntimeException.
				return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Idles the main looper until the condition holds, for at most ten seconds. A condition that
	 * throws (a screen still in between, say) counts as not yet holding.
	 */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		Exception last = null;
		while (true) {
			// Idling first lets queued main-thread work, such as Volley delivering a response, run
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				last = e;
			}
			// The deadline is checked after the condition, so the condition always gets one last
			// try. The last exception becomes the cause.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting", last);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the activity that the given one last started, and returns it resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// Removes the intent from Robolectric's record, so each started activity can be followed
		// only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			// The intent must name an explicit component. The activity is built with that intent
			// so its extras reach it.
			Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(cls, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
