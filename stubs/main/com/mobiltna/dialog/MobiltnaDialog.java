// Stand-in for the MobiltnaDialog library, which no registry serves. MainActivity calls
// show(Activity) first in onCreate; this plain stand-in shows nothing so the start goes on.
package com.mobiltna.dialog;

import android.app.Activity;

public class MobiltnaDialog {
	public static void show(Activity activity) {
	}
}
