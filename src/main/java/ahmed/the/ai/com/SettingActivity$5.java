package ahmed.the.ai.com;

import android.view.View;

class SettingActivity$5 implements View.OnClickListener {
  final SettingActivity activity;
  
  SettingActivity$5(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  /**
   * Dia is reused, so the message and both buttons are set again on every click before create().
   */
  public void onClick(View paramView) {
    this.activity.Dia.setMessage("هل أنت متأكد من حذف جميع المفضلات لديك ؟");
    this.activity.Dia.setPositiveButton("نعم", new SettingActivity$5$1(this));
    this.activity.Dia.setNegativeButton("لا", new SettingActivity$5$2(this));
    this.activity.Dia.create().show();
  }
}
