/*
 * Tests NativeMoviesActivity, reached from HomeActivity, which loads listing pages through
 * StubServer and builds its views in code without ids. The helpers therefore walk the view tree
 * breadth first and pick views by type, tag, text or content description. A rail is read as a
 * title row followed by a HorizontalScrollView in the scroll content, and a card as a clickable
 * LinearLayout whose second child holds the title. The tests cover the home rails and category
 * chips, search with its fallbacks, error retry, and the details dialog, whose server buttons
 * start VideoPlayerActivity or WebPortalActivity.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NativeMoviesActivityTest {
	/**
	 * Watch-page prefix expected as the Referer that the details servers pass on.
	 */
	private static final String W = "https://mycima.locker/watch/";

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void homeSplitsRailsAndChipsShowTheirGrids() throws Exception {
		NativeMoviesActivity a = open();
		// The featured header marks the home page as loaded.
		waitText(a, "★  مميز اليوم");
		assertTrue(texts(a.getWindow().getDecorView()).contains("فيلم الطريق الطويل 2021"));
		// Keys are rail titles in screen order, because the map keeps insertion order.
		Map<String, List<String>> rails = rails(a);
		assertEquals(Arrays.asList("فيلم Ocean Light 2019"), rails.get("أحدث الأفلام (ماي سيما)"));
		assertEquals(Arrays.asList("مسلسل قلب الشتاء 2022", "مسلسل بيت العائلة"), rails.get("أحدث المسلسلات (وي سيما)"));
		assertEquals(Arrays.asList("أنمي حكايات القمر 2020", "انمي محارب النجوم 2023"), rails.get("أنمي وكارتون"));
		assertEquals(5, rails.get("أحدث الإضافات على ماي سيما").size());
		// Each row is a chip label followed by the card titles its grid must show, in order.
		String[][] chips = {{"أفلام", "فيلم الطريق الطويل 2021", "فيلم Ocean Light 2019"},
				{"مسلسلات", "مسلسل قلب الشتاء 2022", "مسلسل بيت العائلة"},
				{"أنمي", "أنمي حكايات القمر 2020", "انمي محارب النجوم 2023"},
				{"أفلام عربية", "فيلم الطريق الطويل 2021"}, {"مسلسلات تركية", "مسلسل قلب الشتاء 2022"}};
		for (String[] c : chips) {
			chip(a, c[0]).performClick();
			// A grid puts its chip label into the content, which marks it as loaded.
			waitGrid(a, c[0]);
			assertEquals(c[0], Arrays.asList(c).subList(1, c.length), cards(content(a)));
		}
		chip(a, "الكل").performClick();
		waitText(a, "★  مميز اليوم");

		// a home page answered after a later chip's grid does not replace it
		StubServer.delays.put("/", 1500L);
		chip(a, "الكل").performClick();
		chip(a, "أفلام").performClick();
		waitGrid(a, "أفلام");
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(chips[0]).subList(1, 3), cards(content(a)));
	}

	@Test
	public void searchFillsGridFallsBackAndReportsNothingFound() {
		NativeMoviesActivity a = open();
		waitText(a, "★  مميز اليوم");
		// The search control is found by its content description, then the only EditText and the
		// button with the matching label.
		find(a.getWindow().getDecorView(), v -> "بحث".equals(v.getContentDescription())).performClick();
		EditText input = (EditText) find(a.getWindow().getDecorView(), v -> v instanceof EditText);
		Button go = button(a.getWindow().getDecorView(), "بحث");
		// Requests are cleared before each search, so pages() lists only that search's fetches.
		StubServer.requests.clear();
		input.setText("ocean");
		// The keyboard search action must start a search just as the button does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitText(a, "نتائج البحث: ocean");
		assertEquals(Arrays.asList("فيلم Ocean Light 2019"), cards(content(a)));
		// A hit on the primary host ends the search after one request.
		assertEquals("[GET mycima.locker/?s=ocean]", pages());

		StubServer.requests.clear();
		input.setText("harbor");
		go.performClick();
		waitText(a, "نتائج البحث: harbor");
		assertEquals(Arrays.asList("فيلم Moon Harbor 2018"), cards(content(a)));
		// With no hit on the primary host, the second host's search page is tried next.
		assertEquals("[GET mycima.locker/?s=harbor, GET mycima.recipes/?s=harbor]", pages());

		StubServer.requests.clear();
		input.setText("zzz");
		go.performClick();
		waitText(a, "ما لقينا نتائج لهذا البحث. جرّب كلمة ثانية.\n\nاضغط هنا لإعادة المحاولة");
		// With no result anywhere, four pages are tried in this order before the nothing-found
		// message appears.
		assertEquals("[GET mycima.locker/?s=zzz, GET mycima.recipes/?s=zzz, GET mycima.locker/AjaxCenter/Searching/zzz/, GET mycima.locker/search/zzz/]",
				pages());

		StubServer.requests.clear();
		// A blank query sends no request and leaves the previous message in place.
		input.setText("   ");
		go.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[]", pages());
		assertTrue(texts(a.getWindow().getDecorView()).contains("ما لقينا نتائج لهذا البحث. جرّب كلمة ثانية.\n\nاضغط هنا لإعادة المحاولة"));
	}

	@Test
	public void primaryFailureShowsErrorAndTapReloads() {
		// failingHosts makes every request to this host fail, so the home load shows the error
		// text, and that text is itself the retry target.
		StubServer.failingHosts.add("mycima.locker");
		NativeMoviesActivity a = open();
		String error = "تعذر تحميل المحتوى حاليًا. تحقق من الاتصال ثم أعد المحاولة.\n\nاضغط هنا لإعادة المحاولة";
		waitText(a, error);
		StubServer.failingHosts.clear();
		text(a, error).performClick();
		waitText(a, "★  مميز اليوم");

		// The same failure on a chip shows a section-specific error, whose tap reloads only that
		// section.
		StubServer.failingHosts.add("mycima.locker");
		chip(a, "أفلام").performClick();
		String sectionError = "تعذر تحميل هذا القسم. أعد المحاولة.\n\nاضغط هنا لإعادة المحاولة";
		waitText(a, sectionError);
		StubServer.failingHosts.clear();
		text(a, sectionError).performClick();
		waitGrid(a, "أفلام");
		assertEquals(Arrays.asList("فيلم الطريق الطويل 2021", "فيلم Ocean Light 2019"), cards(content(a)));
	}

	@Test
	public void detailsServersPlayDirectOrOpenPortal() throws Exception {
		NativeMoviesActivity a = open();
		waitText(a, "★  مميز اليوم");
		// A rail card is a clickable LinearLayout, and its title selects this series.
		View railCard = find(a.getWindow().getDecorView(), v -> v instanceof LinearLayout && v.isClickable() && "مسلسل بيت العائلة".equals(title(v)));
		railCard.performClick();
		// The details dialog is recognised by its story text, because it can open only after the
		// details request completes.
		View dialog = dialogWith("ثلاثة إخوة يعودون إلى بيت جدهم بعد غياب طويل.");
		// Only buttons with a content description count as server buttons.
		assertEquals(Arrays.asList("▶  سيرفر 1 — المشغل"), buttons(dialog));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		chip(a, "مسلسلات تركية").performClick();
		waitGrid(a, "مسلسلات تركية");
		find(content(a), v -> v instanceof LinearLayout && v.isClickable()).performClick();
		dialog = dialogWith("قصة حب تنمو بين عائلتين متخاصمتين في مدينة ساحلية.");
		assertEquals(Arrays.asList("▶  سيرفر مباشر", "▶  سيرفر 2 — مشغل خارجي"), buttons(dialog));

		// The direct server starts VideoPlayerActivity with a one-item JSON array whose data
		// carries the stream url and a Referer header set to the watch page.
		button(dialog, "▶  سيرفر مباشر").performClick();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		JSONArray data = new JSONArray(play.getStringExtra("Data"));
		assertEquals(1, data.length());
		JSONObject source = data.getJSONObject(0).getJSONObject("data");
		assertEquals("http://127.0.0.1:8765/hls/forms/index.m3u8", source.getString("url"));
		assertEquals(W + "winter-heart/", source.getJSONObject("headers").getString("Referer"));

		// The outside-player server opens WebPortalActivity with the embed url, a title that joins
		// the series name and server label, and the watch page as referer.
		button(dialog, "▶  سيرفر 2 — مشغل خارجي").performClick();
		Intent portal = shadowOf(a).getNextStartedActivity();
		assertEquals(WebPortalActivity.class.getName(), portal.getComponent().getClassName());
		assertEquals("https://mycima.locker/embed/winter-heart/2/", portal.getStringExtra("url"));
		assertEquals("مسلسل قلب الشتاء 2022 — مشغل خارجي", portal.getStringExtra("title"));
		assertEquals(W + "winter-heart/", portal.getStringExtra("referer"));

		// Launching the portal checks that the WebView loads the url with the Referer header, has
		// JavaScript and DOM storage on, and has a WebViewClient set.
		WebPortalActivity web = Flow.launch(WebPortalActivity.class, portal);
		WebView view = (WebView) find(web.getWindow().getDecorView(), v -> v instanceof WebView);
		assertEquals("https://mycima.locker/embed/winter-heart/2/", shadowOf(view).getLastLoadedUrl());
		assertEquals(W + "winter-heart/", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
		assertTrue(texts(web.getWindow().getDecorView()).contains("مسلسل قلب الشتاء 2022 — مشغل خارجي"));
		assertTrue(view.getSettings().getJavaScriptEnabled() && view.getSettings().getDomStorageEnabled());
		assertTrue(shadowOf(view).getWebViewClient() != null);
		// Two history entries let the first back press go back inside the WebView instead of
		// finishing; the second back press finishes the activity.
		shadowOf(view).pushEntryToHistory("https://mycima.locker/embed/winter-heart/2/");
		shadowOf(view).pushEntryToHistory("https://mycima.locker/embed/winter-heart/1/");
		web.onBackPressed();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	private static NativeMoviesActivity open() {
		// Opens the screen from HomeActivity, so the intent carries whatever the home control puts
		// in it.
		HomeActivity home = Flow.home();
		text(home, "أفلام ومسلسلات").performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NativeMoviesActivity.class.getName(), next.getComponent().getClassName());
		return Flow.launch(NativeMoviesActivity.class, next);
	}

	private static View dialogWith(String story) {
		// Polls until the latest dialog shows the story, since the details may arrive after the
		// dialog is first created.
		Flow.waitFor("details", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(story));
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
	}

	private static void waitText(Activity a, String text) {
		Flow.waitFor(text, 10000, () -> texts(a.getWindow().getDecorView()).contains(text));
	}

	private static void waitGrid(Activity a, String label) {
		// Looks only inside content(a), so the label must appear in the loaded grid rather than
		// anywhere in the window.
		Flow.waitFor(label, 10000, () -> texts(content(a)).contains(label));
	}

	private static String pages() {
		List<String> out = new ArrayList<>();
		// Requests are recorded from server threads, so the list is read under its lock; image
		// fetches under /uploads/ are skipped so that only page loads are compared.
		synchronized (StubServer.requests) { for (StubServer.Request r : StubServer.requests) if (!r.path.startsWith("/uploads/")) out.add(r.toString()); }
		return out.toString();
	}

	private static View chip(Activity a, String label) {
		// Chips are told apart from other text views because they carry a String tag.
		return find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.getTag() instanceof String && label.contentEquals(((TextView) v).getText()));
	}

	private static Button button(View root, String label) {
		return (Button) find(root, v -> v instanceof Button && label.contentEquals(((Button) v).getText()));
	}

	private static View text(Activity a, String label) {
		return find(a.getWindow().getDecorView(), v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
	}

	private static ViewGroup content(Activity a) {
		// The first ScrollView in breadth-first order is the page body, and its first child holds
		// the rails or the grid.
		return (ViewGroup) ((ScrollView) find(a.getWindow().getDecorView(), v -> v instanceof ScrollView)).getChildAt(0);
	}

	private static Map<String, List<String>> rails(Activity a) {
		ViewGroup c = content(a);
		Map<String, List<String>> out = new LinkedHashMap<>();
		// Starts at 1 because each rail takes the view just before it as its title row.
		for (int i = 1; i < c.getChildCount(); i++) {
			if (c.getChildAt(i) instanceof HorizontalScrollView) out.put(title(c.getChildAt(i - 1)), cards(c.getChildAt(i)));
		}
		return out;
	}

	private static String title(View v) {
		// The title is the second child of a group with more than one child; anything else gives
		// null.
		View t = v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1 ? ((ViewGroup) v).getChildAt(1) : null;
		return t instanceof TextView ? ((TextView) t).getText().toString() : null;
	}

	private static List<String> cards(View root) {
		List<String> out = new ArrayList<>();
		// Cards are collected in tree order; a card without a text second child contributes null.
		for (View v : all(root)) if (v instanceof LinearLayout && v.isClickable()) out.add(title(v));
		return out;
	}

	private static List<String> buttons(View root) {
		List<String> out = new ArrayList<>();
		for (View v : all(root)) if (v instanceof Button && v.getContentDescription() != null) out.add(((Button) v).getText().toString());
		return out;
	}

	private static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		// Only shown views count, so text in hidden states does not satisfy a wait.
		for (View v : all(root)) if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
		return out;
	}

	private static View find(View root, Predicate<View> p) {
		for (View v : all(root)) if (p.test(v)) return v;
		// Fails the test instead of returning null when nothing matches.
		throw new AssertionError("no such view");
	}

	private static List<View> all(View root) {
		// Breadth-first walk: the list is both the result and the queue and grows as groups are
		// expanded, so parents always come before their children.
		List<View> out = new ArrayList<>();
		out.add(root);
		for (int i = 0; i < out.size(); i++) {
			if (out.get(i) instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) out.get(i);
				for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
			}
		}
		return out;
	}
}
