package com.privera.android.horque;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zalvebex.api.FuseSessionManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.talveren.asdk.api.Achievement;
import net.talveren.asdk.api.GreePlatform;
import net.talveren.asdk.api.GreePlatformListener;
import net.talveren.asdk.api.GreeUser;
import net.talveren.asdk.api.Leaderboard;
import net.talveren.asdk.api.ui.RequestDialog;
import net.talveren.asdk.api.ui.StatusBar;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.fmod.FMODAudioDevice;
import org.json.JSONException;
import org.json.JSONObject;

/**
  *
  * This is the main activity.
  *
  */
public class HorqueActivity
	extends Activity
	implements com.tapjoy.ac, com.tapjoy.x, com.tapjoy.y {

	// whether the native side still has to be initialised
	private static boolean firstLaunch = true;
	
	// audio
	private static FMODAudioDevice audioDevice = null;
	
	// singleton instance
	private static HorqueActivity instance = null;
	
	// global/static http client
	static HttpClient httpClient = null;
	
	// global synchronization object
	private static Lock lock = new ReentrantLock();
	
	// atomic ready flag, set when both the storage check and the native side are ready
	private static AtomicBoolean ready = new AtomicBoolean(false);
	
	// whether storage check passed
	private static boolean storageOk = false;
	
	// native ready flag
	static boolean nativeReady = false;
	
	// gree variables
	static StatusBar statusBar = null;
	static int statusBarPosition = 0;
	static Leaderboard.Score[] leaderboardScores = null;
	static ArrayList<Achievement> achievements = null;
	static boolean achievementsLoading = false;
	static Vector pendingAchievementIds = new Vector();
	static boolean friendsLoading = false;
	static Vector friends = new Vector();
	private static GreePlatformListener.TaskEventListener taskEventListener =
		new GreeTaskEventListener();
	
	// thumbnail loader variables
	private static Vector pendingThumbnailRequests = new Vector();
	private static boolean thumbnailLoading = false;

	// misc. instance variables
	private NativeMessenger nativeMessenger = null;
	RelativeLayout rootLayout = null;
	GameView gameView = null;
	private LoadingDialog loadingDialog = null;
	AlertDialog keyboardDialog = null;
	int dialogCount = 0;
	boolean emailPending = false;
	
	// advertisements
	com.flurry.android.b flurryAds = null;
	com.flurry.android.h flurryAd = null;


	// -- STATIC METHODS ------------------------------------------------------------------------

	public synchronized static void setInstance(HorqueActivity instance) {
		HorqueActivity.instance = instance;
	}
	
	public synchronized static HorqueActivity getInstance() {
		return instance;
	}
	
	// Utility method to post a native message.
	public static void postNativeMessage(String message, long delayMs, Object... args) {
		// Between onDestroy and the next onCreate there is no instance, and messages posted then
		// are dropped.
		HorqueActivity activity = getInstance();
		if(activity != null) {
			activity.nativeMessenger.postMessage(message, delayMs, args);
		}
	}
	
	// Acquires the main lock, processing pending messages until the lock can be acquired.
	public static void acquireLock() {
		// Spins rather than blocking. While another thread holds the lock, this keeps draining
		// queued native messages so that holder is not stuck waiting on them. The lock is
		// reentrant, so a thread that already holds it gets through at once.
		while(!lock.tryLock()) {
			// if we don't have the lock, process pending messages
			HorqueActivity activity = getInstance();
			if(activity != null) {
				activity.nativeMessenger.dispatchDueMessages();
			}
			
			Thread.yield();
		}
	}
	
	// Attempts to acquire the lock.
	public static boolean tryAcquireLock() {
		return lock.tryLock();
	}
	
	// Releases the lock.
	public static void releaseLock() {
		// Each successful acquireLock or tryAcquireLock needs exactly one call here, from the same
		// thread. ReentrantLock throws IllegalMonitorStateException if the caller does not hold
		// it.
		lock.unlock();
	}
	
	// Get the synchronized ready state
	public static boolean isReady() {
		// True only when this activity's storage check passed and the native side has reported
		// ready.
		return ready.get();
	}
	
	// Starts a background loader thread.
	public void startBackgroundLoad() {
		BackgroundLoader loader = new BackgroundLoader(this);
		Thread loaderThread = new Thread(loader);
		loaderThread.start();
	}

	// Starts an http download.
	public static void startDownload(int downloadId, String url, String request, byte[] contentBuf) {
		// launch background loading thread
		HttpPostTask httpTask = new HttpPostTask(url, request, contentBuf, downloadId);
		Thread httpThread = new Thread(httpTask);
		httpThread.start();
	}
	
	
	// -- ANDROID ACTIVITY LIFECYCLE METHODS ----------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init native paths at first launch
		boolean isFirstLaunch = firstLaunch;
		if(firstLaunch) {
			initNativePaths();
			firstLaunch = false;
		}

		// init native message handler, before the instance is published to native threads
		nativeMessenger = new NativeMessenger(this);

		// init instance
		setInstance(this);

		// reset ready state
		storageOk = false;
		// Keeps ready false until checkStorageSpace passes for this instance, even if the native
		// side is already ready.
		updateReadyState();

		// setup tapjoy
		com.tapjoy.g.a(
			getApplicationContext(),
			NativeBindings.At(6021),
			NativeBindings.At(26566));

		// init fuse
		FuseSessionManager.startSession(NativeBindings.At(59945), this, getApplicationContext(), null);
		FuseSessionManager.init(this, getApplicationContext());
		
		// setup native ui
		gameView = new GameView(this);
		rootLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.addView(gameView);
		rootLayout.setKeepScreenOn(false);
		setContentView(rootLayout, layoutParams);
		
		// first check storage space...
		if(checkStorageSpace()) {
			// copy assets on the first launch
			if(isFirstLaunch) {
				// disable main loop until loading is finished
				NativeBindings.StartLoadingAdjunct(true);
	
				// start the asset copy task
				String assetPaths[] = new String[] { "scripts", "content" };
				new AssetCopyTask(this).execute(assetPaths);
			}
	
			// grab gree args
			Bundle bundle = getIntent().getExtras();
			// greeArgs must be a JSON object holding integer requestId and requestUniqueId.
			// Unparsable JSON is logged; a missing or non-integer field is silently ignored and no
			// gift is reported.
			if(bundle != null && bundle.containsKey("greeArgs")) {
				JSONObject greeArgs = null;
				try {
					greeArgs = new JSONObject(bundle.getString("greeArgs"));
				} catch (JSONException e) {
					Log.e("Horque", "Not exist gree args data.");
				}
	
				if(greeArgs != null) {
					try {
						int requestId = greeArgs.getInt("requestId");
						int requestUniqueId = greeArgs.getInt("requestUniqueId");
						// This adds the status bar to rootLayout, so it has to run after the
						// content view is set up above.
						onGiftReceived(requestId, requestUniqueId);
					}
					catch(JSONException e) {
					}
				}
			}
	
			// immediately activate the loading UI
			showLoadingIndicator();
		}
	}

	@Override
	protected void onRestart() {
		// resume fuse session
		super.onRestart();
		FuseSessionManager.init(this, getApplicationContext());
		if(!FuseSessionManager.externalOpen) {
			FuseSessionManager.resumeSession(null);
		}
		FuseSessionManager.externalOpen = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// fmod focus
		audioDevice.a();

		// flurry
		com.flurry.android.f.a("com.privera.google.free.zombie_ace.flurryCatalogue");
		com.flurry.android.f.a();
		com.flurry.android.f.b(this, NativeBindings.At(56413));

		// get ad catalogue
		flurryAds = com.flurry.android.f.b();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// fuse focus
		FuseSessionManager.resumeSession(null);
		
		// email
		if(emailPending) {
			// Tells the native side exactly once that the email client returned, then clears the
			// flag.
			NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", true);
			emailPending = false;
		}
		
		// resume render thread
		gameView.resumeRendering();
	}
	
	@Override
	protected void onPause() {
		// dismiss an open input dialog and cancel the keyboard input
		if(keyboardDialog != null) {
			NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
			keyboardDialog.dismiss();
			dialogCount--;
			keyboardDialog = null;
		}

		// stop render thread
		gameView.pauseRendering();

		// split from fuse sessions
		FuseSessionManager.suspendSession();

		super.onPause();
	}
	
	@Override
	protected void onStop() {
		com.flurry.android.f.a(this);

		// fmod focus
		audioDevice.b();
		
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Cleared first so postNativeMessage stops targeting this activity. Messages already
		// queued are still drained before the loading dialog closes.
		setInstance(null);
		
		// process any pending messages
		nativeMessenger.dispatchDueMessages();

		// close loading display
		hideLoadingIndicator();

		// close fuse session
		FuseSessionManager.endSession();
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		NativeBindings.SendNativeMessage("TOUCH_BACK");	
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus) {
			NativeBindings.SendNativeMessage("RESUME_AUDIO");
		}
		else {
			NativeBindings.SendNativeMessage("LOST_FOCUS");
		}
	}
	
	
	// -- METHODS -------------------------------------------------------------------------------

	private void initNativePaths() {
		// initialise the native library paths
		NativeBindings.filesPath = this.getFilesDir() != null ? this.getFilesDir().getAbsolutePath() : "";

		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// External paths are filled only while external storage is mounted at first launch;
			// otherwise they stay empty for the process lifetime.
			NativeBindings.externalFilesPath = this.getExternalFilesDir(null) != null ? this.getExternalFilesDir(null).getAbsolutePath() : "";
			NativeBindings.externalCachePath = this.getExternalCacheDir() != null ? this.getExternalCacheDir().getAbsolutePath() : "";
		}
		else {
			NativeBindings.externalFilesPath = "";
			NativeBindings.externalCachePath = "";
		}

		NativeBindings.locale = Locale.getDefault() != null ? Locale.getDefault().toString() : "en";

		NativeBindings.deviceHash = getDeviceHash();
		NativeBindings.appVersion = getAppVersion();
		NativeBindings.accountName = getAccountName();

		// init audio
		audioDevice = new FMODAudioDevice();

		// init http client
		httpClient = createHttpClient();
	}

	// gets a 128-bit hash identifying the device
	private String getDeviceHash() {
		// device id
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing id or MAC becomes "0", so the hash input is never empty. With neither
		// available the hash is the MD5 of "00".
		String deviceId = tm != null ? tm.getDeviceId() : null;
		if(deviceId == null || deviceId.length() <= 0) {
			deviceId = "0";
		}
		
		// mac address
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String macAddress = wifiMgr != null ? wifiMgr.getConnectionInfo().getMacAddress() : null;
		if(macAddress == null || macAddress.length() <= 0) {
			macAddress = "0";
		}

		// compute md5
		return NativeBindings.GetMD5(deviceId + macAddress);
	}
	
	// gets the app version
	private String getAppVersion() {
		String ver = "?";
		try {
			PackageManager manager = this.getPackageManager(); 
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0); 
			ver = info.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) {
			ver = "?";
			e.printStackTrace();
		}

		return ver;
	}
	
	// gets the registered account name
	private String getAccountName() {
		AccountManager accountManager = AccountManager.get(this);
		for(Account candidate : accountManager.getAccounts()) {
			// Takes the first account whose name contains "@" and returns the text before the
			// first "@", e.g. "user@host" gives "user". Returns an empty string when no account
			// matches.
			if (candidate.name.contains("@")) {
				return candidate.name.split("@")[0];
			}
		}

		return "";
	}
	
	// create http client
	private HttpClient createHttpClient() {
		final HttpParams params = new BasicHttpParams();

		// set basic transfer/protocol options
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");

		// set connection pool options
		final int timeoutMs = 300000;
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
		HttpConnectionParams.setSoTimeout(params, timeoutMs);
		ConnManagerParams.setMaxTotalConnections(params, 100);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new MaxConnPerRoute(this));

		// setup the scheme registry
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		// The thread-safe manager is required because every HttpPostTask thread shares this one
		// static client. SSLSessionCache lets TLS sessions be resumed across connections.
		schemeRegistry.register(new Scheme("https",
				SSLCertificateSocketFactory.getHttpSocketFactory(timeoutMs,
						new SSLSessionCache(this)), 443));
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));

		return new DefaultHttpClient(
				new ThreadSafeClientConnManager(params, schemeRegistry), params);
	}
	
	// helper method to get the free storage bytes
	@SuppressWarnings("deprecation")
	private static long getFreeStorageBytes() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both operands are cast to long before multiplying. For example, 1,000,000 blocks × 4096
		// bytes = 4,096,000,000, which would overflow an int.
		return ((long)stat.getAvailableBlocks()) * ((long)stat.getBlockSize());
	}

	// helper method to get the size of a directory
	private static long computeDirectorySize(File dir) {
		// A null directory or an unreadable one (listFiles returns null) counts as 0 bytes.
		// Subdirectories are summed recursively.
		long bytes = 0;
		if(dir != null) {
			File files[] = dir.listFiles();
			if(files != null) {
				 for(int i = 0; i < files.length; i++) {
					 if(files[i].isDirectory()) {
						 bytes += computeDirectorySize(files[i]);
					 }
					 else {
						 bytes += files[i].length();
					 }
				 }
			}
		}
		return bytes;
	}
	
	// performs a check for sufficient storage and returns whether it succeeded
	private boolean checkStorageSpace() {
		// init local vars
		final long requiredBytes = 209715200L;
		String errorStr = null;

		// check that external storage is available
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			errorStr = "External storage not available, please ensure external storage is mounted.";
		}
		else {
			long freeBytes = getFreeStorageBytes();
			if(freeBytes < requiredBytes) {
				// compute filesystem size of current external dirs
				long dirSize = 0;
				dirSize += computeDirectorySize(this.getExternalFilesDir(null));
				dirSize += computeDirectorySize(this.getExternalCacheDir());
				
				// check to see if we have sufficient total space
				if(freeBytes < requiredBytes - dirSize) {
					errorStr = String.format(
						"Insufficient external storage space available, %.2fMB more required",
						(float)(requiredBytes - dirSize - freeBytes) / (1024*1024));
				}
			}
		}

		if(errorStr != null) {
			// build error dialog
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("Error");
			alertBuilder.setMessage(errorStr);
			alertBuilder.setCancelable(false);
			alertBuilder.setNeutralButton("Exit", new ExitDialogListener(this));
			AlertDialog alert = alertBuilder.create();
			alert.setOwnerActivity(this);
			alert.show();
			// Counting the error dialog stops showLoadingIndicator from opening a LoadingDialog on
			// top of it.
			dialogCount++;
			storageOk = false;
			updateReadyState();
		}
		else {
			storageOk = true;
			updateReadyState();
		}
		
		return storageOk;
	}
	
	// updates the ready state flag based on native and local state
	final void updateReadyState() {
		// Must be called after either storageOk or nativeReady changes, or the flag goes stale.
		ready.set(storageOk && nativeReady);
	}
	
	// display the loading indicator UI
	final void showLoadingIndicator() {
		// choose correct UI method based on dialog state
		if(dialogCount == 0) {
			// create default progress dialog
			if(NativeBindings.GetLoadingAdjunctCount().intValue() > 0) {
				loadingDialog = LoadingDialog.open(this);
				dialogCount++;
			}
		}
		else if(loadingDialog == null) {
			// activate the custom loading UI
			nativeMessenger.postMessage("SHOW_LOADING_PROGRESS", 0L);
		}
	}

	// hide the loading indicator UI
	final void hideLoadingIndicator() {
		// Decrements only when this code opened the dialog, keeping dialogCount balanced.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			dialogCount--;
		}
	}
	
	
	// -- TAPJOY LISTENERS ----------------------------------------------------------------------
	
	@Override
	public void a(int amount) {
	}
	
	@Override
	public void g() {
	}
	
	@Override
	public void a(String currencyName, int pointTotal) {
		// Send the earned points to the game.
		if(pointTotal > 0) {
			NativeBindings.SendNativeMessage("TAPJOY_POINTS_AWARDED", pointTotal);
		}
	}
	
	@Override
	public void a(String error) {
		Log.e("Horque", "getTapPoints error: " + error);
	}
	
	@Override
	public void b(String currencyName, int pointTotal) {
	}
	
	@Override
	public void b(String error) {
		Log.e("Horque", "spendTapPoints error: " + error);
	}
	
	// gree connect
	public void onAuthorizeSuccess() {
		// add task event listener
		GreePlatform.instance().registerTaskEventListener(taskEventListener);

		// send authorize success message to the game
		NativeBindings.SendNativeMessage("GREE_AUTHORIZE_SUCCESS");

		// load achievements data
		if(achievements == null && !achievementsLoading) {
			achievementsLoading = true;
			Achievement.loadAchievements(1, 49, new AchievementListListener(nativeMessenger));
		}
	}
	
	public void onAuthorizeFailure() {
	}
	
	public void onAuthorizeCancel() {
	}
	
	// gree disconnect
	public void onRevokeAuthorizeSuccess() {
		// send revoke success message to the game
		NativeBindings.SendNativeMessage("GREE_REVOKE_AUTHORIZE_SUCCESS");

		// end task events
		GreePlatform.instance().unRegisterTaskEventListener(taskEventListener);
	}
	
	public void onRevokeAuthorizeFailure() {
	}
	
	public void onRevokeAuthorizeCancel() {
	}
	
	public void onLocalUserUpdated() {
	}
	
	public void addStatusBar() {
		int position = 2;
		
		// init layout params
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// setup position, with corresponding layout flags
		switch(statusBarPosition) {
		case 0:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			break;
		case 1:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			break;
		case 2:
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			break;
		case 3:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			position = 1;
			break;
		case 4:
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			position = 1;
			break;
		case 5:
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			position = 1;
			break;
		default:
			position = 0;
			break;
	
		}
			
		statusBar = new StatusBar(this, position, false);
		statusBar.setLayoutParams(layoutParams);

		rootLayout.addView(statusBar);
	}
	
	public void onPurchaseSuccess() {
		NativeBindings.SendNativeMessage("GREE_PURCHASE_SUCCESS");
	}
	
	public void onPurchaseFailure() {
		NativeBindings.SendNativeMessage("GREE_PURCHASE_FAILURE");
	}
	
	public void onPurchaseCancel() {
		NativeBindings.SendNativeMessage("GREE_PURCHASE_CANCEL");
	}
	
	public void createLeaderboardScore(String leaderboard, Long score) {
		Leaderboard.createScore(leaderboard, score.longValue(), new LeaderboardSubmitListener(this, leaderboard, score));
	}
	
	public void openPlatform() {
	}
	
	public void createLeaderboardChallenge(String leaderboard, Long score, String userId) {
	}
	
	// leaderboard
	public void findLeaderboardScore(int category, int numScoreCategories, Leaderboard[] leaderboards, 
		String key, int offset, int limit, int socialScope, int timeScope) {
		// socialScope and timeScope index these arrays, so both must be 0–2; for example,
		// socialScope 0 selects selector 2. The count passed is limit - offset, so offset 10 with
		// limit 30 asks for 20 scores.
		int selectors[] = new int[] { 2, 0, 1 };
		int periods[] = new int[] { 0, 1, 2 };

		boolean found = false;
		// numScoreCategories must not exceed leaderboards.length.
		for(int i = 0; i < numScoreCategories; ++i) {
			Leaderboard leaderboard = leaderboards[i];
			if(leaderboard.getId().equals(key)) {
				found = true;
				leaderboard.getScore(selectors[socialScope], periods[timeScope],
					offset, limit - offset, new LeaderboardScoresListener(this));
				break;
			}
		}

		// An unknown key still answers with one empty entry marked last, so the native side is not
		// left waiting.
		if(!found) {
			sendEmptyLeaderboard();
		}
	}
	
	public void loadUserScores() {
	}
	
	public void sendLeaderboardScores(Leaderboard.Score[] scores) {
		// grab the leaderboard
		HorqueActivity.leaderboardScores = scores;

		// For an empty array nothing is sent at all. Otherwise one message per score, with isLast
		// set only on the final one.
		int size = scores.length;
		for(int i = 0; i < size; ++i) {
			// fill leaderboard data
			Leaderboard.Score score = scores[i];
			String username = score.getNickname();
			if(username == null) {
				username = "";
			}
			Long value = score.getScore();
			Long rank = score.getRank();
			boolean isLast = (i == size - 1);
			boolean isLocalUser = GreePlatform.getLocalUserId().equals(score.getId());

			// send data
			NativeBindings.SendNativeMessage("GREE_RETURN_LEADERBOARD_SCORE",
				username, value, rank, true, isLast, isLocalUser);
		}
	}
	
	public void sendEmptyLeaderboard() {
		// The false flag marks the entry as invalid; the true flag marks it as the last one.
		NativeBindings.SendNativeMessage("GREE_RETURN_LEADERBOARD_SCORE", "", 0, 0, false, true, false);
	}
	
	public void sendBitmap(Bitmap bitmap, int id) {
		// check for non-null result
		if(bitmap == null) {
			sendBitmapFailed(id);
			return;
		}

		// Get the active config of the bitmap.
		Bitmap.Config config = bitmap.getConfig();
		if(config == null) {
	        sendBitmapFailed(id);
			return;
		}

		// set buffer to bitmap data
		ByteBuffer buf = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
		bitmap.copyPixelsToBuffer(buf);

		// cast the buffer to a byte[]
		byte[] data = buf.array();

		// Determine the correct color format type.
		int type = 0;
		// Type 0 is ARGB_8888 and type 1 is RGB_565. Any other config is reported as a failure.
		switch(config) {
			case ARGB_8888: type = 0; break;
			case RGB_565: type = 1; break;
			default: {
				sendBitmapFailed(id);
				return;
			}
		}
		
		// Send the bitmap data.
		NativeBindings.SendNativeMessage("GREE_RETURN_BITMAP",
				true, id, type, bitmap.getHeight(), bitmap.getWidth(), data);
	}
	
	public void sendBitmapFailed(int id) {
		NativeBindings.SendNativeMessage("GREE_RETURN_BITMAP", false, id, 0, 0, 0);
	}
	
	public void onAchievementsLoaded(int startIndex, int endIndex, Achievement[] gameAchievements) {
		if(achievements == null) {
			achievements = new ArrayList<Achievement>();
		}

		// startIndex is 1-based and endIndex inclusive, so 1 to 20 copies gameAchievements[0]
		// through [19].
		for (int i = startIndex-1; i < endIndex; ++i) {
			achievements.add(gameAchievements[i]);
		}

		// Loading continues until 49 entries are held. Unlocks queued meanwhile are then replayed
		// in order and the queue is cleared.
		if(achievements.size() < 49) {
			Achievement.loadAchievements(startIndex + endIndex, 49, new AchievementListListener(nativeMessenger));
		}
		else {
			achievementsLoading = false;
			for(int i = 0; i < pendingAchievementIds.size(); ++i) {
				unlockAchievement((String)pendingAchievementIds.get(i));
			}
			pendingAchievementIds.clear();
		}
	}
	
	public void loadAvatar() {
	}
	
	// unlock achievement
	public void unlockAchievement(String key) {
		// reports a failure if the achievements list is not loaded or the key is unknown
		if(achievements != null) {
			// Linear search by id. An achievement that is already unlocked does nothing and is not
			// a failure. An unknown key or an unloaded list reports a failure.
			boolean found = false;
			for(int i = 0; i < achievements.size(); ++i) {
				Achievement achievement = achievements.get(i);
				if(achievement.getId().equals(key)) {
					found = true;
					if(!achievement.isUnlocked()) {
						achievement.unlock(new AchievementUnlockListener(this));
					}
					break;
				}
			}
			
			if(!found) {
				onAchievementFailure();
			}
		}
		else {
			onAchievementFailure();
		}
	}
	
	public void onAchievementUnlocked() {
	}
	
	public void onAchievementFailure() {
	}
	
	// for friend data
	public void loadFriends(int startIndex, int pageSize) {
		GreePlatform.getLocalUser().loadFriends(startIndex, pageSize, new FriendsLoadListener(this, pageSize, startIndex));
	}
	
	public void onFriendsLoaded() {
		// send message
		NativeBindings.SendNativeMessage("GREE_RETURN_REQUEST_FRIEND_INFO", true, friends.size());
		friendsLoading = false;
	}
	
	public void onFriendsLoadFailed() {
		friendsLoading = false;
		NativeBindings.SendNativeMessage("GREE_RETURN_REQUEST_FRIEND_INFO", false, 0);
	}
	
	public void sendFriendNickname(int offset) {
		// Any out-of-range offset still posts a result (an empty string), so each call yields
		// exactly one result.
		if(offset >= 0 && offset < friends.size()) {
			GreeUser user = (GreeUser)(friends.get(offset));
			String name = user.getNickname();
			postNativeResult(name);
		}
		else {
			sendEmptyResult(offset);
		}
	}
	
	public void sendEmptyResult(int offset) {
		NativeBindings.PostNativeResult("");
	}
	
	public void postNativeResult(String result) {
		NativeBindings.PostNativeResult(result);
	}

	// loads a thumbnail from a friend
	public void requestFriendThumbnail(int offset, int requestId) {
		// Only one thumbnail load runs at a time. Later requests wait in the queue and are started
		// when the previous one completes or fails.
		if(offset >= 0 && offset < friends.size()) {
			// add this request to the queue
			pendingThumbnailRequests.addElement(new ThumbnailRequest(this, offset, requestId));
			
			// kick-off a load if we can
			if(!thumbnailLoading) {
				loadNextThumbnail();
			}
		}
		else {
			sendBitmapFailed(requestId);
		}
	}

	// performs the load of the next thumbnail in the queue
	public void loadNextThumbnail() {
		// Every success or failure path calls this again, so the flag clears only once the queue
		// is empty.
		if(pendingThumbnailRequests.size() > 0) {
			thumbnailLoading = true;
			ThumbnailRequest thumbnailRequest = (ThumbnailRequest)pendingThumbnailRequests.get(0);
			pendingThumbnailRequests.removeElementAt(0);
			int offset = thumbnailRequest.offset;
			int requestId = thumbnailRequest.requestId;
			GreeUser user = (GreeUser)(friends.get(offset));
			user.loadThumbnail(2, new IconLoadListener(this, requestId));
		}
		else {
			thumbnailLoading = false;
		}
	}
	
	// sends a requested thumbnail to the native side
	public void sendThumbnail(Bitmap bitmap, int id) {
		// check for non-null result
		if(bitmap == null) {
			sendThumbnailFailed(id);
			return;
		}

		// Get the active config of the bitmap.
		Bitmap.Config config = bitmap.getConfig();
		if(config == null) {
	        sendThumbnailFailed(id);
			return;
		}

		// set buffer to bitmap data
		ByteBuffer buf = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
		bitmap.copyPixelsToBuffer(buf);

		// Determine the correct color format type.
		int type = 0;
		switch(config) {
			case ARGB_8888: type = 0; break;
			case RGB_565: type = 1; break;
			default: {
				sendThumbnailFailed(id);
				return;
			}
		}

		// cast the buffer to a byte[]
		byte[] data = buf.array();
		
		// Send the bitmap data.
		NativeBindings.SendNativeMessage("GREE_RETURN_BITMAP",
			true, id, type, bitmap.getHeight(), bitmap.getWidth(), data);

		// continue loading more thumbnails
		loadNextThumbnail();
	}
	
	// sends that an attempt to retrieve a thumbnail failed
	public void sendThumbnailFailed(int id) {
		NativeBindings.SendNativeMessage("GREE_RETURN_BITMAP", false, id, 0, 0, 0);
		loadNextThumbnail();
	}
	
	public void sendGiftRequest(int id, String giftTitle, String giftMessage, String imagePath, int index) {
		TreeMap<String, Object> uiParams = new TreeMap<String, Object>();

		// config enable list
		JSONObject attrs = new JSONObject();
		// A valid index targets that one friend; otherwise the request goes to the whole list.
		if(index >= 0 && friends.size() > 0 && index < friends.size()) {
			uiParams.put("list_type", "specified");
			String[] userIds = new String[] {
				((GreeUser)friends.get(index)).getId() };
			uiParams.put("to_user_id", userIds);
		}
		else {
			uiParams.put("list_type", "all");
		}

		if(giftTitle != null && giftTitle.length() != 0) {
			uiParams.put("title", giftTitle);
		}
			
		if(giftMessage != null && giftMessage.length() != 0) {
			uiParams.put("body", giftMessage);
		}
		
		if(imagePath != null && imagePath.length() != 0) {
			uiParams.put("image_url", imagePath);
		}

		try {
			attrs.put("requestId", id);
		} catch (JSONException e) { }
		try {
			// nextInt(Integer.MAX_VALUE - 1) returns 0 to MAX_VALUE - 2, so after +1 the id is
			// never 0.
			attrs.put("requestUniqueId",
					new Random().nextInt(Integer.MAX_VALUE - 1) + 1);
		} catch (JSONException e) { }
		if(attrs.length() != 0) {
			uiParams.put("attrs", attrs);
		}

		// open request dialog
		RequestDialog dialog = new RequestDialog(this);
		dialog.setParams(uiParams);
		dialog.setHandler(new MessageHandler(this));
		dialog.show();
	}
	
	/**
	 * A null msg.obj is reported as (true, true). A non-empty request_id is reported as (true,
	 * false). Anything else, including malformed JSON, is reported as (false, false).
	 */
	public void handleGiftResult(Message msg) {
		if (msg.obj != null) {
			boolean isFailure = true;
			try {
				JSONObject data = ((JSONObject) msg.obj)
						.getJSONObject("data");
				if (data != null) {
					String requestId = data.getString("request_id");
					if (requestId != null && !requestId.equals("")) {
						isFailure = false;
						NativeBindings.SendNativeMessage(
								"GREE_SENT_GIFT", true, false);
					}
				}
			} catch (JSONException e) {
			}
			if (isFailure) {
				NativeBindings
						.SendNativeMessage("GREE_SENT_GIFT", false, false);
			}
		} else {
			NativeBindings.SendNativeMessage("GREE_SENT_GIFT", true, true);
		}
	}
	
	public static void onTaskEvent(Map<String, Object> params) {
	}
	
	public void onGiftReceived(int requestId, int requestUniqueId) {
		
		NativeBindings.SendNativeMessage("GREE_RECEIVE_GIFT",
				requestId, requestUniqueId);
		
		addStatusBar();
		
	}
		
}
