package ahmed.the.ai.com;

import android.content.DialogInterface;

class SettingActivity$6$2 implements DialogInterface.OnClickListener {
  final SettingActivity$6 parent;
  
  SettingActivity$6$2(SettingActivity$6 paramSettingActivity$6) {
    this.parent = paramSettingActivity$6;
  }
  
  /**
   * Cancel choice: nothing is cleared; the dialog just closes.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
