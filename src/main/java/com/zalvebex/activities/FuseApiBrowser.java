package com.zalvebex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvebex.api.FuseSessionManager;

/**
 * Shows the ad's HTML from the intent extras AD_HTML and AD_ID under a Close button.
 */
public class FuseApiBrowser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Following any link of the ad counts as its click, which opens the ad's action URL.
				FuseSessionManager.trackAdClick();
				return true;
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(close);
		layout.addView(webView);
		setContentView(layout);

		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("AD_HTML"), "text/html", "utf-8", null);

		// AD_ID is an int when there is an ad and "" when there is none.
		Object adId = getIntent().getExtras().get("AD_ID");
		if (adId instanceof Integer) {
			FuseSessionManager.trackAdView((Integer) adId);
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		finish();
	}
}
