/*
 * Shows a styled notice screen whose two buttons both reopen MainActivity and close this screen.
 * After wiring the clicks, it reads a JSON list stored under "Data" in the "Data" preferences.
 * When the first entry's PopAd_URL is non-empty, a one-shot timer opens that URL in a browser
 * after 1500 ms. The rest of setup applies an asset font and builds the gradient backgrounds in
 * code, and onDestroy cancels the timer.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AllowPassagesActivity extends AppCompatActivity {

	private AllowPassagesBinding binding;

	/**
	 * The scheduled task runs on this Timer's own background thread, which is why it hops back
	 * with runOnUiThread before starting an activity.
	 */
	private Timer _timer = new Timer();
	
	private SharedPreferences Data;
	private String ffd = "";
	private TimerTask t;
	private ArrayList<HashMap<String, Object>> ListMap = new ArrayList<>();
	/**
	 * Both click handlers share this intent, and each handler sets MainActivity as the target
	 * before starting it.
	 */
	private Intent i = new Intent();

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = AllowPassagesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// This order matters because initializeLogic reads the preferences that initialize opens.
		initialize(_savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {		
		Data = getSharedPreferences("Data", Activity.MODE_PRIVATE);
		
		binding.cardview5.setOnClickListener(new View.OnClickListener(){
			@Override 
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), MainActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		binding.btnRetry.setOnClickListener(new View.OnClickListener(){
			@Override 
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), MainActivity.class);
				startActivity(i);
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// The stored value is parsed as a list of string-keyed maps, and only the first map's
		// PopAd_URL is read.
		ListMap = new Gson().fromJson(Data.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		if (!ListMap.get(0).get("PopAd_URL").toString().equals("")) {
			ffd = ListMap.get(0).get("PopAd_URL").toString();
			t = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// تشغيل رابط الإعلان
								if (ffd != null && !ffd.trim().isEmpty()) {
									String url = ffd;

									// تأكد من أن الرابط يبدأ بـ http أو https
									if (!url.startsWith("http://") && !url.startsWith("https://")) {
										url = "https://" + url;
									}

									// محاولة فتح الرابط في المتصفح
									Uri uri = Uri.parse(url);
									Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
									// Chrome is tried first. If it is not installed, startActivity
									// throws ActivityNotFoundException, and the catch retries
									// without a package so any browser can take the URL.
									adIntent.setPackage("com.android.chrome"); // محاولة أولاً كروم

									try {
										startActivity(adIntent);
									} catch (ActivityNotFoundException e) {
										// إذا لم يوجد كروم، استخدم أي متصفح
										adIntent = new Intent(Intent.ACTION_VIEW, uri);
										try {
											startActivity(adIntent);
										} catch (ActivityNotFoundException ex) {
										}
									}
								}
							} catch (Exception e) {}
						}
					});
				}
			};
			// The task runs once, 1500 ms after scheduling, and does not repeat.
			_timer.schedule(t, 1500);
		}
		
		binding.textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.btnRetry.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		
		// Background with radial glows
		View mainBg = findViewById(R.id.main_bg);
		if (mainBg != null) {
			GradientDrawable baseBg = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{0xFF050505, 0xFF141414}
			);
			
			// Top-left glow
			GradientDrawable glow1 = new GradientDrawable();
			glow1.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			// The radius is in pixels, so the glow does not scale with density. The center is
			// given as fractions of the bounds, here 10% across and 15% down.
			glow1.setGradientRadius(650f);
			glow1.setColors(new int[]{0x26E50914, 0x00E50914});
			glow1.setGradientCenter(0.1f, 0.15f);
			
			// Bottom-right glow
			GradientDrawable glow2 = new GradientDrawable();
			glow2.setGradientType(GradientDrawable.RADIAL_GRADIENT);
			glow2.setGradientRadius(550f);
			glow2.setColors(new int[]{0x1AE50914, 0x00E50914});
			glow2.setGradientCenter(0.85f, 0.8f);
			
			// Later layers draw on top, so glow1 (larger, alpha 0x26 against 0x1A) covers glow2,
			// and both lie over the dark vertical gradient.
			LayerDrawable layers = new LayerDrawable(new Drawable[]{baseBg, glow2, glow1});
			mainBg.setBackground(layers);
		}
		
		// Translucent card styling
		View cardView = findViewById(R.id.cardview4);
		if (cardView != null) {
			GradientDrawable cardBg = new GradientDrawable();
			cardBg.setColor(0x0DFFFFFF);
			cardBg.setCornerRadius(48f);
			// A 1-pixel, mostly transparent white stroke outlines the card. The 48 corner radius
			// is also in pixels.
			cardBg.setStroke(1, 0x1AFFFFFF);
			cardView.setBackground(cardBg);
		}
		
		// Button styling with a focused state
		View retryBtn = findViewById(R.id.btnRetry);
		if (retryBtn != null) {
			GradientDrawable normalBg = new GradientDrawable();
			normalBg.setColor(0xFF29B6F6);
			normalBg.setCornerRadius(40f);
			
			GradientDrawable focusedBg = new GradientDrawable();
			focusedBg.setColor(0xFFFF1E27);
			focusedBg.setCornerRadius(40f);
			focusedBg.setStroke(3, 0xFFFFFFFF);
			
			retryBtn.setBackground(normalBg);
			
			// Focus switches between the two prebuilt drawables: gaining focus shows a red fill
			// with a 3-pixel white border, and losing it restores the blue fill.
			retryBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						v.setBackground(focusedBg);
					} else {
						v.setBackground(normalBg);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before the 1500 ms have passed opens no ad afterwards.
		_timer.cancel();
	}
}
