/*
 * Binds the loading layout, a LinearLayout root holding a progress bar with id progressbar1.
 * inflate creates the layout, attaches it with addView only when asked, then calls bind. bind
 * throws unless the bar is found, so each instance holds a non-null bar.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public final class LoadingBinding {
  public final LinearLayout rootView;

  public final ProgressBar progressbar1;

  private LoadingBinding(LinearLayout rootView, ProgressBar progressbar1) {
    this.rootView = rootView;
    this.progressbar1 = progressbar1;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;
    ProgressBar progressbar1 = findChildViewById(rootView, R.id.progressbar1);
    // This is the only lookup, so it is the only source of IllegalStateException; a view under
    // that id that is not a ProgressBar instead throws ClassCastException at the assignment above.
    if (progressbar1 == null) {
      throw new IllegalStateException("Required views are missing");
    }

    return new LoadingBinding(rootLayout, progressbar1);
  }

  // Searches only the root's children; the root itself is never matched.
  private static <T extends View> T findChildViewById(View rootView, int id) {
    if (rootView instanceof ViewGroup) {
      ViewGroup rootGroup = (ViewGroup) rootView;
      for (int index = 0; index < rootGroup.getChildCount(); index++) {
        // findViewById also tests the child itself, so a bar placed directly in the root is found
        // on the first pass.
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
