// Stand-in for the shop's servers (part of it): sign-in with a code sent by SMS
// (act=login&op=send_code, act=login).
package stub.shop;

import java.security.SecureRandom;

import com.alibaba.fastjson.JSONObject;

public final class LoginApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	private LoginApi() {
	}

	/** login/send_code (username = the phone): a new 6-digit code, sent through Sms; datas is {}. */
	public static Object sendCode(Request req) {
		String phone = req.get("username", "").trim();
		if (!phone.matches("1\\d{10}")) {
			return Reply.error("手机号码格式错误");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		req.state.smsCodes.put(phone, code);
		Sms.send(phone, code);
		return Reply.ok(new JSONObject());
	}

	/** login (username, ucode, password, client): the phone's last code signs in, creating the user once. */
	public static Object login(Request req) {
		String phone = req.get("username", "").trim();
		String code = req.get("ucode", "").trim();
		String sent = req.state.smsCodes.get(phone);
		if (phone.isEmpty() || code.isEmpty() || sent == null || !sent.equals(code)) {
			return Reply.error("验证码错误");
		}
		req.state.smsCodes.remove(phone);
		ShopState.User user = req.state.signIn(phone);
		JSONObject datas = new JSONObject(true);
		datas.put("username", user.username);
		datas.put("key", user.key);
		return Reply.ok(datas);
	}
}
