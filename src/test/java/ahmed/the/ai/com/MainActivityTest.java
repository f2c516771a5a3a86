/*
 * Tests MainActivity, the start screen. It checks keys against StubServer, stores the chosen key
 * index under api and the config text under Data in the Data preferences, then routes to
 * HomeActivity or AllowPassagesActivity. Other tests cover the backup config, the failure report
 * and ad overlay shown when no key answers, and copying the channel link. start and prefs are also
 * used by the other test classes.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String HOME = HomeActivity.class.getName(), PASSAGES = AllowPassagesActivity.class.getName();

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void validFirstKeyOpensHome() {
		Intent next = start();
		assertEquals(HOME, next.getComponent().getClassName());
		assertEquals("1", prefs().getString("api", ""));
		// Data must hold the served config text exactly.
		assertEquals(StubServer.config, prefs().getString("Data", ""));
		Flow.launch(HomeActivity.class, next);
	}

	@Test
	public void keyChecksChooseTheRoute() throws Exception {
		// Without k1 the second key is used, and api stores "2".
		StubServer.validKeys.remove("k1");
		assertEquals(HOME, start().getComponent().getClassName());
		assertEquals("2", prefs().getString("api", ""));

		StubServer.validKeys.clear();
		prefs().edit().clear().commit();
		// Clearing recorded requests makes the final k2 count cover only this launch.
		StubServer.requests.clear();
		MainActivity main = Flow.launch(MainActivity.class, new Intent());
		assertEquals(PASSAGES, Flow.nextStarted(main, 10000).getComponent().getClassName());
		assertEquals("خطأ في الاتصال بالخوادم، لا تقلقوا، سيعود التطبيق للعمل قريبًا. انتظرونا! ", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs().getString("api", ""));
		// the 10 s fallback asks neither key again once both have failed
		Thread.sleep(10500);
		// Sleeping past 10 s lets the timer fire once; after it fires, the toast is unchanged, no
		// screen starts, and k2 was asked only once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("خطأ في الاتصال بالخوادم، لا تقلقوا، سيعود التطبيق للعمل قريبًا. انتظرونا! ", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(1, StubServer.requests("/key/k2").size());
	}

	@Test
	public void configWithoutPopAdUrlRetriesTheBackupOnce() {
		String good = StubServer.config;
		// Both the main and the backup config lack the PopAd_URL key, so after one request to each
		// the route falls to AllowPassagesActivity.
		StubServer.config = StubServer.backupConfig = good.replace("\"PopAd_URL\"", "\"Ad\"");
		assertEquals(PASSAGES, start().getComponent().getClassName());
		assertEquals(1, StubServer.requests("/home/main.json").size());
		assertEquals(1, StubServer.requests("/backup/main.json").size());

		StubServer.backupConfig = good;
		// With a good backup, the next start routes home and stores the backup text as Data.
		assertEquals(HOME, start().getComponent().getClassName());
		assertEquals(good, prefs().getString("Data", ""));
	}

	@Test
	public void noKeyAnswerSendsTheReportAndShowsTheAd() {
		// Rewriting the key URLs to another port makes both key checks fail to connect, which
		// leads to the failure text, the report and the ad overlay.
		StubServer.config = StubServer.config.replace("127.0.0.1:8765/key/", "127.0.0.1:9/key/");
		MainActivity main = Flow.launch(MainActivity.class, new Intent());
		// 30 s leaves room for the connection attempts on both keys before the failure text
		// appears.
		Flow.waitFor("the failure text", 30000, () -> main.findViewById(R.id.textview3).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(((android.widget.TextView) main.findViewById(R.id.textview3)).getText().toString().startsWith("تعذّر الاتصال بالخوادم، تم إرسال تقرير الخطأ"));
		Flow.waitFor("the report", 5000, () -> report() != null);
		Map<String, String> form = report();
		// Both key-check fields are empty because neither key answered; zone carries the default
		// time zone id.
		assertEquals("", form.get("فحص المفتاح الاول"));
		assertEquals("", form.get("فحص المفتاح الثاني"));
		assertEquals(TimeZone.getDefault().getID(), form.get("zone"));

		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		// The ad overlay is attached to the decor view under this tag, and its close button
		// removes it.
		View overlay = decor.findViewWithTag("POPUP_AD_OVERLAY");
		WebView web = overlay.findViewById(R.id.webview_ads);
		assertEquals("http://127.0.0.1:8765/ad", shadowOf(web).getLastLoadedUrl());
		overlay.findViewById(R.id.btn_close_ads).performClick();
		assertNull(decor.findViewWithTag("POPUP_AD_OVERLAY"));
	}

	@Test
	public void channelLinkIsCopied() {
		MainActivity main = Flow.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.textview2).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("https://t.me/sample_channel", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** The report on the webhook that carries this test's config (a stale start screen may send its own). */
	private static Map<String, String> report() {
		List<StubServer.Request> posts = StubServer.requests("/webhook");
		for (StubServer.Request r : posts) if (StubServer.config.equals(r.form.get("البيانات"))) return r.form;
		return null;
	}

	/** Runs a fresh start screen until it opens the next screen and finishes; its timer is then stopped so that it acts in no later test. */
	static Intent start() {
		MainActivity main = Flow.launch(MainActivity.class, new Intent());
		Intent next = Flow.nextStarted(main, 10000);
		// The start screen finishes itself once it routes onward.
		assertTrue(main.isFinishing());
		try {
			// _timer is private, so it is reached by reflection; renaming that field breaks every
			// test that calls start.
			java.lang.reflect.Field timer = MainActivity.class.getDeclaredField("_timer");
			timer.setAccessible(true);
			((java.util.Timer) timer.get(main)).cancel();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return next;
	}

	static SharedPreferences prefs() {
		// Opens the same preferences file the app writes, so tests can read and clear what
		// MainActivity stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Data", Context.MODE_PRIVATE);
	}
}
