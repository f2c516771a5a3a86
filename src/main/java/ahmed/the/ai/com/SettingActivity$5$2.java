package ahmed.the.ai.com;

import android.content.DialogInterface;

class SettingActivity$5$2 implements DialogInterface.OnClickListener {
  final SettingActivity$5 parent;
  
  SettingActivity$5$2(SettingActivity$5 paramSettingActivity$5) {
    this.parent = paramSettingActivity$5;
  }
  
  /**
   * Negative button does nothing beyond the dialog's own dismissal.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
