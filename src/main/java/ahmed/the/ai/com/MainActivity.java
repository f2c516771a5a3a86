/*
 * Decides at launch which screen to open by fetching a JSON config and checking two keys it names.
 * onCreate inflates the layout and wires the network listeners in initialize; initializeLogic then
 * applies the saved theme and sends the first config request. The config listener stores the
 * parsed list in LMap and starts the first key check. A chain of ten-second tasks on the shared
 * timer falls back to the second key; if neither key succeeds, it reports to the webhook and shows
 * the ad overlay. CkNext is the shared flag those delayed tasks read to see which check, if any,
 * has already succeeded.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobiltna.dialog.MobiltnaDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	private MainBinding binding;
	
	/**
	 * A single timer thread runs every delayed retry and fallback task. Its tasks run off the UI
	 * thread, which is why each one posts its work through runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	private String virson = "";
	/**
	 * Config attempt counter. initializeLogic sets it to 1, and it becomes 2 once the backup
	 * config has been requested, so a second bad config opens AllowPassagesActivity instead.
	 */
	private double num = 0;
	/**
	 * Records which key check succeeded: 0 for none yet, 1 for the first, 2 for the second. The
	 * delayed fallback tasks act only on 0 or 2.
	 */
	private double CkNext = 0;
	private String error = "";
	private String erorr_url = "";
	/**
	 * GitReq, apiChek and apiChek2 keep the last raw response bodies so that _chekReqests can send
	 * them in its report.
	 */
	private String GitReq = "";
	private String apiChek = "";
	private String apiChek2 = "";
	private String zoneName = "";
	
	private SharedPreferences Data;
	private RequestNetwork N1;
	private RequestNetwork.RequestListener _N1_request_listener;
	private SharedPreferences Ads;
	private SharedPreferences setting;
	private RequestNetwork chek_api;
	private RequestNetwork.RequestListener _chek_api_request_listener;
	private RequestNetwork chek_api2;
	private RequestNetwork.RequestListener _chek_api2_request_listener;
	private RequestNetwork TestReq;
	private RequestNetwork.RequestListener _TestReq_request_listener;
	private RequestNetwork NetCheck;
	private RequestNetwork.RequestListener _NetCheck_request_listener;
	
	/**
	 * Parsed config array. Only element 0 is ever read, for keys such as api, api2, PopAd_URL,
	 * Allow_passage and webhook.
	 */
	private ArrayList<HashMap<String, Object>> LMap = new ArrayList<>();
	
	/**
	 * One Intent is reused for each navigation, and setClass overwrites its target before every
	 * startActivity.
	 */
	private Intent i = new Intent();
	private TimerTask t;
	private TimerTask NetTimer;
	private AlertDialog.Builder D;
	
	Runnable hideRunnable;
	public SimpleExoPlayer player;
	StyledPlayerView playerView;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		MobiltnaDialog.show(this);
		binding = MainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		Data = getSharedPreferences("Data", Activity.MODE_PRIVATE);
		N1 = new RequestNetwork(this);
		D = new AlertDialog.Builder(this);
		chek_api = new RequestNetwork(this);
		Ads = getSharedPreferences("Ads", Activity.MODE_PRIVATE);
		setting = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		chek_api2 = new RequestNetwork(this);
		TestReq = new RequestNetwork(this);
		NetCheck = new RequestNetwork(this);
		binding.textview2.setOnClickListener(new CopyChannelListener(this));
		
		_N1_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// The spinner becomes visible on every config response, valid or not, and only the
				// final fallback task hides it again.
				binding.progressbar1.setVisibility(View.VISIBLE);
				// A body counts as a valid config only if it contains the quoted PopAd_URL key.
				// Anything else, such as an HTML error page, takes the else branch.
				if (_param2.contains("\"PopAd_URL\"")) {
					// Gson maps the top-level array to a list of maps. JSON numbers arrive as
					// Double, so every value is read back through toString.
					LMap = new Gson().fromJson(_param2, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// commit writes synchronously, so the raw config is on disk before any later
					// navigation finishes this activity.
					Data.edit().putString("Data", _param2).commit();
					// Requires the array to have at least one element, because get(0) throws
					// IndexOutOfBoundsException otherwise.
					chek_api.startRequestNetwork(RequestNetworkController.GET, LMap.get(0).get("api").toString(), "", _chek_api_request_listener);
					t = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// This runs ten seconds after the first check started; a value
									// still at 0 means the first key has not passed, so the second
									// key is tried. Example: a first-key response of [] at 3 s
									// sets CkNext to 1, and this task then does nothing.
									if (CkNext == 0) {
										SketchwareUtil.showMessage(getApplicationContext(), "تعذّر الاتصال بالخادم الرئيسي، جارٍ الاتصال بالخادم الاحتياطي...");
										chek_api2.startRequestNetwork(RequestNetworkController.GET, LMap.get(0).get("api2").toString(), "", _chek_api2_request_listener);
										t = new TimerTask() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// This runs twenty seconds after the config arrived.
														// If neither key passed, the failure is reported,
														// the ad overlay opens over this screen and the
														// error text replaces the spinner.
														if (CkNext == 0) {
															_chekReqests();
															_browser(LMap.get(0).get("PopAd_URL").toString());
															binding.progressbar1.setVisibility(View.GONE);
															binding.textview3.setText("تعذّر الاتصال بالخوادم، تم إرسال تقرير الخطأ إلى المطوّر، وسيتم العمل على حل المشكلة في أقرب وقت ممكن.");
															binding.textview3.setVisibility(View.VISIBLE);
														}
														// The second key passed, but the report is still
														// sent so both check bodies reach the webhook.
														if (CkNext == 2) {
															_chekReqests();
														}
													}
												});
											}
										};
										_timer.schedule(t, 10000);
									}
								}
							});
						}
					};
					_timer.schedule(t, 10000);
				}
				else {
					// The first bad config (num 1) triggers one request to the backup URL and
					// bumps num to 2. A bad backup config then falls through to
					// AllowPassagesActivity.
					if (num == 1) {
						N1.startRequestNetwork(RequestNetworkController.GET, "https://config.example/backup/main.json", "", _N1_request_listener);
						num++;
					}
					else {
						i.setClass(getApplicationContext(), AllowPassagesActivity.class);
						startActivity(i);
						finish();
					}
				}
				// Stored for every response, valid or not, so the report carries the last config
				// body actually received.
				GitReq = _param2;
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// A fresh TimerTask is built for each retry because a TimerTask cannot be
				// scheduled twice. Errors retry the home config after 1.5 s without changing num,
				// and this listener sets no retry limit.
				NetTimer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								N1.startRequestNetwork(RequestNetworkController.GET, "https://config.example/home/main.json", "", _N1_request_listener);
							}
						});
					}
				};
				_timer.schedule(NetTimer, 1500);
			}
		};
		
		_chek_api_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				// Only an empty JSON array counts as a pass; any other body moves on to the second
				// key.
				if (_param2.equals("[]")) {
					// The comparison is exact and case-sensitive, so any value other than "yes"
					// leads to AllowPassagesActivity.
					if (LMap.get(0).get("Allow_passage").toString().equals("yes")) {
						i.setClass(getApplicationContext(), HomeActivity.class);
						startActivity(i);
						finish();
					}
					else {
						i.setClass(getApplicationContext(), AllowPassagesActivity.class);
						startActivity(i);
						finish();
					}
					// These lines still run after finish(), which only schedules teardown. Setting
					// CkNext to 1 keeps the pending ten-second task from trying the second key.
					Data.edit().putString("api", "1").commit();
					CkNext = 1;
				}
				else {
					// The second key is tried at once rather than waiting for the ten-second
					// fallback.
					chek_api2.startRequestNetwork(RequestNetworkController.GET, LMap.get(0).get("api2").toString(), "", _chek_api2_request_listener);
				}
				apiChek = _param2;
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// Retries the same first-key URL every 1.5 s while errors continue. CkNext stays 0
				// meanwhile, so the ten-second fallback can still start the second key alongside
				// these retries.
				NetTimer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								chek_api.startRequestNetwork(RequestNetworkController.GET, LMap.get(0).get("api").toString(), "", _chek_api_request_listener);
							}
						});
					}
				};
				_timer.schedule(NetTimer, 1500);
			}
		};
		
		_chek_api2_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				if (_param2.equals("[]")) {
					if (LMap.get(0).get("Allow_passage").toString().equals("yes")) {
						i.setClass(getApplicationContext(), HomeActivity.class);
						startActivity(i);
						finish();
					}
					else {
						i.setClass(getApplicationContext(), AllowPassagesActivity.class);
						startActivity(i);
						finish();
					}
					// Saves "2" under the same "api" key where the first listener saves "1",
					// recording which key passed.
					Data.edit().putString("api", "2").commit();
					CkNext = 2;
				}
				else {
					// Second key failed too: open AllowPassagesActivity regardless of
					// Allow_passage. The pending fallback task is dropped, so the second key is
					// not asked again and no screen opens twice.
					t.cancel();
					SketchwareUtil.showMessage(getApplicationContext(), "خطأ في الاتصال بالخوادم، لا تقلقوا، سيعود التطبيق للعمل قريبًا. انتظرونا! ");
					i.setClass(getApplicationContext(), AllowPassagesActivity.class);
					startActivity(i);
					finish();
				}
				apiChek2 = _param2;
			}
			
			// Errors are ignored here; while CkNext is still 0, the twenty-second fallback task
			// reports the failure instead.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_TestReq_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_NetCheck_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	private void initializeLogic() {
		virson = "1.3";
		// Resets the attempt counter and the key flag before the first request, so the listeners
		// start from a known state.
		num = 1;
		CkNext = 0;
		binding.progressbar1.setVisibility(View.GONE);
		binding.textview3.setVisibility(View.GONE);
		Ads.edit().putString("Ads", "0").commit();
		// pip and Theme receive defaults only when missing or empty, so values already stored
		// survive restarts.
		if (setting.getString("pip", "").equals("")) {
			setting.edit().putString("pip", "on").commit();
		}
		if (setting.getString("Theme", "").equals("")) {
			setting.edit().putString("Theme", "0").commit();
		}

		// Theme "0" layers the backred drawable under two red radial glows. LayerDrawable draws
		// the array in order, so the last glow sits on top.
		if (setting.getString("Theme", "").equals("0")) {
			View _vMainBg = findViewById(R.id.main_bg);
			if (_vMainBg != null) {
				Drawable _backDrawable = ContextCompat.getDrawable(_vMainBg.getContext(), ahmed.the.ai.com.R.drawable.backred);
				GradientDrawable _redGradient = new GradientDrawable();
				_redGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				// The radius is in pixels. The colors fade from alpha 0x26 (about 15%) at the
				// center to fully transparent at the edge.
				_redGradient.setGradientRadius(650);
				_redGradient.setColors(new int[]{0x26E50914, 0x00E50914});
				// Centers are fractions of the view's bounds: (0.10, 0.15) lies near the top-left
				// corner, and (0.85, 0.80) near the bottom-right.
				_redGradient.setGradientCenter(0.10f, 0.15f);
				GradientDrawable _faintRedGradient = new GradientDrawable();
				_faintRedGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				_faintRedGradient.setGradientRadius(550);
				_faintRedGradient.setColors(new int[]{0x1AE50914, 0x00E50914});
				_faintRedGradient.setGradientCenter(0.85f, 0.80f);
				Drawable[] _layers = new Drawable[]{_backDrawable, _faintRedGradient, _redGradient};
				LayerDrawable _layerDrawable = new LayerDrawable(_layers);
				_vMainBg.setBackground(_layerDrawable);
			}
			ProgressBar _progressBar = findViewById(R.id.progressbar1);
			if (_progressBar != null && _progressBar.getIndeterminateDrawable() != null) {
				// SRC_IN replaces the spinner's color while keeping its shape's alpha.
				_progressBar.getIndeterminateDrawable().setColorFilter(0xFF29B6F6, PorterDuff.Mode.SRC_IN);
			}
		} else if (setting.getString("Theme", "").equals("1")) {
			View _vMainBg = findViewById(R.id.main_bg);
			if (_vMainBg != null) {
				GradientDrawable _baseDarkGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF050505, 0xFF141414});
				GradientDrawable _redGradient = new GradientDrawable();
				_redGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				_redGradient.setGradientRadius(650);
				_redGradient.setColors(new int[]{0x26E50914, 0x00E50914});
				_redGradient.setGradientCenter(0.10f, 0.15f);
				GradientDrawable _faintRedGradient = new GradientDrawable();
				_faintRedGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				_faintRedGradient.setGradientRadius(550);
				_faintRedGradient.setColors(new int[]{0x1AE50914, 0x00E50914});
				_faintRedGradient.setGradientCenter(0.85f, 0.80f);
				Drawable[] _layers = new Drawable[]{_baseDarkGradient, _faintRedGradient, _redGradient};
				LayerDrawable _layerDrawable = new LayerDrawable(_layers);
				_vMainBg.setBackground(_layerDrawable);
			}
			ProgressBar _progressBar = findViewById(R.id.progressbar1);
			if (_progressBar != null && _progressBar.getIndeterminateDrawable() != null) {
				_progressBar.getIndeterminateDrawable().setColorFilter(0xFF29B6F6, PorterDuff.Mode.SRC_IN);
			}
		} else {
			View _vMainBg = findViewById(R.id.main_bg);
			if (_vMainBg != null) {
				GradientDrawable _baseBlueGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0F172A, 0xFF1E293B});
				GradientDrawable _cyanGradient = new GradientDrawable();
				_cyanGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				_cyanGradient.setGradientRadius(650);
				_cyanGradient.setColors(new int[]{0x3306B6D4, 0x0006B6D4});
				_cyanGradient.setGradientCenter(0.10f, 0.15f);
				GradientDrawable _blueGradient = new GradientDrawable();
				_blueGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
				_blueGradient.setGradientRadius(550);
				_blueGradient.setColors(new int[]{0x2638BDF8, 0x0038BDF8});
				_blueGradient.setGradientCenter(0.85f, 0.80f);
				Drawable[] _layers = new Drawable[]{_baseBlueGradient, _blueGradient, _cyanGradient};
				LayerDrawable _layerDrawable = new LayerDrawable(_layers);
				_vMainBg.setBackground(_layerDrawable);
			}
			ProgressBar _progressBar = findViewById(R.id.progressbar1);
			if (_progressBar != null && _progressBar.getIndeterminateDrawable() != null) {
				_progressBar.getIndeterminateDrawable().setColorFilter(0xFF38BDF8, PorterDuff.Mode.SRC_IN);
			}
		}

		// The first config request goes out only after the theme is applied. Every further step
		// follows from its listener.
		N1.startRequestNetwork(RequestNetworkController.GET, "https://config.example/home/main.json", "", _N1_request_listener);
		binding.textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.BOLD);
		binding.textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.BOLD);
		TimeZone.getDefault().getID();
	}
	
	@Override
	public void onBackPressed() {
		// finishAffinity closes this activity together with those beneath it in the same task, so
		// back leaves the app's stack instead of returning to an earlier screen.
		finishAffinity();
	}
	/**
	 * Posts a report to the webhook URL from the config. It carries the raw config, both key check
	 * bodies (empty if a check never answered) and the device's time zone ID.
	 */
	public void _chekReqests() {
		erorr_url = LMap.get(0).get("webhook").toString();
		HashMap<String, Object> _params = new HashMap<>();
		_params.put("البيانات", GitReq);
		_params.put("فحص المفتاح الاول", apiChek);
		_params.put("فحص المفتاح الثاني", apiChek2);
		_params.put("zone", TimeZone.getDefault().getID());
		TestReq.setParams(_params, 0);
		TestReq.startRequestNetwork(RequestNetworkController.POST, erorr_url, "tag", _TestReq_request_listener);
	}
	
	
	/**
	 * Shows the ads layout over the whole window, tagged so that it can be found and removed.
	 */
	public void _browser(final String _url) {
		final AdsBinding ads = AdsBinding.inflate(getLayoutInflater());
		ads.getRoot().setTag("POPUP_AD_OVERLAY");
		// The URL loads before the overlay is attached. The close button removes the exact root
		// view it captured rather than looking it up by tag.
		ads.webviewAds.loadUrl(_url);
		ads.btnCloseAds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				((ViewGroup) getWindow().getDecorView()).removeView(ads.getRoot());
			}
		});
		((ViewGroup) getWindow().getDecorView()).addView(ads.getRoot());
	}
	
	
}
