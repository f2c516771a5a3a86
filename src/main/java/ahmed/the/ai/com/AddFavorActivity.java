/*
 * Lets the user browse, search and mark channels as favorites, then start playback. On start it
 * reads a stored config list from the "Data" preferences to pick the base API URL, shows the saved
 * favorites grid or fetches a default topic, loads a horizontal topic strip, and styles views
 * according to the "Theme" setting. Search text, topic taps and the first fetch all send GET
 * requests through N, whose listener parses a JSON array into Lmap and rebuilds the grid. Choosing
 * play asks getU for a stream, retries through getDoubel when the reply is "[]", and hands the raw
 * reply to VideoPlayerActivity. Favorites live in "WatchLista" as one JSON list plus a per-channel
 * marker key whose name is the id_live.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class AddFavorActivity extends AppCompatActivity {
	
	private AddFavorBinding binding;
	
	/**
	 * Base URL taken from the first entry of the stored "Data" list in initializeLogic; every
	 * request appends a path to it, so it must be set before any request is started.
	 */
	private String api = "";
	/**
	 * id_live of the channel the user last asked to play; the getU listener reuses it to build the
	 * "/live_id/" retry URL when the stream reply is "[]".
	 */
	private String Doub = "";
	/**
	 * Scratch entry built by _WatchLists; it is replaced and then cleared on each call.
	 */
	private HashMap<String, Object> WatchMap = new HashMap<>();
	/**
	 * Index walked by _RemoveWatchLista alongside its loop counter; it is a double, so each use
	 * casts it to int.
	 */
	private double n = 0;
	/**
	 * Sent to the player as the "Name" extra. The grid cell dialog sets it to the channel name,
	 * while the grid's item-click dialog sets it to an empty string.
	 */
	private String ChannelName = "";
	
	/**
	 * Parsed form of the "Data" preference; only element 0 is read, for its "api" or "api2" key.
	 */
	private ArrayList<HashMap<String, Object>> LData = new ArrayList<>();
	/**
	 * List behind the grid, replaced by the N listener or by the saved favorites in
	 * initializeLogic; onItemClick indexes into whichever list was assigned last.
	 */
	private ArrayList<HashMap<String, Object>> Lmap = new ArrayList<>();
	/**
	 * Scratch list for _WatchLists; it is cleared after each save, so every call must reload it
	 * from preferences first.
	 */
	private ArrayList<HashMap<String, Object>> WatchLmap = new ArrayList<>();
	/**
	 * Scratch list for _RemoveWatchLista, reloaded from preferences on each call.
	 */
	private ArrayList<HashMap<String, Object>> listM = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> LItems = new ArrayList<>();
	/**
	 * Built at the end of initializeLogic; _Loding null-checks it, so calls made before then do
	 * nothing.
	 */
	private AlertDialog loadingDialog;
	/**
	 * One Intent reused for every playback launch; its extras are overwritten before each
	 * startActivity.
	 */
	private Intent i = new Intent();
	
	/**
	 * Holds the "Data" JSON config and the "api" selector that decides which base URL key is used.
	 */
	private SharedPreferences Data;
	/**
	 * Loads channel lists for search, topic taps and the initial "hot_now" fetch; all share
	 * _N_request_listener.
	 */
	private RequestNetwork N;
	private RequestNetwork.RequestListener _N_request_listener;
	/**
	 * First stream lookup for a chosen channel, by id_live.
	 */
	private RequestNetwork getU;
	private RequestNetwork.RequestListener _getU_request_listener;
	/**
	 * Retry stream lookup, used only when the first lookup returns "[]".
	 */
	private RequestNetwork getDoubel;
	private RequestNetwork.RequestListener _getDoubel_request_listener;
	private SharedPreferences Save;
	/**
	 * One dialog builder shared by every channel tap; each tap resets its message and all three
	 * buttons before create(), so earlier listeners never leak into a new dialog.
	 */
	private AlertDialog.Builder D;
	private SharedPreferences WatchLista;
	/**
	 * Fetches the topic list shown in the horizontal strip.
	 */
	private RequestNetwork itemsNet;
	private RequestNetwork.RequestListener _itemsNet_request_listener;
	/**
	 * Its "Theme" key is read in initializeLogic for screen backgrounds and again on every cell
	 * bind.
	 */
	private SharedPreferences setting;
	
	/**
	 * Binding must be set as the content view before initialize, because the listeners it installs
	 * use binding; initialize must run before initializeLogic, because initializeLogic starts
	 * requests that pass listener fields which would otherwise still be null.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = AddFavorBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		// All preference files are private to the app; "WatchLista" stores both the favorites list
		// and one marker key per favorite.
		Data = getSharedPreferences("Data", Activity.MODE_PRIVATE);
		N = new RequestNetwork(this);
		getU = new RequestNetwork(this);
		getDoubel = new RequestNetwork(this);
		Save = getSharedPreferences("Save", Activity.MODE_PRIVATE);
		D = new AlertDialog.Builder(this);
		WatchLista = getSharedPreferences("WatchLista", Activity.MODE_PRIVATE);
		itemsNet = new RequestNetwork(this);
		setting = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		
		binding.edittext1.addTextChangedListener(new TextWatcher() {
			// Runs on every edit. The EditText tag holds the pending search Runnable so the next
			// keystroke can cancel it.
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				final String searchText = _charSeq.toString();
				EditText editText = findViewById(R.id.edittext1);
				
				// Debounce: drop the pending search before scheduling a new one
				if (editText.getTag() instanceof Runnable) {
					editText.removeCallbacks((Runnable) editText.getTag());
				}
				
				// Typing one of these codes switches the theme instead of searching
				if (searchText.equals("7742")){
					setting.edit().putString("Theme", "0").commit();
					SketchwareUtil.showMessage(getApplicationContext(), "تم التفعيل !");
					} else {
					if (searchText.equals("6322")){
						setting.edit().putString("Theme", "1").commit();
						SketchwareUtil.showMessage(getApplicationContext(), "تم التفعيل !");
						} else {
						if (searchText.equals("2431")){
							setting.edit().putString("Theme", "2").commit();
							SketchwareUtil.showMessage(getApplicationContext(), "تم التفعيل !");
							} else {
							// Empty text leaves no search scheduled. Text of only spaces trims to
							// empty and just hides the progress bar.
							if (!searchText.equals("")) {
								final String query = _charSeq.toString().trim();
								if (query.isEmpty()) {
									binding.progressbar1.setVisibility(View.GONE);
									
								} else {
									
									// Runs 1000 ms after the last keystroke. Typing "abc" quickly
									// posts three tasks, but each keystroke removes the previous
									// one, so only one request for "/search?q=abc" is sent.
									Runnable searchTask = new Runnable() {
										@Override
										public void run() {
											try {
												// URLEncoder uses form encoding, so "news 24"
												// becomes "news+24". Java guarantees UTF-8 support,
												// so the catch below is not expected to run.
												String encodedQuery = URLEncoder.encode(query, "UTF-8");
												
												String url = api + "/search?q=" + encodedQuery;
												
												N.startRequestNetwork(
												"GET",
												url,
												"",
												_N_request_listener
												);
												
												// The grid is hidden until the N listener answers,
												// which calls _itemz(false) to show it again.
												binding.gridview1.setVisibility(View.GONE);
												binding.progressbar1.setVisibility(View.VISIBLE);
												
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
										}
									};
									
									// The tag must be stored before posting so a following
									// keystroke finds and cancels this task.
									editText.setTag(searchTask);
									editText.postDelayed(searchTask, 1000);
								}
								
							}
						}}};
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		binding.gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Reads from Lmap by position, so it acts on whichever list currently backs the grid.
			@Override
			public void onItemClick(AdapterView<?> _parent, View _view, final int _position, long _id) {
				// A favorite is detected by its marker key (the id_live itself); an empty value
				// means it is not saved yet, so the positive button offers add, otherwise remove.
				if (WatchLista.getString(Lmap.get(_position).get("id_live").toString(), "").equals("")) {
					D.setMessage("هل تفضل اضافه هذه القناه الى المفضله ام تشغيلها ؟");
					D.setPositiveButton("اضافه للمفضله", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							_WatchLists(Lmap.get(_position).get("name").toString(), Lmap.get(_position).get("img_url").toString(), Lmap.get(_position).get("id_live").toString());
							SketchwareUtil.showMessage(getApplicationContext(), "تم اضافة قناه ".concat(Lmap.get(_position).get("name").toString().concat(" الى المفضلة")));
						}
					});
					} else {
					D.setMessage("هل تفضل ازاله هذه القناه الى المفضله ام تشغيلها ؟");
					D.setPositiveButton("حذف من المفضلة", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							_RemoveWatchLista(Lmap.get(_position).get("id_live").toString());
							SketchwareUtil.showMessage(getApplicationContext(), "تم ازاله قناه ".concat(Lmap.get(_position).get("name").toString().concat(" الى المفضلة")));
						}
					});
				}
				// Play sends the stream lookup and shows the blocking loading dialog; Doub is
				// recorded for a possible retry.
				D.setNegativeButton("تشغيل ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						getU.startRequestNetwork("GET", api.concat("/stream?id_live=".concat(Lmap.get(_position).get("id_live").toString())), "", _getU_request_listener);
						_Loding(true);
						Doub = Lmap.get(_position).get("id_live").toString();
						ChannelName = "";
					}
				});
				
				D.setNeutralButton("الغاء", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				
				// Every button was set again on this tap, so the dialog reflects only this
				// channel.
				D.create().show();
			}
		});
		
		_N_request_listener = new RequestNetwork.RequestListener() {
			// Handles every channel-list reply, whether from search, a topic tap or the first
			// load.
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				// This empties the list the current adapter holds, and tells the grid. A response
				// without "id_live" is not parsed and counts as no results.
				Lmap.clear();
				// The clear and notify run before the content check, so an error-free reply
				// lacking "id_live" leaves an empty grid.
				if (binding.gridview1.getAdapter() != null) ((BaseAdapter) binding.gridview1.getAdapter()).notifyDataSetChanged();
				if (_response.contains("id_live")) {
					// Gson replaces Lmap with a new list, which is why a new adapter is bound
					// instead of notifying the old one.
					Lmap = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					binding.gridview1.setAdapter(new Gridview1Adapter(Lmap));
					try {
						// Looks up gridview1 by its resource name at runtime; it is the same view
						// as binding.gridview1.
						Context context = AddFavorActivity.this;
						
						if (context != null) {
							int resourceId = context.getResources().getIdentifier("gridview1", "id", context.getPackageName());
							View view = ((android.app.Activity) context).findViewById(resourceId);
							
							
							if (view instanceof GridView) {
								final GridView myGrid = (GridView) view;
								// With nested scrolling off and its height fixed below, the grid
								// grows to its full content and scrolls with the page.
								myGrid.setNestedScrollingEnabled(false);
								
								
								// Size the grid (and its parent) to fit all rows so it does not scroll on its own
								myGrid.post(new Runnable() {
										// Posted so it runs after layout, when the column count
										// has been resolved.
										@Override
										public void run() {
											if (myGrid.getAdapter() != null) {
												
												final int totalItems = myGrid.getAdapter().getCount();
												
												
												final int numColumns = myGrid.getNumColumns();
												
												
												// A column count that is not positive (not yet
												// resolved) falls back to 6.
												final int columnsFinal = (numColumns <= 0) ? 6 : numColumns;
												
												
												// Rounds up so a partial last row still counts: 14
												// items in 6 columns gives ceil(14/6) = 3 rows.
												final int totalRows = (int) Math.ceil((double) totalItems / (double) columnsFinal);
												
												int itemHeight = 0;
												if (totalRows > 0) {
													
													// The first cell is built and measured as a
													// template; every row is assumed to be the same
													// height as it.
													android.view.View item0 = myGrid.getAdapter().getView(0, null, myGrid);
													
													
													item0.measure(
													android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
													android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
													);
													itemHeight = item0.getMeasuredHeight();
												}
												
												
												int verticalSpacing = myGrid.getVerticalSpacing();
												
												
												// Rows, the gaps between them and vertical padding:
												// cells 200 px tall, 3 rows, 10 px spacing and 8 px
												// padding on each side give 600 + 20 + 16 = 636 px.
												int totalHeight = (itemHeight * totalRows) 
												+ (verticalSpacing * Math.max(0, totalRows - 1)) 
												+ myGrid.getPaddingTop() 
												+ myGrid.getPaddingBottom();
												
												
												
												
												// The parent's layout params are cast to
												// LinearLayout params, so the grid's parent must
												// itself sit in a LinearLayout.
												android.view.View parent = (android.view.View) myGrid.getParent();
												if (parent != null) {
													
													android.widget.LinearLayout.LayoutParams parentParams = 
													(android.widget.LinearLayout.LayoutParams) parent.getLayoutParams();
													
													parentParams.height = totalHeight;
													
													// Weight is set to zero so a weighted layout does
													// not stretch or shrink the parent away from the
													// computed height.
													parentParams.weight = 0;
													parent.setLayoutParams(parentParams);
												}
												
												
												// The grid itself gets the same height so it shows
												// all rows without scrolling internally.
												android.view.ViewGroup.LayoutParams params = myGrid.getLayoutParams();
												params.height = totalHeight;
												myGrid.setLayoutParams(params);
												myGrid.requestLayout();
												
											}
										}
									});
								
							}
						}
					} catch (Exception e) {}
				}
				// Always runs after a reply, including one with no results, restoring grid
				// visibility and hiding the progress bar.
				_itemz(false);
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				// On a network error the grid is shown again with whatever Lmap held before.
				_itemz(false);
			}
		};
		
		// Handles the first stream lookup.
		_getU_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				// The dialog is dismissed first; the retry branch shows it again before starting
				// the second request.
				_Loding(false);
				// A reply containing a "url" key is treated as playable; the full raw reply goes
				// to the player as "Data", with "Time" set to "0".
				if (_response.contains("\"url\"")) {
					i.putExtra("Time", "0");
					i.putExtra("Data", _response);
					i.putExtra("Name", ChannelName);
					i.setClass(getApplicationContext(), VideoPlayerActivity.class);
					startActivity(i);
					} else {
					// Only an exact "[]" triggers the retry by id through "/live_id/"; any other
					// reply without "url" just ends with the dialog closed.
					if (_response.equals("[]")) {
						_Loding(true);
						getDoubel.startRequestNetwork("GET", api.concat("/live_id/".concat(Doub)), "", _getDoubel_request_listener);
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				_Loding(false);
			}
		};
		
		// Handles the retry lookup: a "url" reply launches the player the same way, anything else
		// shows a no-server message.
		_getDoubel_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				_Loding(false);
				if (_response.contains("\"url\"")) {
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
				_Loding(false);
			}
		};
		
		// Fills the topic strip only when the reply mentions "id_topic"; errors are ignored and
		// the strip stays empty.
		_itemsNet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _response = _param2;
				if (_response.contains("id_topic")) {
					LItems = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					binding.recyclerviewItems.setAdapter(new RecyclerviewItemsAdapter(LItems));
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	/**
	 * Runs once from onCreate after all listeners exist.
	 */
	private void initializeLogic() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Expects "Data" to hold a non-empty JSON list; an "api" preference of "1" selects the
		// "api" key, any other value selects "api2".
		LData = new Gson().fromJson(Data.getString("Data", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		if (Data.getString("api", "").equals("1")) {
			api = LData.get(0).get("api").toString();
			} else {
			api = LData.get(0).get("api2").toString();
		}
		
		// FOCUS_AFTER_DESCENDANTS lets D-pad focus move onto the cards inside the grid instead of
		// stopping at the grid.
		GridView gd = findViewById(R.id.gridview1);
		if (gd != null){
			gd.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS );
		}
		LinearLayout linear2 = findViewById(R.id.linear2);
		LinearLayout linear3 = findViewById(R.id.linear3);
		// Base search-box style; theme "0" keeps it, while the other theme branches below replace
		// it.
		GradientDrawable gd1 = new GradientDrawable();
		gd1.setColor(0xFF242424);
		gd1.setCornerRadius(10);
		gd1.setStroke(2, 0xFFFF5252);
		linear3.setBackground(gd1);
		linear3.setElevation(2);
		// A saved list containing "id_live" is shown straight away. A saved value without it
		// causes all of "WatchLista" to be cleared, markers included, before the "hot_now" topic
		// is fetched.
		if (!WatchLista.getString("WatchLista", "").equals("")) {
			if (WatchLista.getString("WatchLista", "").contains("id_live")) {
				Lmap = new Gson().fromJson(WatchLista.getString("WatchLista", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
				binding.gridview1.setAdapter(new Gridview1Adapter(Lmap));
				} else {
				WatchLista.edit().clear().commit();
				N.startRequestNetwork("GET", api.concat("/channels?topic=hot_now"), "", _N_request_listener);
				binding.gridview1.setVisibility(View.GONE);
				binding.progressbar1.setVisibility(View.VISIBLE);
			}
			} else {
			// With no favorites saved the "hot_now" topic is loaded, with the progress bar shown
			// until the N listener answers.
			N.startRequestNetwork("GET", api.concat("/channels?topic=hot_now"), "", _N_request_listener);
			binding.gridview1.setVisibility(View.GONE);
			binding.progressbar1.setVisibility(View.VISIBLE);
		}
		// The topic strip is fetched on every start, independent of the favorites branch.
		itemsNet.startRequestNetwork("GET", api.concat("/get-all-topics"), "", _itemsNet_request_listener);
		binding.recyclerviewItems.setLayoutManager(new LinearLayoutManager(AddFavorActivity.this,LinearLayoutManager.HORIZONTAL,false));
		// Theme "0" uses a drawable resource; "1" builds a dark background with red glow spots;
		// any other value, including unset, builds a slate and blue style.
		if (setting.getString("Theme", "").equals("0")){
			binding.vscroll1.setBackgroundResource(R.drawable.backred);
		}
		else{
			if (setting.getString("Theme", "").equals("1")){
				View mainBg = findViewById(R.id.main_bg);
				if (mainBg != null) {
					
					
					// Layer order matters: the base gradient is drawn first, then the bottom-right
					// spot, with the top-left spot on top.
					GradientDrawable baseGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF050505, 0xFF141414 }
					);
					
					
					
					GradientDrawable topLeftSpot = new GradientDrawable();
					topLeftSpot.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					topLeftSpot.setGradientRadius(650f); 
					topLeftSpot.setColors(new int[] { 0x26E50914, 0x00E50914 }); 
					
					// Gradient centers are fractions of the view bounds, so (0.10, 0.15) sits near
					// the top-left corner. The 0x26 alpha is about 15% opacity, fading to fully
					// transparent.
					topLeftSpot.setGradientCenter(0.10f, 0.15f); 
					
					
					
					GradientDrawable bottomRightSpot = new GradientDrawable();
					bottomRightSpot.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					bottomRightSpot.setGradientRadius(550f);
					bottomRightSpot.setColors(new int[] { 0x1AE50914, 0x00E50914 });
					bottomRightSpot.setGradientCenter(0.85f, 0.80f); 
					
					
					LayerDrawable layers = new LayerDrawable(new Drawable[] {
					baseGradient,          
					bottomRightSpot,        
					topLeftSpot 
					});
					
					mainBg.setBackground(layers);
				}
				
				
				View searchBg = findViewById(R.id.linear3);
				if (searchBg != null) {
					GradientDrawable searchNormal = new GradientDrawable();
					searchNormal.setColor(0x0DFFFFFF);      
					searchNormal.setCornerRadius(24f); 
					searchNormal.setStroke(1, 0x1AFFFFFF); 
					
					GradientDrawable searchFocused = new GradientDrawable();
					searchFocused.setColor(0x26E50914);     
					searchFocused.setCornerRadius(24f); 
					searchFocused.setStroke(2, 0xFF29B6F6); 
					
					
					searchBg.setBackground(searchNormal);
					
					// The focused and normal drawables are captured once and swapped on focus
					// change, so the box highlights when it gains focus.
					searchBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {
									v.setBackground(searchFocused);
									} else {
									v.setBackground(searchNormal);
								}
							}
						});
				}
				
				
				
				
				ProgressBar progressBar = findViewById(R.id.progressbar1);
				if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
					// SRC_IN tints the spinner while keeping its shape.
					progressBar.getIndeterminateDrawable().setColorFilter(0xFF29B6F6, PorterDuff.Mode.SRC_IN);
				}
			}
			else{
				View mainBg = findViewById(R.id.main_bg);
				if (mainBg != null) {
					
					
					// Same layered construction as the theme "1" branch, with blue-toned colors.
					GradientDrawable baseGradient = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF0F172A, 0xFF1E293B }
					);
					
					
					GradientDrawable topLeftSpot = new GradientDrawable();
					topLeftSpot.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					topLeftSpot.setGradientRadius(650f); 
					topLeftSpot.setColors(new int[] { 0x2606B6D4, 0x0006B6D4 }); 
					
					topLeftSpot.setGradientCenter(0.10f, 0.15f); 
					
					
					
					GradientDrawable bottomRightSpot = new GradientDrawable();
					bottomRightSpot.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					bottomRightSpot.setGradientRadius(550f);
					bottomRightSpot.setColors(new int[] { 0x1A38BDF8, 0x0038BDF8 });
					bottomRightSpot.setGradientCenter(0.85f, 0.80f); 
					
					
					LayerDrawable layers = new LayerDrawable(new Drawable[] {
					
					baseGradient,          
					bottomRightSpot,        
					topLeftSpot 
					});
					
					mainBg.setBackground(layers);
				}
				
				
				View searchBg = findViewById(R.id.linear3);
				if (searchBg != null) {
					GradientDrawable searchNormal = new GradientDrawable();
					searchNormal.setColor(0x0D38BDF8);      
					searchNormal.setCornerRadius(24f); 
					searchNormal.setStroke(1, 0x1A38BDF8); 
					
					GradientDrawable searchFocused = new GradientDrawable();
					searchFocused.setColor(0x2638BDF8);     
					searchFocused.setCornerRadius(24f); 
					searchFocused.setStroke(2, 0xFF38BDF8); 
					
					
					searchBg.setBackground(searchNormal);
					
					searchBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {
									v.setBackground(searchFocused);
									} else {
									v.setBackground(searchNormal);
								}
							}
						});
				}
				
				
				
				
				ProgressBar progressBar = findViewById(R.id.progressbar1);
				if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
					progressBar.getIndeterminateDrawable().setColorFilter(0xFF38BDF8, PorterDuff.Mode.SRC_IN);
				}
			}
		}
		// Uses a custom loading layout on a transparent window so only that layout shows. It is
		// not cancelable, so back cannot close it and only _Loding(false) dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(AddFavorActivity.this);
		LayoutInflater inflater = AddFavorActivity.this.getLayoutInflater();
		builder.setView(inflater.inflate(R.layout.loading, null));
		loadingDialog = builder.create();
		
		if (loadingDialog.getWindow() != null) {
			loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		
		loadingDialog.setCancelable(false);
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes this screen directly without any further handling.
		finish();
	}
	
	
	/**
	 * Shows the loading dialog for true; for false it dismisses only when showing, so repeated
	 * false calls are harmless.
	 */
	public void _Loding(final boolean _show) {
		if (_show) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	
	/**
	 * Appends one favorite with its name, image URL and id_live. Callers offer this only when the
	 * marker is missing, so there is no duplicate check here.
	 */
	public void _WatchLists(final String _name, final String _imgUrl, final String _idLive) {
		// Without a saved list the add starts from WatchLmap, which the previous call left empty.
		if (!WatchLista.getString("WatchLista", "").equals("")) {
			WatchLmap = new Gson().fromJson(WatchLista.getString("WatchLista", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		}
		// A fresh map is created here because the map added on the previous call was cleared
		// afterwards.
		WatchMap = new HashMap<>();
		WatchMap.put("img_url", _imgUrl);
		WatchMap.put("name", _name);
		WatchMap.put("id_live", _idLive);
		WatchLmap.add(WatchMap);
		// The whole list is serialized and rewritten, then the marker key is set to "yes", which
		// is what the dialogs and cells check.
		WatchLista.edit().putString("WatchLista", new Gson().toJson(WatchLmap)).commit();
		WatchLista.edit().putString(_idLive, "yes").commit();
		// Both commits have already written their JSON, so clearing the scratch fields does not
		// affect the stored data.
		WatchMap.clear();
		WatchLmap.clear();
	}
	
	
	/**
	 * Removes stored favorites whose id_live equals _idLive, rewriting the stored list after each
	 * match, then drops the marker. If no list is stored, nothing happens and the marker is left
	 * in place.
	 */
	public void _RemoveWatchLista(final String _idLive) {
		if (!WatchLista.getString("WatchLista", "").equals("")) {
			listM = new Gson().fromJson(WatchLista.getString("WatchLista", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
			// n advances with the loop counter and is the index actually read and removed; every
			// match rewrites the whole stored list.
			n = 0;
			for(int _repeat13 = 0; _repeat13 < listM.size(); _repeat13++) {
				if (listM.get((int)n).get("id_live").toString().equals(_idLive)) {
					listM.remove((int)(n));
					WatchLista.edit().putString("WatchLista", new Gson().toJson(listM)).commit();
				}
				n++;
			}
			// The marker key is removed even when no entry matched, so the channel stops showing
			// as a favorite.
			WatchLista.edit().remove(_idLive).commit();
		}
	}
	
	
	/**
	 * true shows the progress bar and hides the grid; false does the opposite. Topic taps pass
	 * true and the N listener passes false.
	 */
	public void _itemz(final boolean _loading) {
		if (_loading){
			binding.progressbar1.setVisibility(View.VISIBLE);
			binding.gridview1.setVisibility(View.GONE);
			}else{
			binding.progressbar1.setVisibility(View.GONE);
			binding.gridview1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Topic strip adapter: tapping a topic fetches that topic's channels into the grid through N.
	 */
	public class RecyclerviewItemsAdapter extends RecyclerView.Adapter<RecyclerviewItemsAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerviewItemsAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			// Inflated without a parent, so layout params are set explicitly; onBindViewHolder
			// later replaces them with wrap-content.
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.items, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			// Binds the existing view on each call; listeners and backgrounds are reinstalled at
			// every bind.
			ItemsBinding binding = ItemsBinding.bind(_view);
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The Arabic font is loaded from assets on every bind.
			binding.textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf"), Typeface.NORMAL);
			// The label is set only when name_topic exists; the tap handler reads id_topic for the
			// request URL.
			if (_data.get(_position).containsKey("name_topic")) {
				binding.textview1.setText(_data.get(_position).get("name_topic").toString());
			}
			// Tapping shows the progress bar; the N listener replaces the grid contents and hides
			// the progress bar when the reply arrives.
			binding.linear1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						N.startRequestNetwork("GET", api.concat("/channels?topic=".concat(_data.get(_position).get("id_topic").toString())), "", _N_request_listener);
						_itemz(true);
					}
				});
			
			// Theme "0" gives red and cyan highlights; every other theme gives blue ones.
			if(setting.getString("Theme", "").equals("0")){
				
				 final View itemLinear = _view.findViewById(R.id.linear1);  
						if (itemLinear != null) {
							
							itemLinear.setFocusable(true);
							itemLinear.setClickable(true);
							
							GradientDrawable normalBg = new GradientDrawable();
							normalBg.setColor(0x0DFFFFFF);
							normalBg.setCornerRadius(20);
							normalBg.setStroke(1, 0x1AFFFFFF);
							itemLinear.setBackground(normalBg);

							
							GradientDrawable focusedBg = new GradientDrawable();
							focusedBg.setColor(0x33E50914);
							focusedBg.setCornerRadius(20);
							focusedBg.setStroke(4, 0xFF29B6F6);
							
							// Focus swaps between the two drawables; invalidate forces an
							// immediate redraw.
							itemLinear.setOnFocusChangeListener(new View.OnFocusChangeListener() {    
									@Override        
									public void onFocusChange(View v, boolean hasFocus) {            
										if (hasFocus) {               
											v.setBackground(focusedBg);                
											v.invalidate();            
											} else {                
											v.setBackground(normalBg);                
											v.invalidate();            
										}       
									}    
								});
								
							  // Hover-enter highlights the chip; hover-exit restores it only when
							  // not focused, so a focused chip keeps its highlight. Returning
							  // false leaves the event unconsumed.
							  itemLinear.setOnHoverListener(new View.OnHoverListener() {    
									public boolean onHover(View v, MotionEvent event) {            
										if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {                
											v.setBackground(focusedBg);                
											v.invalidate();            
											} else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT && !v.hasFocus()) {                
											v.setBackground(normalBg);                
											v.invalidate();            
										}            
										return false;        
									}    
								});
							
						}
					}    
				else{
						final View itemLinear = _view.findViewById(R.id.linear1);  
						if (itemLinear != null) {
							
							itemLinear.setFocusable(true);
							itemLinear.setClickable(true);
							
							GradientDrawable normalBg = new GradientDrawable();
							normalBg.setColor(0x0D38BDF8);
							normalBg.setCornerRadius(20);
							normalBg.setStroke(1, 0x1A38BDF8);
							itemLinear.setBackground(normalBg);
							
							
							GradientDrawable focusedBg = new GradientDrawable();
							focusedBg.setColor(0x2638BDF8); 
							focusedBg.setCornerRadius(20);
							focusedBg.setStroke(4, 0xFF38BDF8);
							
							itemLinear.setOnFocusChangeListener(new View.OnFocusChangeListener() {    
									@Override        
									public void onFocusChange(View v, boolean hasFocus) {            
										if (hasFocus) {               
											v.setBackground(focusedBg);                
											v.invalidate();            
											} else {                
											v.setBackground(normalBg);                
											v.invalidate();            
										}       
									}    
								});
								
							  itemLinear.setOnHoverListener(new View.OnHoverListener() {    
									public boolean onHover(View v, MotionEvent event) {            
										if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {                
											v.setBackground(focusedBg);                
											v.invalidate();            
											} else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT && !v.hasFocus()) {                
											v.setBackground(normalBg);                
											v.invalidate();            
										}            
										return false;        
									}    
								});
							
						}
				}
			}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder{
			
			public ViewHolder(View v){
				super(v);
			}
		}
	}
	
	
	/**
	 * Channel grid adapter; each cell shows name and image and opens the add/remove/play dialog
	 * when tapped.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			// Inflates a new cell on every call without reusing _v, so each cell starts from fresh
			// state and its own binding.
			ChhanelsBinding binding = ChhanelsBinding.inflate(getLayoutInflater());
			final View _view = binding.getRoot();
			binding.textview1.setText(_data.get(_position).get("name").toString());
			// Glide loads img_url into the cell image using the application context.
			Glide.with(getApplicationContext()).load(Uri.parse(_data.get(_position).get("img_url").toString())).into(binding.imageview1);
			// Cell tap shows the same dialog as onItemClick, but also recolors this cell's label
			// and sets ChannelName so the player gets the name.
			binding.cardview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						if (WatchLista.getString(_data.get(_position).get("id_live").toString(), "").equals("")) {
							D.setMessage("هل تفضل اضافه هذه القناه الى المفضله ام تشغيلها ؟");
							D.setPositiveButton("اضافه للمفضله", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									_WatchLists(_data.get(_position).get("name").toString(), _data.get(_position).get("img_url").toString(), _data.get(_position).get("id_live").toString());
									SketchwareUtil.showMessage(getApplicationContext(), "تم اضافة قناه ".concat(_data.get(_position).get("name").toString().concat(" الى المفضلة")));
									// Orange marks a favorite; the label turns white again after
									// removal.
									binding.textview1.setTextColor(0xFFFF9800);
								}
							});
							} else {
							D.setMessage("هل تفضل ازاله هذه القناه الى المفضله ام تشغيلها ؟");
							D.setPositiveButton("حذف من المفضلة", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									_RemoveWatchLista(_data.get(_position).get("id_live").toString());
									SketchwareUtil.showMessage(getApplicationContext(), "تم ازاله قناه ".concat(_data.get(_position).get("name").toString().concat(" الى المفضلة")));
									binding.textview1.setTextColor(0xFFFFFFFF);
								}
							});
						}
						D.setNegativeButton("تشغيل ", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								// The stream lookup is sent before Doub is set, while the reply
								// arrives asynchronously and then reads Doub for a retry.
								getU.startRequestNetwork("GET", api.concat("/stream?id_live=".concat(_data.get(_position).get("id_live").toString())), "", _getU_request_listener);
								_Loding(true);
								Doub = _data.get(_position).get("id_live").toString();
								ChannelName = _data.get(_position).get("name").toString();
							}
						});
						
						D.setNeutralButton("الغاء", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						
						D.create().show();
					}
				});
			
			
			// Favorites get an orange label at bind time; the third theme branch below recolors
			// only non-favorites.
			if (!WatchLista.getString(_data.get(_position).get("id_live").toString(), "").equals("")) {
				binding.textview1.setTextColor(0xFFFF9800);
			}
			
			// Theme "0" uses a transparent card with a drawable resource, plus a red border layer
			// when focused, and returns early.
			if (setting.getString("Theme", "").equals("0")){
				
				CardView card = _view.findViewById(R.id.cardview1);
				View linear = _view.findViewById(R.id.linear1);
				TextView textView = _view.findViewById(R.id.textview1);
				if (card != null && linear != null) {
					
					card.setCardBackgroundColor(Color.TRANSPARENT);
					card.setCardElevation(0);
					card.setMaxCardElevation(0);
					
					card.setFocusable(true);
					card.setFocusableInTouchMode(true);
					card.setClickable(true);
					
					// Unfocused background; the focused one stacks a transparent red-stroked
					// rounded layer over it.
					Drawable normal = ContextCompat.getDrawable(linear.getContext(), R.drawable.backgrawnad);
					Drawable bg;
					
					GradientDrawable borderLayer = new GradientDrawable();
					borderLayer.setColor(Color.TRANSPARENT);
					borderLayer.setCornerRadius(32f);
					borderLayer.setStroke(6, 0xFFFF1E27);
					
					bg = new LayerDrawable(new Drawable[]{normal, borderLayer});
					
					if (textView != null){
						textView.setBackgroundColor(Color.TRANSPARENT);
					}
					
					// Cells are created fresh, so the initial look follows the card's current
					// focus state.
					if (card.hasFocus()) {
						linear.setBackground(bg);
						card.setScaleX(1.06f);
						card.setScaleY(1.06f);
						card.setTranslationZ(12f);
						} else {
						linear.setBackground(normal);
						card.setScaleX(1f);
						card.setScaleY(1f);
						card.setTranslationZ(0f);
					}
					
					card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								// Cancelling first lets rapid focus changes start from the current
								// scale. Focus grows the card to 1.06 with a slight overshoot over
								// 150 ms, and blur shrinks it back to 1.
								v.animate().cancel();
								
								if (hasFocus) {
									linear.setBackground(bg);
									v.animate()
									.scaleX(1.06f)
									.scaleY(1.06f)
									.translationZ(12f)
									.setDuration(150)
									.setInterpolator(new OvershootInterpolator(1.1f))
									.start();
									} else {
									linear.setBackground(normal);
									v.animate()
									.scaleX(1f)
									.scaleY(1f)
									.translationZ(0f)
									.setDuration(150)
									.setInterpolator(new DecelerateInterpolator())
									.start();
								}
							}
						});
					
					// Hovering requests focus so mouse hover drives the same highlight as D-pad
					// focus; returning false leaves the event unconsumed.
					card.setOnHoverListener(new View.OnHoverListener() {
							@Override
							public boolean onHover(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
									if (!v.hasFocus()) {
										v.requestFocus();
									}
								}
								return false;
							}
						});
					return _view;
					}
				} else { 
				// Theme "1": dark red gradients, a thicker bright red stroke on focus, and a
				// tinted label strip.
				if (setting.getString("Theme", "").equals("1")){
					
					CardView card = _view.findViewById(R.id.cardview1);
					View linear = _view.findViewById(R.id.linear1);
					TextView textView = _view.findViewById(R.id.textview1);
					if (card != null && linear != null) {
						
						card.setFocusable(true);
						card.setFocusableInTouchMode(true);
						card.setClickable(true);
						
						GradientDrawable baseBg = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM,
						new int[]{ 0xFF240A0F, 0xFF140508 }
						);
						baseBg.setCornerRadius(32f);
						baseBg.setStroke(2, 0xFF4D1219);
						
						
						GradientDrawable focusBg = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM,
						new int[]{ 0xFF3A0D14, 0xFF20070B }
						);
						focusBg.setCornerRadius(32f);
						focusBg.setStroke(4, 0xFFFF1E27);
						
						if(textView != null){
							GradientDrawable txtBg = new GradientDrawable();
							txtBg.setColor(0xFF2E0C12);
							// Radii come in pairs for top-left, top-right, bottom-right and
							// bottom-left, so the label has square top corners and 32 px rounded
							// bottom corners.
							txtBg.setCornerRadii(new float[]{0,0,0,0, 32,32,32,32});
							textView.setBackground(txtBg);
						}
						
						if (card.hasFocus()) {
							linear.setBackground(focusBg);
							card.setScaleX(1.06f);
							card.setScaleY(1.06f);
							card.setTranslationZ(12f);
							} else {
							linear.setBackground(baseBg);
							card.setScaleX(1f);
							card.setScaleY(1f);
							card.setTranslationZ(0f);
						}
						
						card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									v.animate().cancel();
									
									if (hasFocus) {
										linear.setBackground(focusBg);
										v.animate()
										.scaleX(1.06f)
										.scaleY(1.06f)
										.translationZ(12f)
										.setDuration(150)
										.setInterpolator(new OvershootInterpolator(1.1f))
										.start();
										} else {
										linear.setBackground(baseBg);
										v.animate()
										.scaleX(1f)
										.scaleY(1f)
										.translationZ(0f)
										.setDuration(150)
										.setInterpolator(new DecelerateInterpolator())
										.start();
									}
								}
							});
						
						card.setOnHoverListener(new View.OnHoverListener() {
								@Override
								public boolean onHover(View v, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
										if (!v.hasFocus()) v.requestFocus();
									}
									return false;
								}
							});
						return _view;
					}
				}
				else {
					
					// Any other theme, including unset: slate gradients with a light-blue stroke
					// that thickens on focus.
					CardView card = _view.findViewById(R.id.cardview1);
					View linear = _view.findViewById(R.id.linear1);
					TextView textView = _view.findViewById(R.id.textview1);
					if (card != null && linear != null) {
						
						card.setFocusable(true);
						card.setFocusableInTouchMode(true);
						card.setClickable(true);
						
						GradientDrawable baseBg = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM,
						new int[]{ 0xFF0F172A, 0xFF1E293B }
						);
						baseBg.setCornerRadius(32f);
						baseBg.setStroke(2, 0x3338BDF8);
						
						
						GradientDrawable focusBg = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM,
						new int[]{ 0xFF1E293B, 0xFF0F172A }
						);
						focusBg.setCornerRadius(32f);
						focusBg.setStroke(4, 0xFF38BDF8);
						
						if(textView != null){
							GradientDrawable txtBg = new GradientDrawable();
							txtBg.setColor(0xFF0F172A);
							txtBg.setCornerRadii(new float[]{0,0,0,0, 32,32,32,32});
							textView.setBackground(txtBg);
							// Light blue is applied only to non-favorites, so the orange favorite
							// color set earlier stays.
							if (WatchLista.getString(_data.get(_position).get("id_live").toString(), "").equals("")) textView.setTextColor(0xFFBAE6FD);
						}
						
						if (card.hasFocus()) {
							linear.setBackground(focusBg);
							card.setScaleX(1.06f);
							card.setScaleY(1.06f);
							card.setTranslationZ(12f);
							} else {
							linear.setBackground(baseBg);
							card.setScaleX(1f);
							card.setScaleY(1f);
							card.setTranslationZ(0f);
						}
						
						card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
								@Override
								public void onFocusChange(View v, boolean hasFocus) {
									v.animate().cancel();
									
									if (hasFocus) {
										linear.setBackground(focusBg);
										v.animate()
										.scaleX(1.06f)
										.scaleY(1.06f)
										.translationZ(12f)
										.setDuration(150)
										.setInterpolator(new OvershootInterpolator(1.1f))
										.start();
										} else {
										linear.setBackground(baseBg);
										v.animate()
										.scaleX(1f)
										.scaleY(1f)
										.translationZ(0f)
										.setDuration(150)
										.setInterpolator(new DecelerateInterpolator())
										.start();
									}
								}
							});
						
						card.setOnHoverListener(new View.OnHoverListener() {
								@Override
								public boolean onHover(View v, MotionEvent event) {
									if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
										if (!v.hasFocus()) v.requestFocus();
									}
									return false;
								}
							});
					}
				}
			}
			// Reached for themes other than "0", and for any theme when the card or its inner
			// layout is missing.
			return _view;
		}
	}
}
