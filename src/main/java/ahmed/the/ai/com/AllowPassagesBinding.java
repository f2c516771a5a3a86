/*
 * Gives typed access to the seven views of the allow_passages layout, whose root must be a
 * RelativeLayout. inflate builds the tree without letting the inflater attach it, adds it to the
 * parent only when asked, and hands it to bind. bind looks up the other six views by id beneath
 * the root and throws IllegalStateException unless all are found, so a constructed binding never
 * holds a null field.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Binding class for allow_passages.xml layout
 */
public final class AllowPassagesBinding {
    /**
     * This is the root passed to bind, which AllowPassagesActivity sets as its content view.
     */
    public final RelativeLayout mainBg;
    public final CardView cardview4;
    public final LinearLayout linear2;
    public final TextView tvTitle;
    public final TextView textview1;
    /**
     * A clickable card that AllowPassagesActivity gives the same MainActivity navigation as
     * btnRetry.
     */
    public final CardView cardview5;
    public final Button btnRetry;

    private AllowPassagesBinding(
            RelativeLayout mainBg,
            CardView cardview4,
            LinearLayout linear2,
            TextView tvTitle,
            TextView textview1,
            CardView cardview5,
            Button btnRetry
    ) {
        this.mainBg = mainBg;
        this.cardview4 = cardview4;
        this.linear2 = linear2;
        this.tvTitle = tvTitle;
        this.textview1 = textview1;
        this.cardview5 = cardview5;
        this.btnRetry = btnRetry;
    }

    public RelativeLayout getRoot() {
        return mainBg;
    }

    public static AllowPassagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AllowPassagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View root_view = inflater.inflate(R.layout.allow_passages, root, false);
        if (attachToRoot) {
            // The parent only supplied layout parameters during inflation. This call is what
            // actually attaches the view, and it needs root to be non-null.
            root.addView(root_view);
        }
        return bind(root_view);
    }

    public static AllowPassagesBinding bind(View root_view) {
        // Find views by traversing the view hierarchy
        RelativeLayout mainBg = (RelativeLayout) root_view;
        CardView cardview4 = findChildViewById(root_view, R.id.cardview4);
        LinearLayout linear2 = findChildViewById(root_view, R.id.linear2);
        TextView tvTitle = findChildViewById(root_view, R.id.tvTitle);
        TextView textview1 = findChildViewById(root_view, R.id.textview1);
        CardView cardview5 = findChildViewById(root_view, R.id.cardview5);
        Button btnRetry = findChildViewById(root_view, R.id.btnRetry);

        if (cardview4 == null || linear2 == null || tvTitle == null || 
            textview1 == null || cardview5 == null || btnRetry == null) {
            throw new IllegalStateException("Required views are missing");
        }

        return new AllowPassagesBinding(mainBg, cardview4, linear2, tvTitle, textview1, cardview5, btnRetry);
    }

    /**
     * Direct children are scanned one by one, each with its own findViewById, so the first
     * matching subtree in child order wins. The root's own id is never checked.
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
