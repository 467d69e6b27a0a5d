// Stand-in for the shop's servers (part of it): the SMS gateway. Each code it "sends" is printed to the
// console, where a person reads it, and remembered, where a test reads it.
package stub.shop;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sms {

	private static final Map<String, String> LAST = new ConcurrentHashMap<>();

	private Sms() {
	}

	/** Prints "[SMS] <phone>: <code>" to System.out and remembers it as the phone's last code. */
	public static void send(String phone, String code) {
		LAST.put(phone, code);
		System.out.println("[SMS] " + phone + ": " + code);
	}

	/** The last code sent to the phone, or null. */
	public static String lastCode(String phone) {
		return LAST.get(phone);
	}
}
