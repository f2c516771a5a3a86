/*
 * Wraps the settingw layout, a LinearLayout root holding views with ids linear1 and textview1.
 * inflate builds the tree and passes it to bind, which checks that both ids are present and
 * returns an instance whose fields stay fixed.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SettingwBinding {
  public final LinearLayout rootView;
  
  public final LinearLayout linear1;
  
  public final TextView textview1;
  
  private SettingwBinding(LinearLayout rootView, LinearLayout linear1, TextView textview1) {
    this.rootView = rootView;
    this.linear1 = linear1;
    this.textview1 = textview1;
  }
  
  public LinearLayout getRoot() {
    return this.rootView;
  }
  
  public static SettingwBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  public static SettingwBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.settingw, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  public static SettingwBinding bind(View rootView) {
    // Casts the root before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both ids exist.
    LinearLayout root = (LinearLayout)rootView;
    LinearLayout linear1 = findChildViewById(rootView, R.id.linear1);
    TextView textview1 = findChildViewById(rootView, R.id.textview1);
    if (linear1 == null || textview1 == null)
      throw new IllegalStateException("Required views are missing"); 
    return new SettingwBinding(root, linear1, textview1);
  }
  
  /**
   * Searches only the root's children and their subtrees in index order, so the root's own id
   * never matches, and a root that is not a ViewGroup yields null.
   */
  private static <T extends View> T findChildViewById(View rootView, int id) {
    if (rootView instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup)rootView;
      for (int index = 0; index < viewGroup.getChildCount(); index++) {
        T t = viewGroup.getChildAt(index).findViewById(id);
        if (t != null)
          return t; 
      } 
    } 
    return null;
  }
}
