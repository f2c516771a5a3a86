/*
 * Holds the six views of the chhanels layout: a LinearLayout root plus a card, an inner layout, a
 * frame, an image and a text, each found by id. The inflate overloads build the tree, attach it
 * only when asked, and pass it to bind. bind casts the root and throws IllegalStateException if
 * any of its five lookups returns null. Instances come only from bind, so every field is set.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Binding class for chhanels.xml layout
 */
public final class ChhanelsBinding {
    /**
     * This is the bound root itself and is what getRoot returns.
     */
    public final LinearLayout rootView;
    public final CardView cardview1;
    public final LinearLayout linear1;
    public final FrameLayout frameLayout2;
    public final ImageView imageview1;
    public final TextView textview1;

    private ChhanelsBinding(
            LinearLayout rootView,
            CardView cardview1,
            LinearLayout linear1,
            FrameLayout frameLayout2,
            ImageView imageview1,
            TextView textview1
    ) {
        this.rootView = rootView;
        this.cardview1 = cardview1;
        this.linear1 = linear1;
        this.frameLayout2 = frameLayout2;
        this.imageview1 = imageview1;
        this.textview1 = textview1;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChhanelsBinding inflate(LayoutInflater inflater) {
        // There is no parent here: nothing is attached, and the root receives no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static ChhanelsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View root_view = inflater.inflate(R.layout.chhanels, root, false);
        if (attachToRoot) {
            root.addView(root_view);
        }
        return bind(root_view);
    }

    public static ChhanelsBinding bind(View root_view) {
        // Find views by traversing the view hierarchy
        LinearLayout rootView = (LinearLayout) root_view;
        CardView cardview1 = findChildViewById(root_view, R.id.cardview1);
        LinearLayout linear1 = findChildViewById(root_view, R.id.linear1);
        // The field name differs from the id frame_layout2, and the lookup goes by the id.
        FrameLayout frameLayout2 = findChildViewById(root_view, R.id.frame_layout2);
        ImageView imageview1 = findChildViewById(root_view, R.id.imageview1);
        TextView textview1 = findChildViewById(root_view, R.id.textview1);

        if (cardview1 == null || linear1 == null || frameLayout2 == null || 
            imageview1 == null || textview1 == null) {
            throw new IllegalStateException("Required views are missing");
        }

        return new ChhanelsBinding(rootView, cardview1, linear1, frameLayout2, imageview1, textview1);
    }

    /**
     * Returns the first view with the id found in any direct child's subtree, in child order. The
     * result is null if the root is not a ViewGroup or has no such descendant.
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
