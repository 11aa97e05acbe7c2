// Local stand-in for SMSSDK (Mob, cn.smssdk.SMSSDK 2.x): issues a random 4-digit code per phone number instead of
// sending an SMS (read it with getIssuedCode), checks submitted codes, and reports to the handlers on a worker thread.
package cn.smssdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SMSSDK");
			t.setDaemon(true);
			return t;
		}
	});

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, final String phone) {
		if (!isPhone(phone)) {
			report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("invalid phone: " + phone));
			return;
		}
		synchronized (codes) {
			codes.put(phone, String.format("%04d", random.nextInt(10000)));
		}
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String issued = getIssuedCode(phone);
		if (issued != null && issued.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new IllegalStateException(issued == null ? "no code issued for " + phone : "wrong code"));
		}
	}

	/** The code last issued for this phone number, or null. */
	public static String getIssuedCode(String phone) {
		synchronized (codes) {
			return codes.get(phone);
		}
	}

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("\\d{5,20}");
	}

	private static void report(final int event, final int result, final Object data) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : handlers) {
					h.afterEvent(event, result, data);
				}
			}
		});
	}
}
