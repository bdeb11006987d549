/*
 * Batches event maps into two JSON queues, priority and regular, each headed by the base
 * parameters, and sends a queue as one ApiRequest on a thread pool when shouldFlush decides it is
 * time. sendEvent queues first, then decides under the shared lock, then flushes. A flush sends
 * every queue that holds events, not only the one the triggering event joined. All queue and
 * session-flag state is static and guarded by lock.
 */
package com.zalvebex.api;

import com.zalvebex.model.ActionType;
import com.zalvebex.model.ApiCallback;
import com.zalvebex.model.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDispatcher {
	/**
	 * Each flushed batch runs as a task on this pool, off the caller's thread.
	 */
	static ExecutorService executor = Executors.newCachedThreadPool();

	private static Object lock = new Object();
	private static ArrayList<JSONObject> regularEvents;
	private static ArrayList<JSONObject> priorityEvents;
	/**
	 * Set by the first event that arrives once a session id exists, cleared when a non-lifecycle
	 * event arrives without one; only shouldFlush reads or writes it.
	 */
	private static boolean sessionActive;

	public static void queueEvent(HashMap<String, String> baseParams, HashMap<String, String> event) {
		ensureQueues(baseParams);

		synchronized (lock) {
			if (!isPriorityAction(event)) {
				regularEvents.add(toJson(event));
			}
			else {
				priorityEvents.add(toJson(event));
			}
		}
	}

	// each queue starts with the base parameters as its first entry
	public static void ensureQueues(HashMap<String, String> baseParams) {
		synchronized (lock) {
			// A cleared queue is replaced by a new list rather than refilled in place, and then
			// gets its base entry below.
			if (regularEvents == null || regularEvents.size() == 0) {
				regularEvents = new ArrayList<JSONObject>();
			}

			// The base parameters are converted at each refill, so a session_id added to them
			// later appears in the next batch's header.
			if (regularEvents.size() == 0) {
				regularEvents.add(toJson(baseParams));
			}

			if (priorityEvents == null || priorityEvents.size() == 0) {
				priorityEvents = new ArrayList<JSONObject>();
			}

			if (priorityEvents.size() == 0) {
				priorityEvents.add(toJson(baseParams));
			}
		}
	}

	public static JSONObject toJson(HashMap<String, String> event) {
		JSONObject jsonEvent = new JSONObject();

		try {
			// A JSONException stops the copy, and the entries put so far are returned.
			for (Map.Entry<String, String> parameter : event.entrySet()) {
				jsonEvent.put(parameter.getKey(), parameter.getValue());
			}
		}
		catch (JSONException e) {
		}

		return jsonEvent;
	}

	private static boolean isPriorityAction(HashMap<String, String> event) {
		boolean isPriority = false;

		if (event.containsKey("action")) {
			// Integer.parseInt throws NumberFormatException when the action value is not a number.
			ActionType action = ActionType.fromCode(Integer.parseInt(event.get("action")));
			// Only these three actions use the priority queue; an event without an action is
			// regular.
			isPriority = (action == ActionType.ACTION_GET_GAME_DATA || action == ActionType.ACTION_SET_GAME_DATA
					|| action == ActionType.ACTION_REGISTER_FRIENDS_LIST);
		}

		return isPriority;
	}

	private static ActionType getAction(HashMap<String, String> event) {
		ActionType action = null;

		if (event.containsKey("action")) {
			action = ActionType.fromCode(Integer.parseInt(event.get("action")));
		}

		return action;
	}

	private static boolean hasSessionId(HashMap<String, String> event) {
		return event.containsKey("session_id") && !StringUtils.isBlank(event.get("session_id"));
	}

	public static void sendEvent(HashMap<String, String> baseParams, HashMap<String, String> event, ApiCallback callback) {
		boolean priority = isPriorityAction(event);

		// The event is queued before the decision, so even an event that does not fire waits in a
		// queue for a later flush.
		queueEvent(baseParams, event);
		boolean fire;
		synchronized (lock) {
			// The session check looks at the shared base parameters, not at the event.
			fire = shouldFlush(priority, getAction(event), hasSessionId(baseParams));
		}

		// The lock is released between deciding and flushing, so another thread may flush first;
		// this flush then finds only base entries and sends nothing.
		if (fire) {
			synchronized (lock) {
				flush(priority, getAction(event), callback);
			}
		}
	}

	public static void flush(boolean priority, ActionType action, ApiCallback callback) {
		synchronized (lock) {
			// more than the base-parameter entry means there are events to send
			if (priorityEvents != null && priorityEvents.size() > 1) {
				// Both requests carry the triggering event's priority flag, action and callback.
				ApiRequest priorityRequest = new ApiRequest(priorityEvents, priority, callback, action);
				priorityEvents.clear();
				executor.execute(priorityRequest);
			}

			if (regularEvents != null && regularEvents.size() > 1) {
				ApiRequest regularRequest = new ApiRequest(regularEvents, priority, callback, action);
				regularEvents.clear();
				executor.execute(regularRequest);
			}
		}
	}

	private static boolean shouldFlush(boolean priority, ActionType action, boolean hasSessionId) {
		boolean fire = false;

		// Lifecycle actions fire even without a session id, so a session start flushes before any
		// id exists.
		if (action == ActionType.ACTION_SESSION_START || action == ActionType.ACTION_SESSION_END || action == ActionType.ACTION_RESUME_SESSION
				|| action == ActionType.ACTION_SUSPEND_SESSION) {
			fire = true;
		}
		else if (!hasSessionId) {
			sessionActive = false;
		}
		else if (!sessionActive) {
			sessionActive = true;
			fire = true;
		}
		else if (!priority && regularEvents.size() >= 1) {
			fire = true;
		}
		else if (priority) {
			fire = true;
		}
		else if (action == ActionType.ACTION_FETCH_SERVER_UTC_TIME || action == ActionType.ACTION_GAME_CRASH || action == ActionType.ACTION_GET_AD
				|| action == ActionType.ACTION_INCENTIVE_ACTION_COMPLETE || action == ActionType.ACTION_REWARD_REDEMPTION_CONFIRMATION
				|| action == ActionType.ACTION_REWARD_REDEMPTION || action == ActionType.ACTION_USER_OPT_OUT || action == ActionType.ACTION_FETCH_DLC_LIST) {
			fire = true;
		}

		return fire;
	}
}
