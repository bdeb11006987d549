// Stand-in for the sign-in, social and billing service: sign-in succeeds when a local user is set.
package net.talveren.asdk.api.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.talveren.asdk.api.GreePlatform;

public class Authorizer {

	public interface AuthorizeListener {
		void onAuthorized();

		void onCancel();

		void onError();
	}

	public interface UpdatedLocalUserListener {
		void onUpdateLocalUser();
	}

	public interface LogoutListener {
		void onLogout();

		void onCancel();

		void onError();
	}

	private static boolean authorized = false;

	public static boolean isAuthorized() {
		return authorized;
	}

	/**
	 * No screen is shown: the activity and userListener are ignored, and onCancel is never called.
	 */
	public static void authorize(Activity activity, final AuthorizeListener listener, UpdatedLocalUserListener userListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (GreePlatform.getLocalUser() != null) {
					authorized = true;
					listener.onAuthorized();
				} else {
					listener.onError();
				}
			}
		});
	}

	public static void logout(Activity activity, final LogoutListener listener, AuthorizeListener authorizeListener, UpdatedLocalUserListener userListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (authorized) {
					authorized = false;
					listener.onLogout();
				} else {
					listener.onError();
				}
			}
		});
	}

	public static void reset() {
		authorized = false;
	}
}
