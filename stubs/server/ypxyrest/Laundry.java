// Stands in for the laundry back end's business side (ypxyrest): accounts, addresses, clothes, orders, payments, coupons.
package ypxyrest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * In-memory state of the back end and the rules of each path. Every answer is an envelope
 * {status, msg, content, ...}: 0 done, -1 refused (msg = content = the reason), -9 unknown ssid.
 * Money the client sees is in yuan; balances are kept in fen.
 */
final class Laundry {
	private static final String PRICE_CHANGED = "衣服种类或价格有变动，请重新选择";
	private static final long CODE_RESEND_MS = 60 * 1000L;
	private static final long CODE_VALID_MS = 10 * 60 * 1000L;
	private static final long DAY_MS = 24 * 60 * 60 * 1000L;

	/** An envelope being built: put(...) chains. */
	static final class Answer extends LinkedHashMap<String, Object> {
		Answer(int status, String text) {
			put("status", status);
			put("msg", text);
			put("content", text);
		}

		Answer with(String key, Object value) {
			put(key, value);
			return this;
		}
	}

	/** One POST: its flat JSON body and the id suffix of paths like app/delAddress/{id}. */
	static final class Req {
		final JsonObject body;
		final String id;

		Req(JsonObject body, String id) {
			this.body = body;
			this.id = id;
		}

		/** The value as text; null, "" and a missing key all mean absent (null). */
		String get(String key) {
			return text(body.get(key));
		}
	}

	static final class User {
		long id;
		String mobile, pass, accountName, userLevel = "v1", clientId;
		long moneyFen, usedFen;
	}

	static final class Address {
		String code, province, city, zone, address, mobile, userName, sex;
		User owner;
	}

	static final class Cloth {
		String code, type, name, unit;
		int price;
	}

	static final class Line {
		Cloth cloth;
		int sum, need;
	}

	static final class Order {
		String billId, body, addressCode, thkenTime, startTime;
		String isonline = "1", ispay = "0", state = "0";
		User owner;
		int sumCloth, sumMoney, billMoney;
		List<Line> lines;
		/** What an Alipay payment under way has already taken, given back if it is tried again. */
		Coupon pendingCoupon;
		long pendingFen;
	}

	static final class Banner {
		String code, picture, content;
		int money, days;
	}

	static final class Coupon {
		String code, status = "0";
		User owner;
		Banner banner;
		long start, end;
	}

	static final class Recharge {
		String code, tradenum;
		User owner;
		long fen;
		boolean paid;
	}

	static final class Sms {
		String code;
		long sentAt;
	}

	private final String baseUrl;
	private final Map<String, Function<Req, Answer>> routes = new HashMap<String, Function<Req, Answer>>();
	private final Map<String, User> users = new LinkedHashMap<String, User>(); // by mobile
	private final Map<String, User> sessions = new HashMap<String, User>(); // by ssid (= UserInfo.memo)
	private final Map<String, Sms> smsCodes = new HashMap<String, Sms>(); // by mobile, unused codes only
	private final Map<String, Address> addresses = new LinkedHashMap<String, Address>();
	private final Map<String, Cloth> clothes = new LinkedHashMap<String, Cloth>();
	private final Map<String, User> billNumbers = new HashMap<String, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, Banner> banners = new LinkedHashMap<String, Banner>();
	private final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();
	private final Map<String, Recharge> recharges = new HashMap<String, Recharge>();
	private final List<String> feedback = new ArrayList<String>();
	private final Random random = new Random();
	private long seq = 1000;

	Laundry(String baseUrl) {
		this.baseUrl = baseUrl;
		route("app/getCode", this::getCode);
		route("app/register", this::register);
		route("app/login", this::login);
		route("app/updatePwd", this::updatePwd);
		route("app/changePwd", this::changePwd);
		loggedIn("app/getUserInfo", this::getUserInfo);
		loggedIn("app/getAddress", this::getAddress);
		loggedIn("app/addAddress", this::addAddress);
		loggedIn("app/updateAddress/", this::updateAddress);
		loggedIn("app/delAddress/", this::delAddress);
		route("app/getTops", r -> clothes("1"));
		route("app/getPants", r -> clothes("2"));
		route("app/getShoeHats", r -> clothes("3"));
		route("app/getHome", r -> clothes("4"));
		route("app/getOthers", r -> clothes("5"));
		loggedIn("app/getOrderNumber", this::getOrderNumber);
		loggedIn("app/addOrder", this::addOrder);
		loggedIn("app/getOrderList", this::getOrderList);
		loggedIn("app/getOrderInfo", this::getOrderInfo);
		loggedIn("app/delBillId", this::delBillId);
		loggedIn("app/alipay/createpay", this::createPay);
		loggedIn("app/alipay/addpay", this::addPay);
		route("app/alipay/notify", this::payNotify);
		loggedIn("app/getbannerList", this::getCoupons);
		route("app/getBanner", this::getBanner);
		loggedIn("app/shareBanner", this::shareBanner);
		loggedIn("app/addMessageBoard", this::addMessageBoard);
		route("app/getUrl", this::getUrl);
		loggedIn("app/saveCid", this::saveCid);

		cloth("1", "衬衫", 12, "件");
		cloth("1", "T恤", 10, "件");
		cloth("1", "毛衣", 18, "件");
		cloth("1", "羽绒服", 35, "件");
		cloth("2", "西裤", 15, "条");
		cloth("2", "牛仔裤", 15, "条");
		cloth("2", "连衣裙", 22, "条");
		cloth("3", "运动鞋", 20, "双");
		cloth("3", "皮鞋", 25, "双");
		cloth("3", "帽子", 10, "顶");
		cloth("4", "床单", 20, "条");
		cloth("4", "被套", 25, "件");
		cloth("4", "窗帘", 30, "幅");
		cloth("5", "领带", 8, "条");
		cloth("5", "围巾", 12, "条");
		cloth("5", "毛绒玩具", 15, "个");

		Banner b = new Banner();
		b.code = "B1";
		b.picture = "pic/banner.png";
		b.content = "分享本活动给微信好友，即可领取10元洗衣优惠券";
		b.money = 10;
		b.days = 30;
		banners.put(b.code, b);
	}

	/** The answer of one path, or null when no path matches. */
	synchronized Answer call(String path, JsonObject body) {
		Function<Req, Answer> f = routes.get(path);
		if (f != null) {
			return f.apply(new Req(body, null));
		}
		int slash = path.lastIndexOf('/'); // app/updateAddress/{id}, app/delAddress/{id}
		f = routes.get(path.substring(0, slash + 1));
		return f == null ? null : f.apply(new Req(body, path.substring(slash + 1)));
	}

	// ---- the phone that receives SMS codes, the laundry staff, and test seeding ----

	synchronized String smsCode(String mobile) {
		Sms s = smsCodes.get(mobile);
		return s == null ? null : s.code;
	}

	synchronized void setOrderState(String billId, String state) {
		Order o = orders.get(billId);
		if (o == null || !Arrays.asList("0", "1", "2", "3", "4").contains(state)) {
			throw new IllegalArgumentException("no order " + billId + " or bad state " + state);
		}
		o.state = state;
	}

	synchronized void setUserLevel(String mobile, String level) {
		registered(mobile).userLevel = level;
	}

	synchronized void setBalance(String mobile, String money) {
		registered(mobile).moneyFen = fen(money);
	}

	synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	synchronized String clientId(String mobile) {
		return registered(mobile).clientId;
	}

	private User registered(String mobile) {
		User u = users.get(mobile);
		if (u == null) {
			throw new IllegalArgumentException("no user " + mobile);
		}
		return u;
	}

	// ---- account ----

	private Answer getCode(Req r) {
		String mobile = r.get("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return refuse("手机号码不正确");
		}
		Sms last = smsCodes.get(mobile);
		if (last != null && now() - last.sentAt < CODE_RESEND_MS) {
			return refuse("验证码已发送，请60秒后再试");
		}
		Sms sms = new Sms();
		sms.code = String.format("%06d", random.nextInt(1000000));
		sms.sentAt = now();
		smsCodes.put(mobile, sms);
		return ok("验证码已发送").with("yzm", map("mobile", mobile));
	}

	/** Whether code is the unused, unexpired code sent to mobile; a matching code is used up. */
	private boolean takeCode(String mobile, String code) {
		Sms s = mobile == null ? null : smsCodes.get(mobile);
		if (s == null || !s.code.equals(code) || now() - s.sentAt > CODE_VALID_MS) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	private Answer register(Req r) {
		String mobile = r.get("mobile");
		if (mobile == null || r.get("pass") == null) {
			return refuse("请填写手机号和密码");
		}
		if (users.containsKey(mobile)) {
			return refuse("该手机号已注册");
		}
		if (!takeCode(mobile, r.get("code"))) {
			return refuse("验证码不正确");
		}
		User u = new User();
		u.id = ++seq;
		u.mobile = mobile;
		u.pass = r.get("pass");
		u.accountName = r.get("userName") == null ? mobile : r.get("userName");
		users.put(mobile, u);
		String ssid = newSession(u);
		return ok("注册成功").with("token", ssid).with("data", userJson(u, ssid));
	}

	private Answer login(Req r) {
		User u = users.get(r.get("mobile"));
		if (u == null || !u.pass.equals(r.get("pass"))) {
			return refuse("用户名或密码不正确");
		}
		String ssid = newSession(u);
		return ok("登录成功").with("token", ssid).with("data", userJson(u, ssid));
	}

	/** A new session id for u; the one it had before stops working. */
	private String newSession(User u) {
		sessions.values().remove(u);
		String ssid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(ssid, u);
		return ssid;
	}

	/** Forgotten password: set a new one with an SMS code. */
	private Answer updatePwd(Req r) {
		User u = users.get(r.get("mobile"));
		if (u == null) {
			return refuse("该手机号未注册");
		}
		if (r.get("newPass") == null) {
			return refuse("请输入新密码");
		}
		if (!takeCode(u.mobile, r.get("code"))) {
			return refuse("验证码不正确");
		}
		u.pass = r.get("newPass");
		return ok("密码修改成功");
	}

	/** Change password: the old one must match. */
	private Answer changePwd(Req r) {
		User u = users.get(r.get("mobile"));
		if (u == null || !u.pass.equals(r.get("pass"))) {
			return refuse("原密码不正确");
		}
		if (r.get("newPass") == null) {
			return refuse("请输入新密码");
		}
		u.pass = r.get("newPass");
		return ok("修改成功");
	}

	private Answer getUserInfo(User u, Req r) {
		return ok("成功").with("data", userJson(u, r.get("ssid")));
	}

	/** The logged-in user of this request, or null for a missing, anonymous or stale ssid. */
	private User user(Req r) {
		String ssid = r.get("ssid");
		return ssid == null ? null : sessions.get(ssid);
	}

	private Map<String, Object> userJson(User u, String ssid) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", u.id);
		m.put("memo", ssid);
		m.put("mobile", u.mobile);
		m.put("pass", u.pass);
		m.put("accountName", u.accountName);
		m.put("userLevel", u.userLevel);
		m.put("accountMoney", yuan(u.moneyFen));
		m.put("sumUsedMoney", yuan(u.usedFen));
		return m;
	}

	// ---- addresses ----

	private Answer getAddress(User u, Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Address a : addresses.values()) {
			if (a.owner == u) {
				Map<String, Object> m = map("addressCode", a.code);
				m.put("province", a.province);
				m.put("city", a.city);
				m.put("zone", a.zone);
				m.put("address", a.address);
				m.put("addressMobile", a.mobile);
				m.put("addressUserName", a.userName);
				m.put("addressSex", a.sex);
				list.add(m);
			}
		}
		return ok("成功").with("info", list);
	}

	private Answer addAddress(User u, Req r) {
		Address a = new Address();
		a.owner = u;
		a.code = "A" + (++seq);
		return saveAddress(a, r);
	}

	private Answer updateAddress(User u, Req r) {
		Address a = addresses.get(r.id);
		if (a == null || a.owner != u) {
			return refuse("地址不存在");
		}
		return saveAddress(a, r);
	}

	private Answer saveAddress(Address a, Req r) {
		if (r.get("addressUserName") == null || r.get("addressMobile") == null || r.get("address") == null) {
			return refuse("请填写联系人、电话和地址");
		}
		a.province = r.get("province");
		a.city = r.get("city");
		a.zone = r.get("zone");
		a.address = r.get("address");
		a.mobile = r.get("addressMobile");
		a.userName = r.get("addressUserName");
		a.sex = r.get("addressSex");
		addresses.put(a.code, a);
		return ok("保存成功");
	}

	private Answer delAddress(User u, Req r) {
		Address a = addresses.get(r.id);
		if (a == null || a.owner != u) {
			return refuse("地址不存在");
		}
		addresses.remove(a.code);
		return ok("删除成功");
	}

	// ---- clothes catalogue ----

	private void cloth(String type, String name, int price, String unit) {
		int n = 1;
		for (Cloth other : clothes.values()) {
			n += other.type.equals(type) ? 1 : 0;
		}
		Cloth c = new Cloth();
		c.code = "C" + type + String.format("%02d", n); // C101, C102, ..., C201, ...
		c.type = type;
		c.name = name;
		c.price = price;
		c.unit = unit;
		clothes.put(c.code, c);
	}

	private Answer clothes(String type) {
		List<Object> list = new ArrayList<Object>();
		for (Cloth c : clothes.values()) {
			if (c.type.equals(type)) {
				Map<String, Object> m = map("clothCode", c.code);
				m.put("clothName", c.name);
				m.put("clothType", c.type);
				m.put("clothPrice", String.valueOf(c.price));
				m.put("unit", c.unit);
				m.put("picture", baseUrl + "pic/" + c.code + ".png");
				m.put("clothsum", "0");
				m.put("needPrice", "0");
				m.put("clothSumPrice", "0");
				list.add(m);
			}
		}
		return ok("成功").with("info", list);
	}

	// ---- orders ----

	private Answer getOrderNumber(User u, Req r) {
		String billCode = new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
		billNumbers.put(billCode, u);
		return ok("成功").with("data", map("billCode", billCode));
	}

	/**
	 * A new order under a reserved bill number. The amounts are worked out again as the client
	 * does (unit price to whole yuan, times the level discount, rounded, times the count) and must
	 * equal what was sent. The same request again (a Volley retry) is answered 0 once more.
	 */
	private Answer addOrder(User u, Req r) {
		String billId = r.get("billId");
		if (billId == null || billNumbers.get(billId) != u) {
			return refuse("订单号无效");
		}
		Order done = orders.get(billId);
		if (done != null) {
			return done.body.equals(r.body.toString()) ? ok("下单成功") : refuse("订单号已使用");
		}
		Address a = addresses.get(r.get("addressCode"));
		if (a == null || a.owner != u) {
			return refuse("请选择取衣地址");
		}
		List<Line> lines = lines(r.get("info"));
		if (lines == null || lines.isEmpty()) {
			return refuse(PRICE_CHANGED);
		}
		double d = discount(u.userLevel);
		int sumCloth = 0, sumMoney = 0, billMoney = 0;
		for (Line l : lines) {
			l.need = l.sum * (int) (l.cloth.price * d + 0.5);
			sumCloth += l.sum;
			sumMoney += l.sum * l.cloth.price;
			billMoney += l.need;
		}
		if (!same(r.get("billMoney"), billMoney) || !same(r.get("sumMoney"), sumMoney)
				|| !same(r.get("billSumCloth"), sumCloth)) {
			return refuse(PRICE_CHANGED);
		}
		Order o = new Order();
		o.billId = billId;
		o.body = r.body.toString();
		o.owner = u;
		o.addressCode = a.code;
		o.thkenTime = r.get("thkenTime");
		o.startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(new Date());
		o.lines = lines;
		o.sumCloth = sumCloth;
		o.sumMoney = sumMoney;
		o.billMoney = billMoney;
		orders.put(billId, o);
		return ok("下单成功");
	}

	/** The clothes of "info" (a JSON array, or its text); null if one is unknown or has no count. */
	private List<Line> lines(String info) {
		List<Line> lines = new ArrayList<Line>();
		try {
			JsonArray array = JsonParser.parseString(info).getAsJsonArray();
			for (JsonElement e : array) {
				Line l = new Line();
				l.cloth = clothes.get(text(e.getAsJsonObject().get("clothCode")));
				l.sum = Integer.parseInt(text(e.getAsJsonObject().get("clothsum")));
				if (l.cloth == null || l.sum <= 0) {
					return null;
				}
				lines.add(l);
			}
		} catch (RuntimeException e) { // absent, not an array, not a number
			return null;
		}
		return lines;
	}

	private static double discount(String level) {
		if ("v1".equals(level)) {
			return 0.9;
		} else if ("v2".equals(level)) {
			return 0.8;
		} else if ("v3".equals(level)) {
			return 0.7;
		}
		return 1;
	}

	private Answer getOrderList(User u, Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Order o : orders.values()) {
			if (o.owner == u) {
				Map<String, Object> m = map("billId", o.billId);
				m.put("billCode", o.billId);
				m.put("billStartTime", o.startTime);
				m.put("billSumCloth", String.valueOf(o.sumCloth));
				m.put("ispay", o.ispay);
				m.put("isonline", o.isonline);
				m.put("state", o.state);
				list.add(0, m); // newest first
			}
		}
		return ok("成功").with("info", list);
	}

	private Answer getOrderInfo(User u, Req r) {
		Order o = orders.get(r.get("billCode"));
		if (o == null || o.owner != u) {
			return refuse("订单不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Line l : o.lines) {
			Map<String, Object> m = map("billCode", o.billId);
			m.put("billclothCode", o.billId + "-" + (list.size() + 1));
			m.put("clothCode", l.cloth.code);
			m.put("clothType", l.cloth.type);
			m.put("clothName", l.cloth.name);
			m.put("clothUnit", l.cloth.unit);
			m.put("clothPrice", String.valueOf(l.cloth.price));
			m.put("clothsum", String.valueOf(l.sum));
			m.put("clothSumPrice", String.valueOf(l.sum * l.cloth.price));
			m.put("needPrice", String.valueOf(l.need));
			m.put("updateTime", o.startTime);
			list.add(m);
		}
		return ok("成功").with("data", map("info", list));
	}

	/** Only a finished order (state 4) of the caller's own can be deleted. */
	private Answer delBillId(User u, Req r) {
		Order o = orders.get(r.get("billId"));
		if (o == null || o.owner != u) {
			return refuse("订单不存在");
		}
		if (!o.state.equals("4")) {
			return refuse("订单未完成，不能删除");
		}
		orders.remove(o.billId);
		return ok("删除成功");
	}

	// ---- payment ----

	/**
	 * Pays an order. isonline 1: coupon and/or balance cover it all; 2: Alipay (with coupon);
	 * 3: pay the staff at pickup; 4: balance and Alipay (with coupon). Balance needs the SMS code
	 * sent to the account's phone and never goes below zero; a coupon must be the caller's,
	 * unused, in its window and of the value sent. Alipay parts wait for app/alipay/notify.
	 */
	private Answer createPay(User u, Req r) {
		Order o = orders.get(r.get("billId"));
		if (o == null || o.owner != u) {
			return refuse("订单不存在");
		}
		if (!o.ispay.equals("0") && !o.ispay.equals("1")) {
			return refuse("订单已支付");
		}
		if (!same(r.get("billMoney"), o.billMoney)) {
			return refuse("订单金额不符");
		}
		String way = r.get("isonline");
		if (!Arrays.asList("1", "2", "3", "4").contains(way)) {
			return refuse("请选择支付方式");
		}
		giveBackPending(o);
		if (way.equals("3")) {
			o.isonline = way;
			return ok("已选择上门支付");
		}
		Coupon c = null;
		if (r.get("bannerCardCode") != null) {
			c = coupons.get(r.get("bannerCardCode"));
			if (c == null || c.owner != u || !couponStatus(c).equals("0") || now() < c.start
					|| !same(r.get("bannerCardMoney"), c.banner.money)) {
				return refuse("优惠券不可用");
			}
		}
		long account = fen(r.get("accountPayMoney"));
		long alipay = fen(r.get("zfbPayMoney"));
		boolean viaAlipay = way.equals("2") || way.equals("4");
		if (account < 0 || alipay < 0 || viaAlipay != (alipay > 0) || (way.equals("2") && account > 0)) {
			return refuse("支付金额不正确");
		}
		if (account > u.moneyFen) {
			return refuse("账户余额不足");
		}
		if ((c == null ? 0 : c.banner.money * 100L) + account + alipay < o.billMoney * 100L) {
			return refuse("支付金额不足");
		}
		if (account > 0 && (!u.mobile.equals(r.get("mobile")) || !takeCode(u.mobile, r.get("code")))) {
			return refuse("验证码不正确");
		}
		if (c != null) {
			c.status = "1";
		}
		u.moneyFen -= account;
		o.isonline = way;
		if (viaAlipay) {
			o.ispay = "1";
			o.pendingCoupon = c;
			o.pendingFen = account;
		} else {
			paid(o);
		}
		return ok("支付成功");
	}

	/** An order still waiting for Alipay gives back the coupon and balance it took. */
	private void giveBackPending(Order o) {
		if (o.ispay.equals("1")) {
			if (o.pendingCoupon != null) {
				o.pendingCoupon.status = "0";
			}
			o.owner.moneyFen += o.pendingFen;
			o.pendingCoupon = null;
			o.pendingFen = 0;
			o.ispay = "0";
		}
	}

	/** The order is paid: it counts towards the user's total, which can raise the level. */
	private void paid(Order o) {
		o.ispay = "2";
		o.pendingCoupon = null;
		o.pendingFen = 0;
		User u = o.owner;
		u.usedFen += o.billMoney * 100L;
		String level = u.usedFen >= 200000 ? "v3" : u.usedFen >= 50000 ? "v2" : "v1";
		if (level.compareTo(u.userLevel) > 0) {
			u.userLevel = level;
		}
	}

	/** A recharge of the balance, paid by Alipay and credited on app/alipay/notify. */
	private Answer addPay(User u, Req r) {
		long money = fen(r.get("money"));
		if (money <= 0) {
			return refuse("请输入正确的充值金额");
		}
		Recharge rc = new Recharge();
		rc.code = "R" + (++seq);
		rc.tradenum = "T" + (++seq);
		rc.owner = u;
		rc.fen = money;
		recharges.put(rc.code, rc);
		Map<String, Object> data = map("rechargeCode", rc.code);
		data.put("tradenum", rc.tradenum);
		return ok("成功").with("data", data);
	}

	/** Alipay's word that out_trade_no (a recharge code or a bill id) is paid; idempotent. */
	private Answer payNotify(Req r) {
		String no = r.get("out_trade_no");
		Recharge rc = no == null ? null : recharges.get(no);
		if (rc != null) {
			if (!rc.paid) {
				rc.paid = true;
				rc.owner.moneyFen += rc.fen;
			}
			return ok("充值成功");
		}
		Order o = no == null ? null : orders.get(no);
		if (o != null && o.ispay.equals("1")) {
			paid(o);
		}
		if (o == null || o.ispay.equals("0")) {
			return refuse("交易不存在");
		}
		return ok("支付成功");
	}

	// ---- banner and coupons ----

	private Answer getBanner(Req r) {
		Banner b = banners.values().iterator().next();
		Map<String, Object> data = map("picture", b.picture);
		data.put("content", b.content);
		data.put("bannerCode", b.code);
		return ok("成功").with("data", data);
	}

	/** Sharing a banner earns its coupon, once per user and banner. */
	private Answer shareBanner(User u, Req r) {
		Banner b = banners.get(r.get("bannerCode"));
		if (b == null) {
			return refuse("活动不存在");
		}
		if (!"sucess".equals(r.get("status"))) {
			return refuse("分享未成功");
		}
		for (Coupon c : coupons.values()) {
			if (c.owner == u && c.banner == b) {
				return refuse("您已领取过本活动的优惠券");
			}
		}
		Coupon c = new Coupon();
		c.code = "K" + (++seq);
		c.owner = u;
		c.banner = b;
		c.start = now();
		c.end = c.start + b.days * DAY_MS;
		coupons.put(c.code, c);
		return ok("分享成功，获得" + b.money + "元优惠券");
	}

	private Answer getCoupons(User u, Req r) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Object> list = new ArrayList<Object>();
		for (Coupon c : coupons.values()) {
			if (c.owner == u) {
				Map<String, Object> m = map("bannerCardCode", c.code);
				m.put("userCode", String.valueOf(u.id));
				m.put("bannerCode", c.banner.code);
				m.put("startTime", f.format(new Date(c.start)));
				m.put("endTime", f.format(new Date(c.end)));
				m.put("bannerCardMoney", String.valueOf(c.banner.money));
				m.put("status", couponStatus(c));
				list.add(m);
			}
		}
		return ok("成功").with("info", list);
	}

	/** "0" usable, "1" used, "2" past its end. */
	private String couponStatus(Coupon c) {
		return c.status.equals("0") && now() > c.end ? "2" : c.status;
	}

	// ---- feedback, download address, push client id ----

	private Answer addMessageBoard(User u, Req r) {
		String message = r.get("message");
		if (message == null || message.trim().isEmpty()) {
			return refuse("请输入留言内容");
		}
		feedback.add(u.mobile + ": " + message);
		return ok("感谢您的反馈");
	}

	private Answer getUrl(Req r) {
		Map<String, Object> data = map("status", 0);
		data.put("androidUrl", baseUrl + "download/ypxy.apk");
		return ok("成功").with("data", data);
	}

	private Answer saveCid(User u, Req r) {
		if (r.get("clientId") == null) {
			return refuse("缺少clientId");
		}
		u.clientId = r.get("clientId");
		return ok("成功");
	}

	// ---- helpers ----

	private void route(String path, Function<Req, Answer> f) {
		routes.put(path, f);
	}

	/** A path for logged-in users only: -9 unless ssid names a live session. */
	private void loggedIn(String path, BiFunction<User, Req, Answer> f) {
		routes.put(path, r -> {
			User u = user(r);
			return u == null ? notLoggedIn() : f.apply(u, r);
		});
	}

	private static Answer ok(String text) {
		return new Answer(0, text);
	}

	private static Answer refuse(String text) {
		return new Answer(-1, text);
	}

	private static Answer notLoggedIn() {
		return new Answer(-9, "请先登录");
	}

	private static Map<String, Object> map(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/** A JSON value as text; JSON null and "" give null. */
	private static String text(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
		return s.isEmpty() ? null : s;
	}

	/** Whether the number in text (e.g. "46" or "46.0") equals value. */
	private static boolean same(String text, int value) {
		try {
			return text != null && new BigDecimal(text).compareTo(BigDecimal.valueOf(value)) == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Yuan as text ("12.5") in fen; absent is 0, not a number is -1. */
	private static long fen(String yuan) {
		if (yuan == null) {
			return 0;
		}
		try {
			return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
		} catch (ArithmeticException | NumberFormatException e) {
			return -1;
		}
	}

	/** Fen as yuan text with two decimals, e.g. "128.50" (the client cuts at the "."). */
	private static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	private static long now() {
		return System.currentTimeMillis();
	}
}
