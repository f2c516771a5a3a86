package ahmed.the.ai.com;

import android.view.View;

class SettingActivity$4 implements View.OnClickListener {
  final SettingActivity activity;
  
  SettingActivity$4(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  /**
   * Flips the switch and stores "on" or "off" under "pip"; commit writes synchronously, so the
   * value is saved before return.
   */
  public void onClick(View paramView) {
    if (this.activity.binding.switchPip.isChecked()) {
      this.activity.binding.switchPip.setChecked(false);
      this.activity.setting.edit().putString("pip", "off").commit();
      return;
    } 
    this.activity.binding.switchPip.setChecked(true);
    this.activity.setting.edit().putString("pip", "on").commit();
  }
}
