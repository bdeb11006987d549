// Stand-in for the sign-in, social and billing service: payments stay unpaid unless a test says otherwise.
package net.talveren.asdk.api.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HeaderIterator;

public class Payment {

	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String response);

		void onFailure(int responseCode, HeaderIterator headers, String response, String errorCode);

		void onCancel(int responseCode, HeaderIterator headers, String response);
	}

	public enum Outcome { CANCEL, FAILURE, SUCCESS }

	// each payment the game asked for, for a run to read
	public static final List<Payment> requests = Collections.synchronizedList(new ArrayList<Payment>());
	private static Outcome outcome = Outcome.CANCEL;
	private static String errorCode = null;

	private final String message;
	private final ArrayList<PaymentItem> items;

	public Payment(String message, ArrayList<PaymentItem> items) {
		this.message = message;
		this.items = items;
	}

	// For tests only; errorCode is what a FAILURE answer carries.
	public static void setOutcome(Outcome next, String failureCode) {
		outcome = next;
		errorCode = failureCode;
	}

	public static void reset() {
		outcome = Outcome.CANCEL;
		errorCode = null;
		requests.clear();
	}

	public void request(Activity activity, final PaymentListener listener) {
		requests.add(this);
		final Outcome answer = outcome;
		final String code = errorCode;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer == Outcome.SUCCESS)
					listener.onSuccess(200, null, null);
				else if (answer == Outcome.FAILURE)
					listener.onFailure(400, null, null, code);
				else
					listener.onCancel(0, null, null);
			}
		});
	}

	@Override
	public String toString() {
		return message + " " + items;
	}
}
