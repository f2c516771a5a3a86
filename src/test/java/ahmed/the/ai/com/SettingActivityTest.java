/*
 * Tests SettingActivity reached the way a user reaches it: open boots the home screen, taps its
 * settings icon and launches the captured intent. Tests reuse that intent to launch fresh
 * instances. The "setting", "WatchLista" and "Data" preference files are read straight from the
 * application to check what the screen stored or wiped. Dialogs are answered by clicking a button
 * and then idling the main looper, so the listener's work has run before the asserts.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * open stores the intent here so a test can start more instances with the same extras.
	 */
	private Intent settingIntent;

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	private SettingActivity open() {
		HomeActivity home = Flow.home();
		// Drains every intent home started while booting, so the intent read next is the one from
		// the tap.
		while (shadowOf(home).getNextStartedActivity() != null) {}
		home.findViewById(R.id.imageview2).performClick();
		settingIntent = Flow.nextStarted(home, 2000);
		assertEquals(SettingActivity.class.getName(), settingIntent.getComponent().getClassName());
		return Flow.launch(SettingActivity.class, settingIntent);
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void answer(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling runs the work the click posted to the main thread, so storage changes are visible
		// when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void socialListFillsFromStubAndRowsOpenTheirUrls() throws Exception {
		// The social array in stubs/data/api.json is the expected list, in row order.
		JsonArray social = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/api.json")), "UTF-8"))
				.getAsJsonObject().getAsJsonArray("social");
		SettingActivity s = open();
		ListView list = s.binding.listSocial;
		// The adapter is set only after the social request answers, so the test waits up to 10 s
		// for it.
		Flow.waitFor("social list", 10000, () -> list.getAdapter() != null);
		assertEquals(social.size(), list.getAdapter().getCount());
		// Opening the screen makes exactly one /social request.
		assertEquals(1, StubServer.requests("/key/k1/social").size());
		JsonObject first = social.get(0).getAsJsonObject(), second = social.get(1).getAsJsonObject();
		assertEquals(first.get("name").getAsString(), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview1)).getText().toString());
		// First try is pinned to one package; Robolectric records it unresolved.
		list.performItemClick(null, 0, 0);
		// The first attempt names one browser package. Robolectric records it even though nothing
		// resolves it.
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(first.get("URL").getAsString()), view.getData());
		// Pinned package of the first try.
		assertEquals("com.android.chrome", view.getPackage());
		// Package missing: the retry goes to any browser; a bare URL gets https://.
		Uri bare = Uri.parse("https://" + second.get("URL").getAsString());
		// Registering a browser for the https Uri, and having the app check activities, makes the
		// package-pinned intent fail to resolve. That failure drives the app to its retry.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, bare), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(null, 1, 1);
		view = shadowOf(s).getNextStartedActivity();
		assertEquals(bare, view.getData());
		assertNull(view.getPackage());

		// a body that is not a list (here the refused key's error object) leaves the list empty
		StubServer.validKeys.remove("k1");
		// With k1 no longer valid, this instance's /social call gets the refusal error object
		// instead of an array.
		SettingActivity refused = Flow.launch(SettingActivity.class, settingIntent);
		Flow.waitFor("the second social request", 10000, () -> StubServer.requests("/key/k1/social").size() == 2);
		// Waiting and then idling lets the response reach the main thread before the check.
		// Without this, the null check could pass only because the callback hadn't run yet.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(refused.binding.listSocial.getAdapter());
	}

	@Test
	public void pipRowFlipsSwitchAndStoresIt() {
		SettingActivity s = open();
		// Opening the screen has already stored "on" for pip.
		assertEquals("on", prefs("setting").getString("pip", ""));
		assertTrue(s.binding.switchPip.isChecked());
		s.binding.btnPipToggle.performClick();
		assertFalse(s.binding.switchPip.isChecked());
		assertEquals("off", prefs("setting").getString("pip", ""));
		s.binding.btnPipToggle.performClick();
		assertTrue(s.binding.switchPip.isChecked());
		assertEquals("on", prefs("setting").getString("pip", ""));
		// commit writes synchronously, so the instance launched next reads "off" and shows the
		// switch unchecked.
		prefs("setting").edit().putString("pip", "off").commit();
		assertFalse(Flow.launch(SettingActivity.class, settingIntent).binding.switchPip.isChecked());
	}

	@Test
	public void clearFavouritesAsksFirst() {
		SettingActivity s = open();
		prefs("WatchLista").edit().putString("101", "fav").commit();
		s.binding.btnClearFav.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button "لا" closes the dialog and keeps the entry.
		assertEquals("لا", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		answer(d, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("fav", prefs("WatchLista").getString("101", ""));
		s.binding.btnClearFav.performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("نعم", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		answer(d, DialogInterface.BUTTON_POSITIVE);
		// The positive button "نعم" empties the whole WatchLista file, not just the entry the test
		// added.
		assertTrue(prefs("WatchLista").getAll().isEmpty());
	}

	@Test
	public void factoryResetWipesAndRestartsAndCloseFinishes() {
		SettingActivity s = open();
		// btnCloseApp finishes only the instance it belongs to. s is still used for the reset
		// below.
		SettingActivity other = Flow.launch(SettingActivity.class, settingIntent);
		other.binding.btnCloseApp.performClick();
		assertTrue(other.isFinishing());
		prefs("WatchLista").edit().putString("101", "fav").commit();
		prefs("setting").edit().putString("pip", "on").commit();
		s.binding.btnClearData.performClick();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// After a cancel, Data still holds what the app stored while starting up.
		assertFalse(prefs("Data").getAll().isEmpty());
		s.binding.btnClearData.performClick();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// A confirmed reset wipes all three files, starts MainActivity and finishes this screen.
		for (String name : new String[] {"WatchLista", "setting", "Data"}) assertTrue(name, prefs(name).getAll().isEmpty());
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}
