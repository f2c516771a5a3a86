/*
 * Opens the player by tapping the first top-rail channel on the home screen, then reads its views
 * through VideoPlayerBinding. The stub's recorded requests show which server was loaded and with
 * which headers. The player's work runs only as the main looper's clock is advanced in 10 ms steps
 * inside each wait. Every test destroys its controller in finally, so the player is released even
 * when an assertion fails.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void playsFirstServerAndSwitchesToTheChosenOneWithItsHeaders() {
		ActivityController<VideoPlayerActivity> c = openChannel();
		try {
			VideoPlayerBinding b = bind(c.get());
			StubServer.Request first = requested("/hls/forms/index.m3u8");
			// The first server is fetched with the headers of its own entry.
			assertEquals("StubAgent/1.0", first.headers.get("User-Agent"));
			assertEquals("https://config.example/", first.headers.get("Referer"));
			assertEquals("beIN Sports 1", b.txtTitle.getText().toString());
			assertEquals("سيرفر 1", b.textview2.getText().toString());
			String retry = "تعذر تشغيل هذا السيرفر، يرجى اختيار سيرفر آخر";
			// the stub's segments hold no tracks
			advanceUntil("playback error message", () -> retry.equals(ShadowToast.getTextOfLatestToast()));
			b.btnServers.performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertArrayEquals(new CharSequence[] {"سيرفر 1", "سيرفر 2"}, shadowOf(dialog).getItems());
			// Item 1 is "سيرفر 2". Picking it loads the edge stream with that server's headers,
			// and the label changes to match.
			shadowOf(dialog).clickOnItem(1);
			StubServer.Request second = requested("/hls/edge/index.m3u8");
			assertEquals("StubPlayer/2.0", second.headers.get("User-Agent"));
			assertEquals("https://mycima.locker/", second.headers.get("Referer"));
			assertEquals("سيرفر 2", b.textview2.getText().toString());
			// its swap (edgeA -> edgeB) applies to the segments it loads
			assertEquals("StubPlayer/2.0", requested("/hls/edge/seg0-edgeB.ts").headers.get("User-Agent"));
		} finally {
			// Lifecycle steps run in device order, so the activity is torn down correctly.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void castButtonStartsTheProxyWithServersAndTitle() {
		ActivityController<VideoPlayerActivity> c = openChannel();
		try {
			VideoPlayerActivity p = c.get();
			bind(p).btnActionOne.performClick();
			Intent cast = shadowOf(p).getNextStartedService();
			assertEquals(ProxyService.class.getName(), cast.getComponent().getClassName());
			// The servers array handed to the proxy is the player's own Data extra, unchanged.
			assertEquals(p.getIntent().getStringExtra("Data"), cast.getStringExtra("SERVERS_ARRAY"));
			assertEquals("beIN Sports 1", cast.getStringExtra("CHANNEL_TITLE"));
			String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			// The dialog ends with the proxy's address, which uses the device's network IP, not
			// loopback.
			assertTrue(shown, shown.endsWith("http://" + ProxyService.getNetworkIpAddress() + ":8080/"));
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** Taps beIN Sports 1 (first in the top rail) on the home screen and opens the player it starts. */
	private static ActivityController<VideoPlayerActivity> openChannel() {
		HomeActivity home = Flow.home();
		RecyclerView rail = HomeBinding.bind(home.findViewById(R.id.main_bg)).recyclerviewTopChannels;
		Flow.waitFor("top rail", 10000, () -> rail.getAdapter() != null);
		View d = home.getWindow().getDecorView();
		// A large exact size lays the rail out so it creates holders.
		// findViewHolderForAdapterPosition gives null for a position that was never laid out.
		d.measure(MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
		d.layout(0, 0, 3000, 8000);
		View row = rail.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("beIN Sports 1", ((TextView) row.findViewById(R.id.textview1)).getText().toString());
		row.findViewById(R.id.cardview1).performClick();
		Intent next = Flow.nextStarted(home, 10000);
		// setup runs the activity through create, start, resume and visible.
		return Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
	}

	private static VideoPlayerBinding bind(VideoPlayerActivity p) {
		// The first child of android.R.id.content is the root of the inflated layout.
		return VideoPlayerBinding.bind(((android.view.ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0));
	}

	/** Waits for the condition, advancing the clock that the player's work loop runs on. */
	private static void advanceUntil(String what, BooleanSupplier condition) {
		Flow.waitFor(what, 10000, () -> {
			// idleFor advances the paused looper's clock by 10 ms and runs the tasks that become
			// due. A plain idle would never run delayed posts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return condition.getAsBoolean();
		});
	}

	private static StubServer.Request requested(String path) {
		advanceUntil(path, () -> !StubServer.requests(path).isEmpty());
		// The first recorded request for the path is the one whose headers are checked.
		return StubServer.requests(path).get(0);
	}
}
