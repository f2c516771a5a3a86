package ahmed.the.ai.com;

import android.view.View;

class SettingActivity$2 implements View.OnClickListener {
  final SettingActivity activity;
  
  SettingActivity$2(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  /**
   * Closes the settings screen; the back stack decides what shows next.
   */
  public void onClick(View paramView) {
    this.activity.finish();
  }
}
