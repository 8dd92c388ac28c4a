/*
 * Runs the app's HTTP layer against an in-process HttpServer bound to the port in
 * Constants.SERVER_URL. Each test sets the static answer before sending. The handler records the
 * last path and body and replies to every path with that answer and status 200. Volley requests go
 * through WebUtils.doPost, and send polls the main looper until a listener fires, while
 * DefaultHttpApiClient calls through request() return directly. Some tests open screens that read
 * this same answer and check how they show it.
 */
package com.garteno.ypxy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.PaymentActivity;
import com.garteno.ypxy.activity.UserZhAcitvity;
import com.garteno.ypxy.activity.VipRzActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.TokenInvalid;
import com.garteno.ypxy.network.request.FeedBackRequest;
import com.garteno.ypxy.network.response.FeedBackResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.SharedPreferencesUtil;
import com.garteno.ypxy.util.WebUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * HhkdHttpRequest (through Volley) and DefaultHttpApiClient against a loopback server that gives a
 * set answer, and screens given answers that the stand-in never gives. The server listens on the
 * port of Constants.SERVER_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	static {
		// Runs when the class loads, before any test: opening a socket on port 0 gets a free port,
		// and closing it lets the server bind that port later, unless ypxy.server is already set.
		if (System.getProperty("ypxy.server") == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				System.setProperty("ypxy.server", "http://127.0.0.1:" + s.getLocalPort() + "/ypxyrest/");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static HttpServer server;
	/**
	 * volatile because the server's handler thread reads answer and writes lastPath and lastBody,
	 * while the test thread does the reverse.
	 */
	private static volatile String answer;
	private static volatile String lastPath;
	private static volatile String lastBody;

	@BeforeClass
	public static void startServer() throws Exception {
		Screens.release();
		// Binding the port of Constants.SERVER_URL makes every request the app builds from that
		// URL land here.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Constants.SERVER_URL).getPort()), 0);
		server.createContext("/", ex -> {
			lastPath = ex.getRequestURI().getPath();
			lastBody = read(ex.getRequestBody());
			// answer must be set before any request arrives, since the handler encodes it for each
			// reply.
			byte[] out = answer.getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			// Closing the exchange completes the reply so the client's read ends.
			ex.close();
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void answerReachesListener() throws Exception {
		answer = "{\"status\":\"-1\",\"msg\":\"m1\",\"content\":\"c1\"}";
		AtomicReference<FeedBackResponse> got = new AtomicReference<>();
		send(got, new AtomicReference<VolleyError>());

		// The status arrives as the string "-1" and is read as the number -1.
		assertEquals(-1, got.get().getStatus());
		assertEquals("m1", got.get().getMsg());
		assertEquals("c1", got.get().getContent());
		// The path is SERVER_URL's /ypxyrest/ followed by the request's API path.
		assertEquals("/ypxyrest/app/addMessageBoard", lastPath);
	}

	@Test
	public void status4003ReachesErrorListenerAsTokenInvalid() throws Exception {
		// A 4003 status goes to the error listener as TokenInvalid, not to the response listener.
		answer = "{\"status\":4003}";
		AtomicReference<VolleyError> error = new AtomicReference<>();
		send(new AtomicReference<FeedBackResponse>(), error);

		assertTrue(error.get() instanceof TokenInvalid);
	}

	@Test
	public void returnedTokenIsStored() throws Exception {
		answer = "{\"status\":0,\"token\":\"tk1\"}";
		send(new AtomicReference<FeedBackResponse>(), new AtomicReference<VolleyError>());

		// A token in an answer is saved to shared preferences under TEMPTOKEN.
		assertEquals("tk1", SharedPreferencesUtil.getFromFile(RuntimeEnvironment.getApplication(), "TEMPTOKEN"));
	}

	@Test
	public void clientPostsFormAndParsesAnswer() throws Exception {
		answer = "{\"status\":0,\"Code\":7,\"Msg\":\"LoginSuccess\"}";
		HttpApiResponse resp = DefaultHttpApiClient.getDefaulRestApiClient().execute(request());

		assertEquals(7, resp.getCode().intValue());
		// The server's Msg LoginSuccess is read back as 登陆成功, so the client replaces that message
		// text.
		assertEquals("登陆成功", resp.getMsg());
		assertEquals("/ypxyrest/app/test", lastPath);
		// The value "1 2" is sent form-encoded, with its space as +.
		assertEquals("a=1+2", lastBody);
	}

	@Test
	public void clientAnswerWithoutMsgReadsNull() throws Exception {
		answer = "{\"status\":0,\"Code\":7}";
		// With no Msg field in the answer, getMsg returns null.
		assertNull(DefaultHttpApiClient.getDefaulRestApiClient().execute(request()).getMsg());
	}

	@Test
	public void wholeYuanAmountsShowOnEveryScreenThatCutsTheCents() throws Exception {
		// The same user record is saved locally and returned by the server, so each screen shows
		// 128 and 30 whichever source it reads.
		String user = "{\"id\":1,\"memo\":\"s1\",\"mobile\":\"13900000001\",\"accountName\":\"张三\","
				+ "\"userLevel\":\"v1\",\"accountMoney\":\"128\",\"sumUsedMoney\":\"30\"}";
		answer = "{\"status\":0,\"data\":" + user + "}";
		DbManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultDbUtils()
				.saveOrUpdate(new Gson().fromJson(user, UserInfo.class));
		Activity account = Robolectric.buildActivity(UserZhAcitvity.class).setup().get();
		// Each screen formats the amounts its own way, and the waits cover the server calls they
		// make on start.
		Screens.waitFor(() -> "128 元 ".equals(text(account, R.id.yue2)));
		Activity vip = Robolectric.buildActivity(VipRzActivity.class).setup().get();
		Screens.waitFor(() -> "￥30".equals(text(vip, R.id.sumyu1)) && "￥128".equals(text(vip, R.id.txt_accountmoney)));
		Activity pay = Robolectric.buildActivity(PaymentActivity.class,
				new Intent().putExtra("billId", "B1").putExtra("payment_fee", "11")).setup().get();
		Screens.waitFor(() -> "账户余额128元".equals(text(pay, R.id.yue)));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_layout).performClick();
		Screens.waitFor(() -> "余额￥ 128".equals(text(main, R.id.account_money)));
	}

	@Test
	public void aDownloadAddressAnswerWithoutDataIsANetworkError() {
		// Status 0 with no data field is what the share reads as a network error.
		answer = "{\"status\":0}";
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// The WeChat package is installed so the share goes as far as the server request.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.more_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.share).performClick();
		Screens.waitFor(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clientStoresTokenOn4003() throws Exception {
		answer = "{\"status\":4003,\"token\":\"tk2\"}";

		// On 4003 the client returns null yet still saves the token that came with the answer.
		assertNull(DefaultHttpApiClient.getDefaulRestApiClient().execute(request()));
		assertEquals("tk2", SharedPreferencesUtil.getFromFile(RuntimeEnvironment.getApplication(), "TEMPTOKEN"));
	}

	/** Queues a FeedBackRequest and idles the main looper until Volley has delivered. */
	private static void send(final AtomicReference<FeedBackResponse> got,
			final AtomicReference<VolleyError> error) throws InterruptedException {
		WebUtils.doPost(new FeedBackRequest(new Response.Listener<FeedBackResponse>() {
			@Override
			public void onResponse(FeedBackResponse response) {
				got.set(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				error.set(e);
			}
		}));
		// Up to 100 rounds of 50 ms, about five seconds: sleeping lets Volley's thread finish, and
		// idling delivers the result on the main looper.
		for (int i = 0; i < 100 && got.get() == null && error.get() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static HttpApiRequest<HttpApiResponse> request() {
		return new HttpApiRequest<HttpApiResponse>() {
			@Override
			public String GetApiPath() {
				return "app/test";
			}

			@Override
			public Map<String, String> GetParameters() {
				// The space in the value checks the form encoding seen in lastBody.
				return Collections.singletonMap("a", "1 2");
			}

			@Override
			public Class<HttpApiResponse> getResponseClass() {
				return HttpApiResponse.class;
			}
		};
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		// Reads to end of stream in 1024-byte chunks and decodes as UTF-8.
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}
}
