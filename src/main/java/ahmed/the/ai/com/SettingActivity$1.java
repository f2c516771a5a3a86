package ahmed.the.ai.com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class SettingActivity$1 implements AdapterView.OnItemClickListener {
  final SettingActivity activity;
  
  SettingActivity$1(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    // The row position indexes Lmap directly, so the list adapter must show Lmap in the same
    // order.
    this.activity.urls = this.activity.Lmap.get(paramInt).get("URL").toString();
    try {
      String str = this.activity.urls;
      // Null or blank URLs open nothing.
      if (str != null && !str.trim().isEmpty()) {
        if (!str.startsWith("http://") && !str.startsWith("https://"))
          str = "https://" + str; 
        Uri uri = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // The first try is pinned to one package; the catch below retries without that
        // restriction.
        intent.setPackage("com.android.chrome");
        try {
          this.activity.startActivity(intent);
          return;
        } catch (ActivityNotFoundException activityNotFoundException) {
          // Chrome is not installed, let the system pick a browser
          Intent intent1 = new Intent("android.intent.action.VIEW", uri);
          this.activity.startActivity(intent1);
        } catch (Exception exception) {}
      } 
    } catch (Exception exception) {}
  }
}
