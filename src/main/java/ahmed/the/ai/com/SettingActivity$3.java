package ahmed.the.ai.com;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingActivity$3 implements View.OnClickListener {
  final SettingActivity activity;
  
  SettingActivity$3(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  /**
   * Implicit VIEW intent for a fixed address; the system picks the app that handles it.
   */
  public void onClick(View paramView) {
    Uri uri = Uri.parse("https://t.me/example_channel");
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    this.activity.startActivity(intent);
  }
}
