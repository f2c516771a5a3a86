package ahmed.the.ai.com;

import android.view.View;

class SettingActivity$6 implements View.OnClickListener {
  final SettingActivity activity;
  
  SettingActivity$6(SettingActivity paramSettingActivity) {
    this.activity = paramSettingActivity;
  }
  
  /**
   * Sets the warning text and both choices before showing; only the positive choice wipes data.
   */
  public void onClick(View paramView) {
    this.activity.D.setMessage("هذا الاعداد يقوم بحذف جميع بيانات التطبيق كامله بما فيهم المفضله ليصبح التطبيق جديد");
    this.activity.D.setPositiveButton("اعاده ضبط المصنع", new SettingActivity$6$1(this));
    this.activity.D.setNegativeButton("لاحقا", new SettingActivity$6$2(this));
    this.activity.D.create().show();
  }
}
