/*
 * Binds the items layout: inflate creates it and passes the root to bind. bind requires a
 * LinearLayout root containing linear1 and textview1 below it, and otherwise fails with
 * ClassCastException or IllegalStateException, so every instance holds three non-null references.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemsBinding {
  public final LinearLayout rootView;

  public final LinearLayout linear1;

  public final TextView textview1;

  private ItemsBinding(LinearLayout rootView, LinearLayout linear1,
      TextView textview1) {
    this.rootView = rootView;
    this.linear1 = linear1;
    this.textview1 = textview1;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; a true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemsBinding bind(View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;
    LinearLayout linear1 = findChildViewById(rootView, R.id.linear1);
    TextView textview1 = findChildViewById(rootView, R.id.textview1);
    // Either lookup missing rejects the whole binding. An id placed on the root itself does not
    // count, because findChildViewById only searches the children.
    if (linear1 == null || textview1 == null) {
      throw new IllegalStateException("Required views are missing");
    }

    return new ItemsBinding(rootLayout, linear1, textview1);
  }

  // Searches only the root's children; the root itself is never matched.
  private static <T extends View> T findChildViewById(View rootView, int id) {
    if (rootView instanceof ViewGroup) {
      ViewGroup rootGroup = (ViewGroup) rootView;
      for (int index = 0; index < rootGroup.getChildCount(); index++) {
        // Each child subtree is searched in index order, and the first match wins.
        View found = rootGroup.getChildAt(index).findViewById(id);
        if (found != null) {
          return (T) found;
        }
      }
      return null;
    }
    return null;
  }
}
