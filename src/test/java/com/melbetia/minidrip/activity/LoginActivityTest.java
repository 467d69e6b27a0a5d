/*
 * Opens the sign-in screen fresh for each test and drives its phone and code fields: empty or
 * malformed input is refused with a toast before any code is sent, the code the Sms stub received
 * signs in, and a wrong code leaves nothing stored. A successful sign-in must finish with result
 * 200 and store the phone as "username" and a non-empty "key" in the "minidrip" preferences.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.shop.Sms;

public class LoginActivityTest extends AppTest {
	private LoginActivity activity;
	private EditText tel, code;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tel = (EditText) activity.findViewById(R.id.tel);
		code = (EditText) activity.findViewById(R.id.code);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences("minidrip", 0);
	}

	@Test
	public void refusesAMissingOrMalformedPhoneAndAMissingCode() {
		click(R.id.login);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		tel.setText("1380013");
		click(R.id.getcode);
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		// A malformed number must never reach the stub, so no code is recorded for it.
		assertEquals(null, Sms.lastCode("1380013"));
		tel.setText("13800138001");
		click(R.id.login);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signsInWithTheCodeTheServerSent() throws Exception {
		final String phone = "13800138002";
		tel.setText(phone);
		click(R.id.getcode);
		TextView getcode = (TextView) activity.findViewById(R.id.getcode);
		// The countdown shows 60 on the click itself; one second of looper time after the code
		// arrives must bring it to 59.
		assertEquals("重新发送(60)", getcode.getText().toString());
		waitFor(() -> Sms.lastCode(phone) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新发送(59)", getcode.getText().toString());

		code.setText(Sms.lastCode(phone));
		click(R.id.login);
		waitFor(() -> activity.isFinishing());
		assertEquals(200, shadowOf(activity).getResultCode());
		assertEquals(phone, preferences().getString("username", ""));
		assertNotEquals("", preferences().getString("key", ""));
	}

	@Test
	public void aWrongCodeShowsTheServersErrorAndSavesNothing() throws Exception {
		final String phone = "13800138003";
		tel.setText(phone);
		click(R.id.getcode);
		waitFor(() -> Sms.lastCode(phone) != null);
		// Types a code sure to differ from the one sent: if the stub got "000000" the test types
		// "111111", otherwise "000000".
		code.setText(Sms.lastCode(phone).equals("000000") ? "111111" : "000000");
		click(R.id.login);
		// The error comes back from the server after the request, so the test waits for the toast
		// instead of reading it at once.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals("", preferences().getString("key", ""));
	}
}
