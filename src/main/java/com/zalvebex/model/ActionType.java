/*
 * Pairs each request action with a fixed integer code, numbered 1 to 20 in declaration order, and
 * maps a code back to its action.
 */
package com.zalvebex.model;

/**
 * Request actions; the code is what goes out as an event's "action" value.
 */
public enum ActionType {
	ACTION_SESSION_START(1),
	ACTION_SESSION_END(2),
	ACTION_SUSPEND_SESSION(3),
	ACTION_RESUME_SESSION(4),
	ACTION_ANALYTICS(5),
	ACTION_NOTIFICATION_VIEW(6),
	ACTION_NOTIFICATION_CLICK(7),
	ACTION_GET_AD(8),
	ACTION_FUSEAD_VIEW(9),
	ACTION_FUSEAD_CLICK(10),
	ACTION_GET_GAME_DATA(11),
	ACTION_SET_GAME_DATA(12),
	ACTION_REGISTER_FRIENDS_LIST(13),
	ACTION_FETCH_SERVER_UTC_TIME(14),
	ACTION_GAME_CRASH(15),
	ACTION_INCENTIVE_ACTION_COMPLETE(16),
	ACTION_REWARD_REDEMPTION(17),
	ACTION_REWARD_REDEMPTION_CONFIRMATION(18),
	ACTION_USER_OPT_OUT(19),
	ACTION_FETCH_DLC_LIST(20);

	private final int code;

	ActionType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * null for an unknown code.
	 */
	public static ActionType fromCode(int code) {
		// A linear scan in declaration order: fromCode(8) stops at ACTION_GET_AD on the eighth
		// step, while 0 or 21 checks all twenty and falls through.
		for (ActionType action : values()) {
			if (action.code == code) {
				return action;
			}
		}
		return null;
	}
}
