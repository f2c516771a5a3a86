/*
 * Sets up the settings screen from three preference stores: setting holds the pip flag, WatchLista
 * the favourites, and Data the config JSON plus the api choice. It picks an API base from the
 * config and fetches a social link list, which fills Lmap and the list view. Tapping a row opens
 * its URL in a browser. The buttons close the screen, share, flip the pip flag, clear favourites,
 * or wipe all three stores and restart at MainActivity. The listeners are static nested classes
 * that hold the activity, and the two confirmation dialogs are built through the shared builders
 * Dia and D.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings screen. Its listeners are the nested classes at the end of this class.
 */
public class SettingActivity extends AppCompatActivity {
	
	SettingBinding binding;
	
	/**
	 * Holds the last tapped link; it is written and read only inside the row click handler.
	 */
	String urls = "";
	
	/**
	 * Starts empty and is replaced whole by SocialListener; the adapter's rows and the click
	 * handler both index this same list.
	 */
	ArrayList<HashMap<String, Object>> Lmap = new ArrayList<>();
	
	/**
	 * Factory reset clears all three of these stores; clearing favourites touches only WatchLista.
	 */
	SharedPreferences setting;
	SharedPreferences WatchLista;
	SharedPreferences Data;
	AlertDialog.Builder Dia;
	AlertDialog.Builder D;
	/**
	 * One Intent kept as a field; factory reset gives it MainActivity as its target and starts it.
	 */
	Intent i = new Intent();
	private RequestNetwork social;
	private RequestNetwork.RequestListener _social_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		binding = SettingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		setting = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		WatchLista = getSharedPreferences("WatchLista", Activity.MODE_PRIVATE);
		Data = getSharedPreferences("Data", Activity.MODE_PRIVATE);
		Dia = new AlertDialog.Builder(this);
		D = new AlertDialog.Builder(this);
		social = new RequestNetwork(this);
		
		// Each listener gets this activity so that the static classes can reach its fields and
		// stores.
		binding.listSocial.setOnItemClickListener(new SocialLinkClick(this));
		binding.btnCloseApp.setOnClickListener(new CloseClick(this));
		binding.btnShareApp.setOnClickListener(new ShareClick(this));
		binding.btnPipToggle.setOnClickListener(new PipToggleClick(this));
		binding.btnClearFav.setOnClickListener(new ClearFavoritesClick(this));
		binding.btnClearData.setOnClickListener(new FactoryResetClick(this));
		// The request listener must exist before initializeLogic starts the request, which is why
		// onCreate runs initialize first.
		_social_request_listener = new SocialListener(this);
	}
	
	private void initializeLogic() {
		// Any value other than exactly "on", including a missing one, leaves the switch off.
		binding.switchPip.setChecked(setting.getString("pip", "").equals("on"));
		// The same base as the other screens: "1" picks api, anything else api2.
		JsonObject _config = JsonParser.parseString(Data.getString("Data", "")).getAsJsonArray().get(0).getAsJsonObject();
		String _api = _config.get(Data.getString("api", "").equals("1") ? "api" : "api2").getAsString();
		// For an api base B this sends GET B/social; the listener does not read the empty tag.
		social.startRequestNetwork(RequestNetworkController.GET, _api.concat("/social"), "", _social_request_listener);
	}
	
	/**
	 * Shows each map's name entry in a row inflated fresh on every getView call; the recycled view
	 * _v is never reused.
	 */
	public class ListSocialAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public ListSocialAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
			// The item id is simply the position.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			SettingwBinding binding = SettingwBinding.inflate(getLayoutInflater());
			// Every map must carry a name entry; toString on a missing one throws.
			binding.textview1.setText(_data.get(_position).get("name").toString());
			return binding.getRoot();
		}
	}
	
	static class SocialLinkClick implements AdapterView.OnItemClickListener {
		final SettingActivity activity;
		
		SocialLinkClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
			// The row position indexes Lmap directly, so the list adapter must show Lmap in the same
			// order.
			this.activity.urls = this.activity.Lmap.get(_position).get("URL").toString();
			try {
				String urlStr = this.activity.urls;
				// Null or blank URLs open nothing.
				if (urlStr != null && !urlStr.trim().isEmpty()) {
					if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://"))
						urlStr = "https://" + urlStr; 
					Uri uri = Uri.parse(urlStr);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					// The first try is pinned to one package; the catch below retries without that
					// restriction.
					intent.setPackage("com.android.chrome");
					try {
						this.activity.startActivity(intent);
						// Returning here skips the fallback; the catch below runs only when the
						// pinned package has no activity for this VIEW intent.
						return;
					} catch (ActivityNotFoundException e) {
						// Chrome is not installed, let the system pick a browser
						Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
						// If this second start also fails, the exception escapes the inner catches
						// and is swallowed by the outer one, so the tap simply does nothing.
						this.activity.startActivity(browserIntent);
					} catch (Exception e) {}
				} 
			} catch (Exception e) {}
		}
	}
	
	static class CloseClick implements View.OnClickListener {
		final SettingActivity activity;
		
		CloseClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Closes the settings screen; the back stack decides what shows next.
		 */
		public void onClick(View _view) {
			this.activity.finish();
		}
	}
	
	static class ShareClick implements View.OnClickListener {
		final SettingActivity activity;
		
		ShareClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Implicit VIEW intent for a fixed address; the system picks the app that handles it.
		 */
		public void onClick(View _view) {
			Uri uri = Uri.parse("https://t.me/example_channel");
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.activity.startActivity(intent);
		}
	}
	
	static class PipToggleClick implements View.OnClickListener {
		final SettingActivity activity;
		
		PipToggleClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Flips the switch and stores "on" or "off" under "pip"; commit writes synchronously, so the
		 * value is saved before return.
		 */
		public void onClick(View _view) {
			if (this.activity.binding.switchPip.isChecked()) {
				this.activity.binding.switchPip.setChecked(false);
				// Returning here stops the "on" branch below from undoing the change just made.
				this.activity.setting.edit().putString("pip", "off").commit();
				return;
			} 
			this.activity.binding.switchPip.setChecked(true);
			this.activity.setting.edit().putString("pip", "on").commit();
		}
	}
	
	static class ClearFavoritesClick implements View.OnClickListener {
		final SettingActivity activity;
		
		ClearFavoritesClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Dia is reused, so the message and both buttons are set again on every click before create().
		 */
		public void onClick(View _view) {
			this.activity.Dia.setMessage("هل أنت متأكد من حذف جميع المفضلات لديك ؟");
			// Both handlers get this click object, and through it they reach the activity and its
			// WatchLista store.
			this.activity.Dia.setPositiveButton("نعم", new ClearFavoritesYes(this));
			this.activity.Dia.setNegativeButton("لا", new ClearFavoritesNo(this));
			this.activity.Dia.create().show();
		}
	}
	
	static class ClearFavoritesYes implements DialogInterface.OnClickListener {
		final ClearFavoritesClick parent;
		
		ClearFavoritesYes(ClearFavoritesClick parent) {
			this.parent = parent;
		}
		
		/**
		 * Positive button: empties all of WatchLista with a synchronous commit, then shows a
		 * confirmation message.
		 */
		public void onClick(DialogInterface _dialog, int _which) {
			this.parent.activity.WatchLista.edit().clear().commit();
			SketchwareUtil.showMessage(this.parent.activity.getApplicationContext(), "تم مسح سجل المفضله !");
		}
	}
	
	static class ClearFavoritesNo implements DialogInterface.OnClickListener {
		final ClearFavoritesClick parent;
		
		ClearFavoritesNo(ClearFavoritesClick parent) {
			this.parent = parent;
		}
		
		/**
		 * Negative button does nothing beyond the dialog's own dismissal.
		 */
		public void onClick(DialogInterface _dialog, int _which) {}
	}
	
	static class FactoryResetClick implements View.OnClickListener {
		final SettingActivity activity;
		
		FactoryResetClick(SettingActivity activity) {
			this.activity = activity;
		}
		
		/**
		 * Sets the warning text and both choices before showing; only the positive choice wipes data.
		 */
		public void onClick(View _view) {
			// Uses the builder D, kept apart from Dia, so the reset dialog's buttons are
			// configured independently of the favourites dialog.
			this.activity.D.setMessage("هذا الاعداد يقوم بحذف جميع بيانات التطبيق كامله بما فيهم المفضله ليصبح التطبيق جديد");
			this.activity.D.setPositiveButton("اعاده ضبط المصنع", new FactoryResetYes(this));
			this.activity.D.setNegativeButton("لاحقا", new FactoryResetNo(this));
			this.activity.D.create().show();
		}
	}
	
	static class FactoryResetYes implements DialogInterface.OnClickListener {
		final FactoryResetClick parent;
		
		FactoryResetYes(FactoryResetClick parent) {
			this.parent = parent;
		}
		
		/**
		 * Wipes WatchLista, setting and Data with synchronous commits before MainActivity starts, so it
		 * reads only empty stores.
		 */
		public void onClick(DialogInterface _dialog, int _which) {
			this.parent.activity.WatchLista.edit().clear().commit();
			this.parent.activity.setting.edit().clear().commit();
			this.parent.activity.Data.edit().clear().commit();
			// The reused field i gets an explicit component here; nothing else in this class adds
			// data to it.
			this.parent.activity.i.setClass(this.parent.activity.getApplicationContext(), MainActivity.class);
			this.parent.activity.startActivity(this.parent.activity.i);
			// Finishing takes this screen off the back stack, so Back from the fresh MainActivity
			// does not come back to settings.
			this.parent.activity.finish();
		}
	}
	
	static class FactoryResetNo implements DialogInterface.OnClickListener {
		final FactoryResetClick parent;
		
		FactoryResetNo(FactoryResetClick parent) {
			this.parent = parent;
		}
		
		/**
		 * Cancel choice: nothing is cleared; the dialog just closes.
		 */
		public void onClick(DialogInterface _dialog, int _which) {}
	}
	
	static class SocialListener implements RequestNetwork.RequestListener {
		final SettingActivity activity;
		
		SocialListener(SettingActivity activity) {
			this.activity = activity;
		}
		
		public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
			// Replaces Lmap wholesale with the parsed response; the row click handler indexes this same
			// list. A body that is not a JSON list is ignored like an error.
			try {
				this.activity.Lmap = new Gson().fromJson(_response, new SocialListType(this).getType());
			} catch (JsonSyntaxException e) {
				return;
			}
			// A new adapter wrapping the freshly parsed list replaces the old one, so the rows and
			// Lmap stay in the same order for the click handler.
			this.activity.binding.listSocial.setAdapter(this.activity.new ListSocialAdapter(this.activity.Lmap));
			((BaseAdapter)this.activity.binding.listSocial.getAdapter()).notifyDataSetChanged();
		}
		
		/**
		 * Errors are ignored, so the list keeps its previous contents.
		 */
		public void onErrorResponse(String _tag, String _message) {}
	}
	
	/**
	 * Subclass keeps the generic list-of-maps type for Gson at runtime.
	 */
	static class SocialListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
		final SocialListener parent;
		
		SocialListType(SocialListener parent) {
			this.parent = parent;
		}
	}
}
