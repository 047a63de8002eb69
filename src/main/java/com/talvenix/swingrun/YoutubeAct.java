/*
 * Shows a YouTube embed page in a WebView built in code. The youtubeVideoCode extra is appended to
 * the embed URL.
 */
package com.talvenix.swingrun;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class YoutubeAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The embed page's player needs JavaScript.
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("youtubeVideoCode"));
	}
}
