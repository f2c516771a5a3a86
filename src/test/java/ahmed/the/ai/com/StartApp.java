/*
 * Each started intent is resolved by its class name and launched in turn, and each screen is shown
 * before its successor. The loop ends only when a HomeActivity comes up, and each wait allows up
 * to 30 s.
 */
package ahmed.the.ai.com;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The app's start (README: mvn test -Dtest=StartApp): the stub servers stand in for the outside
 * ones, MainActivity starts, and each activity the app starts is launched as the device would,
 * until HomeActivity is up. Each screen is printed with its visible texts and saved as a PNG in
 * target/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity screen = Flow.launch(MainActivity.class, new Intent());
		while (!(screen instanceof HomeActivity)) {
			show(screen);
			Intent next = Flow.nextStarted(screen, 30000);
			// asSubclass throws ClassCastException if the started component is not an Activity.
			screen = Flow.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
		final HomeActivity home = (HomeActivity) screen;
		View rail = home.findViewById(R.id.recyclerviewMatches);
		// The rails are filled asynchronously. Waiting for the matches adapter makes the last
		// capture show them.
		Flow.waitFor("the home rails", 10000, () -> ((androidx.recyclerview.widget.RecyclerView) rail).getAdapter() != null);
		show(home);
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
		// Measuring and laying out at a fixed 1080×1920 gives a drawable size. Drawing a view that
		// was never laid out would leave the bitmap blank.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		File png = new File("target", activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + png.getPath());
	}

	private static void collect(View view, StringBuilder texts) {
		// An invisible or gone view skips its whole subtree, including visible children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Non-empty texts are appended in tree order, one indented line each.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("\n   ").append(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
