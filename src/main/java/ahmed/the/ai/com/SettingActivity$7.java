package ahmed.the.ai.com;

import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

class SettingActivity$7 implements RequestNetwork.RequestListener {
  final SettingActivity activity;
  
  SettingActivity$7(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  public void onResponse(String paramString1, String paramString2, HashMap<String, Object> paramHashMap) {
    // Replaces Lmap wholesale with the parsed response; the row click handler indexes this same
    // list. A body that is not a JSON list is ignored like an error.
    try {
      this.activity.Lmap = (ArrayList<HashMap<String, Object>>)(new Gson()).fromJson(paramString2, (new SettingActivity$7$1(this)).getType());
    } catch (JsonSyntaxException e) {
      return;
    }
    this.activity.binding.listSocial.setAdapter(this.activity.new ListSocialAdapter(this.activity.Lmap));
    ((BaseAdapter)this.activity.binding.listSocial.getAdapter()).notifyDataSetChanged();
  }
  
  /**
   * Errors are ignored, so the list keeps its previous contents.
   */
  public void onErrorResponse(String paramString1, String paramString2) {}
}
