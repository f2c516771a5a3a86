/*
 * Binds the ads layout: an overlay RelativeLayout root, a close TextView and a WebView. inflate
 * builds the tree and passes it to bind. bind casts the root, finds the two children by id beneath
 * it, and throws IllegalStateException if either is absent.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding class for ads.xml layout
 */
public final class AdsBinding {
    public final RelativeLayout adsOverlayLayout;
    public final TextView btnCloseAds;
    public final WebView webviewAds;

    private AdsBinding(
            RelativeLayout adsOverlayLayout,
            TextView btnCloseAds,
            WebView webviewAds
    ) {
        this.adsOverlayLayout = adsOverlayLayout;
        this.btnCloseAds = btnCloseAds;
        this.webviewAds = webviewAds;
    }

    public RelativeLayout getRoot() {
        return adsOverlayLayout;
    }

    public static AdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflation never attaches. Attaching happens by hand after inflation, so attachToRoot
        // true requires a non-null root.
        View root_view = inflater.inflate(R.layout.ads, root, false);
        if (attachToRoot) {
            root.addView(root_view);
        }
        return bind(root_view);
    }

    public static AdsBinding bind(View root_view) {
        // Find views by traversing the view hierarchy
        RelativeLayout adsOverlayLayout = (RelativeLayout) root_view;
        TextView btnCloseAds = findChildViewById(root_view, R.id.btn_close_ads);
        WebView webviewAds = findChildViewById(root_view, R.id.webview_ads);

        if (btnCloseAds == null || webviewAds == null) {
            throw new IllegalStateException("Required views are missing");
        }

        return new AdsBinding(adsOverlayLayout, btnCloseAds, webviewAds);
    }

    /**
     * Only descendants are searched, one direct child's subtree at a time. The result is null when
     * the root is not a ViewGroup or no subtree holds the id.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findChildViewById(View root, int id) {
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i).findViewById(id);
                if (child != null) {
                    return (T) child;
                }
            }
        }
        return null;
    }
}
