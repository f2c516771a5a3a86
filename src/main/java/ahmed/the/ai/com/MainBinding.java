/*
 * Holds typed references to the views of the main layout, found once when the binding is built.
 * inflate creates the layout and hands its root to bind, which looks up each required child and
 * fails fast if any is absent. getRoot returns the FrameLayout that the activity passes to
 * setContentView.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MainBinding {
    /**
     * bind checks every field for null before construction, so callers need no null checks.
     */
    @NonNull public final FrameLayout mainBg;
    @NonNull public final LinearLayout linear3;
    @NonNull public final LinearLayout linear4;
    @NonNull public final TextView textview1;
    @NonNull public final TextView textview2;
    @NonNull public final TextView textview3;
    @NonNull public final ProgressBar progressbar1;

    private MainBinding(@NonNull FrameLayout mainBg,
             @NonNull LinearLayout linear3,
             @NonNull LinearLayout linear4, @NonNull TextView textview1,
             @NonNull TextView textview2, @NonNull TextView textview3,
             @NonNull ProgressBar progressbar1) {
        this.mainBg = mainBg;
        this.linear3 = linear3;
        this.linear4 = linear4;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.progressbar1 = progressbar1;
    }

    @NonNull
    public FrameLayout getRoot() {
        return mainBg;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent, so the caller must attach it, as MainActivity
        // does with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
             boolean attachToParent) {
        // The inflater always gets false so that the root itself is returned; parent only supplies
        // layout params, and attaching is done by hand. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // The layout's root must be a FrameLayout, since any other type throws ClassCastException
        // here.
        FrameLayout mainBg = (FrameLayout) rootView;
        LinearLayout linear3 = findChildViewById(rootView, R.id.linear3);
        LinearLayout linear4 = findChildViewById(rootView, R.id.linear4);
        TextView textview1 = findChildViewById(rootView, R.id.textview1);
        TextView textview2 = findChildViewById(rootView, R.id.textview2);
        TextView textview3 = findChildViewById(rootView, R.id.textview3);
        ProgressBar progressbar1 = findChildViewById(rootView, R.id.progressbar1);
        // mainBg needs no check because it is the root itself. Any missing child aborts with
        // IllegalStateException.
        if (linear3 == null || linear4 == null || textview1 == null || textview2 == null
                || textview3 == null || progressbar1 == null) {
            throw new IllegalStateException("Required views are missing");
        }
        return new MainBinding(mainBg, linear3, linear4, textview1, textview2,
                textview3, progressbar1);
    }

    // Looks up the id only below the direct children of the root, not on the root itself.
    @Nullable
    private static <T extends View> T findChildViewById(View rootView, int id) {
        // Searches children in index order and returns the first match. A root that is not a
        // ViewGroup yields null, which makes bind throw.
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int index = 0; index < group.getChildCount(); index++) {
                View found = group.getChildAt(index).findViewById(id);
                if (found != null) {
                    // This cast is unchecked, so a view of the wrong type under the id only fails
                    // with ClassCastException at the assignment in bind.
                    return (T) found;
                }
            }
            return null;
        }
        return null;
    }
}
