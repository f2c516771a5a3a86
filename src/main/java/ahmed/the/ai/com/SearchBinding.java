/*
 * Wraps the search layout, whose root is a LinearLayout, and exposes only that root. inflate never
 * lets the inflater attach the view; it adds the view to the parent itself when asked. bind casts
 * the given view, so it must be that LinearLayout root.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class SearchBinding {
    public final LinearLayout rootView;

    private SearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root get layout params for that parent, while attaching
        // stays a separate, explicit step.
        View root = inflater.inflate(R.layout.search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBinding bind(View rootView) {

        LinearLayout rootLayout = (LinearLayout) rootView;

        return new SearchBinding(rootLayout);
    }

    // Searches the direct children of the given view for a view with the given id.
    private static <T extends View> T findChildViewById(View rootView, int id) {
        // Views that are not groups have no children, so they give null. Otherwise each child's
        // whole subtree is searched in child order, and the root itself is never matched.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
