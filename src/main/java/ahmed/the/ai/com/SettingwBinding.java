package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of R.layout.settingw; the root itself must be a LinearLayout or bind throws
 * ClassCastException.
 */
public final class SettingwBinding {
  public final LinearLayout rootView;
  
  public final LinearLayout linear1;
  
  public final TextView textview1;
  
  private SettingwBinding(LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, TextView paramTextView) {
    this.rootView = paramLinearLayout1;
    this.linear1 = paramLinearLayout2;
    this.textview1 = paramTextView;
  }
  
  public LinearLayout getRoot() {
    return this.rootView;
  }
  
  public static SettingwBinding inflate(LayoutInflater paramLayoutInflater) {
    return inflate(paramLayoutInflater, (ViewGroup)null, false);
  }
  
  /**
   * Inflated with attach false so the parent supplies only layout params; adding happens by hand
   * when requested, which then needs a non-null parent.
   */
  public static SettingwBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    View view = paramLayoutInflater.inflate(R.layout.settingw, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    return bind(view);
  }
  
  public static SettingwBinding bind(View paramView) {
    LinearLayout linearLayout = (LinearLayout)paramView;
    LinearLayout linearLayout1 = (LinearLayout)findChildViewById(paramView, R.id.linear1);
    TextView textView = (TextView)findChildViewById(paramView, R.id.textview1);
    if (linearLayout1 == null || textView == null)
      throw new IllegalStateException("Required views are missing"); 
    return new SettingwBinding(linearLayout, linearLayout1, textView);
  }
  
  /**
   * Searches children only, so an id set on the root is never found.
   */
  private static <T extends View> T findChildViewById(View paramView, int paramInt) {
    if (paramView instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup)paramView;
      for (int index = 0; index < viewGroup.getChildCount(); index++) {
        T t = (T)viewGroup.getChildAt(index).findViewById(paramInt);
        if (t != null)
          return t; 
      } 
    } 
    return null;
  }
}
