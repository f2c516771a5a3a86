package ahmed.the.ai.com;

import android.content.DialogInterface;

class SettingActivity$6$1 implements DialogInterface.OnClickListener {
  final SettingActivity$6 parent;
  
  SettingActivity$6$1(SettingActivity$6 paramSettingActivity$6) {
    this.parent = paramSettingActivity$6;
  }
  
  /**
   * Wipes WatchLista, setting and Data with synchronous commits before MainActivity starts, so it
   * reads only empty stores.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.parent.activity.WatchLista.edit().clear().commit();
    this.parent.activity.setting.edit().clear().commit();
    this.parent.activity.Data.edit().clear().commit();
    this.parent.activity.i.setClass(this.parent.activity.getApplicationContext(), MainActivity.class);
    this.parent.activity.startActivity(this.parent.activity.i);
    this.parent.activity.finish();
  }
}
