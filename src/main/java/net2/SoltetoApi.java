/*
 * Static client for the backend's HTTP API. Each method builds a fresh RequestParams, adds the
 * common fields through CommonRequestParams.setMustSendRequestParams, adds its own body fields and
 * POSTs to one fixed endpoint through the shared HttpUtils from HttpClientHolder. The call returns
 * at once and the reply arrives later as raw text in the caller's RequestCallback; no method here
 * parses it. Paged lists send page as given and mostly a fixed size of "10"; convert is the one
 * helper that sends nothing.
 */
package net2;

import app.api.CommonRequestParams;

import callback.RequestCallback;

import com.solteto.student.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Map;

public class SoltetoApi {
	/**
	 * mobile and passString go out as mobile and pass, along with the fixed appstr value and the
	 * registrationid; the reply text reaches callBack unparsed.
	 */
	public static void login(String registrationid, String mobile,
			String passString, RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/login/do_login";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("pass", passString);
		params.addBodyParameter("appstr", "qwertyuio");
		params.addBodyParameter("registrationid", registrationid);
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * msgCode goes out as verify together with verify_token; pwd and pwd2 are sent as pass and
	 * pass2 as given, with no comparison here, and appstr matches login's fixed value.
	 */
	public static void register(String phone, String msgCode, String pwd,
			String pwd2, String verify_token, RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/register/do_register";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("verify", msgCode);
		params.addBodyParameter("pass", pwd);
		params.addBodyParameter("pass2", pwd2);
		params.addBodyParameter("verify_token", verify_token);
		params.addBodyParameter("appstr", "qwertyuio");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * Third-party login: third_type and third_data are passed through untouched, so any encoding
	 * third_data needs is left to the caller.
	 */
	public static void do_Login(String third_type, final String third_data,
			final RequestCallback<String> callback) {
		String url = "https://backend.example/v1/login/third_login";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("third_type", third_type);
		params.addBodyParameter("third_data", third_data);
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callback);
	}

	/**
	 * Uses the same verify and verify_token keys as register, with the new password twice as pass
	 * and pass2.
	 */
	public static void retrieve(String verify_token, final String phone,
			String password, String password2, String verify,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/login/forget_pass";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("verify_token", verify_token);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("pass", password);
		params.addBodyParameter("pass2", password2);
		params.addBodyParameter("verify", verify);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * Unlike retrieve, this sends no verify_token; verify and the two password fields keep the
	 * same keys.
	 */
	public static void retrieve_email(final String email, String password,
			String password2, String verify,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/login/forget_pass_email";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", email);
		params.addBodyParameter("pass", password);
		params.addBodyParameter("pass2", password2);
		params.addBodyParameter("verify", verify);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * Adds no fields of its own; the body holds only the common parameters.
	 */
	public static void logout(final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/exits/exits_user";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取图形验证码
	public static void getImgVerifyCode(
			final RequestCallback<String> callBack) {
		// No request fields beyond the common ones.
		final String url = "https://backend.example/v1/user/verify/getVerifyCode";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 首次验证图形验证码
	public static void verifySent(String phone, String captcha_token,
			String code, final RequestCallback<String> callBack) {
		// verifySent, verifySentOnly and verifySentNew send the same three keys, mobile, captcha
		// and captcha_token, and differ only in endpoint, so the caller chooses by flow, not by
		// arguments.
		final String url = "https://backend.example/v1/user/verify/checkAndSentMessage";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("captcha", code);
		params.addBodyParameter("captcha_token", captcha_token);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// verify/tmpSentVerify
	// 再次验证图形验证码
	public static void verifySentOnly(String phone, String captcha_token,
			String code, final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/verify/tmpSentVerify";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("captcha_token", captcha_token);
		params.addBodyParameter("captcha", code);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// /v1/user/verify/sent_verifyforget
	// 忘记密码
	public static void verifySentNew(String phone, String captcha_token,
			String code, final RequestCallback<String> callBack) {
		// The fields are added in a different order from verifySent, but the keys and values are
		// identical.
		final String url = "https://backend.example/v1/user/verify/sent_verifyforget";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("captcha_token", captcha_token);
		params.addBodyParameter("captcha", code);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 重新登录
	public static void re_login(String registrationid, String token,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/login/re_login";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("appstr", "qwertyuio");
		params.addBodyParameter("registrationid", registrationid);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 绑定账号
	public static void bindAccount(String mobile, String pwd, String pwd2,
			String third_type, String third_data, String vercode,
			String verify_token, final RequestCallback<String> callBack) {
		// The keys differ from register's: mobile goes out as name, the passwords as pwd and
		// repwd, the SMS code as vercode and its token as vercode_token, next to the third-party
		// type and data.
		final String url = "https://backend.example/v1/login/bind_account";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("name", mobile);
		params.addBodyParameter("pwd", pwd);
		params.addBodyParameter("repwd", pwd2);
		params.addBodyParameter("third_type", third_type);
		params.addBodyParameter("third_data", third_data);
		params.addBodyParameter("vercode", vercode);
		params.addBodyParameter("vercode_token", verify_token);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 首页分页查询
	public static void home_page(String city_code, String page, String size,
			final RequestCallback<String> callBack) {
		// page and size are passed through as text, so the caller picks the page size here;
		// Get_List_s, by contrast, fixes it at "10".
		final String url = "https://backend.example/v1/student/stupage/home_page";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("city_code", city_code);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", size);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 提交意见反馈
	public static void feedback(String content,
			final RequestCallback<String> callBack) {
		// content is sent as written, an empty string included.
		final String url = "https://backend.example/v1/setting/message/messageSend";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("content", content);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取所有省份
	public static void getAllArea(final RequestCallback<String> callBack) {
		getAllArea("0", callBack);
	}

	public static void getAllArea(String provinceId,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/area/getAllArea";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 年级老师接口
	public static void getAllCourse(final RequestCallback<String> callBack) {
		// Sends exactly the same request as getGradeSubject, the same endpoint with only the
		// common fields, so a change to one should go into both to keep them alike.
		final String url = "https://backend.example"
				+ "/v1/setting/ask_set/grade_subject_sets";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 按类型获取代码列表
	public static void getTeacherData(String code,
			final RequestCallback<String> callBack) {
		// The code argument is sent under type_id.
		String url = "https://backend.example/v1/student/findteacher/getcodes";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("type_id", code);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取所有区县
	public static void getAllCounty(String parentId,
			final RequestCallback<String> callBack) {
		// parentId is sent under city_id.
		final String url = "https://backend.example/v1/user/area/getArea";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("city_id", parentId);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取所有老师
	public static void getTeacherList(String provinceId, String cityId,
			String page, Map<String, String> m,
			final RequestCallback<String> callBack) {
		// The fixed fields come first: province, city, page and a size of "10". Then every entry
		// of m whose value is not null is added under its own key, so a filter left null is left
		// out of the body. m itself must not be null, since keySet is called on it.
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("province", provinceId);
		params.addBodyParameter("city", cityId);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		for (String key : m.keySet()) {
			if (m.get(key) != null) {
				params.addBodyParameter(key, m.get(key));
			}
		}
		String url = "https://backend.example/v1/student/findteacher/do_find";
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 查询老师(附近)
	public static void getMapTeacherList(String province, String city,
			String lon, String lat, String radius,
			RequestCallback<String> callBack) {
		// Posts to the same do_find endpoint as getTeacherList, but sends a position and radius
		// instead of page and size. The signature takes lon before lat; the body keys, not their
		// order, carry the meaning, so only the caller's argument order matters.
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("lat", lat);
		params.addBodyParameter("lon", lon);
		params.addBodyParameter("radius", radius);
		String url = "https://backend.example/v1/student/findteacher/do_find";
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 获取我的帮助/意见反馈/常见问题 帮助信息的详情
	public static void getDetail(String type,
			final RequestCallback<String> callBack) {
		// The type argument is sent under the key id.
		final String url = "https://backend.example/v1/user/helpinfo/get_detail";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("id", type);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取老师的基本信息
	public static void getTeacherInfo(String userCodeString,
			final RequestCallback<String> callBack) {
		// Looks the teacher up by user_code, the same key getChatUserInfo uses.
		final String url = "https://backend.example/v1/home/teacher/index";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("user_code", userCodeString);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 添加订单(生成订单)
	public static void addOrder(String course_id, String pay_type,
			final RequestCallback<String> callBack) {
		// Two-argument addOrder; the thirteen-argument overload further down posts to another
		// endpoint. Here course_id goes out as product_id and pay_type as type.
		final String url = "https://backend.example/v1/user/orders/add";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("product_id", course_id);
		params.addBodyParameter("type", pay_type);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 添加订单(生成订单)
	public static void addOrderNew(String password_transformed,
			String course_id, String pay_type,
			final RequestCallback<String> callBack) {
		// Like addOrder, but also posts password_transformed, unchanged by this method, under
		// password; product_id and type keep addOrder's keys.
		final String url = "https://backend.example/v1/user/orders/addNew";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("product_id", course_id);
		params.addBodyParameter("password", password_transformed);
		params.addBodyParameter("type", pay_type);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取我的钱包的信息
	public static void Wallet(final RequestCallback<String> callBack) {
		// Adds no fields of its own.
		final String url = "https://backend.example/v1/wallet/mywallet/index";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 课堂直播-1对1直播上传图片
	public static void uploadLivePic(String subject_id, String grade_id,
			String url2, String type, String teacher_id,
			final RequestCallback<String> callBack) {
		// url2 carries the picture address and goes out under the key url; the local url holds the
		// endpoint. Here the common fields are added after the method's own.
		final String url = "https://backend.example/v1/tutorial/tutorial/newQuestionNew";
		RequestParams params = new RequestParams();
		params.addBodyParameter("subject_id", subject_id);
		params.addBodyParameter("grade_id", grade_id);
		params.addBodyParameter("url", url2);
		params.addBodyParameter("type", type);
		params.addBodyParameter("teacher_id", teacher_id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 作业跳转1对1
	public static void homework_jump_teacherOnline(String homework_id,
			String grades_id, String subject_id, String teacher_id,
			final RequestCallback<String> callBack) {
		// grades_id is sent under grade_id.
		final String url = "https://backend.example/v1/tutorial/tutorial/homeworkJumpToTutor";
		RequestParams params = new RequestParams();
		params.addBodyParameter("homework_id", homework_id);
		params.addBodyParameter("grade_id", grades_id);
		params.addBodyParameter("type", subject_id);
		params.addBodyParameter("teacher_id", teacher_id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 停止找老师
	public static void stopFindTeacher(String id,
			final RequestCallback<String> callBack) {
		// id is sent as questionId, the camel-case key that continueFindTeacher and
		// continueFindOtherTeacher also use.
		final String url = "https://backend.example/v1/tutorial/tutorial/giveUpAsk";
		RequestParams params = new RequestParams();
		params.addBodyParameter("questionId", id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 提醒老师添加图片
	public static void livePicAdd(String questionId, String Url,
			final RequestCallback<String> callBack) {
		// This endpoint takes question_id with an underscore, unlike the questionId of the
		// neighbouring tutoring calls, so keep each key as written.
		final String url = "https://backend.example/v1/tutorial/tutorial/tutorAddImg";
		RequestParams params = new RequestParams();
		params.addBodyParameter("question_id", questionId);//问题的id
		params.addBodyParameter("img_url", Url);//图片路径的地址
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 继续找老师
	public static void continueFindTeacher(String questionId,
			String teacher_id, final RequestCallback<String> callBack) {
		// Sends the question id and teacher_id; continueFindOtherTeacher sends the same two plus
		// subject_id.
		final String url = "https://backend.example"
				+ "/v1/tutorial/tutorial/continueToTeacher";
		RequestParams params = new RequestParams();
		params.addBodyParameter("questionId", questionId);
		params.addBodyParameter("teacher_id", teacher_id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 评价教辅老师
	public static void commentCoachTeacher(String teacher_user_id,
			String comment_score, String comment_content,
			final RequestCallback<String> callBack) {
		// teacher_user_id is sent as user_id; the score is text such as "5", passed through
		// unparsed.
		final String url = "https://backend.example"
				+ "/v1/tutorial/tutorial/commentCoachTeacher";
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", teacher_user_id);
		params.addBodyParameter("comment_score", comment_score);
		params.addBodyParameter("comment_content", comment_content);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 请更换其他类型老师进行解答
	public static void continueFindOtherTeacher(String subject_id,
			String questionId, String teacher_id,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example"
				+ "/v1/tutorial/tutorial/continueToOtherTeacher";
		RequestParams params = new RequestParams();
		params.addBodyParameter("questionId", questionId);
		params.addBodyParameter("teacher_id", teacher_id);
		params.addBodyParameter("subject_id", subject_id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 离开房间
	public static void exitRoom(String room_id,
			final RequestCallback<String> callBack) {
		// room_id is the only field besides the common ones.
		final String url = "https://backend.example"
				+ "/v1/tutoring/billing/tutorGenseeBilling";
		RequestParams params = new RequestParams();
		params.addBodyParameter("room_id", room_id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取1对1直播版本控制接口
	public static void oneToOneVersionControl(
			RequestCallback<String> callBack) {
		// Common fields only; getVersion and updateApp post to other version endpoints.
		String url = "https://backend.example/v1/version_permissions/getVersion";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 充值
	public static void Recharge(String price, String type,
			RequestCallback<String> callBack) {
		// price and type are sent as typed, with no parsing or formatting here, so "10" and
		// "10.00" reach the server as two different strings.
		String url = "https://backend.example/v1/user/orders/recharge";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("price", price);
		params.addBodyParameter("type", type);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 修改支付密码
	public static void No1_Pay_Pass(String mobile, String pay_pass,
			String pay_pass2, final RequestCallback<String> callBack) {
		// Sends mobile and the new payment password twice, as pay_pass and pay_pass2; no code here
		// compares the two.
		final String url = "https://backend.example/v1/wallet/mywallet/no1_pay_pass";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("pay_pass", pay_pass);
		params.addBodyParameter("pay_pass2", pay_pass2);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 验证原支付密码是否正确
	public static void Pay_Pass_Istrue(String pay_pass,
			final RequestCallback<String> callBack) {
		// Sends the current payment password as pay_pass; the verdict arrives only in the reply
		// text.
		final String url = "https://backend.example/v1/wallet/mywallet/pay_pass_istrue";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("pay_pass", pay_pass);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 忘记支付密码
	public static void Forget_Pay_Pass(String mobile, String pay_pass,
			String pay_pass2, String verify, String verify_token,
			final RequestCallback<String> callBack) {
		// Combines No1_Pay_Pass's three fields with the verify and verify_token pair used by the
		// login-password reset.
		final String url = "https://backend.example/v1/wallet/mywallet/forget_pay_pass";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("pay_pass", pay_pass);
		params.addBodyParameter("pay_pass2", pay_pass2);
		params.addBodyParameter("verify", verify);
		params.addBodyParameter("verify_token", verify_token);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 解除绑定的账号
	public static void MyAccount_unband(String account,
			final RequestCallback<String> callBack) {
		// Names the account to unbind by its account string, the same key MyAccount_band sets.
		final String url = "https://backend.example/v1/wallet/mywallet/myaccount_unband";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("account", account);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 请求订单数据
	public static void Get_Payment(String page,
			final RequestCallback<String> callBack) {
		// page is text such as "2"; size is fixed at "10", so with pages counted from "1" the
		// second page covers rows 11 to 20.
		final String url = "https://backend.example/v1/wallet/mywallet/get_payment";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取订单列表
	public static void getOrderList(String id, String regulation, String page,
			final RequestCallback<String> callBack) {
		// id and regulation go out as type_id and orderStatus; paging works as in Get_Payment, ten
		// rows per page.
		final String url = "https://backend.example/v1/user/orders/get_list";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("type_id", id);
		params.addBodyParameter("orderStatus", regulation);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 绑定新账号
	public static void MyAccount_band(String account, String account_type,
			String account_name, String idcard, String account_img,
			final RequestCallback<String> callBack) {
		// All five account fields are sent as the given text, account_img included.
		final String url = "https://backend.example/v1/wallet/mywallet/myaccount_band";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("account", account);
		params.addBodyParameter("account_type", account_type);
		params.addBodyParameter("account_name", account_name);
		params.addBodyParameter("idcard", idcard);
		params.addBodyParameter("account_img", account_img);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// judge_cartinfo/cartinfo
	public static void Cartinfo(final String cart,
			final RequestCallback<String> callBack) {
		// The card string is the only field besides the common ones.
		final String url = "https://backend.example/v1/wallet/judge_cartinfo/cartinfo";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("cart", cart);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 获取开户账户
	public static void MyAccount_list(final RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/wallet/mywallet/myaccount_list";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 提现的接口
	public static void Get_Withdrawals(String password, String money,
			String cardnumber, String cardType,
			final RequestCallback<String> callBack) {
		// cardType goes out in lower case as cardtype; password, money and cardnumber keep their
		// names.
		final String url = "http://192.168.1.14:8005/index.php"+"/withdrawals/withdrawals/get_withdrawals";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("password", password);
		params.addBodyParameter("money", money);
		params.addBodyParameter("cardnumber", cardnumber);
		params.addBodyParameter("cardtype", cardType);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 评价
	public static void Add_comments(String orders_id, String content,
			String rating, final RequestCallback<String> callBack) {
		// rating is text such as "5"; orders_id is the value OrderItem exposes through
		// getOrders_id.
		final String url = "https://backend.example/v1/personal/evaluation/addcomment";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("orders_id", orders_id);
		params.addBodyParameter("content", content);
		params.addBodyParameter("rating", rating);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取订单详情
	public static void getOrder_detail(String type_id, String orders_id,
			String uuser_id, final RequestCallback<String> callBack) {
		// All three ids go out under their own names, uuser_id spelt as it stands.
		final String url = "https://backend.example/v1/user/orders/get_detail";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("type_id", type_id);
		params.addBodyParameter("orders_id", orders_id);
		params.addBodyParameter("uuser_id", uuser_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取年级和科目的接口,方便判断
	public static void getGradeSubject(
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/setting/ask_set/grade_subject_sets";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 取消订单
	public static void Order_cancel(String orders_id,
			final RequestCallback<String> callBack) {
		// Only orders_id is sent besides the common fields.
		final String url = "https://backend.example/v1/user/orders/cancel";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("orders_id", orders_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 预约老师下单
	public static void addOrder(String teacher_uid, String price,
			String system_price, String user_name, String phone,
			String teacher_id, String type, String num, String level,
			String subject, String teacher_price, String photo_url,
			String teach_hours, final RequestCallback<String> callBack) {
		// Thirteen text fields, each sent under its own parameter name; the two-argument addOrder
		// posts to another endpoint.
		final String url = "https://backend.example/v1/user/orders/add_teacher_order";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("teacher_uid", teacher_uid);
		params.addBodyParameter("price", price);
		params.addBodyParameter("system_price", system_price);
		params.addBodyParameter("user_name", user_name);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("teacher_id", teacher_id);
		params.addBodyParameter("type", type);
		params.addBodyParameter("num", num);
		params.addBodyParameter("level", level);
		params.addBodyParameter("subject", subject);
		params.addBodyParameter("teacher_price", teacher_price);
		params.addBodyParameter("photo_url", photo_url);
		params.addBodyParameter("teach_hours", teach_hours);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 支付宝支付(取得订单支付信息)
	public static void pay(String product_id,
			final RequestCallback<String> callBack) {
		// pay, Weichat_pay and Unionpay each send only product_id and differ only in endpoint, so
		// the payment channel is chosen by which method is called.
		final String url = "https://backend.example/v1/user/orders/alipay";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("product_id", product_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 微信支付(取得预支付信息)
	public static void Weichat_pay(String product_id,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/orders/weichat_pay";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("product_id", product_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 银联支付(取得交易流水号)
	public static void Unionpay(String product_id,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/user/orders/unionpay";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("product_id", product_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取个人信息
	public static void getPersonData(final RequestCallback<String> callBack) {
		// Common fields only; updatePersonData writes to another endpoint.
		final String url = "https://backend.example/v1/student/studentinfo/info_list";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取学生的URL
	public static void getStudentUrl(String userCode,
			final RequestCallback<String> callBack) {
		// userCode is sent under f_user_code.
		final String url = "https://backend.example/v1/student/personal/friendinfo";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("f_user_code", userCode);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取充值排行信息
	public static void getRechargeNum(final RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/version_permissions/topAmount";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 修改个人信息
	public static void updatePersonData(Map<String, String> m,
			final RequestCallback<String> callBack) {
		// Only map entries with non-null values are sent, under their keys exactly as stored, so a
		// null value leaves that field out of the body; m must not be null.
		final String url = "https://backend.example/v1/student/studentinfo/student_insert";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		for (String key : m.keySet()) {
			if (m.get(key) != null) {
				params.addBodyParameter(key, m.get(key));
			}
		}

		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 绑定的账户列表
	public static void Third_account_list(final RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/login/third_login_list";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 第三方解绑
	public static void Third_un_Bund(String third_register_type,
			String third_register_data, final RequestCallback<String> callBack) {
		// Sends the same third_type and third_data keys as do_Login and Third_Bund.
		final String url = "https://backend.example/v1/login/third_unBund";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("third_type", third_register_type);
		params.addBodyParameter("third_data", third_register_data);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 添加题目(发布的时候需要这个参数)
	public static void addQuestion(String content, String pic_data,
			String grade_id, String subject_id, String integration,
			final RequestCallback<String> callBack) {
		// pic_data goes out as pic, and integration is sent as the given text.
		final String url = "https://backend.example/v1/user/ask/add";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("content", content);
		params.addBodyParameter("pic", pic_data);
		params.addBodyParameter("grade_id", grade_id);
		params.addBodyParameter("subject_id", subject_id);
		params.addBodyParameter("integration", integration);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取问题列表
	public static void Get_List_s(String page,
			final RequestCallback<String> callBack) {
		// page as given, size fixed at "10".
		final String url = "https://backend.example/v1/user/ask/get_list_s";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * @param size
	 *            为空时默认传10
	 */
	public static void Get_List_s_refresh(String size,
			final RequestCallback<String> callBack) {
		// page is fixed at "1", so size alone decides how much of the list's start comes back; for
		// example "30" asks for thirty rows at once, as many as three pages of Get_List_s.
		final String url = "https://backend.example/v1/user/ask/get_list_s";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("page", "1");
		params.addBodyParameter("size", size==null?"10":size);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取问题详情
	public static void getQuestionInfo(String id, String page,
			final RequestCallback<String> callBack) {
		// Paged like the lists, page as given and size fixed at "10", with id choosing the
		// question.
		final String url = "https://backend.example/v1/user/ask/get_detail";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("id", id);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 采纳回答
	public static void adoptAnswerInfo(String ask_id, String answer_id,
			String teacher_id, String integral,
			final RequestCallback<String> callBack) {
		// integral is sent under integration, the same key addQuestion uses.
		final String url = "https://backend.example/v1/user/answer/adopt";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("ask_id", ask_id);
		params.addBodyParameter("answer_id", answer_id);
		params.addBodyParameter("teacher_id", teacher_id);
		params.addBodyParameter("integration", integral);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取本地老师的接口
	public static void getLocalTeacher(final RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/debris/frag/lists";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 确定课程的接口
	public static void Give_Lesson(String curr_det_id,
			final RequestCallback<String> callBack) {
		// Give_Lesson and Sure_lesson send the same single field, curr_det_id, and differ only in
		// endpoint.
		final String url = "https://backend.example/v1/curriculum/curriculumweek/give_lesson";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("curr_det_id", curr_det_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 确定取消课程
	public static void Sure_lesson(String curr_det_id,
			final RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/curriculum/curriculumweek/sure_lesson";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("curr_det_id", curr_det_id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 获取积分信息
	public static void getIntegral(String page, String size,
			final RequestCallback<String> callBack) {
		// Unlike most lists here, the caller chooses size as well as page.
		final String url = "https://backend.example/v1/user/myintegral/myintegral_show";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", size);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}

	// 每日签到
	public static void sign(final RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/user/sign/insert_sign";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 第三方绑定手机账号
	public static void Third_Bund(String third_register_type,
			String third_register_data, String pass,
			final RequestCallback<String> callBack) {
		// Adds pass to the third_type and third_data pair that do_Login sends.
		final String url = "https://backend.example/v1/login/third_bund";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("third_type", third_register_type);
		params.addBodyParameter("third_data", third_register_data);
		params.addBodyParameter("pass", pass);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 获取我的评价,v1/personal/evaluation/get_evaluations

	public static void getMyEva(String level_id, String uid,
			final RequestCallback<String> callBack) {
		// level_id goes out as level, beside uid.
		final String url = "https://backend.example/v1/personal/evaluation/get_evaluations";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("level", level_id);
		params.addBodyParameter("uid", uid);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * 获取外围箱唯一标识接口
	 */
	public static void getDeviceId(String equipment_id,String uid,
			RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/audiotest/audtest/selEquipment";
		RequestParams params = new RequestParams();
		params.addBodyParameter("equipment_id", equipment_id);
		params.addBodyParameter("uid", uid);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	// 检查修改手机号码密码
	public static void checkPassword(String mobilPwd,RequestCallback<String> callBack){
		// mobilPwd is sent under pass.
		final String url = "https://backend.example/v1/setting/changemobile/check_pass";
		RequestParams params = new RequestParams();
		params.addBodyParameter("pass", mobilPwd);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	//验证邮箱验证码
	public static void verifyEmailCode(String emailAdress, String code,RequestCallback<String> callBack) {
		// Sends the address as email and the typed code as verify.
		final String url = "https://backend.example/v1/setting/bindingemail/verifyEmailCode";
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", emailAdress);
		params.addBodyParameter("verify", code);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//获取邮箱验证码接口
	public static void sendVerifyEmailCode(String emailAddress,RequestCallback<String> callBack){
		// sendVerifyEmailCode and sendVerifyEmailCodeV1 send the same single email field to
		// different endpoints.
		final String url = "https://backend.example/v1/setting/bindingemail/SendVerifyEmailCode";
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", emailAddress);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//设置绑定邮箱账号
	public static void sendVerifyEmailCodeV1(String emailAddress,RequestCallback<String> callBack){
		final String url = "https://backend.example/v1/setting/bindingemail/SendVerifyEmailCodeV1";
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", emailAddress);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//修改绑定手机号码
	public static void sendChangeMobile(String changeMobile,String verifyCode,
	                                    String verifyToken,RequestCallback<String> callBack){
		// Sends the new number with the SMS code and its token under verify and verify_token, the
		// same keys the other SMS flows here use.
		final String url = "https://backend.example/v1/setting/changemobile/change_mobile";
		RequestParams params = new RequestParams();
		params.addBodyParameter("change_mobile", changeMobile);
		params.addBodyParameter("verify", verifyCode);
		params.addBodyParameter("verify_token", verifyToken);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//修改绑定邮箱账号
	public static void sendChangeEmail(String changeEmail,String verifyCode,
	                                    RequestCallback<String> callBack){
		// Like sendChangeMobile but with no token: change_email plus the code as verify.
		final String url = "https://backend.example/v1/setting/changemobile/change_email";
		RequestParams params = new RequestParams();
		params.addBodyParameter("change_email", changeEmail);
		params.addBodyParameter("verify", verifyCode);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//修改个人信息(个人中心的)
	public static void changePersonPass(String oldPwd,String newPwd,
	                                      RequestCallback<String> callBack){
		// oldPwd goes out as pass and newPwd as pass2; in register and retrieve these same keys
		// carry a new password twice, so keep the argument order straight.
		final String url = "https://backend.example/v1/user/myinfo/edit";
		RequestParams params = new RequestParams();
		params.addBodyParameter("pass", oldPwd);
		params.addBodyParameter("pass2", newPwd);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	/**
	 * Removes one question by id; nothing here touches a list already loaded through Get_List_s.
	 */
	public static void deleteMyQuestion(String id,
	                                    RequestCallback<String> callBack){
		final String url = "https://backend.example/v1/user/ask/remove";
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//学生端登录后得到家长信息需要的id
	public static void getParentId(String phone,String password,
	                               RequestCallback<String> callBack){
		// Sends the student's mobile and password under mobile and pass, the same keys as login.
		final String url = "https://backend.example/v1/login/getParentsUserId";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("pass", password);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//消息接口
	public static void getJpushList(String page ,
	                               RequestCallback<String> callBack){
		// device_token is filled from Build.MODEL, the device's model name; type is the fixed "3"
		// and size "10".
		final String url = "https://backend.example/v1/user/myinfo/getJpushList";
		RequestParams params = new RequestParams();
		params.addBodyParameter("device_token", android.os.Build.MODEL);
		params.addBodyParameter("type", "3");
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", "10");
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//消息接口-refresh
	public static void getJpushList_refresh(String size,
		                               RequestCallback<String> callBack){
		// Same fields as getJpushList, but page is fixed at "1" and size comes from the caller,
		// with null becoming "10"; here the common fields are added first.
		final String url = "https://backend.example/v1/user/myinfo/getJpushList";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("device_token", android.os.Build.MODEL);
		params.addBodyParameter("type", "3");
		params.addBodyParameter("page", "1");
		params.addBodyParameter("size",size==null?"10":size);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//消息已读/pushIsRead
	public static void pushIsRead(String id ,
		                                    RequestCallback<String> callBack){
		// Always sends is_read as "1"; no method here sets it back.
		final String url = "https://backend.example/v1/user/myinfo/pushIsRead";
		RequestParams params = new RequestParams();
		params.addBodyParameter("device_token", android.os.Build.MODEL);
		params.addBodyParameter("id", id);
		params.addBodyParameter("is_read", "1");
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	// 微课测试
	public static void getWeikeShareValue(String id ,
	                                     RequestCallback<String> callBack){
		// id is the only field besides the common ones.
		final String url = "https://backend.example/v1/paper/paper/getWkUrl";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("id", id);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//检查版本更新
	public static void getVersion(RequestCallback<String> callBack){
		// Common fields only; updateApp and oneToOneVersionControl post to other version
		// endpoints.
		final String url = "https://backend.example/v1/optimize/optimize/controlInterfaceVersion";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	/**
	 * Decodes escapes made of a backslash, a u and four hex digits into single chars and copies
	 * all other text unchanged; for example the six characters backslash, u, 0, 0, 4, 1 become the
	 * one char A. utfString must not be null.
	 */
	public static String convert(String utfString) {
		StringBuilder sb = new StringBuilder();
		int i = -1;
		int pos = 0;

		// indexOf from pos finds the next escape; the text between the previous escape and this
		// one is copied as is.
		while ((i = utfString.indexOf("\\u", pos)) != -1) {
			sb.append(utfString.substring(pos, i));
			// Four hex digits must follow, so i + 5 has to be a valid index: for a five-char
			// string of x, backslash, u, 0, 0 the escape starts at i = 1, 6 < 5 fails, and the
			// tail stays as written.
			if (i + 5 < utfString.length()) {
				pos = i + 6;
				// Non-hex digits make parseInt throw NumberFormatException; two escapes that form
				// a surrogate pair are appended one after the other and so rebuild one
				// supplementary character.
				sb.append((char) Integer.parseInt(
						utfString.substring(i + 2, i + 6), 16));
			} else {
				// incomplete escape at the end: keep it unchanged
				pos = i;
				break;
			}
		}

		// Appends the text after the last escape, or the unfinished escape kept by the break.
		sb.append(utfString.substring(pos));
		return sb.toString();
	}
	//获取广告信息
	public static void getAdInformation(RequestCallback<String> callBack) {
		// Common fields only.
		final String url = "https://backend.example/v1/optimize/optimize/fragList";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//分享接口
	public static void shareData(String id,
	                                     RequestCallback<String> callBack) {
		// business_type tells the two share kinds apart: "1" here, "2" in shareClassHomework,
		// which also adds user_id and batch_num.
		final String url = "https://backend.example/v1/share/sharePlan";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("id", id);
		params.addBodyParameter("business_type","1");
		LogUtils.e("share","分享参数:id:"+id+",business_type:1");
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	//班级作业排行榜分享接口
	public static void shareClassHomework(String id,String user_id,String batch_num,
	                                     RequestCallback<String> callBack) {
		final String url = "https://backend.example/v1/share/sharePlan";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		LogUtils.e("share","分享参数:id:"+id+",user_id:"+user_id+",batch_num:"+batch_num);
		params.addBodyParameter("id", id);
		params.addBodyParameter("business_type","2");
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("batch_num", batch_num);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}
	//升级最新版本(自己)
	public static void updateApp(RequestCallback<String> callBack) {
		// Common fields only.
		String url = "https://backend.example/v1/optimize/optimize/getNewVersion";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);
	}

	//获取聊天中对方的用户信息
	public static void getChatUserInfo(String user_code, RequestCallback<String> callBack) {
		// user_code goes out as given, the key getTeacherInfo uses too.
		String url = "https://backend.example/v1/homework/homework/getHeaderWithName";
		RequestParams params = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("user_code", user_code);
		HttpClientHolder.getUtils()
				.send(HttpMethod.POST, url, params, callBack);

	}
}
