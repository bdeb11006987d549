// Stand-in for the offer-wall service: keeps a points balance that only awardPoints raises.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class g {
	private static g instance;

	public String appId, secretKey, userId, currencyName;
	public int wallsShown = 0;
	public final List actionsCompleted = Collections.synchronizedList(new ArrayList());
	private int points = 0;
	// listeners are answered on the main looper
	private final Handler handler = new Handler(Looper.getMainLooper());

	private g(String appId, String secretKey) {
		this.appId = appId;
		this.secretKey = secretKey;
	}

	public static synchronized void a(Context context, String appId, String secretKey) {
		instance = new g(appId, secretKey);
	}

	public static synchronized g a() {
		return instance;
	}

	public void a(String id) {
		userId = id;
	}

	public void b() {
		wallsShown++;
	}

	public synchronized void awardPoints(int amount) {
		points += amount;
	}

	public synchronized int getPoints() {
		return points;
	}

	/**
	 * Answers from the local balance without any request, and never takes the listener's error
	 * path.
	 */
	public synchronized void a(final ac notifier) {
		final String name = currencyName;
		final int total = points;
		handler.post(new Runnable() {
			public void run() {
				notifier.a(name, total);
			}
		});
	}

	public void b(String actionId) {
		actionsCompleted.add(actionId);
	}

	public synchronized void a(final int amount, final x notifier) {
		final String name = currencyName;
		final int total = points - amount;
		if (total < 0) {
			handler.post(new Runnable() {
				public void run() {
					notifier.b("Balance too low to spend " + amount);
				}
			});
			return;
		}
		points = total;
		handler.post(new Runnable() {
			public void run() {
				notifier.b(name, total);
			}
		});
	}
}
