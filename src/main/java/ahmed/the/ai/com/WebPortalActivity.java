/*
 * Builds its layout in code, with no XML: a padded white title line over a WebView on a dark
 * vertical layout. It then loads the url extra with JavaScript and DOM storage turned on.
 */
package ahmed.the.ai.com;

import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Shows a page (url) under its title; a referer extra goes out as the Referer header. Links open
 * inside, and Back walks the page history before closing.
 */
public class WebPortalActivity extends AppCompatActivity {
	
	private LinearLayout linear1;
	private TextView textview1;
	private WebView webview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		linear1 = new LinearLayout(this);
		linear1.setOrientation(LinearLayout.VERTICAL);
		linear1.setBackgroundColor(0xFF05080E);
		textview1 = new TextView(this);
		textview1.setTextColor(0xFFFFFFFF);
		textview1.setPadding(24, 24, 24, 24);
		webview1 = new WebView(this);
		linear1.addView(textview1);
		// MATCH_PARENT height inside the vertical layout gives the WebView the space left below
		// the title.
		linear1.addView(webview1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(linear1);
		initializeLogic();
	}
	
	private void initializeLogic() {
		textview1.setText(getIntent().getStringExtra("title"));
		// Needs fonts/arabic.ttf in the app's assets; createFromAsset throws if the file is
		// absent.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.BOLD);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setDomStorageEnabled(true);
		webview1.setWebViewClient(new WebViewClient());
		HashMap<String, String> _headers = new HashMap<>();
		if (getIntent().hasExtra("referer")) {
			_headers.put("Referer", getIntent().getStringExtra("referer"));
		}
		// Without a referer extra the header map stays empty, so the page loads as it would with a
		// plain loadUrl.
		webview1.loadUrl(getIntent().getStringExtra("url"), _headers);
	}
	
	@Override
	public void onBackPressed() {
		if (webview1.canGoBack()) {
			webview1.goBack();
		} else {
			finish();
		}
	}
}
