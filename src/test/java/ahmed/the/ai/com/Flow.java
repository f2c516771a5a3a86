/*
 * Shared helpers that run activities under Robolectric against StubServer. waitFor polls by idling
 * the main looper, nextStarted waits for one activity to start another, launch creates and sets up
 * an activity, and home chains these from MainActivity to HomeActivity. Polling on wall-clock time
 * is needed because network work runs on background threads and only posts its results to the main
 * looper.
 */
package ahmed.the.ai.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Test helper: runs the app's screens against the stub servers as the device would join them. */
final class Flow {
	private Flow() {}

	/** Idles the main looper until the condition holds (background requests post back to it). */
	static void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idling before each check runs callbacks that are already posted, so a condition that
			// already holds returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			// The deadline is tested after the condition, so one final idle and check always run
			// before the timeout.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that the given one starts, waiting for it. */
	static Intent nextStarted(Activity activity, long millis) {
		waitFor("an activity started by " + activity.getClass().getSimpleName(), millis, () -> shadowOf(activity).peekNextStartedActivity() != null);
		// peek leaves the intent queued during the wait, then get removes it, so a second call
		// waits for a later start.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity that an intent names, as the system would. */
	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Resets the stubs, runs the start screen until it opens HomeActivity and opens it. */
	static HomeActivity home() {
		// Calls start but not reset, so any change a test made to StubServer.config beforehand
		// stays in force, as the update-banner test relies on.
		StubServer.start();
		Intent next = nextStarted(launch(MainActivity.class, new Intent()), 10000);
		if (!next.getComponent().getClassName().equals(HomeActivity.class.getName())) throw new AssertionError("start screen opened " + next.getComponent());
		return launch(HomeActivity.class, next);
	}
}
