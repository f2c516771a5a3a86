/*
 * Holds typed references to the twelve views of the add_favor layout so that callers do not repeat
 * id lookups. The inflate overloads build the view tree and hand it to bind, and bind can also be
 * called on a tree that already exists. bind casts the root to LinearLayout, looks up the other
 * eleven views by id beneath it, and builds the binding only when every one is found. Otherwise it
 * throws IllegalStateException, so no field of a constructed binding is null.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding class for add_favor.xml layout
 */
public final class AddFavorBinding {
    public final LinearLayout mainBg;
    public final ScrollView vscroll1;
    public final LinearLayout linear1;
    public final LinearLayout linear2;
    public final LinearLayout linear3;
    public final EditText edittext1;
    public final ImageView imageview1;
    public final RecyclerView recyclerviewItems;
    public final LinearLayout linear4;
    public final RelativeLayout relativelayout2;
    public final GridView gridview1;
    public final ProgressBar progressbar1;

    private AddFavorBinding(
            LinearLayout mainBg,
            ScrollView vscroll1,
            LinearLayout linear1,
            LinearLayout linear2,
            LinearLayout linear3,
            EditText edittext1,
            ImageView imageview1,
            RecyclerView recyclerviewItems,
            LinearLayout linear4,
            RelativeLayout relativelayout2,
            GridView gridview1,
            ProgressBar progressbar1
    ) {
        this.mainBg = mainBg;
        this.vscroll1 = vscroll1;
        this.linear1 = linear1;
        this.linear2 = linear2;
        this.linear3 = linear3;
        this.edittext1 = edittext1;
        this.imageview1 = imageview1;
        this.recyclerviewItems = recyclerviewItems;
        this.linear4 = linear4;
        this.relativelayout2 = relativelayout2;
        this.gridview1 = gridview1;
        this.progressbar1 = progressbar1;
    }

    public LinearLayout getRoot() {
        return mainBg;
    }

    public static AddFavorBinding inflate(LayoutInflater inflater) {
        // There is no parent here, so the root is attached nowhere and gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static AddFavorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflater is never allowed to attach, so the inflated root itself reaches bind.
        // Attaching is done by hand below, which means attachToRoot true needs a non-null root. A
        // non-null root still supplies layout parameters during inflation.
        View root_view = inflater.inflate(R.layout.add_favor, root, false);
        if (attachToRoot) {
            root.addView(root_view);
        }
        return bind(root_view);
    }

    /**
     * The root is cast straight to LinearLayout, so a layout whose top view has another type fails
     * with ClassCastException. Every other view is searched for only among the root's descendants,
     * never the root itself.
     */
    public static AddFavorBinding bind(View root_view) {
        // Find views by traversing the view hierarchy
        LinearLayout mainBg = (LinearLayout) root_view;
        ScrollView vscroll1 = findChildViewById(root_view, R.id.vscroll1);
        LinearLayout linear1 = findChildViewById(root_view, R.id.linear1);
        LinearLayout linear2 = findChildViewById(root_view, R.id.linear2);
        LinearLayout linear3 = findChildViewById(root_view, R.id.linear3);
        EditText edittext1 = findChildViewById(root_view, R.id.edittext1);
        ImageView imageview1 = findChildViewById(root_view, R.id.imageview1);
        RecyclerView recyclerviewItems = findChildViewById(root_view, R.id.recyclerviewItems);
        LinearLayout linear4 = findChildViewById(root_view, R.id.linear4);
        RelativeLayout relativelayout2 = findChildViewById(root_view, R.id.relativelayout2);
        GridView gridview1 = findChildViewById(root_view, R.id.gridview1);
        ProgressBar progressbar1 = findChildViewById(root_view, R.id.progressbar1);

        // One missing id aborts the whole binding rather than leaving a single null field behind.
        if (vscroll1 == null || linear1 == null || linear2 == null || linear3 == null || 
            edittext1 == null || imageview1 == null || recyclerviewItems == null || 
            linear4 == null || relativelayout2 == null || gridview1 == null || progressbar1 == null) {
            throw new IllegalStateException("Required views are missing");
        }

        return new AddFavorBinding(mainBg, vscroll1, linear1, linear2, linear3, edittext1, imageview1, 
            recyclerviewItems, linear4, relativelayout2, gridview1, progressbar1);
    }

    /**
     * Each direct child's subtree is searched in order with findViewById, and the first match is
     * returned. A root that is not a ViewGroup yields null. Because of the unchecked cast, a wrong
     * expected type fails at the caller's assignment, for example a TextView assigned to an
     * EditText variable.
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
