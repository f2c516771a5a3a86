/*
 * Tests HomeActivity once the start screen has opened it against StubServer. The channel and match
 * rails are compared with the JSON files under stubs/data, taps are checked for the
 * VideoPlayerActivity intents or toasts they produce, and header controls and dialogs are checked
 * for the screens they open. Helpers force a large fixed layout so that RecyclerView holders
 * exist, then read text or click cards by id. The WatchLista preferences file seeds the favourites
 * rail, and the default time zone is restored after each test because one test changes it.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Captured when the test instance is built, before any test body changes the default zone, so
	 * tearDown can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void railsLabelsAndStoredFavouritesShow() throws Exception {
		// Favourites are stored twice: as a JSON list under WatchLista and as a "yes" flag keyed
		// by each id_live. commit writes synchronously, so the activity reads both at launch.
		favs().edit().putString("WatchLista", "[{\"img_url\":\"" + StubServer.API + "/img/ch_102.png\",\"name\":\"beIN Sports 2\",\"id_live\":\"102\"},"
				+ "{\"img_url\":\"" + StubServer.API + "/img/ch_201.png\",\"name\":\"شاهد دراما\",\"id_live\":\"201\"}]").putString("102", "yes").putString("201", "yes").commit();
		HomeActivity home = loaded();
		HomeBinding b = bind(home);
		JsonArray matches = data("api.json").getAsJsonObject().getAsJsonArray("matches");
		// Each rail is checked against its data: the matches rail has one item per entry, and each
		// channel rail lists, in file order, the names whose topics contain the given key.
		assertEquals(matches.size(), b.recyclerviewMatches.getAdapter().getItemCount());
		assertEquals(names("hot_now"), shown(b.recyclerviewTopChannels));
		assertEquals(names("bein_sport"), shown(b.recyclerviewBeinSports));
		assertEquals(names("shahid"), shown(b.recyclerviewShahid));
		assertEquals(names("alwan"), shown(b.recyclerviewRotana));
		assertEquals(names("arabic_sport"), shown(b.recyclerview2));
		// The favourites rail shows the two stored entries in their stored order.
		assertEquals(List.of("beIN Sports 2", "شاهد دراما"), shown(b.recyclerview7));
		// textview57 stays hidden while favourites exist; the controls test shows it turning
		// visible once they are cleared.
		assertEquals(View.GONE, b.textview57.getVisibility());
		assertEquals(config().get("Message").getAsString(), b.textview49.getText().toString());
		// With the default config, textview45 shows 1.3 and the update banner textview14 stays
		// hidden.
		assertEquals("1.3", b.textview45.getText().toString());
		assertEquals(View.GONE, b.textview14.getVisibility());
	}

	@Test
	public void otherVersionShowsUpdateBannerThatOpensUpdateUrl() {
		// Raising the config's verson from 1.3 to 1.4 is expected to show the update banner and a
		// toast; the banner's tap opens Updet_URL.
		StubServer.config = StubServer.config.replace("\"verson\": \"1.3\"", "\"verson\": \"1.4\"");
		HomeActivity home = Flow.home();
		HomeBinding b = bind(home);
		assertEquals(View.VISIBLE, b.textview14.getVisibility());
		assertEquals("يتوفر تحديث جديد", ShadowToast.getTextOfLatestToast());
		b.textview14.performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(config().get("Updet_URL").getAsString(), view.getDataString());
		// textview57 is visible here because this test seeds no favourites.
		assertEquals(View.VISIBLE, b.textview57.getVisibility());
	}

	@Test
	public void channelTapFindsServersThenFallbackElseToast() throws Exception {
		HomeActivity home = loaded();
		HomeBinding b = bind(home);
		// The first top-channel card is served by the stream endpoint: the player receives that
		// endpoint's raw body as Data, the card's name, and Time "0".
		tap(b.recyclerviewTopChannels, 0);
		Intent player = Flow.nextStarted(home, 10000);
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(body("/stream?id_live=101"), player.getStringExtra("Data"));
		assertEquals("beIN Sports 1", player.getStringExtra("Name"));
		assertEquals("0", player.getStringExtra("Time"));
		// A stream hit means the per-channel live_id endpoint is never asked.
		assertTrue(StubServer.requests("/key/k1/live_id/").isEmpty());

		// The first alwan card falls back to /live_id/301, whose body contains an HLS playlist
		// path.
		tap(b.recyclerviewRotana, 0);
		player = Flow.nextStarted(home, 10000);
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(body("/live_id/301"), player.getStringExtra("Data"));
		assertTrue(player.getStringExtra("Data").contains("hls/forms/index.m3u8"));
		assertEquals("ألوان دراما", player.getStringExtra("Name"));

		// The first arabic_sport card finds a server on neither endpoint, so only a toast appears
		// and no activity starts; live_id/401 is asked exactly once.
		tap(b.recyclerview2, 0);
		String none = "لا يوجد سيرفر لهذه القناه في الوقت الحالي !";
		Flow.waitFor("no-server toast", 10000, () -> none.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubServer.requests("/key/k1/live_id/401").size());
		assertNull(shadowOf(home).getNextStartedActivity());

		// Dropping each endpoint in turn checks that a failed request still closes the loading
		// dialog that the tap opens.
		for (String path : new String[] {"/key/k1/stream", "/key/k1/live_id/401"}) {
			StubServer.dropped.clear();
			StubServer.dropped.add(path);
			// Counting requests before the tap lets the wait tell this tap's request apart from
			// earlier ones.
			int sent = StubServer.requests(path).size();
			tap(b.recyclerview2, 0);
			// The loader is captured right after the tap, while it is still the latest dialog and
			// still showing.
			AlertDialog loader = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(loader.isShowing());
			Flow.waitFor("the loader to close when " + path + " fails", 10000, () -> StubServer.requests(path).size() > sent && !loader.isShowing());
		}
	}

	@Test
	public void matchRowShowsLocalTimeAndNeedsIdLive() throws Exception {
		// At GMT+01:00 the first match's stored 18:00 must display as 16:00, so the row shifts the
		// stored time back two hours for this zone.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		HomeActivity home = loaded();
		RecyclerView rail = bind(home).recyclerviewMatches;
		layout(home);
		JsonArray matches = data("api.json").getAsJsonObject().getAsJsonArray("matches");
		int last = matches.size() - 1;
		// The last match has an empty id_live; tapping it must give a toast and no stream request.
		assertEquals("", matches.get(last).getAsJsonObject().get("id_live").getAsString());
		assertEquals("18:00", matches.get(0).getAsJsonObject().get("time").getAsString());
		assertEquals("16:00", ((TextView) rail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_score_or_time)).getText().toString());
		int sent = StubServer.requests("/key/k1/stream").size();
		// This tap must not reach the stream endpoint, or the sent + 1 count after the next tap
		// would fail.
		tap(rail, last);
		assertEquals("البث غير متوفر ", ShadowToast.getTextOfLatestToast());
		tap(rail, 0);
		Intent player = Flow.nextStarted(home, 10000);
		// Match rows pass the name with a live_tv_ prefix, which channel cards do not add.
		assertEquals("live_tv_beIN Sports 1", player.getStringExtra("Name"));
		List<StubServer.Request> streams = StubServer.requests("/key/k1/stream");
		assertEquals(sent + 1, streams.size());
		// The match's id_live is sent as the only query of its stream request.
		assertEquals("id_live=101", streams.get(sent).query);
	}

	@Test
	public void controlsOpenScreensAndDialogs() {
		// Seeding one favourite lets the later clear-favourites confirmation be observed as an
		// empty preferences file.
		favs().edit().putString("WatchLista", "[{\"name\":\"beIN Sports 2\",\"id_live\":\"102\"}]").putString("102", "yes").commit();
		HomeActivity home = Flow.home();
		HomeBinding b = bind(home);
		// The first dialog after launch is confirmed, and it opens the channel link as an
		// ACTION_VIEW intent.
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		Intent telegram = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, telegram.getAction());
		assertEquals("https://t.me/sample_channel", telegram.getDataString());

		b.btnSearch.performClick();
		assertEquals(AddFavorActivity.class.getName(), started(home).getComponent().getClassName());
		b.imageview2.performClick();
		assertEquals(SettingActivity.class.getName(), started(home).getComponent().getClassName());
		// byText returns the first view in the window whose text contains the label.
		byText(home, "أفلام ومسلسلات").performClick();
		assertEquals(NativeMoviesActivity.class.getName(), started(home).getComponent().getClassName());
		byText(home, "جدول المباريات").performClick();
		Intent portal = started(home);
		assertEquals(WebPortalActivity.class.getName(), portal.getComponent().getClassName());
		// The portal URL is only required to be an https address without spaces; its exact host is
		// left to the app.
		assertTrue(portal.getStringExtra("url").matches("https://\\S+"));
		assertEquals("جدول مباريات اليوم", portal.getStringExtra("title"));

		// btnClose asks for confirmation; accepting it wipes every favourites entry and makes
		// textview57 visible.
		b.btnClose.performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(favs().getAll().isEmpty());
		assertEquals(View.VISIBLE, b.textview57.getVisibility());

		// Back opens an exit dialog instead of finishing at once; confirming that dialog finishes
		// the activity.
		home.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("خروج", shadowOf(exit).getTitle().toString());
		confirm(exit);
		assertTrue(home.isFinishing());
	}

	/**
	 * Waits until every rail except favourites has an adapter, because those rails are filled only
	 * after background loads finish. Tests that read rails call this instead of Flow.home.
	 */
	private static HomeActivity loaded() {
		HomeActivity home = Flow.home();
		HomeBinding b = bind(home);
		RecyclerView[] rails = {b.recyclerviewMatches, b.recyclerviewTopChannels, b.recyclerviewBeinSports, b.recyclerviewShahid, b.recyclerviewRotana, b.recyclerview2};
		Flow.waitFor("every rail filled", 10000, () -> {
			for (RecyclerView r : rails) if (r.getAdapter() == null) return false;
			return true;
		});
		return home;
	}

	private static HomeBinding bind(HomeActivity home) {
		// The binding is rebuilt over the live root view on every call, so it reads the views
		// already on screen rather than inflating new ones.
		return HomeBinding.bind(home.findViewById(R.id.main_bg));
	}

	private static void layout(Activity a) {
		View d = a.getWindow().getDecorView();
		// A large exact size gives every RecyclerView room to bind all its items, so
		// findViewHolderForAdapterPosition returns a holder for every position instead of null.
		d.measure(MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
		d.layout(0, 0, 3000, 8000);
	}

	private static List<String> shown(RecyclerView rail) {
		// Layout runs first because holders exist only after a layout pass.
		layout((Activity) rail.getContext());
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rail.getAdapter().getItemCount(); i++)
			out.add(((TextView) rail.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textview1)).getText().toString());
		return out;
	}

	private static void tap(RecyclerView rail, int position) {
		layout((Activity) rail.getContext());
		// Clicks the cardview1 child inside the holder, not the holder's itemView.
		rail.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview1).performClick();
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posts, such as dismissal and any activity start, before
		// the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static View byText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException when no view matches, which fails the test.
		return found.get(0);
	}

	private static SharedPreferences favs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WatchLista", Context.MODE_PRIVATE);
	}

	private static JsonObject config() {
		// StubServer.config is a JSON array; its first object holds keys such as Message and
		// Updet_URL.
		return JsonParser.parseString(StubServer.config).getAsJsonArray().get(0).getAsJsonObject();
	}

	private static JsonElement data(String file) throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data", file)), StandardCharsets.UTF_8));
	}

	private static List<String> names(String topic) throws Exception {
		List<String> out = new ArrayList<>();
		// Keeps file order, so the result can be compared directly with a rail's displayed order.
		for (JsonElement e : data("channels.json").getAsJsonArray())
			if (e.getAsJsonObject().getAsJsonArray("topics").contains(new JsonPrimitive(topic))) out.add(e.getAsJsonObject().get("name").getAsString());
		return out;
	}

	private static String body(String path) throws Exception {
		// Fetches the body straight from StubServer under key k1, so the comparison uses exactly
		// the bytes the app would receive.
		return new String(new URL(StubServer.API + "/key/k1" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
