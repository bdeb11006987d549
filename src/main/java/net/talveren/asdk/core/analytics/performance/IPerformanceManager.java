/*
 * Base manager that does nothing: both createData overloads return null, and recordData and
 * flushData ignore their input. PerformanceManager overrides all four, and its recordData and
 * flushData skip null data.
 */
package net.talveren.asdk.core.analytics.performance;

import android.content.Context;

import net.talveren.asdk.core.analytics.performance.PerformanceIndexMap.PerformanceFlowIndex;

public class IPerformanceManager {
    public IPerformanceManager(Context context) {
    }

    public PerformanceData createData(PerformanceFlowIndex flowIndex) {
        return null;
    }

    public PerformanceData createData(PerformanceFlowIndex flowIndex,
            int baseIndex) {
        return null;
    }

    public void recordData(PerformanceData data, String key) {
    }

    public void flushData(PerformanceData data) {
    }
}
