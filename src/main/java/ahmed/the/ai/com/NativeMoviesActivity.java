/*
 * Scrapes a streaming site's HTML into a browsable catalogue of movies and series, then starts
 * playback of a title from one of its server links. Loads run on a two-thread data pool. Results
 * are posted back to the main thread, which draws a hero banner and horizontal rails for the home
 * page, or a two-column grid for a category or a search. Each load bumps the pageLoad counter, and
 * a result that is no longer the latest is dropped. Posters come through a four-thread image pool
 * and a byte-bounded LRU cache. Tapping a card opens a dialog that fetches the title's page and
 * lists its servers; a server is handed either to the video player or to the in-app web page.
 */
package ahmed.the.ai.com;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds its whole view tree in code rather than from a layout resource, so every view reference
 * the loaders touch is a field that buildScreen assigns before the first load starts.
 */
public final class NativeMoviesActivity extends Activity {
    /**
     * Primary host. Relative scraped URLs are resolved against it, it is sent as the Referer, and
     * every load tries it first.
     */
    private static final String BASE = "https://mycima.locker";
    /**
     * Second host. Only loadHome and runSearch use it, and only after the primary host returned
     * zero parsed cards.
     */
    private static final String FALLBACK = "https://mycima.recipes";
    /**
     * Palette shared by the builders: BG and PANEL are backgrounds, and CYAN to PURPLE is the
     * accent gradient used on chips, badges and buttons.
     */
    private static final int BG = Color.rgb(5, 8, 14);
    private static final int PANEL = Color.rgb(12, 18, 24);
    private static final int CYAN = Color.rgb(56, 189, 248);
    private static final int PURPLE = Color.rgb(139, 92, 246);

    /**
     * One scraped card. The fields start as empty strings (or the default movie label), so the
     * renderers can test isEmpty() without null checks.
     */
    private static final class Item {
        String title = "";
        String url = "";
        String image = "";
        String category = "فيلم";
        String year = "";
    }

    /**
     * A playable source found on a title's page: a display label and an absolute http(s) URL that
     * parseServers has already resolved.
     */
    private static final class Server {
        final String label;
        final String url;

        Server(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    /**
     * Worker threads post every view update through this handler, because views may only be
     * touched on the main looper.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Page, search and details fetches share these two threads, so a third request queues until
     * one of them finishes.
     */
    private final ExecutorService dataExecutor = Executors.newFixedThreadPool(2);
    /**
     * Poster downloads get their own four threads, so a page full of images never delays the next
     * page or search fetch.
     */
    private final ExecutorService imageExecutor = Executors.newFixedThreadPool(4);
    /**
     * The third argument true puts the map in access order, so get() moves an entry to the end and
     * iteration starts at the least recently used bitmap, which is what the eviction loop in
     * putCachedImage relies on.
     */
    private final LinkedHashMap<String, Bitmap> imageCache = new LinkedHashMap<>(16, 0.75f, true);
    /**
     * Running sum of getByteCount() over the cached bitmaps. It is read and written only while
     * holding the imageCache lock.
     */
    private long imageCacheBytes = 0;

    private LinearLayout root;
    private EditText searchInput;
    private LinearLayout searchBox;
    private LinearLayout chipRow;
    private ScrollView scroll;
    private LinearLayout content;
    private LinearLayout loadingBox;
    private TextView status;
    /**
     * Stays null when the asset fails to load. text() and smallButton() then fall back to the
     * default typeface.
     */
    private Typeface arabicTypeface;
    /**
     * Tag of the selected chip. The retry handler in showError and the chip focus listener read it
     * to decide what to reload or highlight.
     */
    private String activeCategory = "all";
    /**
     * Counts page loads (showLoading). A load renders only while it is still the latest, so a slow
     * earlier answer never replaces the chosen chip's or search's content.
     */
    private int pageLoad = 0;
    /**
     * Mirrors the list last passed to renderHome or renderGrid. Each render clears it first, so it
     * never mixes two pages.
     */
    private final List<Item> currentItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(BG);
        getWindow().setNavigationBarColor(BG);
        try {
            // A missing or unreadable font asset throws here. It is swallowed so the screen still
            // opens with the system font.
            arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/arabic.ttf");
        } catch (Exception ignored) {
        }
        // The screen must be built first, because loadHome calls showLoading, which touches
        // content, status, loadingBox and scroll.
        buildScreen();
        loadHome();
    }

    /**
     * Stacks a header, a hidden search bar, the chip strip, a body and a bottom bar inside a
     * vertical root. The body is a FrameLayout that overlays the scrolling content, the spinner
     * box and the error text, so showLoading, showError and the renderers only toggle visibility
     * among those three.
     */
    private void buildScreen() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Right-to-left layout mirrors the horizontal rows, so the back arrow sits at the start of
        // the Arabic reading order.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(BG);
        setContentView(root);

        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(10), 0, dp(10), 0);
        header.setBackgroundColor(PANEL);
        root.addView(header, new LinearLayout.LayoutParams(MATCH_PARENT, dp(56)));

        // Header controls are plain focusable TextViews. Each focus listener paints a rounded
        // highlight, so key navigation shows where focus is.
        TextView back = text("‹", 30, 0xffffffff, true);
        back.setGravity(Gravity.CENTER);
        back.setContentDescription("رجوع");
        back.setFocusable(true);
        back.setOnFocusChangeListener((v, f) -> back.setBackground(shape(f ? Color.rgb(30, 75, 104) : Color.TRANSPARENT, 12)));
        header.addView(back, new LinearLayout.LayoutParams(dp(42), MATCH_PARENT));
        back.setOnClickListener(v -> finish());

        TextView title = text("🎬  الأفلام والمسلسلات", 17, 0xffffffff, true);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        header.addView(title, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));

        TextView searchToggle = text("⌕", 28, CYAN, true);
        searchToggle.setGravity(Gravity.CENTER);
        searchToggle.setContentDescription("بحث");
        searchToggle.setFocusable(true);
        searchToggle.setOnFocusChangeListener((v, f) -> searchToggle.setBackground(shape(f ? Color.rgb(30, 75, 104) : Color.TRANSPARENT, 12)));
        header.addView(searchToggle, new LinearLayout.LayoutParams(dp(42), MATCH_PARENT));
        searchToggle.setOnClickListener(v -> toggleSearch());

        // The search bar starts GONE and takes no space until toggleSearch shows it.
        searchBox = new LinearLayout(this);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchBox.setPadding(dp(12), dp(4), dp(12), dp(8));
        searchBox.setVisibility(View.GONE);
        root.addView(searchBox, new LinearLayout.LayoutParams(MATCH_PARENT, dp(54)));

        searchInput = new EditText(this);
        searchInput.setSingleLine(true);
        searchInput.setTextSize(14);
        searchInput.setTextColor(0xffffffff);
        if (arabicTypeface != null) searchInput.setTypeface(arabicTypeface);
        searchInput.setHintTextColor(Color.rgb(100, 116, 139));
        searchInput.setHint("ابحث عن فيلم أو مسلسل...");
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setPadding(dp(12), 0, dp(12), 0);
        searchInput.setBackground(shape(Color.rgb(16, 23, 34), 22));
        searchBox.addView(searchInput, new LinearLayout.LayoutParams(0, dp(42), 1));

        Button searchButton = smallButton("بحث", CYAN);
        LinearLayout.LayoutParams searchButtonParams = new LinearLayout.LayoutParams(dp(64), dp(42));
        searchButtonParams.setMargins(dp(8), 0, 0, 0);
        searchBox.addView(searchButton, searchButtonParams);
        searchButton.setOnClickListener(v -> runSearch());
        // Handles both the keyboard's search action and a hardware Enter key, for which the action
        // id may differ but a KeyEvent is supplied. Returning true consumes the event.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                runSearch();
                return true;
            }
            return false;
        });

        // Chips sit in a horizontal scroller, so all six still fit on narrow screens. The tag
        // given to each chip is what loadCategory and labelFor switch on.
        HorizontalScrollView chipsScroll = new HorizontalScrollView(this);
        chipsScroll.setHorizontalScrollBarEnabled(false);
        chipsScroll.setFillViewport(false);
        chipsScroll.setPadding(dp(8), dp(8), dp(8), dp(8));
        root.addView(chipsScroll, new LinearLayout.LayoutParams(MATCH_PARENT, dp(48)));
        chipRow = new LinearLayout(this);
        chipRow.setGravity(Gravity.CENTER_VERTICAL);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        chipsScroll.addView(chipRow, new HorizontalScrollView.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
        addCategoryChip("الكل", "all");
        addCategoryChip("أفلام", "m");
        addCategoryChip("مسلسلات", "s");
        addCategoryChip("أنمي", "a");
        addCategoryChip("أفلام عربية", "arabic_movies");
        addCategoryChip("مسلسلات تركية", "turkish_series");

        // Weight 1 with height 0 makes the body take all vertical space left between the chip
        // strip and the bottom bar.
        FrameLayout body = new FrameLayout(this);
        root.addView(body, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));
        scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        body.addView(scroll, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(8), dp(6), dp(8), dp(20));
        scroll.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // The spinner box is centered over the scroll view inside the same FrameLayout.
        // showLoading makes it visible and every render or error hides it.
        loadingBox = new LinearLayout(this);
        loadingBox.setOrientation(LinearLayout.VERTICAL);
        loadingBox.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(CYAN));
        loadingBox.addView(spinner, new LinearLayout.LayoutParams(dp(42), dp(42)));
        TextView loadingText = text("جاري تحميل الأفلام والمسلسلات...", 14, Color.rgb(148, 163, 184), false);
        loadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textParams.topMargin = dp(12);
        loadingBox.addView(loadingText, textParams);
        body.addView(loadingBox, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));

        // The error text doubles as the retry button: showError attaches a click listener to it,
        // and it is focusable so keys can reach it.
        status = text("", 14, Color.rgb(239, 68, 68), false);
        status.setGravity(Gravity.CENTER);
        status.setPadding(dp(18), dp(24), dp(18), dp(24));
        status.setVisibility(View.GONE);
        status.setFocusable(true);
        body.addView(status, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER));

        // Both bottom entries pass through addBottomItem. The channels label is routed to a framed
        // icon button, and the current-page entry only scrolls back to the top.
        View splitter = new View(this);
        splitter.setBackgroundColor(Color.rgb(35, 47, 63));
        root.addView(splitter, new LinearLayout.LayoutParams(MATCH_PARENT, dp(1)));
        LinearLayout bottomNav = new LinearLayout(this);
        bottomNav.setGravity(Gravity.CENTER);
        bottomNav.setPadding(dp(8), dp(5), dp(8), dp(5));
        bottomNav.setBackgroundColor(Color.rgb(12, 17, 27));
        root.addView(bottomNav, new LinearLayout.LayoutParams(MATCH_PARENT, dp(54)));
        addBottomItem(bottomNav, "القنوات", false, v -> finish());
        addBottomItem(bottomNav, "الأفلام والمسلسلات", true, v -> scroll.smoothScrollTo(0, 0));
        // Posted so the request runs after the first layout pass. Key navigation then starts on
        // the first chip instead of on the header.
        root.post(() -> {
            if (chipRow.getChildCount() > 0) chipRow.getChildAt(0).requestFocus();
        });
    }

    /**
     * Matches the label text exactly. A label equal to the channels literal is built by
     * addChannelBottomItem and the other arguments are ignored, apart from the click listener.
     */
    private void addBottomItem(LinearLayout nav, String label, boolean active, View.OnClickListener click) {
        if ("القنوات".equals(label)) {
            addChannelBottomItem(nav, label, click);
            return;
        }
        TextView item = text(label, 11, active ? 0xffffffff : Color.rgb(148, 163, 184), true);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setFocusable(true);
        item.setContentDescription(label);
        // The resting colour is captured once, so when focus leaves, the active item gets its
        // filled background back and the others turn transparent again.
        int bgColor = active ? Color.rgb(30, 75, 104) : Color.TRANSPARENT;
        item.setBackground(shape(bgColor, 18));
        item.setOnFocusChangeListener((v, f) -> {
            GradientDrawable d = (GradientDrawable) shape(f ? Color.rgb(30, 75, 104) : bgColor, 18);
            if (f) d.setStroke(dp(2), CYAN);
            item.setBackground(d);
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1);
        params.setMargins(dp(3), 0, dp(3), 0);
        nav.addView(item, params);
        item.setOnClickListener(click);
    }

    /**
     * Draws a bordered frame holding an optional icon and the label. Its border widens from 1 to 2
     * dp and turns cyan while it has focus, through channelButtonBackground.
     */
    private void addChannelBottomItem(LinearLayout nav, String label, View.OnClickListener click) {
        FrameLayout button = new FrameLayout(this);
        button.setFocusable(true);
        button.setClickable(true);
        button.setContentDescription(label);
        button.setBackground(channelButtonBackground(false));

        LinearLayout labelRow = new LinearLayout(this);
        labelRow.setGravity(Gravity.CENTER);
        labelRow.setOrientation(LinearLayout.HORIZONTAL);

        ImageView icon = new ImageView(this);
        // Looks the drawable up by name at runtime. When no resource has that name, getIdentifier
        // returns 0 and the icon view stays empty instead of throwing.
        int tvIcon = getResources().getIdentifier("ic_channels", "drawable", getPackageName());
        if (tvIcon != 0) icon.setImageResource(tvIcon);
        icon.setContentDescription(label);
        labelRow.addView(icon, new LinearLayout.LayoutParams(dp(17), dp(17)));

        TextView textView = text(label, 12, 0xffffffff, true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textParams.setMargins(dp(5), 0, 0, 0);
        labelRow.addView(textView, textParams);

        button.addView(labelRow, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        button.setOnFocusChangeListener((v, f) -> button.setBackground(channelButtonBackground(f)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1);
        params.setMargins(dp(3), 0, dp(3), 0);
        nav.addView(button, params);
        button.setOnClickListener(click);
    }

    private Drawable channelButtonBackground(boolean focused) {
        GradientDrawable d = (GradientDrawable) shape(Color.rgb(20, 20, 26), 8);
        d.setStroke(dp(focused ? 2 : 1), focused ? CYAN : Color.rgb(38, 38, 48));
        return d;
    }

    /**
     * Each chip is focusable, with a cyan outline while focused. Clicking it records the category,
     * repaints every chip, and starts either the home load or a category load.
     */
    private void addCategoryChip(String title, String category) {
        TextView chip = text(title, 12, Color.rgb(148, 163, 184), true);
        chip.setGravity(Gravity.CENTER);
        chip.setFocusable(true);
        chip.setContentDescription(title);
        chip.setPadding(dp(14), dp(6), dp(14), dp(6));
        chip.setBackground(shape(Color.rgb(18, 25, 36), 20));
        // Focus styling overrides the selection look. On blur the listener rebuilds the selected
        // gradient or the idle fill from activeCategory, because the focused drawable replaced it.
        chip.setOnFocusChangeListener((v, f) -> {
            if (f) {
                GradientDrawable d = (GradientDrawable) shape(Color.rgb(25, 39, 55), 20);
                d.setStroke(dp(2), CYAN);
                chip.setBackground(d);
            } else {
                chip.setBackground(activeCategory.equals(category)
                        ? gradient(CYAN, PURPLE, 20) : shape(Color.rgb(18, 25, 36), 20));
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, dp(34));
        params.setMargins(dp(3), 0, dp(3), 0);
        chipRow.addView(chip, params);
        // activeCategory is set before the repaint and the load, because updateChipSelection and
        // any later retry in showError both read it.
        chip.setOnClickListener(v -> {
            activeCategory = category;
            updateChipSelection();
            if ("all".equals(category)) loadHome();
            else loadCategory(category);
        });
        // The tag holds the category key that updateChipSelection compares with activeCategory.
        chip.setTag(category);
    }

    /**
     * Repaints every TextView child of the chip row from its tag. The one chip whose tag equals
     * activeCategory gets the gradient and white text; all others get the idle fill and grey text.
     */
    private void updateChipSelection() {
        for (int i = 0; i < chipRow.getChildCount(); i++) {
            View child = chipRow.getChildAt(i);
            if (child instanceof TextView) {
                boolean active = activeCategory.equals(child.getTag());
                child.setBackground(active ? gradient(CYAN, PURPLE, 20) : shape(Color.rgb(18, 25, 36), 20));
                ((TextView) child).setTextColor(active ? 0xffffffff : Color.rgb(148, 163, 184));
            }
        }
    }

    /**
     * Hiding clears the query and dismisses the keyboard. Showing focuses the field and asks for
     * the keyboard a moment later.
     */
    private void toggleSearch() {
        if (searchBox.getVisibility() == View.VISIBLE) {
            searchBox.setVisibility(View.GONE);
            searchInput.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } else {
            searchBox.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            // Waits 180 ms so the newly visible field has been laid out and focused before
            // showSoftInput is called.
            searchInput.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }, 180);
        }
    }

    /**
     * Tries four search URLs in turn and stops at the first that parses to at least one card: the
     * primary query string, the same query on the second host, then two path-style search URLs on
     * the primary host.
     */
    private void runSearch() {
        final String query = searchInput.getText().toString().trim();
        // A blank or whitespace-only query does nothing: no spinner, and the current page stays.
        if (query.isEmpty()) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        showLoading();
        // Captures the counter that showLoading just raised. The posted result renders only while
        // pageLoad still equals it.
        final int load = pageLoad;
        dataExecutor.execute(() -> {
            try {
                // Percent-encodes the query as UTF-8, and the same encoded form goes into both the
                // ?s= parameter and the path segments.
                String encoded = URLEncoder.encode(query, "UTF-8");
                List<Item> items = fetchItems(BASE + "/?s=" + encoded);
                // fetchItems turns any network or parse failure into an empty list. A failed host
                // therefore just moves on to the next URL, and when all four fail the outcome is
                // the no-results message, not the connection error.
                if (items.isEmpty()) items = fetchItems(FALLBACK + "/?s=" + encoded);
                if (items.isEmpty()) items = fetchItems(BASE + "/AjaxCenter/Searching/" + encoded + "/");
                if (items.isEmpty()) items = fetchItems(BASE + "/search/" + encoded + "/");
                // Copied into an effectively final local so the lambda below can capture it, since
                // items is reassigned above.
                final List<Item> results = items;
                main.post(() -> {
                    if (load != pageLoad) return;
                    if (results.isEmpty()) showError("ما لقينا نتائج لهذا البحث. جرّب كلمة ثانية.");
                    else renderGrid("نتائج البحث: " + query, results);
                });
            } catch (Exception exception) {
                // Only an exception outside fetchItems, such as from the encoder, reaches this
                // branch.
                main.post(() -> { if (load == pageLoad) showError("تعذر البحث الآن. تحقق من الاتصال ثم أعد المحاولة."); });
            }
        });
    }

    /**
     * Fetches the primary host's front page. The second host is tried only when the first page
     * parsed to zero cards; if the first request throws, control goes straight to the error branch
     * without trying the second host.
     */
    private void loadHome() {
        showLoading();
        final int load = pageLoad;
        dataExecutor.execute(() -> {
            try {
                List<Item> items = parseItems(connection(BASE + "/").get());
                if (items.isEmpty()) items = parseItems(connection(FALLBACK + "/").get());
                final List<Item> finalItems = items;
                // Drops the result when another chip or a search started a newer load while this
                // one ran.
                main.post(() -> { if (load == pageLoad) renderHome(finalItems); });
            } catch (Exception exception) {
                main.post(() -> { if (load == pageLoad) showError("تعذر تحميل المحتوى حاليًا. تحقق من الاتصال ثم أعد المحاولة."); });
            }
        });
    }

    /**
     * Maps the chip key to a site path and renders the result as a grid. An unknown key falls back
     * to the front page "/". Unlike loadHome, there is no second-host retry.
     */
    private void loadCategory(final String category) {
        showLoading();
        final int load = pageLoad;
        // The last three paths are already percent-encoded, so they are concatenated as they stand
        // and not encoded again.
        final String path = "m".equals(category) ? "/movies/"
                : "s".equals(category) ? "/series/"
                : "a".equals(category) ? "/category/%d8%a7%d9%81%d9%84%d8%a7%d9%85-%d8%a7%d9%86%d9%85%d9%8a/"
                : "arabic_movies".equals(category) ? "/category/%d8%a7%d9%81%d9%84%d8%a7%d9%85-%d8%b9%d8%b1%d8%a8%d9%8a/"
                : "turkish_series".equals(category) ? "/category/%d9%85%d8%b3%d9%84%d8%b3%d9%84%d8%a7%d8%aa-%d8%aa%d8%b1%d9%83%d9%8a%d8%a9/"
                : "/";
        dataExecutor.execute(() -> {
            try {
                List<Item> items = parseItems(connection(BASE + path).get());
                // An empty list still reaches renderGrid, which then shows its own empty-section
                // message instead of the connection error.
                main.post(() -> { if (load == pageLoad) renderGrid(labelFor(category), items); });
            } catch (Exception exception) {
                main.post(() -> { if (load == pageLoad) showError("تعذر تحميل هذا القسم. أعد المحاولة."); });
            }
        });
    }

    /**
     * Heading for the grid of each chip key. It uses the same keys as loadCategory, and anything
     * else gets a generic heading.
     */
    private String labelFor(String category) {
        if ("m".equals(category)) return "أفلام";
        if ("s".equals(category)) return "مسلسلات";
        if ("a".equals(category)) return "أنمي";
        if ("arabic_movies".equals(category)) return "أفلام عربية";
        if ("turkish_series".equals(category)) return "مسلسلات تركية";
        return "المحتوى";
    }

    /**
     * Every page fetch uses a desktop browser User-Agent, a Referer on the primary host,
     * Arabic-first Accept-Language, redirects followed, and an 18-second timeout. get() throws on
     * a timeout or an error status.
     */
    private Connection connection(String url) {
        return Jsoup.connect(url)
                .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")
                .referrer(BASE + "/")
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                .header("Accept-Language", "ar,en-US;q=0.9,en;q=0.8")
                .timeout(18000)
                .followRedirects(true);
    }

    /**
     * Wraps one fetch and parse so that any failure becomes an empty list, which lets runSearch
     * chain hosts with a plain isEmpty() check.
     */
    private List<Item> fetchItems(String url) {
        try { return parseItems(connection(url).get()); } catch (Exception ignored) { return new ArrayList<>(); }
    }

    /**
     * Turns a scraped attribute into an absolute http(s) URL, or "" if that is not possible. The
     * steps run in order: unescape &amp;, strip one pair of matching quotes, reject data: URIs,
     * add https: to protocol-relative values, then resolve against BASE. For example, '/a.jpg'
     * with quotes becomes BASE + "/a.jpg".
     */
    private String normalizeUrl(String raw) {
        if (raw == null) return "";
        String value = raw.trim().replace("&amp;", "&");
        if (value.length() >= 2
                && ((value.startsWith("\"") && value.endsWith("\""))
                || (value.startsWith("'") && value.endsWith("'")))) {
            value = value.substring(1, value.length() - 1).trim();
        }
        if (value.isEmpty() || value.startsWith("data:")) return "";
        if (value.startsWith("//")) value = "https:" + value;
        try {
            // A value that is already absolute keeps its own host. Only relative values such as
            // "img/a.jpg" take the primary host, giving BASE + "/img/a.jpg".
            URL absolute = new URL(new URL(BASE + "/"), value);
            String protocol = absolute.getProtocol();
            // Any other scheme that URL accepts, such as ftp, or a value that fails to parse, ends
            // in the empty string below.
            if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
                return absolute.toString();
            }
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Reads each grid card into an Item: link and title first, then a poster taken from the first
     * of three sources that yields a usable URL, then a category and a year guessed from the
     * title. Cards keep page order, and a card whose link repeats an earlier one is dropped.
     */
    private List<Item> parseItems(Document document) {
        ArrayList<Item> output = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        // Only elements with this card class are read. A page laid out differently parses to an
        // empty list, which callers treat as "try the next URL" or as an empty section.
        Elements cards = document.select("div.Thumb--GridItem");
        // Compiled once per call and reused for every card's title. It matches the first
        // four-digit run starting with 19 or 20.
        Pattern yearPattern = Pattern.compile("(19\\d\\d|20\\d\\d)");
        for (Element card : cards) {
            // A per-card try means one malformed card is skipped without losing the cards already
            // collected.
            try {
            Element link = card.selectFirst("a");
            if (link == null) continue;
            // absUrl resolves the href against the document's base URI and returns an empty string
            // when it cannot, which the check below then rejects.
            String url = link.absUrl("href");
            String title = link.attr("title").trim();
            if (title.isEmpty()) {
                Element strong = card.selectFirst("strong");
                title = strong == null ? "" : strong.text().trim();
            }
            // Dedupes by resolved link, so the same title appearing twice on a page, for example
            // in two sections, yields a single Item at its first position.
            if (url.isEmpty() || title.isEmpty() || seen.contains(url)) continue;
            seen.add(url);

            String image = "";
            // First source for the poster: a CSS background set in a lazy-style, style or
            // data-style attribute, checked in that order on the first element that matches any of
            // these selectors.
            Element bg = card.selectFirst("span.BG--GridItem, span.Thumb, .imgInit, span[data-lazy-style], [style*='url']");
            if (bg != null) {
                String style = bg.attr("data-lazy-style");
                if (style.isEmpty()) style = bg.attr("style");
                if (style.isEmpty()) style = bg.attr("data-style");
                // Captures what is inside url(...), with or without quotes. For example
                // url('/p/a.jpg') yields /p/a.jpg, which normalizeUrl then resolves against the
                // primary host.
                Matcher matcher = Pattern.compile("url\\(['\"]?([^'\")]+)['\"]?\\)").matcher(style);
                if (matcher.find()) image = normalizeUrl(matcher.group(1));
            }
            // Second source: each img in the card, checking lazy-load attributes before src and
            // srcset. The first candidate that normalizes to a non-empty URL wins, and both loops
            // break out together.
            if (image.isEmpty()) {
                Elements imgs = card.select("img");
                // Lazy-loaded pages often leave src as a placeholder, so the data-* attributes are
                // read first. A data: placeholder in src is rejected by normalizeUrl anyway.
                String[] attrs = {"data-src", "data-lazy-src", "data-original", "data-image", "src", "srcset"};
                for (Element img : imgs) {
                    for (String attr : attrs) {
                        String candidate = img.attr(attr).trim();
                        if (candidate.isEmpty()) continue;
                        // For srcset, "a.jpg 1x, b.jpg 2x" is first cut at the comma to "a.jpg
                        // 1x", then at the space to "a.jpg".
                        if ("srcset".equals(attr)) {
                            // keep only the first URL of the srcset list
                            int comma = candidate.indexOf(',');
                            if (comma >= 0) candidate = candidate.substring(0, comma);
                            int space = candidate.indexOf(' ');
                            if (space >= 0) candidate = candidate.substring(0, space);
                        }
                        image = normalizeUrl(candidate);
                        if (!image.isEmpty()) break;
                    }
                    if (!image.isEmpty()) break;
                }
            }
            // Last source: the first absolute http(s) url(...) anywhere in the card's inner HTML.
            // The pattern is narrower than the attribute one above because it scans raw markup.
            if (image.isEmpty()) {
                Matcher matcher = Pattern.compile("url\\(['\"]?(https?://[^'\")]+)['\"]?\\)")
                        .matcher(card.html());
                if (matcher.find()) image = normalizeUrl(matcher.group(1));
            }

            Item item = new Item();
            item.title = title;
            item.url = url;
            item.image = image;
            // The series marker is checked first, so a title containing both the series and anime
            // words is labelled a series. The category literals set here are the values renderHome
            // later splits on.
            item.category = title.contains("مسلسل") ? "مسلسل"
                    : title.contains("أنمي") || title.contains("انمي") ? "أنمي" : "فيلم";
            // For a title ending in "2019 HD" the year becomes "2019". A title with no 19xx or
            // 20xx run keeps the empty default, and createCard then omits the year row.
            Matcher yearMatcher = yearPattern.matcher(title);
            if (yearMatcher.find()) item.year = yearMatcher.group(1);
            output.add(item);
            } catch (Exception ignored) { }
        }
        return output;
    }

    /**
     * Starts a new load: raising the counter invalidates every load still in flight, then the
     * content is cleared and only the spinner stays visible.
     */
    private void showLoading() {
        pageLoad++;
        content.removeAllViews();
        status.setVisibility(View.GONE);
        loadingBox.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the content with a tappable message. The retry reruns loadHome or loadCategory for
     * activeCategory, so a failed search is retried as the current chip's page, not as the search.
     */
    private void showError(String message) {
        loadingBox.setVisibility(View.GONE);
        scroll.setVisibility(View.GONE);
        status.setText(message + "\n\nاضغط هنا لإعادة المحاولة");
        status.setVisibility(View.VISIBLE);
        // The listener is replaced on every call, so it always retries whatever category is active
        // when the error appears.
        status.setOnClickListener(v -> {
            if ("all".equals(activeCategory)) loadHome();
            else loadCategory(activeCategory);
        });
    }

    /**
     * Lays out the front page: the first item as a hero, then rails for the top items, for all
     * later items, and for the movies, series and anime among them.
     */
    private void renderHome(List<Item> items) {
        loadingBox.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);
        // Clears any views left from a page whose result was dropped, so two renders never stack.
        content.removeAllViews();
        currentItems.clear();
        currentItems.addAll(items);
        // With zero items the screen switches to the error text, whose retry reloads the active
        // chip.
        if (items.isEmpty()) {
            showError("ما لقينا محتوى في هذا القسم.");
            return;
        }
        // Item 0 appears only in the hero. Every rail below starts from index 1.
        addHero(items.get(0));

        // Caps the top rail at ten cards. With 30 items topLimit is 11 and the rail shows items 1
        // to 10; with 5 items it shows items 1 to 4; with a single item the rail is skipped.
        int topLimit = Math.min(items.size(), 11);
        if (topLimit > 1) addRail("الأكثر مشاهدة هذا الأسبوع (TOP 10)", items.subList(1, topLimit));

        List<Item> series = new ArrayList<>();
        List<Item> movies = new ArrayList<>();
        List<Item> animation = new ArrayList<>();
        // Splits everything after the hero by the category that parseItems guessed. Any value
        // other than the series or anime label counts as a movie.
        for (int i = 1; i < items.size(); i++) {
            Item item = items.get(i);
            if ("مسلسل".equals(item.category)) series.add(item);
            else if ("أنمي".equals(item.category)) animation.add(item);
            else movies.add(item);
        }
        // With only the hero item this sublist is empty and addRail returns without adding a
        // heading.
        addRail("أحدث الإضافات على ماي سيما", items.subList(1, items.size()));
        if (!movies.isEmpty()) addRail("أحدث الأفلام (ماي سيما)", movies);
        if (!series.isEmpty()) addRail("أحدث المسلسلات (وي سيما)", series);
        if (!animation.isEmpty()) addRail("أنمي وكارتون", animation);
    }

    /**
     * Shows a heading and then cards two per row. Used for category pages and for search results.
     */
    private void renderGrid(String title, List<Item> items) {
        loadingBox.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);
        content.removeAllViews();
        currentItems.clear();
        currentItems.addAll(items);
        addSectionTitle(title);
        // The heading is added before this check, but showError then hides the scroll view, so
        // only the message is seen.
        if (items.isEmpty()) {
            showError("لا توجد عناصر ظاهرة في هذا القسم حاليًا.");
            return;
        }
        // Steps by two; for 5 items this gives rows (0,1), (2,3) and (4).
        for (int i = 0; i < items.size(); i += 2) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.TOP);
            content.addView(row, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            addGridCard(row, items.get(i));
            // A lone last card has weight 1 and width 0 like the others, so it fills the whole row
            // instead of half of it.
            if (i + 1 < items.size()) addGridCard(row, items.get(i + 1));
        }
    }

    /**
     * Grid cards share each row equally through weight 1, and their posters are taller than rail
     * cards (205 dp against 190 dp).
     */
    private void addGridCard(LinearLayout row, Item item) {
        View card = createCard(item, dp(205), true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);
        params.setMargins(dp(3), dp(2), dp(3), dp(8));
        row.addView(card, params);
    }

    /**
     * A 220 dp banner: poster underneath, a dark gradient on top so the text stays readable, and a
     * bottom overlay with a badge, the title and a details button. Tapping the banner or the
     * button opens the same details dialog.
     */
    private void addHero(final Item item) {
        FrameLayout hero = new FrameLayout(this);
        hero.setBackground(gradient(Color.rgb(11, 33, 47), Color.rgb(44, 30, 72), 18));
        hero.setClipToOutline(true);
        LinearLayout.LayoutParams heroParams = new LinearLayout.LayoutParams(MATCH_PARENT, dp(220));
        heroParams.setMargins(dp(4), dp(4), dp(4), dp(14));
        content.addView(hero, heroParams);

        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        hero.addView(poster, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        loadImage(item.image, poster);

        View shade = new View(this);
        // Goes from fully transparent to mostly opaque, left to right, over the poster.
        shade.setBackground(gradient(0x00101828, 0xee05080e, 16));
        hero.addView(shade, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        LinearLayout overlay = new LinearLayout(this);
        overlay.setGravity(Gravity.BOTTOM);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setPadding(dp(16), dp(14), dp(16), dp(16));
        hero.addView(overlay, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        TextView badge = text("★  مميز اليوم", 11, 0xffffffff, true);
        badge.setPadding(dp(8), dp(4), dp(8), dp(4));
        badge.setBackground(gradient(CYAN, PURPLE, 12));
        overlay.addView(badge, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        TextView title = text(item.title, 17, 0xffffffff, true);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        titleParams.topMargin = dp(8);
        overlay.addView(title, titleParams);
        Button details = smallButton("عرض التفاصيل", CYAN);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(WRAP_CONTENT, dp(38));
        buttonParams.topMargin = dp(9);
        overlay.addView(details, buttonParams);
        details.setOnClickListener(v -> showDetails(item));
        hero.setOnClickListener(v -> showDetails(item));
    }

    /**
     * Adds a heading and a horizontally scrolling row of fixed-width cards. A null or empty list
     * adds nothing, not even the heading.
     */
    private void addRail(String title, List<Item> items) {
        if (items == null || items.isEmpty()) return;
        addSectionTitle(title);
        HorizontalScrollView railScroll = new HorizontalScrollView(this);
        railScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout rail = new LinearLayout(this);
        rail.setOrientation(LinearLayout.HORIZONTAL);
        rail.setPadding(dp(4), dp(2), dp(4), dp(8));
        railScroll.addView(rail, new HorizontalScrollView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        content.addView(railScroll, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        for (Item item : items) {
            View card = createCard(item, dp(190), false);
            // Rail cards are a fixed 140 dp wide, so the rail scrolls instead of squeezing its
            // cards.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(140), WRAP_CONTENT);
            params.setMargins(dp(4), 0, dp(4), 0);
            rail.addView(card, params);
        }
    }

    /**
     * A short gradient bar followed by the title, appended to content. Both renderHome and
     * renderGrid use it for their headings.
     */
    private void addSectionTitle(String title) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(8), dp(7), dp(8), dp(7));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.topMargin = dp(7);
        content.addView(row, params);
        View bar = new View(this);
        bar.setBackground(gradient(CYAN, PURPLE, 5));
        row.addView(bar, new LinearLayout.LayoutParams(dp(4), dp(20)));
        TextView text = text(title, 15, 0xffffffff, true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textParams.setMargins(dp(8), 0, 0, 0);
        row.addView(text, textParams);
    }

    /**
     * Builds one poster card with a category badge, an HD badge, a title of up to two lines, and a
     * year line only when a year was found. Tapping it opens the details dialog. The gridCard flag
     * is not read in this method.
     */
    private View createCard(final Item item, int posterHeight, boolean gridCard) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(3), dp(3), dp(3), dp(5));
        card.setBackground(shape(Color.rgb(12, 18, 29), 14));
        card.setFocusable(true);
        card.setClickable(true);

        FrameLayout posterFrame = new FrameLayout(this);
        posterFrame.setBackground(shape(Color.rgb(16, 21, 34), 12));
        posterFrame.setClipToOutline(true);
        card.addView(posterFrame, new LinearLayout.LayoutParams(MATCH_PARENT, posterHeight));
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        posterFrame.addView(poster, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The poster view starts empty and is filled from the cache right away, or later by
        // loadImage's worker.
        loadImage(item.image, poster);

        TextView category = text(item.category, 10, CYAN, true);
        category.setPadding(dp(7), dp(3), dp(7), dp(3));
        category.setBackground(shape(0xcc101522, 12));
        FrameLayout.LayoutParams categoryParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        categoryParams.setMargins(dp(6), 0, dp(6), dp(6));
        posterFrame.addView(category, categoryParams);

        TextView quality = text("HD", 10, 0xffffffff, true);
        quality.setPadding(dp(6), dp(3), dp(6), dp(3));
        quality.setBackground(gradient(CYAN, PURPLE, 10));
        FrameLayout.LayoutParams qualityParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END);
        qualityParams.setMargins(dp(5), dp(5), dp(5), dp(5));
        posterFrame.addView(quality, qualityParams);

        TextView title = text(item.title, 12, Color.rgb(248, 250, 252), true);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        title.setPadding(dp(3), dp(5), dp(3), dp(1));
        card.addView(title, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        if (!item.year.isEmpty()) {
            TextView year = text(item.year, 10, Color.rgb(148, 163, 184), false);
            year.setGravity(Gravity.RIGHT);
            year.setPadding(dp(3), 0, dp(3), 0);
            card.addView(year, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }

        // Every card, the hero and its button all lead to the same dialog for the Item they
        // captured.
        card.setOnClickListener(v -> showDetails(item));
        return card;
    }

    /**
     * Opens the dialog at once with placeholders, then fetches the title's own page on the data
     * pool to fill in the description and the server buttons.
     */
    private void showDetails(final Item item) {
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(18), dp(12), dp(18), dp(6));
        ImageView poster = new ImageView(this);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        body.addView(poster, new LinearLayout.LayoutParams(MATCH_PARENT, dp(190)));
        loadImage(item.image, poster);

        TextView title = text(item.title, 18, 0xffffffff, true);
        title.setPadding(0, dp(12), 0, dp(6));
        body.addView(title, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        TextView meta = text(item.category + (item.year.isEmpty() ? "" : " • " + item.year), 12, CYAN, true);
        body.addView(meta, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        TextView description = text("جاري تحميل نبذة العمل...", 13, Color.rgb(203, 213, 225), false);
        description.setPadding(0, dp(8), 0, dp(8));
        description.setMaxLines(4);
        description.setEllipsize(TextUtils.TruncateAt.END);
        body.addView(description, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        TextView serversTitle = text("اختر سيرفر التشغيل", 14, 0xffffffff, true);
        serversTitle.setPadding(0, dp(6), 0, dp(7));
        body.addView(serversTitle, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminate(true);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(dp(36), dp(36));
        spinnerParams.gravity = Gravity.CENTER_HORIZONTAL;
        body.addView(spinner, spinnerParams);
        ScrollView serverScroll = new ScrollView(this);
        serverScroll.setFillViewport(false);
        LinearLayout serverList = new LinearLayout(this);
        serverList.setOrientation(LinearLayout.VERTICAL);
        serverScroll.addView(serverList, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        body.addView(serverScroll, new LinearLayout.LayoutParams(MATCH_PARENT, dp(168)));

        // The close button gets a null listener, so tapping it just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(body)
                .setPositiveButton("إغلاق", null)
                .create();
        // The rounded background is applied once the dialog is showing, since only then is its
        // window available to style.
        dialog.setOnShowListener(dialogInterface -> {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(shape(Color.rgb(12, 18, 29), 18));
            }
        });
        dialog.show();

        // Runs on the same two data threads as page loads, so opening details while a page load is
        // running can queue behind it.
        dataExecutor.execute(() -> {
            String descriptionText = "";
            List<Server> servers = new ArrayList<>();
            try {
                Document document = connection(item.url).get();
                // Description sources in order: the first element matching the story selectors
                // when it has text, then the meta description, then a fixed "no extra summary"
                // text.
                Element story = document.selectFirst("div.StoryMovieContent, .StoryMovieContent, [itemprop=description], .description, .story");
                if (story != null && !story.text().trim().isEmpty()) descriptionText = story.text().trim();
                else {
                    Element metaDescription = document.selectFirst("meta[name=description]");
                    descriptionText = metaDescription != null && !metaDescription.attr("content").trim().isEmpty()
                            ? metaDescription.attr("content").trim() : "لا تتوفر نبذة إضافية.";
                }
                // Servers are parsed only after the page loaded. On any failure the list stays
                // empty and the description becomes the error text.
                servers = parseServers(document);
            } catch (Exception exception) {
                descriptionText = "تعذر تحميل النبذة أو السيرفرات حاليًا. تحقق من الاتصال وحاول مرة ثانية.";
            }
            final String finalDescription = descriptionText;
            final List<Server> finalServers = servers;
            main.post(() -> {
                // Skipped when the activity is finishing or the dialog was already closed, so a
                // late answer never touches dismissed views. It does not check pageLoad, because
                // the dialog is tied to its own item.
                if (isFinishing() || !dialog.isShowing()) return;
                description.setText(finalDescription);
                spinner.setVisibility(View.GONE);
                renderServerButtons(serverList, finalServers, item);
            });
        });
    }

    /**
     * Collects playable links from known server-list markup. For each node the link comes from
     * data-watch, then data-url, then href, then the same attributes on its first matching child.
     * Links are resolved against the page's own URL and kept once each, in page order. Only when
     * that finds nothing are iframe sources tried.
     */
    private List<Server> parseServers(Document document) {
        ArrayList<Server> servers = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        // Lists both li items and bare anchors. An anchor inside a matched li can match on its own
        // too, so the same link may be found twice, and the seen set keeps only its first
        // occurrence.
        String selector = "ul#watch li, ul.WatchServersList li, div.WatchServersList li, .watch--servers li, "
                + "[data-watch], [data-url], "
                + "ul#watch a[href], ul.WatchServersList a[href], div.WatchServersList a[href], .watch--servers a[href], "
                + "a[data-watch], a[data-url]";
        Elements nodes = document.select(selector);
        for (Element node : nodes) {
            String raw = node.attr("data-watch").trim();
            if (raw.isEmpty()) raw = node.attr("data-url").trim();
            if (raw.isEmpty()) raw = node.attr("href").trim();
            // Used only when the node itself carries none of the three attributes, as with an li
            // that wraps the real link.
            Element child = node.selectFirst("a[href], [data-watch], [data-url]");
            if (raw.isEmpty() && child != null) {
                raw = child.attr("data-watch").trim();
                if (raw.isEmpty()) raw = child.attr("data-url").trim();
                if (raw.isEmpty()) raw = child.attr("href").trim();
            }
            String link = normalizeServerUrl(raw, document.location());
            // seen.add returns false for a link that was already accepted, which makes this one
            // test both record and skip duplicates.
            if (link.isEmpty() || (!link.startsWith("http://") && !link.startsWith("https://")) || !seen.add(link)) continue;
            String label = node.text().replaceAll("\\s+", " ").trim();
            // An empty or over-70-character label becomes a numbered one. For example, the third
            // accepted server with no text is labelled with the prefix and 3.
            if (label.isEmpty() || label.length() > 70) label = "سيرفر " + (servers.size() + 1);
            servers.add(new Server(label, link));
        }
        // Fallback for pages that embed the player directly. Iframe links share the same seen set
        // and numbering.
        if (servers.isEmpty()) {
            for (Element iframe : document.select("iframe[src]")) {
                String link = normalizeServerUrl(iframe.attr("src"), document.location());
                if (link.isEmpty() || (!link.startsWith("http://") && !link.startsWith("https://")) || !seen.add(link)) continue;
                String label = iframe.attr("title").trim();
                if (label.isEmpty()) label = "سيرفر " + (servers.size() + 1);
                servers.add(new Server(label, link));
            }
        }
        return servers;
    }

    /**
     * Fills the dialog's list with one button per server, or with a single message when there are
     * none. Each button calls playServer with its own captured Server.
     */
    private void renderServerButtons(LinearLayout target, List<Server> servers, final Item item) {
        target.removeAllViews();
        if (servers == null || servers.isEmpty()) {
            TextView empty = text("ماكو سيرفرات تشغيل ظاهرة لهذا العمل حاليًا.", 12, Color.rgb(203, 213, 225), false);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(dp(8), dp(14), dp(8), dp(14));
            target.addView(empty, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            return;
        }
        for (int i = 0; i < servers.size(); i++) {
            final Server server = servers.get(i);
            // Labels that already start with the server prefix are kept. Others get the prefix and
            // a 1-based number, so label "Foo" at index 1 becomes prefix + " 2 — Foo".
            String buttonLabel = server.label.startsWith("سيرفر") ? server.label : "سيرفر " + (i + 1) + " — " + server.label;
            Button button = smallButton("▶  " + buttonLabel, CYAN);
            button.setGravity(Gravity.CENTER);
            button.setFocusable(true);
            button.setContentDescription("تشغيل " + item.title + " عبر " + buttonLabel);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, dp(42));
            params.setMargins(0, 0, 0, dp(6));
            target.addView(button, params);
            button.setOnClickListener(v -> playServer(item, server));
        }
    }

    /**
     * Direct media URLs go to the video player with a one-entry JSON array describing the stream.
     * Any other URL opens in the in-app web page, with the title's page as its referer.
     */
    private void playServer(final Item item, final Server server) {
        try {
            // Decided by substring tests on the URL alone, without any request to see what the
            // link actually serves.
            if (isDirectMediaUrl(server.url)) {
                // The entry carries the stream URL, a mobile User-Agent, and headers whose Referer
                // is the title's page. The player receives the array as a string in the "Data"
                // extra, with the URL repeated in "Url".
                JSONObject data = new JSONObject();
                data.put("url", server.url);
                data.put("name", server.label);
                data.put("agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/120 Mobile Safari/537.36");
                JSONObject headers = new JSONObject();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/120 Mobile Safari/537.36");
                headers.put("Referer", item.url);
                data.put("headers", headers);
                JSONObject entry = new JSONObject();
                entry.put("result", 0);
                entry.put("name", server.label);
                entry.put("data", data);
                JSONArray dataArray = new JSONArray();
                dataArray.put(entry);

                Intent intent = new Intent();
                // Targets the activity by class name within this package. If it cannot be started,
                // startActivity throws and the catch below shows the failure toast.
                intent.setClassName(this, "ahmed.the.ai.com.VideoPlayerActivity");
                intent.putExtra("Data", dataArray.toString());
                intent.putExtra("Name", item.title);
                intent.putExtra("Title", item.title);
                intent.putExtra("Url", server.url);
                startActivity(intent);
            } else {
                // The page opens under a combined title and with the title's page as referer. The
                // toast explains that the link is a player page rather than a stream.
                Intent intent = new Intent();
                intent.setClassName(this, "ahmed.the.ai.com.WebPortalActivity");
                intent.putExtra("url", server.url);
                intent.putExtra("title", item.title + " — " + server.label);
                intent.putExtra("referer", item.url);
                startActivity(intent);
                Toast.makeText(this, "هذا رابط صفحة مشغل؛ فتحته داخل التطبيق", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            Toast.makeText(this, "تعذر فتح هذا السيرفر", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lowercases with Locale.US so the tests do not depend on the device's language. For example
     * ".../MASTER.M3U8?t=1" becomes ".../master.m3u8?t=1", which contains ".m3u8".
     */
    private boolean isDirectMediaUrl(String url) {
        String value = url == null ? "" : url.toLowerCase(Locale.US);
        // Each test is a plain contains, so a marker anywhere in the URL counts, in the query
        // string as well as the path. Any one match is enough to send the link to the player.
        return value.contains(".m3u8") || value.contains(".m3u") || value.contains(".mp4")
                || value.contains(".m4v") || value.contains(".mpd") || value.contains(".webm")
                || value.contains(".mkv") || value.contains(".ts") || value.contains("chunklist")
                || value.contains("/stream/") || value.contains("/live/") || value.contains("index.html");
    }

    /**
     * Like normalizeUrl, but it also rejects script and fragment-only links, and it resolves
     * relative links against the page that was actually fetched. The primary host is used only
     * when that location is null or empty.
     */
    private String normalizeServerUrl(String raw, String documentUrl) {
        if (raw == null) return "";
        String value = raw.trim().replace("&amp;", "&");
        // Script, in-page anchor and inline data links are not playable sources, so they are
        // turned into "" and skipped by the caller.
        if (value.isEmpty() || value.startsWith("javascript:") || value.startsWith("#") || value.startsWith("data:")) return "";
        if (value.startsWith("//")) value = "https:" + value;
        try {
            URL base = new URL((documentUrl == null || documentUrl.isEmpty()) ? BASE + "/" : documentUrl);
            URL absolute = new URL(base, value);
            String protocol = absolute.getProtocol();
            if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) return absolute.toString();
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Locks the map because get() on an access-ordered LinkedHashMap reorders entries, which makes
     * even reads structural changes while workers may be writing.
     */
    private Bitmap getCachedImage(String url) {
        synchronized (imageCache) {
            return imageCache.get(url);
        }
    }

    /**
     * Stores or replaces a bitmap, then evicts from the oldest end until the byte total fits the
     * budget. The map and the byte counter are updated under one lock, so they never disagree.
     */
    private void putCachedImage(String url, Bitmap bitmap) {
        synchronized (imageCache) {
            // When the URL was already cached, the old bitmap's bytes are subtracted so the total
            // counts each key once.
            Bitmap previous = imageCache.put(url, bitmap);
            if (previous != null) imageCacheBytes -= previous.getByteCount();
            imageCacheBytes += bitmap.getByteCount();
            // evict least recently used entries until the cache fits its byte budget
            long budget = Math.max(4 * 1024 * 1024L, Runtime.getRuntime().maxMemory() / 8);
            // Iteration starts at the least recently used entry, because the map was created in
            // access order.
            Iterator<Map.Entry<String, Bitmap>> iterator = imageCache.entrySet().iterator();
            while (imageCacheBytes > budget && iterator.hasNext()) {
                Map.Entry<String, Bitmap> entry = iterator.next();
                imageCacheBytes -= entry.getValue().getByteCount();
                iterator.remove();
            }
        }
    }

    /**
     * Shows a poster from the cache at once, or downloads and decodes it on the image pool. A URL
     * that normalizes to empty leaves the view unchanged.
     */
    private void loadImage(String rawUrl, final ImageView imageView) {
        final String url = normalizeUrl(rawUrl);
        if (url.isEmpty()) return;
        // The tag is set before any early return, so a download still running for an earlier URL
        // no longer matches and its result will not be shown here.
        imageView.setTag(url);
        Bitmap cached = getCachedImage(url);
        // A cache hit is shown at once and no request is made.
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Uses HttpURLConnection with a mobile User-Agent and the primary host as Referer, and
        // only a 200 response is decoded. Errors and undecodable bodies leave the view as it was,
        // and nothing is cached.
        imageExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(12000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/120 Mobile Safari/537.36");
                connection.setRequestProperty("Referer", BASE + "/");
                connection.setRequestProperty("Accept", "image/avif,image/webp,image/apng,image/*,*/*;q=0.8");
                connection.connect();
                // Only HTTP 200 is decoded. Any other status, such as 404, leaves the view
                // unchanged and the URL uncached, so a later view asks for it again.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    if (bitmap != null) {
                        putCachedImage(url, bitmap);
                        main.post(() -> {
                            // Applies the bitmap only if the view still wants this URL. The bitmap
                            // is cached either way, so other views that want the same URL get it
                            // from memory.
                            if (url.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                        });
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // Runs on success and on failure, releasing the connection's resources.
                if (connection != null) connection.disconnect();
            }
        });
    }

    /**
     * Every label goes through here: the Arabic face when it loaded (made bold on request),
     * otherwise the default face, with right-to-left text direction in both cases.
     */
    private TextView text(String value, float size, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        // Typeface.create derives the bold form from the loaded asset face, so bold labels keep
        // the same font family.
        if (arabicTypeface != null) view.setTypeface(bold ? Typeface.create(arabicTypeface, Typeface.BOLD) : arabicTypeface);
        else if (bold) view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        view.setTextDirection(View.TEXT_DIRECTION_RTL);
        return view;
    }

    /**
     * Gradient pill button from the given colour to purple, in bold white text. Callers pass CYAN
     * in every use in this file.
     */
    private Button smallButton(String label, int color) {
        Button button = new Button(this);
        button.setText(label);
        button.setTextColor(0xffffffff);
        button.setTextSize(12);
        if (arabicTypeface != null) button.setTypeface(Typeface.create(arabicTypeface, Typeface.BOLD));
        else button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        button.setAllCaps(false);
        button.setBackground(gradient(color, PURPLE, 22));
        // Both minimums are zeroed: setMinHeight for the TextView and setMinimumHeight for the
        // View. Otherwise the theme's default minimum could override the 38 or 42 dp heights the
        // callers set.
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setPadding(dp(14), 0, dp(14), 0);
        return button;
    }

    /**
     * New drawable on every call, because setStroke and setBackground callers change it and a
     * shared instance would change every view using it.
     */
    private Drawable shape(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /**
     * Two-colour horizontal gradient with rounded corners. In the RTL root, start still means the
     * physical left edge.
     */
    private Drawable gradient(int start, int end, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, dp(42) is 115.5 +
     * 0.5, which gives 116.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued tasks and interrupts running ones, so no new fetches or
        // downloads start once the activity is gone.
        dataExecutor.shutdownNow();
        imageExecutor.shutdownNow();
        super.onDestroy();
    }
}
