/*
 * Turns the Data extra into a list of server maps with name, url, agent, headers and an optional
 * swap pair. It then plays the first server, or the one picked in the servers dialog, in an
 * ExoPlayer whose HTTP loader sends that server's headers. The overlay controls share one hide
 * timer through _controls, and every control press restarts it. The cast button starts
 * ProxyService with the raw Data and Name. Leaving the app enters picture-in-picture when the pip
 * flag in the setting store is on. The player is created in initialize and released in onDestroy.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Plays the servers of the Data extra (a JSON array of entries with a name and data.url). A url
 * is either plain or a JSON object string with url, agent, headers and swap (a User-Agent header
 * wins over agent, as in ProxyService; the first swap key is replaced by its value in every URL the
 * server loads but the url itself, as ProxyService does in the segment lines); entries whose url is
 * empty or "2" are skipped, as ProxyService skips them.
 */
public class VideoPlayerActivity extends AppCompatActivity {
	
	private VideoPlayerBinding binding;
	
	private SimpleExoPlayer player;
	private SharedPreferences setting;
	private AlertDialog.Builder D;
	/**
	 * Bound to the main looper, so the hide runnable changes views on the UI thread.
	 */
	private final Handler hideHandler = new Handler(Looper.getMainLooper());
	private Runnable hideRunnable;
	
	/**
	 * Keeps the raw JSON from the intent so the cast button can forward it unchanged to
	 * ProxyService.
	 */
	private String Data = "";
	private String Name = "";
	/**
	 * Filled once in initializeLogic; both the servers dialog's item index and _play's _index
	 * point into this list.
	 */
	private ArrayList<HashMap<String, Object>> servers = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = VideoPlayerBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		setting = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		D = new AlertDialog.Builder(this);
		player = new SimpleExoPlayer.Builder(this).build();
		binding.videoView.setPlayer(player);
		hideRunnable = new Runnable() {
			@Override
			public void run() {
				_controls(false);
			}
		};
		
		binding.btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		View.OnClickListener _toggle = new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Flips play-when-ready rather than calling play or pause, so a tap also toggles
				// while the player is still buffering.
				player.setPlayWhenReady(!player.getPlayWhenReady());
				_controls(true);
			}
		};
		binding.btnPlayPause.setOnClickListener(_toggle);
		binding.bgPlayPause.setOnClickListener(_toggle);
		binding.centerPlayIcon.setOnClickListener(_toggle);
		binding.btnRewind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Clamped at 0: at 4000 ms a rewind lands on 0, not on -6000.
				player.seekTo(Math.max(0, player.getCurrentPosition() - 10000));
				_controls(true);
			}
		});
		binding.btnForward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Adds 10000 ms; no upper bound is worked out here.
				player.seekTo(player.getCurrentPosition() + 10000);
				_controls(true);
			}
		});
		binding.videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_controls(true);
			}
		});
		binding.btnServers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Names are rebuilt on every tap in servers order, so the dialog's _which maps
				// straight to a server index.
				String[] _names = new String[servers.size()];
				for (int _n = 0; _n < servers.size(); _n++) {
					_names[_n] = servers.get(_n).get("name").toString();
				}
				D.setTitle("اختر السيرفر");
				D.setItems(_names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						// A manual switch always restarts the chosen server from position 0.
						_play(_which, 0);
					}
				});
				D.create().show();
			}
		});
		binding.btnActionOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Intent _cast = new Intent(getApplicationContext(), ProxyService.class);
				_cast.putExtra("SERVERS_ARRAY", Data);
				_cast.putExtra("CHANNEL_TITLE", Name);
				startService(_cast);
				// The message shows the address from ProxyService.getNetworkIpAddress with port
				// 8080, for a TV on the same network to open.
				new AlertDialog.Builder(VideoPlayerActivity.this).setTitle("البث على التلفاز").setMessage("افتح هذا الرابط على التلفاز المتصل بنفس الشبكة:\nhttp://" + ProxyService.getNetworkIpAddress() + ":8080/").setPositiveButton("حسنا", null).create().show();
			}
		});
		binding.btnActionTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_pip();
			}
		});
		player.addListener(new Player.Listener() {
			@Override
			public void onIsPlayingChanged(boolean _isPlaying) {
				binding.btnPlayPause.setImageResource(_isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
				binding.centerPlayIcon.setVisibility(_isPlaying ? View.GONE : View.VISIBLE);
			}
			
			@Override
			public void onPlayerError(PlaybackException _error) {
				// Only a message is shown; the failed source stays loaded until another server is
				// chosen.
				SketchwareUtil.showMessage(getApplicationContext(), "تعذر تشغيل هذا السيرفر، يرجى اختيار سيرفر آخر");
			}
		});
	}
	
	private void initializeLogic() {
		// If Data is missing or is not a JSON array, the constructor below throws and the catch
		// leaves servers empty.
		Data = getIntent().getStringExtra("Data");
		Name = getIntent().getStringExtra("Name");
		binding.txtTitle.setText(Name);
		try {
			JSONArray _array = new JSONArray(Data);
			for (int _n = 0; _n < _array.length(); _n++) {
				JSONObject _entry = _array.optJSONObject(_n);
				// Entries that are not objects, or that lack a data object, get an empty url and
				// are skipped by the next check.
				JSONObject _data = _entry == null ? null : _entry.optJSONObject("data");
				String _url = _data == null ? "" : _data.optString("url", "").trim();
				if (_url.isEmpty() || _url.equals("2")) continue;
				// A url that starts with { is parsed as its own object and becomes the source of
				// url, agent, headers and swap; otherwise these fields are read from data itself.
				// For example, data.url {"url":"U","agent":"A"} gives url U and agent A.
				JSONObject _source = _url.startsWith("{") ? new JSONObject(_url) : _data;
				HashMap<String, Object> _server = new HashMap<>();
				// A nameless entry gets a numbered default based on the servers kept so far, so
				// the third kept server is numbered 3, whatever its position in the array.
				_server.put("name", _entry.optString("name", "سيرفر " + (servers.size() + 1)));
				_server.put("url", _source.optString("url", ""));
				_server.put("agent", _source.optString("agent", ""));
				HashMap<String, String> _headers = new HashMap<>();
				JSONObject _headersObj = _source.optJSONObject("headers");
				if (_headersObj != null) {
					Iterator<String> _keys = _headersObj.keys();
					// Headers are copied in the object's key order. A User-Agent key in any letter
					// case overrides agent, because agent was already set before this loop.
					while (_keys.hasNext()) {
						String _key = _keys.next();
						_headers.put(_key, _headersObj.getString(_key));
						if (_key.equalsIgnoreCase("User-Agent")) _server.put("agent", _headersObj.getString(_key));
					}
				}
				_server.put("headers", _headers);
				JSONObject _swap = _source.optJSONObject("swap");
				// Only the first key of swap is kept as swapKey and swapVal; any further keys are
				// ignored.
				if (_swap != null && _swap.keys().hasNext()) {
					String _swapKey = _swap.keys().next();
					_server.put("swapKey", _swapKey);
					_server.put("swapVal", _swap.getString(_swapKey));
				}
				servers.add(_server);
			}
		} catch (Exception e) {
		}
		// Also reached when parsing stopped partway; servers added before the exception are kept
		// and still play.
		if (servers.isEmpty()) {
			SketchwareUtil.showMessage(getApplicationContext(), "لا يوجد سيرفر لهذه القناه في الوقت الحالي !");
			return;
		}
		// When present, Time must be a decimal millisecond string, because Long.parseLong throws
		// on anything else.
		_play(0, Long.parseLong(getIntent().hasExtra("Time") ? getIntent().getStringExtra("Time") : "0"));
		_controls(true);
	}
	
	/**
	 * Plays server _index from _position (ms), sending its User-Agent and headers, with its swap
	 * applied to every URL but the server's url.
	 */
	public void _play(final int _index, final long _position) {
		// _index must lie within servers; it is 0 at start-up or the dialog's item index.
		final HashMap<String, Object> _server = servers.get(_index);
		binding.textview2.setText(_server.get("name").toString());
		// Allows redirects between http and https, and sends the server's headers with every
		// request this factory makes.
		DefaultHttpDataSource.Factory _factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setDefaultRequestProperties((HashMap<String, String>) _server.get("headers"));
		// An empty agent leaves the factory's default User-Agent in place.
		if (!_server.get("agent").toString().isEmpty()) {
			_factory.setUserAgent(_server.get("agent").toString());
		}
		DataSource.Factory _loader = _factory;
		// With swapKey old and swapVal new, a segment at .../old/1.ts is fetched from
		// .../new/1.ts, since replace changes every occurrence; a request whose URI equals the
		// server url exactly passes through unchanged.
		if (_server.containsKey("swapKey")) {
			_loader = new ResolvingDataSource.Factory(_factory, new ResolvingDataSource.Resolver() {
				@Override
				public DataSpec resolveDataSpec(DataSpec _spec) {
					String _uri = _spec.uri.toString();
					if (_uri.equals(_server.get("url").toString())) return _spec;
					return _spec.withUri(Uri.parse(_uri.replace(_server.get("swapKey").toString(), _server.get("swapVal").toString())));
				}
			});
		}
		// The start position is given along with the source, so playback begins at _position
		// rather than at 0.
		player.setMediaSource(new DefaultMediaSourceFactory(_loader).createMediaSource(MediaItem.fromUri(Uri.parse(_server.get("url").toString()))), _position);
		player.prepare();
		player.setPlayWhenReady(true);
	}
	
	/**
	 * Shows the overlay controls, which hide again after four seconds; false hides them now.
	 */
	public void _controls(final boolean _show) {
		int _visibility = _show ? View.VISIBLE : View.GONE;
		binding.topBar.setVisibility(_visibility);
		binding.controllerPanel.setVisibility(_visibility);
		binding.topShadow.setVisibility(_visibility);
		binding.bottomShadow.setVisibility(_visibility);
		// Any pending hide is cancelled first, so each show restarts the full 4000 ms and a hide
		// also cancels a pending one.
		hideHandler.removeCallbacks(hideRunnable);
		if (_show) {
			hideHandler.postDelayed(hideRunnable, 4000);
		}
	}
	
	public void _pip() {
		// Below API 26 this does nothing, since PictureInPictureParams and this
		// enterPictureInPictureMode overload need it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			_controls(false);
			// The controls are hidden first so the small window shows only the video.
			enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
		}
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// The flag is read on every leave, so a change made on the settings screen applies without
		// restarting the player.
		if (setting.getString("pip", "").equals("on")) {
			_pip();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending hide keeps its runnable from touching views after destroy, and
		// release frees the player's resources.
		hideHandler.removeCallbacks(hideRunnable);
		player.release();
	}
}
