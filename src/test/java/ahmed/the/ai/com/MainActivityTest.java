package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void validFirstKeyOpensHome() {
		MainActivity main = Flow.launch(MainActivity.class, new Intent());
		Intent next = Flow.nextStarted(main, 10000);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		Flow.waitFor("api stored", 2000, () -> !prefs().getString("api", "").isEmpty());
		assertEquals("1", prefs().getString("api", ""));
		assertEquals(StubServer.config, prefs().getString("Data", ""));
		HomeActivity home = Flow.launch(HomeActivity.class, next);
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Data", Context.MODE_PRIVATE);
	}
}
