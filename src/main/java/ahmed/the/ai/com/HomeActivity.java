/*
 * Home screen that reads a cached JSON config record from the "Data" preferences, picks a base API
 * address from it, and sends one GET for the matches row and one for each of five channel topics.
 * Each list listener turns a JSON array of maps into a new adapter for its horizontal
 * RecyclerView. Tapping an item sends a stream lookup for its id_live. A reply containing "url"
 * opens VideoPlayerActivity with the raw body, an exact "[]" reply triggers one fallback lookup,
 * and a fallback reply without "url" ends in a toast. The fields api, Doub, ChannelName and the
 * reused Intent i link those clicks to the shared listeners. A "Theme" setting chooses among three
 * drawable sets for the window and every card, and a favorites list stored as JSON in "WatchLista"
 * is loaded on create and again on every resume.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The work is split across two calls: initialize only builds objects and listeners, and
 * initializeLogic reads stored data, styles views and starts requests. Nested adapter classes read
 * activity fields directly (api, setting, getU, Doub, ChannelName), so they must stay inner
 * classes of this activity.
 */
public class HomeActivity extends AppCompatActivity {
	
	/**
	 * View binding for the home layout. Every binding.* access, and every findViewById below,
	 * depends on onCreate having inflated and set it as the content view first.
	 */
	private HomeBinding binding;
	
	/**
	 * A java.util.Timer starts its own background thread when it is constructed, so the field
	 * creates that thread as soon as the activity is built; onDestroy cancels it.
	 */
	private Timer _timer = new Timer();
	private double Bn = 0;
	private double serverNam = 0;
	/**
	 * Base address for every request. Each request appends a path that begins with "/", such as
	 * "/mach" or "/stream?id_live=", so a base that already ends in "/" would produce a double
	 * slash.
	 */
	private String api = "";
	/**
	 * Link opened by the banner tap; it stays empty unless the config record's "Telegram" value is
	 * non-empty, and an empty value makes the tap do nothing.
	 */
	private String Teleg = "";
	/**
	 * Version of this build, set in initializeLogic and compared as a plain string against the
	 * record's "verson" value.
	 */
	private String Verson = "";
	private String ffd = "";
	/**
	 * id_live of the most recently tapped item. The stream listener reads it to build the fallback
	 * "/live_id/" request, so each click handler must set it alongside the primary request.
	 */
	private String Doub = "";
	/**
	 * Update link from the record's "Updet_URL" key; the update banner's click does nothing while
	 * it is empty.
	 */
	private String UpdetURL = "";
	/**
	 * When true, a back press removes the decor-view child tagged POPUP_AD_OVERLAY instead of
	 * opening the exit dialog.
	 */
	boolean PopAd = false;
	
	/**
	 * Preferences file "Data": key "Data" holds the config JSON array and key "api" selects which
	 * base address to use ("1" picks "api", anything else picks "api2").
	 */
	private SharedPreferences Data;
	private AlertDialog.Builder D;
	/**
	 * Each RequestNetwork below is paired with its own listener field. initialize fills every
	 * listener field before initializeLogic sends any request, so no listener is null when it is
	 * handed to startRequestNetwork.
	 */
	private RequestNetwork n1;
	private RequestNetwork.RequestListener _n1_request_listener;
	private RequestNetwork n2;
	private RequestNetwork.RequestListener _n2_request_listener;
	private RequestNetwork n3;
	private RequestNetwork.RequestListener _n3_request_listener;
	private RequestNetwork n4;
	private RequestNetwork.RequestListener _n4_request_listener;
	private RequestNetwork n7;
	private RequestNetwork.RequestListener _n7_request_listener;
	/**
	 * Stream lookup client shared by all item clicks in every adapter. Its single listener can
	 * therefore only tell results apart through Doub and ChannelName, which hold the last tapped
	 * item.
	 */
	private RequestNetwork getU;
	private RequestNetwork.RequestListener _getU_request_listener;
	/**
	 * Builder for the exit confirmation. The same builder is reused on every back press; each
	 * press sets title, message and both buttons again before creating a new dialog.
	 */
	private AlertDialog.Builder Dialog;
	/**
	 * Fallback client, started only from the stream listener when the first lookup returns exactly
	 * "[]".
	 */
	private RequestNetwork DoublReq;
	private RequestNetwork.RequestListener _DoublReq_request_listener;
	private RequestNetwork n9;
	private RequestNetwork.RequestListener _n9_request_listener;
	/**
	 * Preferences file "WatchLista", whose "WatchLista" key stores the favorites as a JSON array
	 * of maps.
	 */
	private SharedPreferences WatchLista;
	/**
	 * Builder for the clear-favorites confirmation, reused on each tap of btnClose.
	 */
	private AlertDialog.Builder Dia;
	/**
	 * Preferences file "setting"; its "Theme" key is read on startup and again on every adapter
	 * bind to choose styles.
	 */
	private SharedPreferences setting;
	/**
	 * Non-cancelable loading dialog, built at the very end of initializeLogic. _Loding checks it
	 * for null, so calls made before it exists do nothing.
	 */
	private AlertDialog loadingDialog;
	
	private TimerTask t;
	/**
	 * Display name of the last tapped item, passed as the "Name" extra when the player opens.
	 */
	private String ChannelName = "";
	private ArrayList<HashMap<String, Object>> Lmap1 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap2 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap3 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> LData = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap4 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap5 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap6 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> LmapMatch = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ListData = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Ld = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap7 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap8 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap9 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap10 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap11 = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Lmap12 = new ArrayList<>();
	/**
	 * Favorites parsed from the WatchLista preference; replaced wholesale on each load, never
	 * edited in place.
	 */
	private ArrayList<HashMap<String, Object>> WatchListaListMap = new ArrayList<>();
	
	/**
	 * One Intent reused for every screen launch from this activity. setClass changes the target
	 * each time, but extras put for the player ("Time", "Data", "Name") stay on the object and go
	 * along with later launches of the search and settings screens.
	 */
	private Intent i = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = HomeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	/**
	 * Creates the preference handles, dialog builders and network clients, and attaches every
	 * click and response listener. It starts no request itself.
	 */
	private void initialize(Bundle _savedInstanceState) {
		// MODE_PRIVATE keeps each preferences file readable only by this app. The three files
		// opened here, "Data", "WatchLista" and "setting", are separate XML stores.
		Data = getSharedPreferences("Data", Activity.MODE_PRIVATE);
		D = new AlertDialog.Builder(this);
		n1 = new RequestNetwork(this);
		n2 = new RequestNetwork(this);
		n3 = new RequestNetwork(this);
		n4 = new RequestNetwork(this);
		n7 = new RequestNetwork(this);
		getU = new RequestNetwork(this);
		DoublReq = new RequestNetwork(this);
		Dialog = new AlertDialog.Builder(this);
		n9 = new RequestNetwork(this);
		WatchLista = getSharedPreferences("WatchLista", Activity.MODE_PRIVATE);
		Dia = new AlertDialog.Builder(this);
		setting = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		
		// Update banner tap. It is reachable only after initializeLogic made textview14 visible
		// because the record's version differs from Verson.
		binding.textview14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!UpdetURL.equals("")) {
					try {
						String urlStr = UpdetURL;
						
						// A string that is only whitespace is skipped here even though it passed
						// the non-empty check above; for example "  " does nothing.
						if (urlStr != null && !urlStr.trim().isEmpty()) {
							
							if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
								urlStr = "https://" + urlStr;
							}
							
							Uri uri = Uri.parse(urlStr);
							
							Intent chromeIntent = new Intent(Intent.ACTION_VIEW, uri);
							// setPackage limits resolution to that one installed app. If it is
							// absent, startActivity throws ActivityNotFoundException and the code
							// falls through to the unrestricted intent below.
							chromeIntent.setPackage("com.android.chrome");
							
							try {
								startActivity(chromeIntent);
								return;
							} catch (ActivityNotFoundException ignored) {
								
								// Second attempt without a package, so any app that handles
								// ACTION_VIEW for the URI can open it. If that also fails, the
								// error is swallowed and the tap does nothing.
								Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
								try {
									startActivity(defaultBrowserIntent);
									return;
								} catch (ActivityNotFoundException ignoredAgain) {}
							}
						}
					} catch (Exception ignored) {}
				}
				
			}
		});
		
		// Banner tap that opens the link held in Teleg. It first targets one package and then
		// falls back to any viewer.
		binding.linearTelegramBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!Teleg.equals("")) {
					try {
						String urlStr = Teleg;
						// The same scheme rule as the update link, applied to the Teleg value.
						if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
							urlStr = "https://" + urlStr;
						}
						
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
						
						try {
							// Setting the package inside the try means any failure to start the
							// targeted app, not only ActivityNotFoundException, leads to the
							// unrestricted browser intent in the catch.
							intent.setPackage("org.telegram.messenger");
							startActivity(intent);
						} catch (Exception e) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
							startActivity(browserIntent);
						}
						
					} catch (Exception e) {
						// Reached only when even the unrestricted intent fails, or when building
						// the URI throws; the user then sees a toast.
						SketchwareUtil.showMessage(getApplicationContext(), "تعذر فتح الرابط، يرجى التأكد من صحته");
					}
				}
			}
		});
		
		binding.btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The shared Intent i is retargeted to the search screen; any extras left from an
				// earlier player launch go along with it.
				i.setClass(getApplicationContext(), AddFavorActivity.class);
				startActivity(i);
			}
		});
		
		binding.imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				i.setClass(getApplicationContext(), SettingActivity.class);
				startActivity(i);
			}
		});
		
		binding.btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Builder setters are called on every tap, so the dialog always reflects these
				// strings even though the builder object is long-lived.
				Dia.setMessage("هل أنت متأكد من حذف جميع المفضلات لديك ؟");
				Dia.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// Switches the favorites area to its empty state immediately, without
						// waiting for the preference write or rebuilding the adapter.
						binding.textview57.setVisibility(View.VISIBLE);
						binding.recyclerview7.setVisibility(View.GONE);
						// clear() removes every key in the WatchLista file, not just the
						// "WatchLista" entry. commit() writes synchronously on the UI thread and
						// returns before the dialog closes.
						WatchLista.edit().clear().commit();
					}
				});
				Dia.setNegativeButton("لا", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				// create() makes a new dialog from the reused builder each time, so repeated taps
				// can each show their own dialog.
				Dia.create().show();
			}
		});
		
		// Listener for the matches request. It is the only list listener that closes the loading
		// dialog, because the matches row is the one the loading state waits on.
		_n1_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				_Loding(false);
				// A substring check is the only validation. A body without "id_live" anywhere,
				// such as an error page or "[]", leaves the row with whatever adapter it had
				// before, which on first load is none.
				if (_response.contains("id_live")) {
					// Gson maps JSON numbers into Object slots as Double, so a numeric id_live of
					// 12 reads back as "12.0" through toString in the adapters. String values pass
					// through unchanged.
					LmapMatch = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					// A new adapter is set instead of notifying the old one; the adapter holds
					// this list reference directly.
					binding.recyclerviewMatches.setAdapter(new RecyclerviewMatchesAdapter(LmapMatch));
				} else {
				
				}
			}
			
			// Errors are ignored and do not touch the loading dialog, so a failed matches request
			// leaves the dialog in whatever state it was in.
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
		
		// Listener for the first topic request; it fills Lmap1 and the top-channels row on the
		// same "id_live" condition as the matches listener, without touching the loading dialog.
		_n2_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if (_response.contains("id_live")) {
					Lmap1 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					binding.recyclerviewTopChannels.setAdapter(new RecyclerviewTopChannelsAdapter(Lmap1));
				} else {
				
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
		
		// Listener for the second topic request, feeding Lmap2 into the third row. Like the other
		// topic listeners, it ignores both non-matching bodies and errors.
		_n3_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if (_response.contains("id_live")) {
					Lmap2 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					binding.recyclerviewBeinSports.setAdapter(new RecyclerviewBeinSportsAdapter(Lmap2));
				} else {
				
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
		
		// Listener for the third topic request, feeding Lmap3 into its row. It follows the same
		// parse-and-replace-adapter rule as the others.
		_n4_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if (_response.contains("id_live")) {
					Lmap3 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					binding.recyclerviewShahid.setAdapter(new RecyclerviewShahidAdapter(Lmap3));
				} else {
				
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
		
		// Listener for the fourth topic request. It stores into Lmap6 rather than a field numbered
		// after the request, and feeds the row bound to recyclerviewRotana.
		_n7_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if (_response.contains("id_live")) {
					Lmap6 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					binding.recyclerviewRotana.setAdapter(new RecyclerviewRotanaAdapter(Lmap6));
				} else {
				
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
		
		// Handles the stream lookup started by any item click. Its decision rests only on the body
		// text: a body containing "url" plays, an exact "[]" retries, and anything else is
		// dropped.
		_getU_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				// The dialog is closed first so that every outcome ends with it hidden, except the
				// retry branch, which immediately shows it again.
				_Loding(false);
				// The test includes the quotes, so it matches a JSON key named url (for example
				// {"url":...}) but not a bare word url inside a value.
				if (_response.contains("\"url\"")) {
					// The whole body is passed through as the "Data" extra together with a fixed
					// "Time" of "0" and the tapped item's name; this listener does no parsing of
					// its own.
					i.putExtra("Time", "0");
					i.putExtra("Data", _response);
					i.putExtra("Name", ChannelName);
					i.setClass(getApplicationContext(), VideoPlayerActivity.class);
					startActivity(i);
				} else {
					// An exact string match: "[]" triggers the fallback, while "[ ]" or a body
					// with surrounding whitespace falls through and nothing happens after the
					// dialog closes.
					if (_response.equals("[]")) {
						_Loding(true);
						// The fallback address is api + "/live_id/" + Doub. For example, with Doub
						// "42" it requests the base followed by "/live_id/42". Doub must still
						// hold the tapped item's id when this runs.
						DoublReq.startRequestNetwork("GET", api.concat("/live_id/".concat((Doub))), "", _DoublReq_request_listener);
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				// Network failures only close the loading dialog; no message is shown.
				_Loding(false);
			}
		};
		
		// Handles the fallback lookup. Unlike the first lookup, any body without "url", including
		// "[]", ends in a toast, so the chain is at most two requests per tap.
		_DoublReq_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				_Loding(false);
				if (_response.contains("\"url\"")) {
					// Launches the player exactly as the first lookup does, with the same three
					// extras, so the player cannot tell which endpoint answered.
					i.putExtra("Time", "0");
					i.putExtra("Data", _response);
					i.putExtra("Name", ChannelName);
					i.setClass(getApplicationContext(), VideoPlayerActivity.class);
					startActivity(i);
				} else {
					SketchwareUtil.showMessage(getApplicationContext(), "لا يوجد سيرفر لهذه القناه في الوقت الحالي !");
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				_Loding(false);
			}
		};
		
		// Listener for the fifth topic request, filling Lmap8 and recyclerview2 on the same
		// "id_live" condition as the other list listeners.
		_n9_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				if (_response.contains("id_live")) {
					Lmap8 = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
					}.getType());
					binding.recyclerview2.setAdapter(new Recyclerview2Adapter(Lmap8));
				} else {
				
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
			
			}
		};
	}
	
	/**
	 * Runs once from onCreate. It parses the config record, styles the window, applies the config
	 * values to views, starts the row requests, applies the chosen theme, and finally builds the
	 * loading dialog.
	 */
	private void initializeLogic() {
		// Applies a fade to the transition into this screen, replacing the default window
		// animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);
		String hour = hourFormat.format(new Date());

		// Expects the "Data" preference to hold a JSON array whose first object carries every key
		// read below: TelegramBanner, api, api2, Updet_URL, Message, Telegram and verson. Each
		// lookup calls toString on the value, so every key must be present.
		Ld = new Gson().fromJson(Data.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
		
		// ====================== 1) الخلفية العامة (شعاع ذهبي فاخر فخم مشع) ======================
		GradientDrawable backgroundGradient = new GradientDrawable(
		    GradientDrawable.Orientation.TR_BL,
		    new int[]{
		        Color.parseColor("#35E5B842"), // Subtle Warm Gold streak
		        Color.parseColor("#151A21"),   // Deep base
		        Color.parseColor("#151A21")    // Deep base
		    }
		);
		// Painted on the decor view, behind the whole layout; the theme branches later may cover
		// it by setting a background on main_bg or linear1.
		backgroundGradient.setShape(GradientDrawable.RECTANGLE);
		getWindow().getDecorView().setBackground(backgroundGradient);
		
		// ====================== 2) حاوية رابط التليجرام (Accordion) ======================
		// شفافة مع حافة ناعمة
		GradientDrawable glassDrawable = new GradientDrawable();
		glassDrawable.setShape(GradientDrawable.RECTANGLE);
		glassDrawable.setColor(Color.parseColor("#1AFFFFFF"));
		glassDrawable.setCornerRadius(20f);
		glassDrawable.setStroke(2, Color.parseColor("#33FFFFFF"));
		// Gives the banner container a translucent fill and a thin light stroke; for themes other
		// than "0", the focus listener below does not touch this background on newer APIs because
		// it draws into the foreground instead.
		findViewById(R.id.linearTelegramBanner).setBackground(glassDrawable);

		// Telegram button
		CardView teleBtn = findViewById(R.id.linearTelegramBanner).findViewWithTag("telegram_card");

		// ====================== 3) البطاقات الإعلانية (الأكورديون) + أزرار الفهرسة (شفافة وفخمة) ======================
		try {
			// Each styled container is looked up with a null check, and the whole block sits in a
			// try, so a missing view or a styling failure skips the rest of the block without
			// stopping startup.
			LinearLayout appUpdate = findViewById(R.id.linear43);
			if (appUpdate != null) {
				GradientDrawable ul = new GradientDrawable();
				ul.setColor(0x1AFFFFFF); // Transparent white center
				ul.setCornerRadius(30);
				ul.setStroke(2, 0x33FFFFFF);
				appUpdate.setBackground(ul);
				appUpdate.setPadding(10, 10, 10, 10);
			}
			LinearLayout msgLine = findViewById(R.id.linear10);
			if (msgLine != null) {
				GradientDrawable ml = new GradientDrawable();
				ml.setColor(0x1AFFFFFF); // Transparent white center
				ml.setCornerRadius(16);
				ml.setStroke(1, 0x26FFFFFF);
				msgLine.setBackground(ml);
				msgLine.setPadding(10, 10, 10, 10);
			}
			
			// The views made keyboard- and remote-focusable with the shared scale-and-outline
			// effect: the update banner, search, settings, clear-favorites and the banner
			// container.
			int[] indexBtnIds = {R.id.textview14, R.id.btn_Search, R.id.imageview2, R.id.btn_close, R.id.linearTelegramBanner};
			
			// One listener instance serves all five views; it reads everything from the view
			// argument and holds no per-view state.
			View.OnFocusChangeListener indexFocusListener = new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The outline's corner radius follows the view: a CardView uses its own
					// radius, an ImageView gets 20, and anything else gets 10.
					float radius = 10f;
					if(v instanceof CardView) radius = ((CardView) v).getRadius();
					else if (v instanceof ImageView) radius = 20f;
					
					GradientDrawable clarityBox = new GradientDrawable();
					clarityBox.setColor(0x22FF5252); // Light red tint
					clarityBox.setStroke(3, 0xFFFF5252); // Red outline
					clarityBox.setCornerRadius(radius);
					
					if (hasFocus) {
						v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(8f).setDuration(200).setInterpolator(new OvershootInterpolator(1.2f)).start();
						// The original background is stashed in the tag only on the first focus,
						// while the tag is still null. Later focus changes keep that first value,
						// so the restore below returns the view to its starting look.
						if(v.getTag() == null) v.setTag(v.getBackground());
						// From API 23 the outline goes into the foreground, leaving the background
						// untouched. Older versions have no View foreground, so there the
						// background is swapped and restored from the tag.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) v.setForeground(clarityBox);
						else v.setBackground(clarityBox);
					} else {
						// Reverses the focus animation, returning to scale 1.0 and translationZ 0
						// over the same 200 ms with a decelerating curve.
						v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) v.setForeground(null);
						else {
							// Only used below API 23. If the tag does not hold a Drawable, for
							// instance when another part of the app set a non-drawable tag, the
							// background is cleared instead.
							if(v.getTag() instanceof Drawable) v.setBackground((Drawable)v.getTag());
							else v.setBackground(null);
						}
					}
				}
			};

			for (int id : indexBtnIds) {
				View tv = findViewById(id);
				if(tv != null) {
					// setFocusable lets D-pad or keyboard navigation land on plain layouts and
					// images that would otherwise be skipped.
					tv.setFocusable(true); tv.setClickable(true);
					tv.setOnFocusChangeListener(indexFocusListener);
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
		// Hidden by default; shown again further down only when the record's version string
		// differs.
		binding.textview14.setVisibility(View.GONE);
		Verson = "1.3";
		binding.textview45.setText(Verson);
		// An empty TelegramBanner hides the banner container, but the Telegram check further down
		// runs later and can make it visible again with no image loaded.
		if (!Ld.get(0).get("TelegramBanner").toString().equals("")) {
			Glide.with(getApplicationContext()).load(Uri.parse(Ld.get(0).get("TelegramBanner").toString())).into(binding.imageview1);
		} else {
			binding.linearTelegramBanner.setVisibility(View.GONE);
		}
		// Only the exact stored value "1" selects the "api" key; a missing value (read as "") or
		// "2" both select "api2".
		if (Data.getString("api", "").equals("1")) {
			api = Ld.get(0).get("api").toString();
		} else {
			api = Ld.get(0).get("api2").toString();
		}
		UpdetURL = Ld.get(0).get("Updet_URL").toString();
		// Only this title is bold; the other views are normal.
		binding.yText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.BOLD);
		binding.textview45.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textviewLogoNameAr.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textviewLogoNameEn.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.titleMatches.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.titleTopChannels.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.titleBeinSports.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.titleShahid.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.titleRotana.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview49.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview51.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview57.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		binding.textview56.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
		// Every row scrolls horizontally; the favorites row (recyclerview7) gets its manager here
		// even though its adapter is only set once favorites exist.
		binding.recyclerviewMatches.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerviewTopChannels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerviewBeinSports.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerviewShahid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerviewRotana.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.recyclerview7.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// The guard checks the record's "api" key even when api2 was chosen as the base, so an
		// empty "api" suppresses all six requests regardless of api2.
		if (!Ld.get(0).get("api").toString().equals("")) {
			// The matches request is the only one whose listener closes the loading dialog; the
			// five topic requests share the same base but leave the dialog alone.
			n1.startRequestNetwork("GET", api.concat( "/mach".concat("")), "", _n1_request_listener);
			n2.startRequestNetwork("GET", api.concat( "/channels?topic=".concat("hot_now")), "", _n2_request_listener);
			n3.startRequestNetwork("GET", api.concat( "/channels?topic=".concat("bein_sport")), "", _n3_request_listener);
			n4.startRequestNetwork("GET", api.concat( "/channels?topic=".concat("shahid")), "", _n4_request_listener);
			n7.startRequestNetwork("GET", api.concat( "/channels?topic=".concat("alwan")), "", _n7_request_listener);
			n9.startRequestNetwork("GET", api.concat( "/channels?topic=".concat("arabic_sport")), "", _n9_request_listener);
		}
		t = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			}
		};
		_timer.schedule(t, 1000);
		// An empty message hides the whole message strip (linear10); otherwise only its text is
		// set.
		if (Ld.get(0).get("Message").toString().equals("")) {
			binding.linear10.setVisibility(View.GONE);
		} else {
			binding.textview49.setText(Ld.get(0).get("Message").toString());
		}
		// Runs after the TelegramBanner check, so whenever "Telegram" is non-empty the banner ends
		// up visible, even if the image key was empty and hid it above.
		if (Ld.get(0).get("Telegram").toString().equals("")) {
			binding.linearTelegramBanner.setVisibility(View.GONE);
		} else {
			Teleg = Ld.get(0).get("Telegram").toString();
			binding.linearTelegramBanner.setVisibility(View.VISIBLE);
		}
		// Any difference counts, not just a newer value. With Verson "1.3", a record value of
		// "1.4" or "1.2" both raise the toast and show the update banner.
		if (!Ld.get(0).get("verson").toString().equals(Verson)) {
			SketchwareUtil.showMessage(getApplicationContext(), "يتوفر تحديث جديد");
			binding.textview14.setVisibility(View.VISIBLE);
		}
		// This styled background is the final one only for Theme "0"; the other two theme branches
		// below set their own background on the same view afterwards.
		TextView updateBanner = findViewById(R.id.textview14);
		if (updateBanner != null) {
			GradientDrawable bannerDrawable = new GradientDrawable();
			bannerDrawable.setColors(new int[]{Color.parseColor("#222834"), Color.parseColor("#2A2216")});
			bannerDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
			bannerDrawable.setCornerRadius(10f);
			bannerDrawable.setStroke(4, Color.parseColor("#FFB74D"));
			updateBanner.setBackground(bannerDrawable);
			// Elevation raises the banner above sibling views so it casts a shadow on its own
			// background.
			updateBanner.setElevation(10f);
		}
		_Loding(true);
		// Initial favorites load; onResume repeats this, so on first start the list is parsed
		// twice.
		if (!WatchLista.getString("WatchLista", "").equals("")) {
			WatchListaListMap = new Gson().fromJson(WatchLista.getString("WatchLista", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			binding.recyclerview7.setAdapter(new Recyclerview7Adapter(WatchListaListMap));
			binding.textview57.setVisibility(View.GONE);
			binding.recyclerview7.setVisibility(View.VISIBLE);
		} else {
			binding.textview57.setVisibility(View.VISIBLE);
			binding.recyclerview7.setVisibility(View.GONE);
		}
		// A stored "api" of "2" recolors the version label, which marks which base address is in
		// use; any other value leaves the layout's color.
		if (Data.getString("api", "").equals("2")) {
			binding.textview45.setTextColor(0xFFFF9800);
		} else {
			
		}
		// Three cases: "0" sets a drawable resource on linear1, "1" builds a red-glow set, and any
		// other value takes the slate-blue set. A fresh install with no Theme saved reads "" and
		// so gets the slate-blue set.
		if (!setting.getString("Theme", "").equals("0")) {
			if (setting.getString("Theme", "").equals("1")) {
				// main_bg is looked up by id and may be absent, in which case only the button
				// styling below applies.
				View mainBg = findViewById(R.id.main_bg);
				if (mainBg != null) {
					GradientDrawable baseGradient = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF050505, 0xFF141414}
					);

					// Radial glows are centered by fractions of the drawable's size: (0.1, 0.12)
					// is near the top-left corner, while the bottom-right glow below uses (0.9,
					// 0.85). The radius is in pixels, so how much area it covers depends on screen
					// density.
					GradientDrawable topLeftGlow = new GradientDrawable();
					topLeftGlow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					topLeftGlow.setGradientRadius(700f);
					topLeftGlow.setColors(new int[]{0x26E50914, 0x00E50914});
					topLeftGlow.setGradientCenter(0.1f, 0.12f);

					GradientDrawable bottomRightGlow = new GradientDrawable();
					bottomRightGlow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					bottomRightGlow.setGradientRadius(600f);
					bottomRightGlow.setColors(new int[]{0x1AE50914, 0x00E50914});
					bottomRightGlow.setGradientCenter(0.9f, 0.85f);

					// LayerDrawable paints in array order, so topLeftGlow lies on top of bottomRightGlow
					// and both lie over the base gradient. The alpha bytes keep the glows faint:
					// 0x26 is 38/255, about 15%, and 0x1A is 26/255, about 10%. Each fades to
					// alpha 0 at its edge.
					LayerDrawable finalBg = new LayerDrawable(new Drawable[]{
					    baseGradient,
					    bottomRightGlow,
					    topLeftGlow
					});

					mainBg.setBackground(finalBg);
				}

				// Overrides the banner background set earlier for this theme: a translucent amber
				// fill with a thin stroke.
				View updateBtn = findViewById(R.id.textview14);
				if (updateBtn != null) {
					GradientDrawable updateShape = new GradientDrawable();
					updateShape.setColor(0x1AFFC107);
					updateShape.setCornerRadius(20f);
					updateShape.setStroke(1, 0x33FFC107);
					updateBtn.setBackground(updateShape);
				}

				// Message area background
				View linear10 = findViewById(R.id.linear10);
				if (linear10 != null) {
					GradientDrawable statusBg = new GradientDrawable();
					statusBg.setColor(0x0DFFFFFF);
					statusBg.setCornerRadius(24f);
					statusBg.setStroke(1, 0x1AFFFFFF);
					linear10.setBackground(statusBg);
				}

				// Header action buttons: round focus ring
				View btnSearchCenter = findViewById(R.id.btn_Search);
				View btnSettings = findViewById(R.id.imageview2);
				View btnClose = findViewById(R.id.btn_close);
				// Any of the three may be null; the loop below skips those.
				View[] actionBtns = {btnSearchCenter, btnSettings, btnClose};
				
				// setOnFocusChangeListener keeps only one listener per view, so for these three
				// buttons this replaces the scale-and-outline listener attached earlier. Only the
				// update banner and the banner container keep the first effect under this theme.
				View.OnFocusChangeListener premiumNeonFocus = new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							GradientDrawable neon = new GradientDrawable();
							neon.setShape(GradientDrawable.OVAL);
							neon.setColor(0x33E50914); // Neon Tint Fill
							neon.setStroke(2, 0xFF29B6F6); // Premium glowing rim
							v.setBackground(neon);
						} else {
							// Losing focus clears the background entirely rather than restoring a
							// saved one, so whatever background these buttons had from the layout
							// is gone after their first focus change.
							v.setBackground(null);
						}
					}
				};

				for (View b : actionBtns) {
					if (b != null) {
						b.setOnFocusChangeListener(premiumNeonFocus);
					}
				}
			} else {
				// Default theme branch: the same three-layer construction as Theme "1", with slate
				// and sky-blue colors instead of red.
				View mainBg = findViewById(R.id.main_bg);
				if (mainBg != null) {
					GradientDrawable baseGradient = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);

					GradientDrawable topLeftGlow = new GradientDrawable();
					topLeftGlow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					topLeftGlow.setGradientRadius(700f);
					// The top-left glow's gradient runs from a translucent tint to the same color
					// at alpha 0, so the glow fades to nothing at its radius.
					topLeftGlow.setColors(new int[]{0x2606B6D4, 0x0006B6D4});
					topLeftGlow.setGradientCenter(0.1f, 0.12f);

					GradientDrawable bottomRightGlow = new GradientDrawable();
					bottomRightGlow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					bottomRightGlow.setGradientRadius(600f);
					bottomRightGlow.setColors(new int[]{0x1A38BDF8, 0x0038BDF8});
					bottomRightGlow.setGradientCenter(0.9f, 0.85f);

					// Layer order: base first, then the bottom-right glow, then the top-left glow
					// on top, so where the two glows overlap the top-left tint is drawn last.
					LayerDrawable finalBg = new LayerDrawable(new Drawable[]{
					    baseGradient,
					    bottomRightGlow,
					    topLeftGlow
					});

					mainBg.setBackground(finalBg);
				}

				View updateBtn = findViewById(R.id.textview14);
				if (updateBtn != null) {
					GradientDrawable updateShape = new GradientDrawable();
					updateShape.setColor(0x1A06B6D4);
					updateShape.setCornerRadius(20f);
					updateShape.setStroke(1, 0x4006B6D4);
					updateBtn.setBackground(updateShape);
				}

				// Message area background
				View linear10 = findViewById(R.id.linear10);
				if (linear10 != null) {
					GradientDrawable statusBg = new GradientDrawable();
					statusBg.setColor(0x0D38BDF8);
					statusBg.setCornerRadius(24f);
					statusBg.setStroke(1, 0x2638BDF8);
					linear10.setBackground(statusBg);
				}

				// Header action buttons: round focus ring
				View btnSearchCenter = findViewById(R.id.btn_Search);
				View btnSettings = findViewById(R.id.imageview2);
				View btnClose = findViewById(R.id.btn_close);
				View[] actionBtns = {btnSearchCenter, btnSettings, btnClose};
				
				// Same listener-replacement effect as in Theme "1", only with a sky-blue oval.
				View.OnFocusChangeListener premiumNeonFocus = new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							GradientDrawable neon = new GradientDrawable();
							neon.setShape(GradientDrawable.OVAL);
							neon.setColor(0x3338BDF8); // Neon Tint Fill
							neon.setStroke(2, 0xFF38BDF8); // Premium glowing rim
							v.setBackground(neon);
						} else {
							v.setBackground(null);
						}
					}
				};

				for (View b : actionBtns) {
					if (b != null) {
						b.setOnFocusChangeListener(premiumNeonFocus);
					}
				}
			}
		} else {
			// Theme "0" styles linear1, not main_bg, with a drawable resource, and it attaches no
			// replacement focus listeners, so all five index views keep the scale-and-outline
			// effect.
			binding.linear1.setBackgroundResource(R.drawable.backred);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The loading layout is inflated with a null parent, which is allowed here because the
		// dialog window becomes its container.
		builder.setView(getLayoutInflater().inflate(R.layout.loading, null));
		loadingDialog = builder.create();
		if (loadingDialog.getWindow() != null) {
			// A transparent window background lets only the inflated layout show, without the
			// dialog's default frame color.
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// With cancelable off, neither back nor an outside tap can close the dialog; only
		// _Loding(false) can. Every network path that shows it must therefore reach a dismiss.
		loadingDialog.setCancelable(false);
	}
	
	@Override
	public void onBackPressed() {
		if (PopAd) {
			
			// Searches the decor view's root for a child with the overlay tag. PopAd is reset only
			// when such a view is found, so if it is missing, back keeps doing nothing.
			android.view.ViewGroup root = (android.view.ViewGroup) getWindow().getDecorView().getRootView();
			View popupView = root.findViewWithTag("POPUP_AD_OVERLAY");

			if (popupView != null) {
				root.removeView(popupView);
				PopAd = false;
			}
		} else {
			Dialog.setTitle("خروج");
			Dialog.setMessage("هل تود اغلاق  التطبيق ");
			Dialog.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					// finishAffinity closes this activity and every activity below it in the task
					// that shares its affinity, rather than only this screen.
					finishAffinity();
				}
			});
			Dialog.setNegativeButton("لا", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			Dialog.create().show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The popup is looked up by id each time and may not exist in the layout; when present it
		// is hidden on every resume.
		View popupView = findViewById(R.id.telegram_popup_root);
		if (popupView != null) {
			popupView.setVisibility(View.GONE);
		}
		// A fresh dialog is built and shown on every resume, so the prompt appears again each time
		// the user comes back to this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("اشتراك إجباري");
		builder.setMessage("انضم إلى قناة التليجرام لمزيد من تحديثات نجم بلس");
		// SubscribeClick receives this activity and handles the positive button.
		builder.setPositiveButton("انضم الآن", new SubscribeClick(this));
		// A null listener still closes the dialog when the button is pressed, because AlertDialog
		// buttons dismiss by default.
		builder.setNegativeButton("إغلاق", null);
		builder.create().show();
		
		// Reloading here picks up edits to the WatchLista preference made while another activity
		// was in front, such as from the search screen opened by btnSearch.
		if (!WatchLista.getString("WatchLista", "").equals("")) {
			WatchListaListMap = new Gson().fromJson(WatchLista.getString("WatchLista", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {
			}.getType());
			binding.recyclerview7.setAdapter(new Recyclerview7Adapter(WatchListaListMap));
			binding.textview57.setVisibility(View.GONE);
			binding.recyclerview7.setVisibility(View.VISIBLE);
			// A stored string without "id_live" is treated as unusable: the list is hidden and the
			// whole WatchLista file is cleared, so the next resume shows the empty state.
			if (WatchLista.getString("WatchLista", "").contains("id_live")) {
			} else {
				binding.textview57.setVisibility(View.VISIBLE);
				binding.recyclerview7.setVisibility(View.GONE);
				WatchLista.edit().clear().commit();
			}
		} else {
			binding.textview57.setVisibility(View.VISIBLE);
			binding.recyclerview7.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer's background thread and discards any task still scheduled, so nothing
		// runs after the activity is gone.
		_timer.cancel();
	}
	
	private void dummyMethod() {
		
	}
	
	public void _browser(final String _url) {
		
	}
	
	public void _fdd(final String _text) {
		
	}
	
	/**
	 * Single show/hide switch for the loading dialog. show() is called even if the dialog is
	 * already visible, while dismiss() runs only when it is showing, so an extra false call is
	 * harmless.
	 */
	public void _Loding(final boolean _val) {
		if (_val) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	// Hides the subscription popup (three levels above the clicked view)
	public void closeSubscription(View v) {
		View popup = (View) v.getParent().getParent().getParent();
		popup.setVisibility(View.GONE);
	}

	// يفتح صفحة الأفلام والمسلسلات
	public void openMoviesSeries(View v) {
		// Uses a fresh Intent rather than the shared i, so no player extras go along.
		android.content.Intent intent = new android.content.Intent(this, NativeMoviesActivity.class);
		startActivity(intent);
	}

	// يفتح صفحة جدول المباريات
	public void openMatches(View v) {
		// Passes the page address and title as "url" and "title" extras; the web screen reads them
		// under those keys.
		Intent matchIntent = new Intent(this, WebPortalActivity.class);
		matchIntent.putExtra("url", "https://kora-live.tv/");
		matchIntent.putExtra("title", "جدول مباريات اليوم");
		startActivity(matchIntent);
	}

	// يفتح رابط قناة التليجرام
	public void openTelegram(View v) {
		// Opens a fixed URI rather than the Teleg value from the config record, through any app
		// that handles ACTION_VIEW.
		Uri telegramUri = Uri.parse("https://t.me/sample_channel");
		Intent intent = new Intent(Intent.ACTION_VIEW, telegramUri);
		startActivity(intent);
	}
	
	/**
	 * Adapter for the top-channels row. Each map needs "name", "img_url" and "id_live"; any
	 * missing key makes toString throw during bind or click.
	 */
	public class RecyclerviewTopChannelsAdapter extends RecyclerView.Adapter<RecyclerviewTopChannelsAdapter.ViewHolder> {
		
		/**
		 * Holds the caller's list reference; the activity swaps in a new adapter instead of
		 * changing this list.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewTopChannelsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			// Inflated with a null parent, so the layout's own params are lost and set here.
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);
			
			// Replaces the MATCH_PARENT width set in onCreateViewHolder with WRAP_CONTENT, so in
			// the horizontal row each card is only as wide as its content.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			binding.textview1.setText(_data.get(_position).get("name").toString());
			// Glide loads the image from the parsed URI into the tile; using the application
			// context keeps the load tied to the app rather than to this activity's lifecycle.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			// The click captures the bound position. A tap always starts a new stream lookup even
			// while one is pending, and Doub and ChannelName take the latest tap's values.
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Builds the lookup address as api + "/stream?id_live=" + the item's id. For
					// example, id "7" yields the base followed by "/stream?id_live=7"; the id is
					// not URL-encoded.
					getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
					_Loding(true);
					Doub = _data.get(_position).get("id_live").toString();
					ChannelName = _data.get(_position).get("name").toString();
				}
			});
			// The theme is read from preferences on every bind, so changing it takes effect as
			// rows are rebound, without the adapter being rebuilt.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					// Zero elevation removes the card's own shadow, leaving only the drawable set
					// on linear1 visible as the tile.
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					// 32 px matches the corner radius of the other theme sets, so the red stroke
					// follows the same rounded outline.
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// focusOutline has a transparent fill, so as the top layer it only adds the red
					// stroke over the tile drawable. Both focus states share the same backDraw
					// instance.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					// Makes the card a focus target for D-pad navigation and keeps it clickable
					// for the click listener above.
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								// On focus, the card grows to 107% with translationZ 14 over 180
								// ms; the overshoot curve briefly passes 1.07 before settling.
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					// A pointer entering the card moves focus to it, so the same focus styling
					// serves both remote and mouse input.
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							// Returning false leaves the hover event unconsumed, so the view's
							// default hover handling still runs.
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				// Theme "1" builds two separate gradients, the resting one and the focused one,
				// and swaps between them instead of layering an outline.
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF240A0F, 0xFF140508}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4D1219); // Dark red border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF3A0D14, 0xFF20070B}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFF1E27); // Vibrant Red on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2E0C12); // Dark red rounded bottom
						// The eight values are x/y radius pairs for top-left, top-right,
						// bottom-right and bottom-left, so the title strip has square top corners
						// and 32 px rounded bottom corners that match the card.
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				// Fallback theme, also used when Theme is unset. It is the only branch that
				// recolors the title text.
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Dark slate gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0x3338BDF8); // Soft sky-blue border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					xtvPremium.setCornerRadius(32f);
					xtvPremium.setStroke(4, 0xFF38BDF8);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF0F172A); // Solid dark slate
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFBAE6FD); // Light blue text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Row count is the list size; an empty array from the server yields an empty row.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the matches row. Each map is read for time, team1/team2, their logos, status,
	 * score, channel, league and id_live, all through toString, so every key must be present.
	 */
	public class RecyclerviewMatchesAdapter extends RecyclerView.Adapter<RecyclerviewMatchesAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewMatchesAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.matchs, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			MatchsBinding binding = MatchsBinding.bind(_view);

			// Like the channel adapters, this overrides the creation-time width so each match card
			// wraps its content in the horizontal row.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// Convert the match time from GMT+03:00 to the device time zone
			try {
			    // The server time is taken as HH:mm in GMT+03:00 on the device's current date and
			    // reformatted in the device zone. For example, "21:30" shows as "19:30" on a
			    // device at UTC+01:00 and as "18:30" at UTC.
			    String rawTime = _data.get(_position).get("time").toString();

			    // The date is formatted in the device's default zone and then read as a GMT+03:00
			    // date, so near midnight the shown hour is correct but the implied day can differ;
			    // only HH:mm is displayed.
			    String today = new SimpleDateFormat(
			            "yyyy-MM-dd",
			            Locale.US
			    ).format(new Date());

			    String fullDateTime = today + " " + rawTime;

			    SimpleDateFormat inputFormat = new SimpleDateFormat(
			            "yyyy-MM-dd HH:mm",
			            Locale.US
			    );

			    inputFormat.setTimeZone(
			            TimeZone.getTimeZone("GMT+03:00")
			    );

			    // A time that does not fit "HH:mm", such as an empty string, throws ParseException
			    // here and falls to the catch, which shows the raw value.
			    Date parsedDate =
			            inputFormat.parse(fullDateTime);

			    SimpleDateFormat outputFormat = new SimpleDateFormat(
			            "HH:mm",
			            Locale.US
			    );

			    outputFormat.setTimeZone(
			            TimeZone.getDefault()
			    );

			    String timeText =
			            outputFormat.format(parsedDate);

			    binding.textScoreOrTime.setText(timeText);

			} catch (Exception e) {
			    // Fallback path: the server's own string is shown unchanged.
			    binding.textScoreOrTime.setText(
			            _data.get(_position).get("time").toString()
			    );
			}
			// Team 2's logo and name fill the first slot and team 1's fill the second; the logo
			// and name lines use the same swap, so each logo stays next to its own name.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("team2_logo").toString())).into(binding.imgTeam1);
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("team1_logo").toString())).into(binding.imgTeam2);
			binding.textTeam1.setText(_data.get(_position).get("team2").toString());
			binding.textTeam2.setText(_data.get(_position).get("team1").toString());
			binding.textStatus.setText(_data.get(_position).get("status").toString());
			// The "score" value is written into textMatchMinute.
			binding.textMatchMinute.setText(_data.get(_position).get("score").toString());
			// Strips the literal prefix "live_tv_" from the channel value, so for example
			// "live_tv_abc" shows as "abc"; other values pass unchanged. The league goes into
			// textChannel on the next line.
			binding.textLeagueTime.setText(_data.get(_position).get("channel").toString().replace("live_tv_", ""));
			binding.textChannel.setText(_data.get(_position).get("league").toString());
			// The watch label is always hidden; the whole card handles the tap instead.
			binding.textBtnWatch.setVisibility(View.GONE);
			binding.textLeagueTime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textStatus.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textTeam1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textScoreOrTime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textMatchMinute.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textTeam2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textBtnWatch.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			binding.textChannel.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"),Typeface.NORMAL);
			// Unlike the channel adapters, this one checks for an empty id_live and shows a toast
			// instead of sending a request.
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (!_data.get(_position).get("id_live").toString().equals("")) {
						getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
						_Loding(true);
						Doub = _data.get(_position).get("id_live").toString();
						// The player name for a match comes from its "channel" value, with the
						// "live_tv_" prefix still included.
						ChannelName = _data.get(_position).get("channel").toString();
					} else {
						SketchwareUtil.showMessage(getApplicationContext(), "البث غير متوفر ");
					}
				}
			});
			
			// Match-card themes mirror the channel-card ones but use match_item_layout as the
			// styled container and a light-blue focus outline in every branch.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.match_item_layout);
				View btnWatch = _view.findViewById(R.id.btn_watch_card);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// 2. Base background (yyu drawable)
					final Drawable yyu = ContextCompat.getDrawable(linear.getContext(), R.drawable.yyu);
					
					// 3. Focused state: light blue outline layered on top
					final GradientDrawable focusRect = new GradientDrawable();
					// A transparent fill means this layer only adds the 4 px stroke over the yyu
					// drawable when the card has focus.
					focusRect.setColor(Color.TRANSPARENT); 
					focusRect.setCornerRadius(36f);
					focusRect.setStroke(4, 0xFF29B6F6); // Light blue outline
					// The yyu drawable is shared between the resting background and this layered
					// focus drawable, as the channel cards do with their own tile drawable.
					final LayerDrawable focusedBg = new LayerDrawable(new Drawable[]{yyu, focusRect});
					
					linear.setBackground(yyu);
					
					if (btnWatch != null) {
						GradientDrawable watchGradient = new GradientDrawable();
						watchGradient.setColor(Color.TRANSPARENT);
						watchGradient.setCornerRadius(20f);
						watchGradient.setStroke(1, 0x33FFFFFF);
						btnWatch.setBackground(watchGradient);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								// Match cards scale to 105% with translationZ 12, slightly less
								// than the channel tiles, because the match cards are wider.
								v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(12f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusedBg);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(yyu);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.match_item_layout);
				View btnWatch = _view.findViewById(R.id.btn_watch_card);
				
				if (cv != null && linear != null) {
					// 1. Dark navy gradient background for Theme 1
					GradientDrawable glassFrame = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF181E2A, 0xFF0F131D}
					);
					glassFrame.setCornerRadius(36f);
					glassFrame.setStroke(2, 0xFF2A3447); // Slate border
					
					// In Theme "1" the focused gradient is a darker red-brown behind a light-blue
					// stroke, while the resting card is navy; the two are swapped, not layered.
					GradientDrawable focusRect = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF28141A, 0xFF1A0D12}
					);
					focusRect.setCornerRadius(36f);
					focusRect.setStroke(4, 0xFF29B6F6); // Light blue on focus
					
					linear.setBackground(glassFrame);
					
					if (btnWatch != null) {
						GradientDrawable watchGradient = new GradientDrawable();
						watchGradient.setColor(0x0DFFFFFF);
						watchGradient.setCornerRadius(20f);
						watchGradient.setStroke(1, 0x4000E5FF);
						btnWatch.setBackground(watchGradient);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(12f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRect);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassFrame);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				// Fallback match theme, used when Theme is anything other than "0" or "1",
				// including unset.
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.match_item_layout);
				View btnWatch = _view.findViewById(R.id.btn_watch_card);
				
				if (cv != null && linear != null) {
					// 1. Glassmorphism base gradient
					GradientDrawable glassFrame = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					glassFrame.setCornerRadius(36f);
					glassFrame.setStroke(2, 0x3338BDF8); // clean light border
					
					// 3. Focused neon border
					final GradientDrawable focusRect = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					focusRect.setCornerRadius(36f);
					focusRect.setStroke(4, 0xFF38BDF8); // Sky blue border
					
					linear.setBackground(glassFrame);
					
					if (btnWatch != null) {
						GradientDrawable watchGradient = new GradientDrawable();
						watchGradient.setColor(0x0D06B6D4);
						watchGradient.setCornerRadius(20f);
						watchGradient.setStroke(1, 0x4006B6D4);
						btnWatch.setBackground(watchGradient);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(12f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRect);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassFrame);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// One card per match in the parsed list.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Channel adapter for the row filled by the second topic request. Layout, click path and the
	 * three theme branches are the same as the top-channels adapter; only the list differs.
	 */
	public class RecyclerviewBeinSportsAdapter extends RecyclerView.Adapter<RecyclerviewBeinSportsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewBeinSportsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			binding.textview1.setText(_data.get(_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The same shared stream lookup as every other row; Doub and ChannelName are
					// overwritten by whichever row was tapped last.
					getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
					_Loding(true);
					Doub = _data.get(_position).get("id_live").toString();
					ChannelName = _data.get(_position).get("name").toString();
				}
			});
			// Theme "0" again layers a red outline over the shared tile drawable loaded from
			// resources.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// Both focus states reference the same tile drawable object, so a change to
					// its state or bounds in one place is seen in the other.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF240A0F, 0xFF140508}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4D1219); // Dark red border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF3A0D14, 0xFF20070B}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFF1E27); // Vibrant Red on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2E0C12); // Dark red rounded bottom
						// Square top corners and 32 px bottom corners, as in the first channel
						// adapter.
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Dark slate gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0x3338BDF8); // Soft sky-blue border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					xtvPremium.setCornerRadius(32f);
					xtvPremium.setStroke(4, 0xFF38BDF8);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF0F172A); // Solid dark slate
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFBAE6FD); // Light blue text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Count follows the list from the second topic response.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Channel adapter for the row filled by the third topic request; it is identical in behavior
	 * to the other channel adapters apart from its data.
	 */
	public class RecyclerviewShahidAdapter extends RecyclerView.Adapter<RecyclerviewShahidAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewShahidAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			binding.textview1.setText(_data.get(_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The lookup address uses the current api value at tap time, so it follows
					// whichever base initializeLogic chose.
					getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
					_Loding(true);
					Doub = _data.get(_position).get("id_live").toString();
					ChannelName = _data.get(_position).get("name").toString();
				}
			});
			// Theme is read again here on each bind, and rows use the same three-way split as the
			// window: "0", "1", or anything else.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// The outline layer is listed last, so the LayerDrawable draws it on top of
					// the tile.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF240A0F, 0xFF140508}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4D1219); // Dark red border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF3A0D14, 0xFF20070B}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFF1E27); // Vibrant Red on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2E0C12); // Dark red rounded bottom
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Dark slate gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0x3338BDF8); // Soft sky-blue border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					xtvPremium.setCornerRadius(32f);
					xtvPremium.setStroke(4, 0xFF38BDF8);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF0F172A); // Solid dark slate
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFBAE6FD); // Light blue text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Count follows the list from the third topic response.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Channel adapter for the row filled by the fourth topic request, whose list is kept in Lmap6;
	 * the behavior matches the other channel adapters.
	 */
	public class RecyclerviewRotanaAdapter extends RecyclerView.Adapter<RecyclerviewRotanaAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewRotanaAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			binding.textview1.setText(_data.get(_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Same stream lookup path; a "[]" reply retries via "/live_id/" with the Doub
					// set on the lines below.
					getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
					_Loding(true);
					Doub = _data.get(_position).get("id_live").toString();
					ChannelName = _data.get(_position).get("name").toString();
				}
			});
			// Theme "0": transparent card, shared tile drawable, red outline on focus.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// Outline over the shared tile, as in the other rows.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF240A0F, 0xFF140508}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4D1219); // Dark red border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF3A0D14, 0xFF20070B}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFF1E27); // Vibrant Red on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2E0C12); // Dark red rounded bottom
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Dark slate gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0x3338BDF8); // Soft sky-blue border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					xtvPremium.setCornerRadius(32f);
					xtvPremium.setStroke(4, 0xFF38BDF8);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF0F172A); // Solid dark slate
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFBAE6FD); // Light blue text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Count follows the list in Lmap6.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Channel adapter for recyclerview2, filled by the fifth topic request into Lmap8; its
	 * behavior is the same as the other channel adapters.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);

			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			binding.textview1.setText(_data.get(_position).get("name").toString());
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Same stream lookup and fallback chain as all other rows.
					getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
					_Loding(true);
					Doub = _data.get(_position).get("id_live").toString();
					ChannelName = _data.get(_position).get("name").toString();
				}
			});
			// Theme "0" styling, identical to the other channel rows.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// Outline layer drawn over the shared tile drawable.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF240A0F, 0xFF140508}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4D1219); // Dark red border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF3A0D14, 0xFF20070B}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFF1E27); // Vibrant Red on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2E0C12); // Dark red rounded bottom
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// Dark slate gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF0F172A, 0xFF1E293B}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0x3338BDF8); // Soft sky-blue border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E293B, 0xFF0F172A}
					);
					xtvPremium.setCornerRadius(32f);
					xtvPremium.setStroke(4, 0xFF38BDF8);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF0F172A); // Solid dark slate
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFBAE6FD); // Light blue text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Count follows Lmap8.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	/**
	 * Adapter for the favorites row, fed from the WatchLista preference instead of the network.
	 * Since stored entries may lack fields, name, image and id are each checked with containsKey
	 * before use.
	 */
	public class Recyclerview7Adapter extends RecyclerView.Adapter<Recyclerview7Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview7Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.chhanels, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			ChhanelsBinding binding = ChhanelsBinding.bind(_view);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A missing "name" leaves the recycled view's previous text in place instead of
			// clearing it; the same applies to the image below.
			if (_data.get(_position).containsKey("name")) {
				binding.textview1.setText(_data.get(_position).get("name").toString());
			}
			if (_data.get(_position).containsKey("img_url")) {
				Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			}
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Entries without "id_live" ignore the tap entirely: no request starts and no
					// message is shown. Entries with it still read "name" for ChannelName.
					if (_data.get(_position).containsKey("id_live")) {
						getU.startRequestNetwork("GET", api.concat( "/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
						_Loding(true);
						Doub = _data.get(_position).get("id_live").toString();
						ChannelName = _data.get(_position).get("name").toString();
					}
				}
			});
			// Theme "0" for favorites matches the channel rows: the same tile drawable and red
			// focus outline.
			if (setting.getString("Theme", "").equals("0")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				if (cv != null && linear != null) {
					// 1. Transparent CardView
					cv.setCardBackgroundColor(Color.TRANSPARENT);
					cv.setCardElevation(0f);
					cv.setMaxCardElevation(0f);
					
					// Tile base drawable with an outline layer for focus
					final Drawable backDraw = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					final GradientDrawable focusOutline = new GradientDrawable();
					focusOutline.setColor(Color.TRANSPARENT); 
					focusOutline.setCornerRadius(32f);
					focusOutline.setStroke(6, 0xFFFF1E27); // Bright Vibrant Red active line
					// Focus layering over the shared tile drawable, as in the other rows.
					final LayerDrawable focusBackDraw = new LayerDrawable(new Drawable[]{backDraw, focusOutline});
					
					linear.setBackground(backDraw);
					if (tv != null) tv.setBackgroundColor(Color.TRANSPARENT);
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusBackDraw);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(backDraw);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else if (setting.getString("Theme", "").equals("1")) {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				// Favorites use their own Theme "1" palette, dark gold with an amber focus stroke,
				// which sets them apart from the red channel rows.
				if (cv != null && linear != null) {
					// Default card fill (rounded corners)
					GradientDrawable glassRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF221D13, 0xFF12100B}
					);
					glassRounded.setCornerRadius(32f);
					glassRounded.setStroke(2, 0xFF4A3E22); // Dark gold border
					
					GradientDrawable focusRounded = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF382E13, 0xFF1F1A0A}
					);
					focusRounded.setCornerRadius(32f);
					focusRounded.setStroke(4, 0xFFFFC107); // Amber on focus
					
					linear.setBackground(glassRounded);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF2B2315); // Dark brown rounded bottom
						// Square top, rounded bottom, matching the card corners.
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(focusRounded);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(glassRounded);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			} else {
				CardView cv = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView tv = _view.findViewById(R.id.textview1);
				
				// Favorites fallback palette is purple with lavender text, unlike the slate
				// fallback of the channel rows.
				if (cv != null && linear != null) {
					// Dark purple gradient background
					GradientDrawable teaBlue = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF1E1035, 0xFF110A20}
					);
					teaBlue.setCornerRadius(32f);
					teaBlue.setStroke(2, 0xFF3B2063); // Purple border
					
					GradientDrawable xtvPremium = new GradientDrawable(
					    GradientDrawable.Orientation.TOP_BOTTOM,
					    new int[]{0xFF321A58, 0xFF1D0F35}
					);
					xtvPremium.setCornerRadius(32f);
					// The focused card gets a 4 px bright stroke against the 2 px resting border,
					// so focus shows as both a thicker and a lighter edge.
					xtvPremium.setStroke(4, 0xFFA855F7);
					
					linear.setBackground(teaBlue);
					
					if (tv != null) {
						GradientDrawable transRounded = new GradientDrawable();
						transRounded.setColor(0xFF180E2B); // Solid dark purple
						transRounded.setCornerRadii(new float[]{0, 0, 0, 0, 32, 32, 32, 32});
						tv.setBackground(transRounded);
						tv.setTextColor(0xFFE9D5FF); // Light lavender text
					}
					
					cv.setFocusable(true);
					cv.setClickable(true);
					cv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								v.animate().scaleX(1.07f).scaleY(1.07f).translationZ(14f).setDuration(180).setInterpolator(new OvershootInterpolator(1.2f)).start();
								linear.setBackground(xtvPremium);
							} else {
								v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0f).setDuration(180).setInterpolator(new DecelerateInterpolator()).start();
								linear.setBackground(teaBlue);
							}
						}
					});
					cv.setOnHoverListener(new View.OnHoverListener() {
						@Override
						public boolean onHover(View v, android.view.MotionEvent event) {
							if (event.getAction() == android.view.MotionEvent.ACTION_HOVER_ENTER && !v.hasFocus()) {
								v.requestFocus();
							}
							return false;
						}
					});
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Count follows the parsed favorites list; the activity hides this row entirely when
			// the stored string is empty.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
