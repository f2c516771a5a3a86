/*
 * Copies a fixed channel link to the clipboard as plain text when the attached view is clicked,
 * then confirms with a short toast.
 */
package ahmed.the.ai.com;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class CopyChannelListener implements View.OnClickListener {
    private final MainActivity activity;

    CopyChannelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard =
            (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's visible label; the second is the text that a paste
        // actually returns.
        ClipData clip =
            ClipData.newPlainText("رابط القناة", "https://t.me/sample_channel");
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity,
             "تم نسخ رابط القناة", Toast.LENGTH_SHORT).show();
    }
}
