/*
 * Records performance points in memory and appends them to a daily text file on a background
 * looper thread. createData numbers each run of a flow from a per-flow counter and loads the
 * flow's points, and recordData queues points on the data object. flushData posts the data to the
 * looper thread, whose handler drains the whole queue into the day's file. flushData itself does
 * no file work.
 */
package net.talveren.asdk.core.analytics.performance;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;

import net.talveren.asdk.core.GLog;
import net.talveren.asdk.core.GreeLooperThread;
import net.talveren.asdk.core.analytics.performance.PerformanceIndexMap.PerformanceFlowIndex;

public class PerformanceManager extends IPerformanceManager {
    private static final String TAG = "PerformanceManager";
    /**
     * Files go to the external storage root, named log.performance.<yyyymmdd>.txt by openFile.
     */
    private static final String DEFAULT_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/log.performance.";
    private static final int MAX_FLOW_INDEX_NUM = 16;
    private Context mContext;
    /**
     * Next run number per flow, indexed by the flow ordinal and starting at 0 for each flow.
     */
    private int[] mCountList;
    private GreeLooperThread mThread;

    public PerformanceManager(Context context) {
        super(context);

        mContext = context;
        mCountList = new int[MAX_FLOW_INDEX_NUM];
        //GreeLooperThreadを起動
        mThread = new GreeLooperThread() {
            @Override
            protected void handleMessage(Message message) {
                // Runs on the looper thread for each message flushData posts; the message object
                // is the data to write.
                outputFile((PerformanceData)message.obj);
            }
        };
        mThread.start();
    }

    /**
     * 日付ごとのログファイルを追記モードで開く。<br/>
     * 
     * @return 出力ファイルストリームの参照
     */
    private OutputStreamWriter openFile() {
        // 出力ファイルの名前生成
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; year*10000 + month*100 + day then gives an
        // eight-digit yyyymmdd name, one file per day.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        String performanceLogFilePath = DEFAULT_FILE_PATH + (year * 10000 + month * 100 + date) + ".txt";
        GLog.d(TAG, "OpenFile:[" + performanceLogFilePath + "]");
        File file = new File(performanceLogFilePath);
        if(file != null) {
            try {
                // ファイルが無ければ生成
                if ( !file.exists() ) {
                    file.createNewFile();
                }

                // The true flag opens the file in append mode, so each flush adds lines to the
                // day's file instead of replacing it.
                return new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(performanceLogFilePath, true)));
            } catch(Exception e) {
                GLog.printStackTrace(TAG, e);
            }
        }
        return null;
    }

    /**
     * @param flowIndex フロー種別のインデックス定義Enum
     * @return PerformanceDataのインスタンス
     */
    @Override
    public PerformanceData createData(PerformanceFlowIndex flowIndex) {
        // Post-increment: the first run of a flow gets 0 and the counter moves to 1 for the next.
        PerformanceData data = new PerformanceData(mContext, flowIndex, mCountList[flowIndex.getFlowIndex()]++);
        data.init();
        return data;
    }

    @Override
    public PerformanceData createData(PerformanceFlowIndex flowIndex, int baseIndex) {
        // Same numbering; the base only matters for flows that override loadPointMap(int).
        PerformanceData data = new PerformanceData(mContext, flowIndex, mCountList[flowIndex.getFlowIndex()]++);
        data.init(baseIndex);
        return data;
    }

    @Override
    public void recordData(PerformanceData data, String key) {
        if(data != null) {
            data.record(key);
        }
    }

    @Override
    public void flushData(PerformanceData data) {
        if (data != null) {
            // With no handler the flush is logged as failed and the queued points stay unwritten.
            Handler handler = mThread.getHandler();

            if (handler == null) {
                GLog.w(TAG, "plog flush failed.");
            } else {
                handler.sendMessage(Message.obtain(handler, 0, data));
            }
        }
    }

    final void outputFile(PerformanceData data) {
        if(data != null) {
            GLog.v(TAG, "Data output count:[" + data.count() + "]");
            OutputStreamWriter file = openFile();
            // Checking count() before each output keeps dequeue from blocking on an empty queue; a
            // failed write is logged and the loop goes on to the next line.
            while(data.count() > 0) {
                String output = data.output();
                GLog.v(TAG, "Data output:" + output);
                try {
                    file.write(output);
                } catch(Exception e) {
                    GLog.printStackTrace(TAG, e);
                }
            }
            try {
                file.flush();
            } catch(Exception e) {
                GLog.printStackTrace(TAG, e);
            }
            try {
                file.close();
            } catch(Exception e) {
                GLog.printStackTrace(TAG, e);
            }
        }
    }
}
