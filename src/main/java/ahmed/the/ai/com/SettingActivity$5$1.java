package ahmed.the.ai.com;

import android.content.DialogInterface;

class SettingActivity$5$1 implements DialogInterface.OnClickListener {
  final SettingActivity$5 parent;
  
  SettingActivity$5$1(SettingActivity$5 paramSettingActivity$5) {
    this.parent = paramSettingActivity$5;
  }
  
  /**
   * Positive button: empties all of WatchLista with a synchronous commit, then shows a
   * confirmation message.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.parent.activity.WatchLista.edit().clear().commit();
    SketchwareUtil.showMessage(this.parent.activity.getApplicationContext(), "تم مسح سجل المفضله !");
  }
}
