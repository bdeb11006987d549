/*
 * Defines the flows whose progress is logged and, for each flow, which string keys are valid
 * points and the number each point writes. Each PerformanceFlowIndex constant fills its own map in
 * an overridden loadPointMap; a constant that overrides neither variant keeps an empty map, so
 * every key recorded for it is dropped. The flow's ordinal is the flow number in log lines. A
 * point number only has meaning next to that flow number, since one key such as url_load_start is
 * 1 in LOGIN but 2 in PAYMENT_DEPOSIT_IAB. Only OS takes its numbers from a caller-given base, and
 * the OS_SUB_INDEX offsets are spaced to fit it.
 */
package net.talveren.asdk.core.analytics.performance;

import java.util.HashMap;
import java.util.Map;

public class PerformanceIndexMap {

    /** オフセット定義 */
    public static final int OS_SUB_INDEX_PEOPLE_GET = 0;
    /**
     * Each offset is 3 above the one before, matching the three points (start, error, end) that
     * OS.loadPointMap(int) writes from a base, so adjacent bases never share a number; for example
     * SGPSCORE_POST is 9, giving 9, 10 and 11.
     */
    public static final int OS_SUB_INDEX_IGNORELIST_GET = OS_SUB_INDEX_PEOPLE_GET + 3;
    public static final int OS_SUB_INDEX_SGPSCORE_GET = OS_SUB_INDEX_IGNORELIST_GET + 3;
    public static final int OS_SUB_INDEX_SGPSCORE_POST = OS_SUB_INDEX_SGPSCORE_GET + 3;
    public static final int OS_SUB_INDEX_SGPSCORE_DELETE = OS_SUB_INDEX_SGPSCORE_POST + 3;
    public static final int OS_SUB_INDEX_SGPRANKING_GET = OS_SUB_INDEX_SGPSCORE_DELETE + 3;
    public static final int OS_SUB_INDEX_SGPLEADERBOARD_GET = OS_SUB_INDEX_SGPRANKING_GET + 3;
    public static final int OS_SUB_INDEX_SGPLEADERBOARD_PUT = OS_SUB_INDEX_SGPLEADERBOARD_GET + 3;
    public static final int OS_SUB_INDEX_SGPACHIEVEMENT_GET = OS_SUB_INDEX_SGPLEADERBOARD_PUT + 3;
    public static final int OS_SUB_INDEX_SGPACHIEVEMENT_POST = OS_SUB_INDEX_SGPACHIEVEMENT_GET + 3;
    public static final int OS_SUB_INDEX_SGPACHIEVEMENT_PUT = OS_SUB_INDEX_SGPACHIEVEMENT_POST + 3;
    public static final int OS_SUB_INDEX_TOUCHSESSION_GET = OS_SUB_INDEX_SGPACHIEVEMENT_PUT + 3;
    public static final int OS_SUB_INDEX_BADGE_GET = OS_SUB_INDEX_TOUCHSESSION_GET + 3;
    public static final int OS_SUB_INDEX_SDKBOOTSTRAP_GET = OS_SUB_INDEX_BADGE_GET + 3;
    public static final int OS_SUB_INDEX_MODERATION_GET = OS_SUB_INDEX_SDKBOOTSTRAP_GET + 3;
    public static final int OS_SUB_INDEX_MODERATION_POST = OS_SUB_INDEX_MODERATION_GET + 3;
    public static final int OS_SUB_INDEX_MODERATION_PUT = OS_SUB_INDEX_MODERATION_POST + 3;
    public static final int OS_SUB_INDEX_MODERATION_DELETE = OS_SUB_INDEX_MODERATION_PUT + 3;
    public static final int OS_SUB_INDEX_FRIENDCODE_GET = OS_SUB_INDEX_MODERATION_DELETE + 3;
    public static final int OS_SUB_INDEX_FRIENDCODE_POST = OS_SUB_INDEX_FRIENDCODE_GET + 3;
    public static final int OS_SUB_INDEX_FRIENDCODE_DELETE = OS_SUB_INDEX_FRIENDCODE_POST + 3;
    public static final int OS_SUB_INDEX_IMAGE_GET = OS_SUB_INDEX_FRIENDCODE_DELETE + 3;
    public static final int OS_SUB_INDEX_PRODUCTENTRIES_GET = OS_SUB_INDEX_IMAGE_GET + 3;
    public static final int OS_SUB_INDEX_USERSTATUS_GET = OS_SUB_INDEX_PRODUCTENTRIES_GET + 3;
    /**
     * Last offset, 72; used as an OS base its points are 72, 73 and 74, so an entry added after it
     * follows the same +3 step at 75.
     */
    public static final int OS_SUB_INDEX_PRODUCTTRANSACTIONCOMMIT_PUT = OS_SUB_INDEX_USERSTATUS_GET + 3;


    /**
     * These strings are the map keys that record looks up by exact match, so callers should pass
     * the constants rather than retype the text. A key may belong to several flows with a
     * different point number in each. The root, request token, authorize URL and access token keys
     * are points only in OPEN.
     */
    public static final String INDEX_KEY_ROOT_GET_START = "root_get_start";
    public static final String INDEX_KEY_ROOT_GET_ERROR = "root_get_error";
    public static final String INDEX_KEY_ROOT_GET_END = "root_get_end";
    public static final String INDEX_KEY_REQUESTTOKEN_GET_START = "requesttoken_get_start";
    public static final String INDEX_KEY_REQUESTTOKEN_GET_ERROR = "requesttoken_get_error";
    public static final String INDEX_KEY_REQUESTTOKEN_GET_END = "requesttoken_get_end";
    public static final String INDEX_KEY_AUTHORIZE_URL_LOAD_START = "authorize_url_load_start";
    public static final String INDEX_KEY_AUTHORIZE_URL_LOAD_ERROR = "authorize_url_laod_error";
    public static final String INDEX_KEY_AUTHORIZE_URL_LOAD_END = "authorize_url_load_end";
    public static final String INDEX_KEY_ACCESSTOKEN_GET_START = "accesstoken_get_start";
    public static final String INDEX_KEY_ACCESSTOKEN_GET_ERROR = "accesstoken_get_error";
    public static final String INDEX_KEY_ACCESSTOKEN_GET_END = "accesstoken_get_end";
    public static final String INDEX_KEY_POPUP_START = "popup_start";
    public static final String INDEX_KEY_URL_LOAD_START = "url_load_start";
    public static final String INDEX_KEY_URL_LOAD_ERROR = "url_laod_error";
    public static final String INDEX_KEY_URL_LOAD_END = "url_load_end";
    public static final String INDEX_KEY_POST_START = "post_start";
    public static final String INDEX_KEY_DISMISS = "dismiss";
    public static final String INDEX_KEY_CANCEL = "cancel";
    /**
     * goto_deposit is a point only in PAYMENT, where it is 7.
     */
    public static final String INDEX_KEY_GOTO_DEPOSIT = "goto_deposit";
    /**
     * init_iab is point 0 in both PAYMENT_DEPOSIT_IAB and PAYMENT_HISTORY.
     */
    public static final String INDEX_KEY_INITIALIZE_IAB = "init_iab";
    public static final String INDEX_KEY_DEPOSIT_POPUP_DISMISS = "deposit_popup_dismiss";
    public static final String INDEX_KEY_DEPOSIT_POPUP_CANCEL = "deposit_popup_cancel";
    public static final String INDEX_KEY_DEPOSIT_POPUP_START = "deposit_popup_start";
    public static final String INDEX_KEY_RELOGIN_POPUP_START = "relogin_popup_start";
    public static final String INDEX_KEY_RELOGIN_POPUP_DISMISS = "relogin_popup_dismiss";
    public static final String INDEX_KEY_RELOGIN_POPUP_CANCEL = "relogin_popup_cancel";
    public static final String INDEX_KEY_DEPOSIT_START = "deposit_start";
    public static final String INDEX_KEY_DEPOSIT_ERROR = "deposit_error";
    public static final String INDEX_KEY_DEPOSIT_END = "deposit_end";
    /**
     * The contact keys and collate_start appear only in PAYMENT_HISTORY, as points 7 to 10.
     */
    public static final String INDEX_KEY_CONTACT_URL_LOAD_START = "contact_url_load_start";
    public static final String INDEX_KEY_CONTACT_URL_LOAD_ERROR = "contact_url_laod_error";
    public static final String INDEX_KEY_CONTACT_URL_LOAD_END = "contact_url_load_end";
    public static final String INDEX_KEY_COLLATE_START = "collate_start";
    /**
     * dashboard_start, goto_um and goto_notificationboard are DASHBOARD points; um_start belongs
     * to DASHBOARD_UM, and launch_nativeapp to both DASHBOARD_UM and NOTIFICATIONBOARD.
     */
    public static final String INDEX_KEY_DASHBOARD_START = "dashboard_start";
    public static final String INDEX_KEY_GOTO_UM = "goto_um";
    public static final String INDEX_KEY_UM_START = "um_start";
    public static final String INDEX_KEY_LAUNCH_NATIVEAPP = "launch_nativeapp";
    /**
     * The purchase list keys are points only in PAYMENT_API, numbered 3 to 5.
     */
    public static final String INDEX_KEY_PURCHASELIST_GET_START = "purchaselist_get_start";
    public static final String INDEX_KEY_PURCHASELIST_GET_ERROR = "purchaselist_get_error";
    public static final String INDEX_KEY_PURCHASELIST_GET_END = "purchaselist_get_end";
    public static final String INDEX_KEY_NOTIFICATIONBOARD_START = "notificationboard_start";
    public static final String INDEX_KEY_GOTO_NOTIFICATIONBOARD = "goto_notificationboard";

    /**
     * Performance logのフロー種別のインデックス定義Enum。<br/>
     * インデックス値はログ出力時にも使われるため、破壊的な変更はもってのほか。
     * 定義順を変更しないこと。
     * 
     */
    public enum PerformanceFlowIndex {
        /**
         * Ordinal 0. Seven points, from 0 for popup start through 6 for cancel. INVITE, SHARE,
         * REQUEST, UPGRADE and LOGOUT load the same seven, so only the flow number at the start of
         * a line tells these runs apart.
         */
        LOGIN {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 1; same seven points as LOGIN.
         */
        INVITE {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 2; same seven points as LOGIN.
         */
        SHARE {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 3; same seven points as LOGIN.
         */
        REQUEST {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 4. The seven LOGIN points plus goto_deposit as 7.
         */
        PAYMENT {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_GOTO_DEPOSIT, 7);
            }
        },
        
        /**
         * Ordinal 5. No loadPointMap override, so the map stays empty and record drops every key
         * with a verbose log; the constant still takes a slot in the ordinals and in the manager's
         * counter array.
         */
        PAYMENT_DEPOSIT_IAP {
        },
        /**
         * Ordinal 6. Thirteen points, 0 to 12; here url_load_start is 2 because init_iab and
         * deposit_popup_start come first.
         */
        PAYMENT_DEPOSIT_IAB {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_INITIALIZE_IAB, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_POPUP_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_POPUP_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_POPUP_CANCEL, 6);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_RELOGIN_POPUP_START, 7);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_RELOGIN_POPUP_DISMISS, 8);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_RELOGIN_POPUP_CANCEL, 9);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_START, 10);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_ERROR, 11);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DEPOSIT_END, 12);
            }
        },
        /**
         * Ordinal 7. Eleven points, 0 to 10. popup_start and the url_load keys are one higher than
         * in LOGIN because init_iab takes 0, while dismiss and cancel keep 5 and 6 because there
         * is no post_start.
         */
        PAYMENT_HISTORY {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_INITIALIZE_IAB, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CONTACT_URL_LOAD_START, 7);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CONTACT_URL_LOAD_ERROR, 8);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CONTACT_URL_LOAD_END, 9);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_COLLATE_START, 10);
            }
        },
        /**
         * Ordinal 8; same seven points as LOGIN.
         */
        UPGRADE {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 9; same seven points as LOGIN.
         */
        LOGOUT {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POPUP_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_POST_START, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_CANCEL, 6);
            }
        },
        /**
         * Ordinal 10. Seven points, 0 to 6, with dismiss at 4 because there is no post_start.
         */
        DASHBOARD {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DASHBOARD_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_GOTO_NOTIFICATIONBOARD, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_GOTO_UM, 6);
            }
        },
        /**
         * Ordinal 11. Six points, 0 to 5; NOTIFICATIONBOARD uses the same numbers with its own
         * start key at 0.
         */
        DASHBOARD_UM {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_UM_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_LAUNCH_NATIVEAPP, 5);
            }
        },
        /**
         * Ordinal 12.
         */
        NOTIFICATIONBOARD {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_NOTIFICATIONBOARD_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_DISMISS, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_LAUNCH_NATIVEAPP, 5);
            }
        },
        /**
         * Only the based overload is filled in. Creating OS data without a base leaves the map
         * empty. The map lives on the single OS constant; each data object copies it when created,
         * so its points keep its own base.
         */
        OS {
            // Ordinal 13. Example: base 6 (OS_SUB_INDEX_SGPSCORE_GET) makes url_load_start 6,
            // url_load_error 7 and url_load_end 8; put overwrites, so a load with another base
            // replaces all three numbers in the shared map.
            public void loadPointMap(int baseIndex) {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_START, baseIndex);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_ERROR, baseIndex + 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_URL_LOAD_END, baseIndex + 2);
            }
        },
        /**
         * Ordinal 14. Twelve points, 0 to 11, in four groups of start, error and end: root,
         * request token, authorize URL and access token.
         */
        OPEN {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ROOT_GET_START, 0);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ROOT_GET_ERROR, 1);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ROOT_GET_END, 2);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_REQUESTTOKEN_GET_START, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_REQUESTTOKEN_GET_ERROR, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_REQUESTTOKEN_GET_END, 5);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_AUTHORIZE_URL_LOAD_START, 6);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_AUTHORIZE_URL_LOAD_ERROR, 7);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_AUTHORIZE_URL_LOAD_END, 8);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ACCESSTOKEN_GET_START, 9);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ACCESSTOKEN_GET_ERROR, 10);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_ACCESSTOKEN_GET_END, 11);
            }
        },
        /**
         * Ordinal 15, the last slot in PerformanceManager's counter array of 16. Its three points
         * are numbered 3 to 5, not from 0.
         */
        PAYMENT_API {
            public void loadPointMap() {
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_PURCHASELIST_GET_START, 3);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_PURCHASELIST_GET_ERROR, 4);
                mPointMap.put(PerformanceIndexMap.INDEX_KEY_PURCHASELIST_GET_END, 5);
            }
        };
        
        /**
         * Each constant is a single instance, so this map is shared by all data objects of that
         * flow, each of which copies it when created. Reloading it on each createData puts the
         * same values again, except for OS, whose values follow the base.
         */
        protected Map<String, Integer> mPointMap = new HashMap<String, Integer>();

        /**
         * フロー種別のインデックス値を取得する
         * 
         * @return フロー種別のインデックス値
         */
        public int getFlowIndex() {
            // The ordinal is also the slot in PerformanceManager's per-flow run counter, an array
            // of 16 that the 16 constants fill exactly. Adding a constant or reordering changes
            // both the logged number and which counter is used, and that array must be at least as
            // long as the number of constants.
            return this.ordinal();
        }
        
        /**
         * Default used by createData(flowIndex); a constant that does not override it, as
         * PAYMENT_DEPOSIT_IAP does not, keeps whatever is already in its map, which is nothing
         * unless another variant filled it.
         */
        public void loadPointMap() {
        }
        
        /**
         * Only OS overrides this. For every other flow, createData(flowIndex, base) ignores the
         * base and copies whatever earlier loadPointMap() calls left in the map, which may be
         * nothing.
         */
        public void loadPointMap(int baseIndex) {
        }

        /**
         * Checks the shared map on the constant, not a data object's copy; for OS it reflects the
         * most recently loaded base.
         */
        public boolean isExistPointMapKey(String key) {
            return mPointMap.containsKey(key);
        }

        /**
         * Unboxing throws if the key is absent. Call isExistPointMapKey first.
         */
        public int getPointMapKeyData(String key) {
            return mPointMap.get(key).intValue();
        }
    }
}
