/* Stand-in for the app's own servers: accounts, login and tokens, captcha/SMS/mail codes, passwords. */
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class AccountHandlers {
	private static final String[] USER_FIELDS = {"id", "uid", "username", "pwd", "mobile", "email", "nick", "full_name", "pic", "pay_pass", "school_s"};

	static void add(StandInServer s) {
		Store st = s.store();
		s.on("/v1/login/do_login", r -> {
			JSONObject a = st.account(r.need("mobile"));
			if (a == null) {
				throw new Fail(3008, "该账号不存在，请注册");
			}
			if (!r.str("pass").equals(a.getString("pass"))) {
				throw new Fail(3004, "账号或者密码错误");
			}
			// login and re-login keep the device's push registration id: pushes to the student go there
			a.put("registrationid", r.str("registrationid"));
			return user(a, st.issueToken(a));
		});
		s.on("/v1/login/re_login", r -> {
			JSONObject a = r.user();
			a.put("registrationid", r.str("registrationid"));
			return user(a, r.str("token"));
		});
		s.on("/v1/user/exits/exits_user", r -> {
			r.user();
			st.dropToken(r.str("token"));
			return "";
		});
		s.on("/v1/user/verify/getVerifyCode", r -> {
			String t = st.code(16, "0123456789abcdef");
			st.captchas.put(t, st.code(4, "0123456789"));
			JSONObject o = new JSONObject(true);
			o.put("img_url", r.baseUrl + FileHandlers.CAPTCHA + t + ".png");
			o.put("captcha_token", t);
			return o;
		});
		// register: the number must be new; the others: the number must have an account
		s.on("/v1/user/verify/checkAndSentMessage", r -> sendSms(st, r, r.has("captcha_token") ? false : null));
		s.on("/v1/user/verify/tmpSentVerify", r -> sendSms(st, r, null));
		s.on("/v1/user/verify/sent_verifyforget", r -> sendSms(st, r, true));
		s.on("/v1/user/register/do_register", r -> {
			String mobile = r.need("mobile");
			checkCode(st, mobile, r.str("verify"), r.str("verify_token"));
			if (st.account(mobile) != null) {
				throw new Fail(4520, "该手机号已经注册，请直接登录");
			}
			create(st, mobile, newPass(r.str("pass"), r.str("pass2")));
			st.sent.remove(mobile);
			return "";
		});
		s.on("/v1/login/forget_pass", r -> {
			JSONObject a = existing(st, r.need("mobile"));
			checkCode(st, a.getString("mobile"), r.str("verify"), r.str("verify_token"));
			a.put("pass", newPass(r.str("pass"), r.str("pass2")));
			return "";
		});
		s.on("/v1/login/forget_pass_email", r -> {
			JSONObject a = existing(st, r.need("mobile"));
			checkCode(st, r.str("mobile"), r.str("verify"), null);
			a.put("pass", newPass(r.str("pass"), r.str("pass2")));
			return "";
		});
		s.on("/v1/setting/changemobile/check_pass", r -> {
			if (!r.str("pass").equals(r.user().getString("pass"))) {
				throw new Fail(4750, "密码不正确");
			}
			return "";
		});
		// the screen checks the old password first (check_pass), then sends the new one twice
		s.on("/v1/user/myinfo/edit", r -> {
			r.user().put("pass", newPass(r.str("pass"), r.str("pass2")));
			return "";
		});
		s.on("/v1/setting/bindingemail/SendVerifyEmailCode", r -> sendMail(st, r));
		s.on("/v1/setting/bindingemail/SendVerifyEmailCodeV1", r -> sendMail(st, r));
		s.on("/v1/setting/bindingemail/verifyEmailCode", r -> {
			JSONObject a = r.user();
			String email = r.need("email");
			checkCode(st, email, r.str("verify"), null);
			a.put("email", email);
			return "";
		});
		s.on("/v1/setting/changemobile/change_mobile", r -> {
			JSONObject a = r.user();
			String m = r.need("change_mobile");
			if (st.account(m) != null) {
				throw new Fail(4751, "该手机已注册");
			}
			checkCode(st, m, r.str("verify"), r.str("verify_token"));
			a.put("mobile", m);
			return "";
		});
		s.on("/v1/setting/changemobile/change_email", r -> {
			JSONObject a = r.user();
			String e = r.need("change_email");
			checkCode(st, e, r.str("verify"), null);
			a.put("email", e);
			return "";
		});
		s.on("/v1/login/getParentsUserId", r -> {
			JSONObject p = st.account(r.need("mobile"));
			if (p == null || !"parent".equals(p.getString("role")) || !r.str("pass").equals(p.getString("pass"))) {
				throw new Fail(3004, "账号或者密码错误");
			}
			r.user().put("parent_id", p.getString("id"));
			r.top.put("id", p.getString("id")); // BindParentJson reads id beside results
			return Lists.of("id", p.getString("id"));
		});
	}

	/** the user data the beans read (json.db.User) with this session's token */
	static JSONObject user(JSONObject a, String token) {
		JSONObject u = new JSONObject(true);
		for (String f : USER_FIELDS) {
			u.put(f, a.getString(f) == null ? "" : a.getString(f));
		}
		u.put("token", token);
		u.put("sign_status", LocalDate.now().toString().equals(a.getString("signed_on")) ? 1 : 0);
		return u;
	}

	/** a new student account; its chat login (username/pwd) is made here */
	static JSONObject create(Store st, String mobile, String pass) {
		JSONObject a = new JSONObject(true);
		String id = st.newId();
		a.put("id", id);
		a.put("uid", id);
		a.put("role", "student");
		a.put("mobile", mobile);
		a.put("pass", pass);
		a.put("username", "stu" + id);
		a.put("pwd", st.code(8, "abcdefghjkmnpqrstuvwxyz23456789"));
		a.put("nick", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
		a.put("balance", "0.00");
		a.put("regist_time", String.valueOf(System.currentTimeMillis() / 1000));
		a.put("invite_code", st.code(4, "ABCDEFGHJKMNPQRSTUVWXYZ23456789"));
		st.accounts().add(a);
		return a;
	}

	private static JSONObject existing(Store st, String login) {
		JSONObject a = st.account(login);
		if (a == null) {
			throw new Fail(3008, "该账号不存在，请注册");
		}
		return a;
	}

	static String newPass(String pass, String pass2) {
		if (pass.length() < 6 || pass.length() > 20) {
			throw new Fail(3003, "密码长度为6-20位");
		}
		if (!pass.equals(pass2)) {
			throw new Fail(3002, "您输入的密码不一致，请确认后再输入");
		}
		return pass;
	}

	/** the code "sent" to this mobile/email; a verify_token, when the caller has one, must be the one sent with it */
	static void checkCode(Store st, String to, String code, String verifyToken) {
		String sent = st.sent.get(to);
		String token = st.sent.get(to + "#token");
		if (sent == null || !sent.equals(code) || (verifyToken != null && token != null && !token.equals(verifyToken))) {
			throw new Fail(3001, "验证码输入错误或验证码过期，请重新获取验证码");
		}
	}

	/** mustExist: false = the number must be new (register), true = it must have an account, null = either */
	private static JSONObject sendSms(Store st, Req r, Boolean mustExist) {
		String mobile = r.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail(1001, "手机号输入有误");
		}
		// a captcha is checked when one was asked for (third-party binding sends none)
		if (r.has("captcha_token")) {
			String c = st.captchas.remove(r.str("captcha_token"));
			if (c == null || !c.equalsIgnoreCase(r.str("captcha"))) {
				throw new Fail(3005, "图形验证码错误");
			}
		}
		if (mustExist != null && mustExist != (st.account(mobile) != null)) {
			throw mustExist ? new Fail(3008, "该账号不存在，请注册") : new Fail(4520, "该账号已被注册");
		}
		JSONObject o = new JSONObject(true);
		o.put("mobile", mobile);
		o.put("verify_token", remember(st, mobile));
		o.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
		return o;
	}

	private static String sendMail(Store st, Req r) {
		String email = r.need("email");
		if (!email.contains("@")) {
			throw new Fail(1001, "邮箱格式错误");
		}
		remember(st, email);
		return "";
	}

	/** a new 6-digit code for to, refused within 60 s of the last one; returns its verify_token */
	private static String remember(Store st, String to) {
		long now = System.currentTimeMillis();
		String last = st.sent.get(to + "#at");
		if (last != null && now - Long.parseLong(last) < 60_000) {
			throw new Fail(9991, "验证码获取太频繁");
		}
		String token = st.code(16, "0123456789abcdef");
		st.sent.put(to, st.code(6, "0123456789"));
		st.sent.put(to + "#token", token);
		st.sent.put(to + "#at", String.valueOf(now));
		return token;
	}
}
