/*
 * Runs the start screen with a config whose Allow_passage is "no", so it routes to
 * AllowPassagesActivity, then checks that this screen opens the ad link after a delay and that its
 * retry button goes back to MainActivity. Each test starts and resets StubServer, then rewrites
 * its config text before any screen reads it.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AllowPassagesActivityTest {
	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
		// This is a plain text replace, so it only takes effect while the config holds exactly
		// this spacing and quoting.
		StubServer.config = StubServer.config.replace("\"Allow_passage\": \"yes\"", "\"Allow_passage\": \"no\"");
	}

	@Test
	public void passageNotAllowedOpensTheAdThenRetryReturns() {
		Intent next = MainActivityTest.start();
		assertEquals(AllowPassagesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", MainActivityTest.prefs().getString("api", ""));
		long started = System.currentTimeMillis();
		AllowPassagesActivity passages = Flow.launch(AllowPassagesActivity.class, next);
		Intent ad = Flow.nextStarted(passages, 5000);
		// The ad may open no earlier than 1.5 s after launch; the 5 s wait in nextStarted is the
		// upper bound.
		assertTrue(System.currentTimeMillis() - started >= 1500);
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals("http://127.0.0.1:8765/ad", ad.getDataString());

		passages.findViewById(R.id.btnRetry).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(passages).getNextStartedActivity().getComponent().getClassName());
		assertTrue(passages.isFinishing());
	}

	@Test
	public void emptyAdUrlOpensNothing() {
		// With the ad URL blanked, the screen starts no intent; the test idles 2.5 s, past the 1.5
		// s ad delay, before checking.
		StubServer.config = StubServer.config.replace("http://127.0.0.1:8765/ad", "");
		AllowPassagesActivity passages = Flow.launch(AllowPassagesActivity.class, MainActivityTest.start());
		long end = System.currentTimeMillis() + 2500;
		Flow.waitFor("2.5 s", 5000, () -> System.currentTimeMillis() > end);
		assertNull(shadowOf(passages).getNextStartedActivity());
	}
}
