/* Stand-in for the app's own servers: invitations. Every account has a 4-character invite code; entering
   another account's code (once) makes that account its inviter (the "merchant"), who earns a share
   (invitationRate) of the paid recharges of those it invited, billed per month and settled once the month is over. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;

class InvitationHandlers {
	static void add(StandInServer s) {
		Store st = s.store();
		s.on("/v1/invitation/invitation/invitationList", r -> {
			JSONObject a = r.user(), inviter = st.accountById(a.getString("business_id"));
			JSONArray out = new JSONArray();
			for (JSONObject i : invited(st, a)) {
				out.add(Lists.of("id", i.getString("id"), "business_id", a.getString("id"), "mobile", i.getString("mobile"), "user_id", i.getString("id"),
						"user_name", PersonHandlers.name(i), "invite_code", a.getString("invite_code"), "create_time", i.getString("bound_time"),
						"regist_time", i.getString("regist_time"), "unit_t", i.getString("school_s")));
			}
			return Lists.of("flag", inviter == null ? 0 : 1, "invite_code", inviter == null ? "" : inviter.getString("invite_code"),
					"bill", bill(st, a, YearMonth.now().toString()), "invitation", Lists.page(out, r.num("page", 1), r.num("size", 40)));
		});
		s.on("/v1/invitation/invitation/invitationRecharge", r -> {
			JSONObject i = st.accountById(r.need("user_id"));
			if (i == null || !r.uid().equals(i.getString("business_id"))) {
				throw new Fail(1002, "不是您邀请的用户");
			}
			JSONArray out = new JSONArray();
			for (JSONObject o : recharges(i)) {
				out.add(Lists.of("money", o.getString("shouldPrice"), "create_time", String.valueOf(seconds(o.getString("pay_time"))), "mobile", i.getString("mobile")));
			}
			return Lists.page(out, r.num("page", 1), r.num("size", 40));
		});
		s.on("/v1/invitation/invitation/bindBusiness", r -> {
			JSONObject a = r.user();
			if (a.getString("business_id") != null) {
				throw new Fail(4051, "已经绑定其他商户");
			}
			for (Object o : st.accounts()) {
				JSONObject b = (JSONObject) o;
				if (b != a && r.need("invite_code").equalsIgnoreCase(b.getString("invite_code"))) {
					a.put("business_id", b.getString("id"));
					a.put("bound_time", String.valueOf(System.currentTimeMillis() / 1000));
					return "";
				}
			}
			throw new Fail(4050, "没有此邀请码的商户");
		});
		s.on("/v1/invitation/invitation/monthlyBill", r -> bill(st, r.user(), YearMonth.parse(r.need("month_time").substring(0, 7)).toString()));
	}

	private static java.util.List<JSONObject> invited(Store st, JSONObject a) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (Object o : st.accounts()) {
			if (a.getString("id").equals(((JSONObject) o).getString("business_id"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	private static java.util.List<JSONObject> recharges(JSONObject a) {
		java.util.List<JSONObject> out = new java.util.ArrayList<>();
		for (Object o : Lists.where(Lists.where(Store.array(a, "orders"), "kind", "recharge"), "status", "1")) {
			out.add((JSONObject) o);
		}
		return out;
	}

	/** the month's bill (BillBean): recharges paid by those a invited, a's income from them; settled (2) once the month is over */
	private static JSONObject bill(Store st, JSONObject a, String month) {
		BigDecimal recharge = BigDecimal.ZERO;
		for (JSONObject i : invited(st, a)) {
			for (JSONObject o : recharges(i)) {
				recharge = o.getString("pay_time").startsWith(month) ? recharge.add(new BigDecimal(o.getString("shouldPrice"))) : recharge;
			}
		}
		BigDecimal income = recharge.multiply(st.data.getBigDecimal("invitationRate")).setScale(2, RoundingMode.HALF_UP);
		return Lists.of("user_id", a.getIntValue("id"), "recharge", recharge.setScale(2, RoundingMode.HALF_UP).toPlainString(), "income", income.toPlainString(),
				"billing_date", month, "is_settle", YearMonth.parse(month).isBefore(YearMonth.now()) ? 2 : 1, "create_time", (int) (System.currentTimeMillis() / 1000));
	}

	private static long seconds(String time) {
		return LocalDateTime.parse(time.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
	}
}
