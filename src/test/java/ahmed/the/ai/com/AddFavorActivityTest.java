/*
 * Robolectric tests that drive AddFavorActivity against StubServer. Each test starts from
 * HomeActivity, taps search to open the activity, and waits until its grid has loaded. They cover
 * the delayed search box and its theme codes, the topics strip, adding and removing favourites
 * through the card dialog and WatchLista, and the path from a card's play choice through the
 * stream and live_id requests to VideoPlayerActivity. The main looper is moved forward by hand
 * with pass, idle and press, so posted or delayed work runs only when a test lets time pass.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddFavorActivityTest {
	private HomeActivity home;

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
		home = Flow.home();
	}

	/**
	 * Returns only once the grid has an adapter and is visible, so tests can read cards right
	 * away; waits are capped at 2000 ms for the launch and 5000 ms for the grid.
	 */
	private AddFavorActivity open() {
		home.findViewById(R.id.btn_Search).performClick();
		Intent next = Flow.nextStarted(home, 2000);
		assertEquals(AddFavorActivity.class.getName(), next.getComponent().getClassName());
		AddFavorActivity a = Flow.launch(AddFavorActivity.class, next);
		Flow.waitFor("grid", 5000, () -> grid(a).getAdapter() != null && grid(a).getVisibility() == View.VISIBLE);
		return a;
	}

	private static GridView grid(AddFavorActivity a) {
		return a.findViewById(R.id.gridview1);
	}

	private static List<String> names(AddFavorActivity a) {
		List<String> out = new ArrayList<>();
		GridView g = grid(a);
		// Reads names from the adapter's items rather than the child views, so it also counts
		// entries that are not laid out yet.
		if (g.getAdapter() != null) for (int i = 0; i < g.getAdapter().getCount(); i++) out.add(((Map<?, ?>) g.getAdapter().getItem(i)).get("name").toString());
		return out;
	}

	/**
	 * Moves the paused main looper forward by millis and runs the posted work that falls due, such
	 * as the search delay.
	 */
	private static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void searchBoxSendsOneSearchAfterThePauseButNoneForSpacesOrThemeCodes() {
		AddFavorActivity a = open();
		EditText edit = a.findViewById(R.id.edittext1);
		// Each pair is the typed text and the Theme value expected afterwards. Keys go in 300 ms
		// apart, then a 1100 ms pause lets the code take effect. Blank spaces leave Theme at the 0
		// set by the code before them.
		for (String[] c : new String[][] {{"6322", "1"}, {"2431", "2"}, {"7742", "0"}, {"   ", "0"}}) {
			edit.setText("");
			for (char k : c[0].toCharArray()) {
				edit.append(String.valueOf(k));
				pass(300);
			}
			pass(1100);
			assertEquals(c[1], prefs("setting").getString("Theme", ""));
			assertEquals(View.VISIBLE, grid(a).getVisibility());
		}
		// The latest toast is the activation message from the codes typed above.
		assertEquals("تم التفعيل !", ShadowToast.getTextOfLatestToast());
		edit.setText("");
		// Keys arrive 600 ms apart, inside the search pause, so nothing should be sent while
		// typing.
		for (String k : new String[] {"b", "e", "I", "N"}) {
			edit.append(k);
			pass(600);
		}
		assertEquals(View.VISIBLE, grid(a).getVisibility());
		// Still no request 600 ms after the last key, so the pause is longer than that; the next
		// 400 ms brings it to 1000 ms, when the single search goes out.
		assertEquals(0, StubServer.requests("/key/k1/search").size());
		pass(400);
		Flow.waitFor("search results", 5000, () -> names(a).size() == 2);
		assertEquals(List.of("beIN Sports 1", "beIN Sports 2"), names(a));
		List<StubServer.Request> searches = StubServer.requests("/key/k1/search");
		assertEquals(1, searches.size());
		// The query is the full text beIN, which shows the partial inputs never caused a request
		// of their own.
		assertEquals("q=beIN", searches.get(0).query);


		// an earlier search's empty answer, arriving after the later one's cards, empties the grid
		StubServer.delays.put("/key/k1/search", 1500L);
		edit.setText("zzz");
		pass(1000);
		// The zzz request is held for 1500 ms. Delays are cleared before beIN is typed, so beIN's
		// cards arrive first and the zzz answer lands last.
		StubServer.delays.clear();
		edit.setText("beIN");
		pass(1000);
		Flow.waitFor("the late empty answer to empty the grid", 5000, () -> {
			pass(20);
			// Three searches in all: the earlier beIN, zzz and the new beIN. pass(20) inside the
			// wait keeps the looper moving so the late response can be delivered.
			return StubServer.requests("/key/k1/search").size() == 3 && grid(a).getChildCount() == 0;
		});
	}

	@Test
	public void topicsStripLoadsATopicsChannels() {
		AddFavorActivity a = open();
		RecyclerView strip = a.findViewById(R.id.recyclerviewItems);
		Flow.waitFor("topics", 5000, () -> strip.getAdapter() != null && strip.getChildCount() == 4);
		View news = strip.getChildAt(1);
		assertEquals("أخبار", ((TextView) news.findViewById(R.id.textview1)).getText().toString());
		news.findViewById(R.id.linear1).performClick();
		Flow.waitFor("news channels", 5000, () -> names(a).equals(List.of("قناة الأخبار")));
		List<StubServer.Request> channels = StubServer.requests("/key/k1/channels");
		assertEquals("topic=news", channels.get(channels.size() - 1).query);
	}

	private static View card(AddFavorActivity a, String name) {
		// A one-element array lets the lambda store the match it finds.
		View[] found = {null};
		Flow.waitFor("card " + name, 3000, () -> {
			for (int i = 0; i < grid(a).getChildCount(); i++) {
				View c = grid(a).getChildAt(i);
				// If several cards share a name, the last matching child is returned.
				if (((TextView) c.findViewById(R.id.textview1)).getText().toString().equals(name)) found[0] = c;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static AlertDialog tap(AddFavorActivity a, String name) {
		card(a, name).findViewById(R.id.cardview1).performClick();
		// Takes the newest dialog, which the card click is expected to have just opened.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Idling after the click runs whatever the button posted, such as saving a favourite or
		// starting an activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int colour(AddFavorActivity a, String name) {
		return ((TextView) card(a, name).findViewById(R.id.textview1)).getCurrentTextColor();
	}

	private static Map<String, Object> fav(String id, String name) {
		// Expected shape of a stored favourite: id, name and an image URL built from the stub's
		// API base and the id.
		return Map.of("id_live", id, "name", name, "img_url", StubServer.API + "/img/ch_" + id + ".png");
	}

	private static List<Map<String, Object>> stored() {
		return new Gson().fromJson(prefs("WatchLista").getString("WatchLista", ""), new TypeToken<List<Map<String, Object>>>(){}.getType());
	}

	@Test
	public void cardDialogAddsAndRemovesFavourites() {
		AddFavorActivity a = open();
		assertEquals(List.of("beIN Sports 1", "شاهد دراما", "ألوان دراما"), names(a));
		for (String name : new String[] {"beIN Sports 1", "ألوان دراما"}) {
			AlertDialog d = tap(a, name);
			assertEquals("اضافه للمفضله", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			press(d, DialogInterface.BUTTON_POSITIVE);
			// A favourited card's name turns 0xFFFF9800; after removal it returns to 0xFFFFFFFF,
			// as checked further down.
			assertEquals(0xFFFF9800, colour(a, name));
		}
		SharedPreferences w = prefs("WatchLista");
		// Next to the JSON list, each favourite gets a per-id "yes" flag; 201 was never added, so
		// its flag is empty.
		assertEquals("yes", w.getString("101", ""));
		assertEquals("yes", w.getString("301", ""));
		assertEquals("", w.getString("201", ""));
		assertEquals(List.of(fav("101", "beIN Sports 1"), fav("301", "ألوان دراما")), stored());

		// Counts the requests made so far, so only those made after reopening are checked below.
		int before = StubServer.requests.size();
		AddFavorActivity b = open();
		// Reopened with favourites saved, the grid shows exactly the favourites in stored order,
		// and the only new requests are for topics.
		assertEquals(List.of("beIN Sports 1", "ألوان دراما"), names(b));
		Flow.waitFor("topics", 5000, () -> ((RecyclerView) b.findViewById(R.id.recyclerviewItems)).getAdapter() != null);
		for (StubServer.Request r : StubServer.requests.subList(before, StubServer.requests.size())) assertEquals("/key/k1/get-all-topics", r.path);

		AlertDialog d = tap(b, "beIN Sports 1");
		assertEquals("حذف من المفضلة", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0xFFFFFFFF, colour(b, "beIN Sports 1"));
		assertEquals("", w.getString("101", ""));
		assertEquals("yes", w.getString("301", ""));
		assertEquals(List.of(fav("301", "ألوان دراما")), stored());
	}

	@Test
	public void playGoesThroughStreamThenLiveIdToThePlayer() {
		AddFavorActivity a = open();
		// The negative button is the play choice on a card's dialog.
		press(tap(a, "beIN Sports 1"), DialogInterface.BUTTON_NEGATIVE);
		Intent play = Flow.nextStarted(a, 5000);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("beIN Sports 1", play.getStringExtra("Name"));
		assertEquals("0", play.getStringExtra("Time"));
		assertTrue(play.getStringExtra("Data").contains("hls/forms/index.m3u8"));
		assertEquals("id_live=101", StubServer.requests("/key/k1/stream").get(0).query);
		// The stream answer for beIN Sports 1 is enough on its own, so no live_id request follows.
		assertEquals(0, StubServer.requests("/key/k1/live_id/").size());

		press(tap(a, "ألوان دراما"), DialogInterface.BUTTON_NEGATIVE);
		play = Flow.nextStarted(a, 5000);
		assertEquals("ألوان دراما", play.getStringExtra("Name"));
		assertTrue(play.getStringExtra("Data").contains("احتياطي 1"));
		assertEquals("id_live=301", StubServer.requests("/key/k1/stream").get(1).query);
		// For this channel the stream answer leads to one live_id/301 request, whose servers
		// include the backup entry checked above.
		assertEquals(1, StubServer.requests("/key/k1/live_id/301").size());

		((EditText) a.findViewById(R.id.edittext1)).setText("الرياضية");
		pass(1000);
		press(tap(a, "الرياضية العربية"), DialogInterface.BUTTON_NEGATIVE);
		Flow.waitFor("no-server toast", 5000, () -> "لا يوجد سيرفر لهذه القناه في الوقت الحالي !".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubServer.requests("/key/k1/live_id/401").size());
		// With no servers only the toast appears, and no activity is started.
		assertNull(shadowOf(a).getNextStartedActivity());

		// Each path is made to fail in turn; the loader dialog must close once the failing request
		// has been sent.
		for (String path : new String[] {"/key/k1/stream", "/key/k1/live_id/401"}) {
			StubServer.dropped.clear();
			StubServer.dropped.add(path);
			int sent = StubServer.requests(path).size();
			AlertDialog choice = tap(a, "الرياضية العربية");
			press(choice, DialogInterface.BUTTON_NEGATIVE);
			AlertDialog loader = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// assertNotSame shows that a new loader dialog replaced the choice dialog.
			assertNotSame(choice, loader);
			Flow.waitFor("the loader to close when " + path + " fails", 5000, () -> StubServer.requests(path).size() > sent && !loader.isShowing());
		}
	}
}
