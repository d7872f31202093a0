/*
 * Shows a full-screen, title-less help page loaded from a bundled HTML asset into a WebView, and
 * closes itself when the close button is tapped.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.taltelor.AndroidClient.R;

public class ZBarHelp extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature and the fullscreen flag are set before setContentView, because
		// Android rejects feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scanner_help);
		WebView wv = (WebView)findViewById(R.id.scanner_help_webview);
		wv.loadUrl("file:///android_asset/zbar_help.html");
		Button close = (Button)findViewById(R.id.scanner_help_close);
		close.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	finish();
		        }
		    });
	}
}
