/*
 * Tests PerformanceManager's file output. Points are recorded on per-flow data objects, and a
 * flush is expected to append one line per known point to a per-day text file on external storage,
 * written from the manager's background thread. Between recordings the test changes the active
 * network through Robolectric's ConnectivityManager shadow. Because the writes happen off the test
 * thread, it polls the file for lines, then checks four fields of each line as text and checks
 * that the time field falls within the test's run.
 */
package net.talveren.asdk.core;

import static net.talveren.asdk.core.analytics.performance.PerformanceIndexMap.PerformanceFlowIndex.LOGIN;
import static net.talveren.asdk.core.analytics.performance.PerformanceIndexMap.PerformanceFlowIndex.OS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.talveren.asdk.core.analytics.performance.PerformanceData;
import net.talveren.asdk.core.analytics.performance.PerformanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PerformanceManagerTest {
	Context app = RuntimeEnvironment.getApplication();

	// the active network; the shadow's NetworkInfo has no type name of its own
	void network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		// A null name clears the active network, so the next recording sees no connection at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(name == null ? null : info);
	}

	/**
	 * Polls every 10 ms, up to 500 times (about five seconds), then reads the file once more
	 * whatever the outcome, so a timeout shows up as a wrong line count instead of a hang.
	 */
	static List<String> awaitLines(File file, int n) throws Exception {
		for (int k = 0; k < 500 && !(file.exists() && Files.readAllLines(file.toPath()).size() >= n); k++) {
			Thread.sleep(10);
		}
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void flushesAppendFlowPointCountTimeAndNetworkToTheDaysFile() throws Exception {
		// The name carries today's date as yyyyMMdd. Deleting the file first keeps lines from
		// earlier runs out of the count.
		File file = new File(Environment.getExternalStorageDirectory(), "log.performance." + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
		file.delete();
		long start = System.currentTimeMillis();
		PerformanceManager manager = new PerformanceManager(app);
		GreeLooperThread thread = ReflectionHelpers.getField(manager, "mThread");
		// Waits until the manager's thread has a handler before recording anything, with the same
		// five-second limit.
		for (int k = 0; k < 500 && thread.getHandler() == null; k++) {
			Thread.sleep(10);
		}
		PerformanceData login = manager.createData(LOGIN);
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		manager.recordData(login, "popup_start");
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		manager.recordData(login, "url_load_end");
		// An unknown point name is expected to write nothing, so four recordings give three lines.
		manager.recordData(login, "no_such_key");
		network(0, null);
		manager.recordData(login, "dismiss");
		manager.flushData(login);
		assertEquals(3, awaitLines(file, 3).size());
		PerformanceData os = manager.createData(OS, 6);
		// another OS request in flight keeps its own base
		manager.createData(OS, 9);
		PerformanceData login2 = manager.createData(LOGIN);
		manager.recordData(os, "url_laod_error");
		manager.recordData(login2, "cancel");
		manager.flushData(os);
		manager.flushData(login2);
		// os is flushed before login2, so its line comes fourth even though login2 was created
		// later.
		List<String> lines = awaitLines(file, 5);
		// Each string holds fields 0, 1, 2 and 4 of a line, since field 3 is a time. In the first
		// three lines the last field reads 2, 1 and 0, following the WIFI, MOBILE and absent
		// networks set before each recording.
		String[] expected = {"0,0,0,2", "0,3,0,1", "0,5,0,0", "13,7,0,0", "0,6,1,0"};
		assertEquals(expected.length, lines.size());
		for (int i = 0; i < expected.length; i++) {
			String[] fields = lines.get(i).split(",");
			assertEquals(expected[i], fields[0] + "," + fields[1] + "," + fields[2] + "," + fields[4]);
			long time = Long.parseLong(fields[3]);
			assertTrue(time >= start && time <= System.currentTimeMillis());
		}
	}
}
