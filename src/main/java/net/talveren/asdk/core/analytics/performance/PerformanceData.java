/*
 * Collects timed points for one run of a flow and formats them as log lines. init or
 * init(baseIndex) copies the flow's key-to-point map and must run before record. Each record
 * queues the point with the current time and network type. Each output call removes one item and
 * builds a comma-separated line of flow index, point index, run number, millis and network status.
 */
package net.talveren.asdk.core.analytics.performance;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.talveren.asdk.core.GLog;
import net.talveren.asdk.core.analytics.performance.PerformanceIndexMap.PerformanceFlowIndex;

public class PerformanceData {
    private static final String TAG = "PerformanceData";
    private Context mContext;
    /**
     * Run number of this flow, taken from the manager's per-flow counter at creation; it is
     * written unchanged in every line.
     */
    private int mCount;
    private PerformanceFlowIndex mIndex;
    private Map<String, Integer> mPointMap;
    private final BlockingQueue<PerformanceLineItem> queue;

    public PerformanceData(Context context, PerformanceFlowIndex index, int count) {
        queue = new LinkedBlockingQueue<PerformanceLineItem>();
        mContext = context;
        mIndex = index;
        mCount = count;
    }
    
    public void init() {
        // Locking the shared flow constant keeps another thread's load from changing the map while
        // it is copied; after the copy, this object's points, and for OS its base, stay fixed.
        synchronized (mIndex) {
            mIndex.loadPointMap();
            mPointMap = new HashMap<String, Integer>(mIndex.mPointMap);
        }
    }

    public void init(int baseIndex) {
        synchronized (mIndex) {
            mIndex.loadPointMap(baseIndex);
            mPointMap = new HashMap<String, Integer>(mIndex.mPointMap);
        }
    }

    public int count() {
        return queue.size();
    }

    public int getIndexType() {
        return mIndex.getFlowIndex();
    }

    public synchronized void record(String key) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network, or a type name other than wifi or mobile (compared without case),
        // leaves NONE, which is 0; MOBILE is 1 and WIFI is 2.
        int nwStatus = NetworkStatus.NONE.ordinal();

        if (activeNetwork != null) {
            if (activeNetwork.getTypeName().compareToIgnoreCase("wifi") == 0) {
                nwStatus = NetworkStatus.WIFI.ordinal();
            } else if (activeNetwork.getTypeName().compareToIgnoreCase("mobile") == 0) {
                nwStatus = NetworkStatus.MOBILE.ordinal();
            }
        }

        // A key not in this flow's map is logged and dropped, so nothing is queued and count()
        // does not grow.
        if (mPointMap.containsKey(key) == false) {
            GLog.v(TAG, "Not found map key:" + key);
            return;
        }

        // The point index is resolved now, from this object's copy of the map, not at flush time.
        queue.add(new PerformanceLineItem(mPointMap.get(key).intValue(), nwStatus));
    }

    protected String output() {
        PerformanceLineItem tmp_item = dequeue();

        if (tmp_item == null) {
            GLog.e("PerformanceItem", "tmp item is null.");
            return null;
        } else {
            // Example: OS data with run number 2 recording url_load_end on wifi with base 9 gives
            // "13,11,2,<millis>,2" followed by a newline.
            return mIndex.getFlowIndex() + "," +
                    tmp_item.getPointIndex() + "," +
                    mCount + "," +
                    Long.toString(tmp_item.getTime()) + "," +
                    tmp_item.getNwStatus() + "\n";
        }
    }

    private synchronized PerformanceLineItem dequeue() {
        PerformanceLineItem item = null;
        try {
            // take() blocks while the queue is empty, so callers check count() first; an interrupt
            // leaves item null.
            item = queue.take();
        } catch (Exception e) {
        }
        return item;
    }

    enum NetworkStatus {
        NONE,
        MOBILE,
        WIFI,
    }

    class PerformanceLineItem {
        private int mPointIndex;
        private long mTime;
        private int mNwStatus;

        public PerformanceLineItem(int point_index, int nw_status) {
            mPointIndex = point_index;
            mTime = System.currentTimeMillis();
            mNwStatus = nw_status;
        }

        public int getPointIndex() {
            return mPointIndex;
        }

        public long getTime() {
            return mTime;
        }

        public int getNwStatus() {
            return mNwStatus;
        }
    }
}
