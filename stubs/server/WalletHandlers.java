/* Stand-in for the app's own servers: wallet, pay password, withdrawal account, statement, orders and
   recharges. Balances start at 0; orders paid through Alipay/WeChat/UnionPay stay unpaid (no payment service
   here confirms them), so only a wallet with enough balance can pay. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Registers request handlers on the given server that read and change the calling user's account
 * object in the shared store: a balance kept as a two-decimal string, a pay password, one
 * withdraw_account, and newest-first statement and orders lists. Every order starts at status "0";
 * only payFromWallet sets "1", after spend has checked the balance, and it writes a negative
 * statement line and then records a bought product or books the tutoring lessons; cancel sets "2".
 * A withdrawal takes its money from the balance at once, and the sum of all withdrawals is shown
 * as pending. The tutoring order list turns each status into A0, B0, E1 or X and keeps only the
 * rows whose stage appears in the comma-separated orderStatus. Amounts must be positive decimals,
 * and every failure is thrown as a Fail with a code and a message.
 */
class WalletHandlers {
	static final String WALLET = "1", WEIXIN = "2", ALIPAY = "3", UNIONPAY = "4";
	/** a tutoring order as the order lists read it (model.OrderItem), and the extra fields of its detail (model.OrderDetail) */
	private static final String[] ROW = {"orders_id", "teacher_id", "teacher_name", "pic", "grade_name", "subject_name", "classWay", "teach_hours",
			"shouldPrice", "goodsName", "create_time", "status", "comment"}, DETAIL = {"teacher_mobile", "user_code", "user_name", "phone", "teacher_price"};

	static void add(StandInServer s) {
		Store st = s.store();
		JSONObject d = st.data;
		s.on("/v1/wallet/mywallet/index", r -> {
			JSONObject a = r.user();
			BigDecimal pending = BigDecimal.ZERO;
			for (Object o : Store.array(a, "withdrawals")) {
				pending = pending.add(new BigDecimal(((JSONObject) o).getString("money")));
			}
			return Lists.of("balance", a.getString("balance"), "pending_balance", pending.toPlainString(),
					"total_balance", new BigDecimal(a.getString("balance")).add(pending).toPlainString(), "full_name", PersonHandlers.name(a),
					"head_pic", a.getString("pic"), "restclass", String.valueOf(a.getIntValue("restclass")), "resthomework", String.valueOf(a.getIntValue("resthomework")));
		});
		s.on("/v1/wallet/mywallet/no1_pay_pass", r -> {
			JSONObject a = r.user();
			if (!isEmpty(a.getString("pay_pass"))) {
				throw new Fail(3062, "已设置过支付密码");
			}
			a.put("pay_pass", payPass(r.str("pay_pass"), r.str("pay_pass2")));
			return "";
		});
		s.on("/v1/wallet/mywallet/pay_pass_istrue", r -> {
			checkPayPass(r.user(), r.str("pay_pass"));
			return "";
		});
		s.on("/v1/wallet/mywallet/forget_pay_pass", r -> {
			JSONObject a = r.user();
			AccountHandlers.checkCode(st, a.getString("mobile"), r.str("verify"), r.str("verify_token"));
			a.put("pay_pass", payPass(r.str("pay_pass"), r.str("pay_pass2")));
			return "";
		});
		s.on("/v1/wallet/judge_cartinfo/cartinfo", r -> {
			String card = r.need("cart").replace(" ", "");
			for (Object o : d.getJSONArray("banks")) {
				if (card.startsWith(((JSONObject) o).getString("prefix"))) {
					return Lists.of("name", ((JSONObject) o).getString("name"), "url", ((JSONObject) o).getString("url"));
				}
			}
			throw new Fail(4770, "无法识别该卡号");
		});
		s.on("/v1/wallet/mywallet/myaccount_band", r -> {
			JSONObject a = r.user();
			a.put("withdraw_account", Lists.of("account", r.need("account"), "account_type", r.need("account_type"),
					"account_name", r.str("account_name"), "idcard", r.str("idcard"), "account_img", r.str("account_img")));
			return "";
		});
		s.on("/v1/wallet/mywallet/myaccount_unband", r -> {
			JSONObject a = r.user(), w = a.getJSONObject("withdraw_account");
			if (w == null || !w.getString("account").equals(r.str("account"))) {
				throw new Fail(1002, "没有绑定该账户");
			}
			a.remove("withdraw_account");
			return "";
		});
		s.on("/v1/wallet/mywallet/myaccount_list", r -> {
			JSONObject a = r.user(), w = a.getJSONObject("withdraw_account");
			if (w == null) {
				throw new Fail(1014, "未绑定提现账户");
			}
			return Lists.of("account", w.getString("account"), "account_type", w.getString("account_type"),
					"account_img", w.getString("account_img"), "have_paypass", isEmpty(a.getString("pay_pass")) ? 0 : 1, "mobile", a.getString("mobile"));
		});
		s.on("/v1/wallet/mywallet/get_payment", r -> Lists.of("results", Lists.page(Store.array(r.user(), "statement"), r.num("page", 1), r.num("size", 10))));
		s.on("/index.php/withdrawals/withdrawals/get_withdrawals", r -> {
			JSONObject a = r.user();
			if (!r.str("password").equals(a.getString("pay_pass"))) {
				throw new Fail(4770, "密码错误");
			}
			BigDecimal money = amount(r.str("money"));
			if (new BigDecimal(a.getString("balance")).compareTo(money) < 0) {
				throw new Fail(4766, "提现金额不能超过可用余额");
			}
			spend(a, money);
			Store.array(a, "withdrawals").add(Lists.of("money", money.toPlainString(), "account", r.str("cardnumber"), "create_time", Lists.now()));
			statement(a, money.negate(), r.str("cardnumber"), r.str("cardtype"), "提现");
			return "";
		});
		s.on("/v1/version_permissions/topAmount", r -> d.getJSONObject("rechargeAmounts"));
		s.on("/v1/user/orders/recharge", r -> {
			BigDecimal price = amount(r.str("price"));
			if (price.compareTo(d.getJSONObject("rechargeAmounts").getBigDecimal("min_amount")) < 0) {
				throw new Fail(3063, "充值金额过低");
			}
			JSONObject o = order(st, r.user(), "recharge", "", "钱包充值", price, r.str("type"));
			return payParams(r, o);
		});
		// product (micro-lesson) orders: wallet pay with the pay password, or pay parameters for the outside services
		s.on("/v1/user/orders/addNew", r -> {
			JSONObject a = r.user(), p = product(d, r.need("product_id"));
			checkPayPass(a, r.str("password"));
			JSONObject o = order(st, a, "product", p.getString("id"), p.getString("title"), p.getBigDecimal("price"), WALLET);
			payFromWallet(a, o);
			return "";
		});
		s.on("/v1/user/orders/add", r -> {
			JSONObject p = product(d, r.need("product_id"));
			return payParams(r, order(st, r.user(), "product", p.getString("id"), p.getString("title"), p.getBigDecimal("price"), r.str("type")));
		});
		s.on("/v1/user/orders/alipay", r -> payParams(r, unpaid(r, ALIPAY)));
		s.on("/v1/user/orders/weichat_pay", r -> payParams(r, unpaid(r, WEIXIN)));
		s.on("/v1/user/orders/unionpay", r -> payParams(r, unpaid(r, UNIONPAY)));
		s.on("/v1/user/orders/cancel", r -> {
			JSONObject o = mine(r, r.need("orders_id"));
			if (!"0".equals(o.getString("status"))) {
				throw new Fail(3064, "订单不能取消");
			}
			o.put("status", "2");
			return "";
		});
		// tutoring orders placed with a teacher (order screens: A0 unpaid, B0 paid, E0..E3 finished/evaluated)
		// price: the (discounted) total the app shows; type: the way of teaching (codes "3"); paid later on the pay screen
		s.on("/v1/user/orders/add_teacher_order", r -> {
			JSONObject t = TeacherHandlers.teacher(d, r.need("teacher_id"));
			String hours = String.valueOf(r.num("teach_hours", 1)), course = r.str("level") + r.str("subject");
			JSONObject o = order(st, r.user(), "teacher", t.getString("id"), t.getString("name") + "老师 " + course + " " + hours + "课时", amount(r.need("price")), "");
			o.putAll(Lists.of("teacher_id", t.getString("id"), "teacher_name", t.getString("name"), "pic", t.getString("photo"), "grade_name", r.str("level"),
					"subject_name", r.str("subject"), "classWay", TeacherHandlers.code(d, "3", r.str("type").trim()), "teach_hours", hours, "teacher_mobile", t.getString("mobile"),
					"user_code", t.getString("user_code"), "user_name", r.str("user_name"), "phone", r.str("phone"), "teacher_price", r.str("teacher_price").trim()));
			return Lists.of("orders_id", o.getString("orders_id"), "shouldPrice", o.getString("shouldPrice"), "goodsName", o.getString("goodsName"));
		});
		s.on("/v1/user/orders/get_list", r -> {
			JSONArray out = new JSONArray();
			for (Object x : Store.array(r.user(), "orders")) {
				JSONObject o = (JSONObject) x;
				if ("teacher".equals(o.getString("kind")) && java.util.Arrays.asList(r.str("orderStatus").split(",")).contains(stage(o))) {
					out.add(view(o, ROW));
				}
			}
			return Lists.page(out, r.num("page", 1), r.num("size", 10));
		});
		s.on("/v1/user/orders/get_detail", r -> {
			JSONObject o = mine(r, r.need("orders_id")), out = view(o, ROW);
			out.putAll(view(o, DETAIL));
			JSONArray courses = new JSONArray();
			for (Object l : TutorHandlers.lessons(r.user())) {
				// the lessons already given: in class time has passed (2) or done (3)
				if (((JSONObject) l).getString("curr_det_id").startsWith(o.getString("orders_id") + "-") && ((JSONObject) l).getIntValue("course_state") >= 2) {
					courses.add(Lists.of("course_time", ((JSONObject) l).getString("course_time")));
				}
			}
			out.put("courses", courses);
			return out;
		});
		s.on("/v1/personal/evaluation/addcomment", r -> {
			JSONObject o = mine(r, r.need("orders_id"));
			if (!"1".equals(o.getString("status")) || o.containsKey("comment")) {
				throw new Fail(3065, "该订单不能评价");
			}
			o.put("comment", Lists.of("content", r.need("content"), "rating", r.str("rating"), "create_times", Lists.now(),
					"user_name", PersonHandlers.name(r.user()), "nick", r.user().getString("nick")));
			TeacherHandlers.comment(d, o.getString("teacher_id"), o.getJSONObject("comment"));
			return "";
		});
	}

	private static JSONObject view(JSONObject o, String[] fields) {
		JSONObject v = new JSONObject(true);
		for (String f : fields) {
			if (o.containsKey(f)) {
				v.put(f, o.get(f));
			}
		}
		return v;
	}

	private static String stage(JSONObject o) {
		return "0".equals(o.getString("status")) ? "A0" : "2".equals(o.getString("status")) ? "X" : o.containsKey("comment") ? "E1" : "B0";
	}

	static JSONObject product(JSONObject d, String id) {
		JSONObject p = Store.find(d.getJSONArray("products"), "id", id);
		if (p == null) {
			throw new Fail(1002, "商品不存在");
		}
		return p;
	}

	/** a new unpaid order of the user */
	static JSONObject order(Store st, JSONObject a, String kind, String productId, String name, BigDecimal price, String payType) {
		JSONObject o = Lists.of("orders_id", st.newId(), "kind", kind, "product_id", productId, "goodsName", name,
				"shouldPrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString(), "pay_type", payType, "status", "0", "create_time", Lists.now());
		Store.array(a, "orders").add(0, o);
		return o;
	}

	/** an unpaid order of the user: product_id names either an order of theirs or a product to order */
	private static JSONObject unpaid(Req r, String payType) {
		JSONObject o = Store.find(Store.array(r.user(), "orders"), "orders_id", r.need("product_id"));
		if (o == null) {
			JSONObject p = product(r.store.data, r.str("product_id"));
			o = order(r.store, r.user(), "product", p.getString("id"), p.getString("title"), p.getBigDecimal("price"), payType);
		}
		if (!"0".equals(o.getString("status"))) {
			throw new Fail(3064, "订单已支付或已取消");
		}
		o.put("pay_type", payType);
		return o;
	}

	/** what the app hands to the outside pay service; that service never confirms, so the order stays unpaid */
	static Object payParams(Req r, JSONObject o) {
		String id = o.getString("orders_id"), fee = o.getString("shouldPrice");
		switch (o.getString("pay_type")) {
			case WALLET:
				payFromWallet(r.user(), o);
				return "";
			case WEIXIN:
				return Lists.of("appid", "standin", "partnerid", "standin", "prepayid", "wx" + id, "packages", "Sign=WXPay",
						"noncestr", r.store.code(16, "abcdef0123456789"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
			case UNIONPAY:
				return Lists.of("tn", "tn" + id);
			case ALIPAY:
				return "out_trade_no=\"" + id + "\"&subject=\"" + o.getString("goodsName") + "\"&total_fee=\"" + fee + "\"";
			default:
				throw new Fail(1001, "不支持的支付方式");
		}
	}

	static void payFromWallet(JSONObject a, JSONObject o) {
		if (!"0".equals(o.getString("status"))) {
			throw new Fail(3064, "订单已支付或已取消");
		}
		BigDecimal price = new BigDecimal(o.getString("shouldPrice"));
		spend(a, price);
		o.put("status", "1");
		o.put("pay_time", Lists.now());
		statement(a, price.negate(), "", WALLET, o.getString("goodsName"));
		if ("product".equals(o.getString("kind"))) {
			Store.array(a, "bought").add(o.getString("product_id"));
		} else if ("teacher".equals(o.getString("kind"))) {
			TutorHandlers.book(a, o);
		}
	}

	static void spend(JSONObject a, BigDecimal money) {
		BigDecimal balance = new BigDecimal(a.getString("balance"));
		if (balance.compareTo(money) < 0) {
			throw new Fail(1002, "余额不足");
		}
		a.put("balance", balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
	}

	private static void statement(JSONObject a, BigDecimal money, String account, String type, String what) {
		Store.array(a, "statement").add(0, Lists.of("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString(), "account", account,
				"account_type", type, "change_type", what, "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
	}

	private static JSONObject mine(Req r, String ordersId) {
		JSONObject o = Store.find(Store.array(r.user(), "orders"), "orders_id", ordersId);
		if (o == null) {
			throw new Fail(1002, "订单不存在");
		}
		return o;
	}

	private static BigDecimal amount(String s) {
		try {
			BigDecimal m = new BigDecimal(s.trim());
			if (m.signum() > 0) {
				return m;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new Fail(1001, "金额错误");
	}

	private static String payPass(String p, String p2) {
		if (!p.matches("\\d{6}")) {
			throw new Fail(3066, "支付密码为6位数字");
		}
		if (!p.equals(p2)) {
			throw new Fail(3002, "两次密码不一致");
		}
		return p;
	}

	static void checkPayPass(JSONObject a, String p) {
		if (isEmpty(a.getString("pay_pass"))) {
			throw new Fail(3067, "请先设置支付密码");
		}
		if (!a.getString("pay_pass").equals(p)) {
			throw new Fail(3061, "支付密码错误");
		}
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
