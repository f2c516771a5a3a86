package ahmed.the.ai.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings screen. Its listeners are the classes SettingActivity$1 to SettingActivity$7, so this
 * class declares no anonymous class of its own.
 */
public class SettingActivity extends AppCompatActivity {
	
	SettingBinding binding;
	
	String urls = "";
	
	ArrayList<HashMap<String, Object>> Lmap = new ArrayList<>();
	
	SharedPreferences setting;
	SharedPreferences WatchLista;
	SharedPreferences Data;
	AlertDialog.Builder Dia;
	AlertDialog.Builder D;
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
		
		binding.listSocial.setOnItemClickListener(new SettingActivity$1(this));
		binding.btnCloseApp.setOnClickListener(new SettingActivity$2(this));
		binding.btnShareApp.setOnClickListener(new SettingActivity$3(this));
		binding.btnPipToggle.setOnClickListener(new SettingActivity$4(this));
		binding.btnClearFav.setOnClickListener(new SettingActivity$5(this));
		binding.btnClearData.setOnClickListener(new SettingActivity$6(this));
		_social_request_listener = new SettingActivity$7(this);
	}
	
	private void initializeLogic() {
		binding.switchPip.setChecked(setting.getString("pip", "").equals("on"));
		// The same base as the other screens: "1" picks api, anything else api2.
		JsonObject _config = JsonParser.parseString(Data.getString("Data", "")).getAsJsonArray().get(0).getAsJsonObject();
		String _api = _config.get(Data.getString("api", "").equals("1") ? "api" : "api2").getAsString();
		social.startRequestNetwork(RequestNetworkController.GET, _api.concat("/social"), "", _social_request_listener);
	}
	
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
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			SettingwBinding binding = SettingwBinding.inflate(getLayoutInflater());
			binding.textview1.setText(_data.get((int)_position).get("name").toString());
			return binding.getRoot();
		}
	}
}
