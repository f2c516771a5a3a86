/*
 * Dialog button listener that forwards to HomeActivity.openTelegram with a null view; which button
 * was pressed is not read.
 */
package ahmed.the.ai.com;

import android.content.DialogInterface;

/**
 * "Join now" button of the subscription dialog: opens the Telegram channel as openTelegram does.
 */
class SubscribeClick implements DialogInterface.OnClickListener {
	private final HomeActivity activity;
	
	SubscribeClick(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface _dialog, int _which) {
		activity.openTelegram(null);
	}
}
