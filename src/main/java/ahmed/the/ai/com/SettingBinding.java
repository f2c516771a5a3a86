package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Typed view holder for R.layout.setting; every field is non-null once bind returns, because bind
 * refuses to build a partial binding.
 */
public final class SettingBinding {
  public final ScrollView vscroll1;
  
  public final LinearLayout mainBg;
  
  public final RelativeLayout relativelayout12;
  
  public final TextView textview119;
  
  public final LinearLayout btnCloseApp;
  
  public final ImageView imageview73;
  
  public final TextView storageInfo;
  
  public final LinearLayout linear63;
  
  public final LinearLayout btnMatchTime;
  
  public final ImageView imageview74;
  
  public final LinearLayout linear64;
  
  public final TextView textview120;
  
  public final TextView textview121;
  
  public final LinearLayout btnShareApp;
  
  public final ImageView imageview75;
  
  public final LinearLayout linear65;
  
  public final TextView textview122;
  
  public final TextView textview123;
  
  public final LinearLayout btnPipToggle;
  
  public final ImageView imageview76;
  
  public final LinearLayout linear66;
  
  public final TextView textview124;
  
  public final TextView textview125;
  
  public final Switch switchPip;
  
  public final LinearLayout btnClearFav;
  
  public final ImageView imageview77;
  
  public final LinearLayout linear67;
  
  public final TextView textview126;
  
  public final TextView textview127;
  
  public final LinearLayout btnClearData;
  
  public final ImageView imageview78;
  
  public final LinearLayout linear68;
  
  public final TextView textview128;
  
  public final TextView textview129;
  
  public final TextView textview130;
  
  public final ListView listSocial;
  
  /**
   * Many parameters share a type, so swapping two in the call compiles but wires the wrong view;
   * the order here must match the call in bind.
   */
  private SettingBinding(ScrollView paramScrollView, LinearLayout paramLinearLayout1, RelativeLayout paramRelativeLayout, TextView paramTextView1, LinearLayout paramLinearLayout2, ImageView paramImageView1, TextView paramTextView2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4, ImageView paramImageView2, LinearLayout paramLinearLayout5, TextView paramTextView3, TextView paramTextView4, LinearLayout paramLinearLayout6, ImageView paramImageView3, LinearLayout paramLinearLayout7, TextView paramTextView5, TextView paramTextView6, LinearLayout paramLinearLayout8, ImageView paramImageView4, LinearLayout paramLinearLayout9, TextView paramTextView7, TextView paramTextView8, Switch paramSwitch, LinearLayout paramLinearLayout10, ImageView paramImageView5, LinearLayout paramLinearLayout11, TextView paramTextView9, TextView paramTextView10, LinearLayout paramLinearLayout12, ImageView paramImageView6, LinearLayout paramLinearLayout13, TextView paramTextView11, TextView paramTextView12, TextView paramTextView13, ListView paramListView) {
    this.vscroll1 = paramScrollView;
    this.mainBg = paramLinearLayout1;
    this.relativelayout12 = paramRelativeLayout;
    this.textview119 = paramTextView1;
    this.btnCloseApp = paramLinearLayout2;
    this.imageview73 = paramImageView1;
    this.storageInfo = paramTextView2;
    this.linear63 = paramLinearLayout3;
    this.btnMatchTime = paramLinearLayout4;
    this.imageview74 = paramImageView2;
    this.linear64 = paramLinearLayout5;
    this.textview120 = paramTextView3;
    this.textview121 = paramTextView4;
    this.btnShareApp = paramLinearLayout6;
    this.imageview75 = paramImageView3;
    this.linear65 = paramLinearLayout7;
    this.textview122 = paramTextView5;
    this.textview123 = paramTextView6;
    this.btnPipToggle = paramLinearLayout8;
    this.imageview76 = paramImageView4;
    this.linear66 = paramLinearLayout9;
    this.textview124 = paramTextView7;
    this.textview125 = paramTextView8;
    this.switchPip = paramSwitch;
    this.btnClearFav = paramLinearLayout10;
    this.imageview77 = paramImageView5;
    this.linear67 = paramLinearLayout11;
    this.textview126 = paramTextView9;
    this.textview127 = paramTextView10;
    this.btnClearData = paramLinearLayout12;
    this.imageview78 = paramImageView6;
    this.linear68 = paramLinearLayout13;
    this.textview128 = paramTextView11;
    this.textview129 = paramTextView12;
    this.textview130 = paramTextView13;
    this.listSocial = paramListView;
  }
  
  /**
   * Returns the view that bind received, cast to ScrollView.
   */
  public ScrollView getRoot() {
    return this.vscroll1;
  }
  
  /**
   * No parent and no attaching: layout params on the XML root are not resolved against any
   * container.
   */
  public static SettingBinding inflate(LayoutInflater paramLayoutInflater) {
    return inflate(paramLayoutInflater, (ViewGroup)null, false);
  }
  
  /**
   * Always inflates with attach false and then calls addView itself, so the parent only supplies
   * layout params during inflation. paramBoolean true with a null parent throws
   * NullPointerException.
   */
  public static SettingBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
    View view = paramLayoutInflater.inflate(R.layout.setting, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    return bind(view);
  }
  
  /**
   * Looks up all 35 child views first, then checks them in one pass; any missing id throws
   * IllegalStateException, so callers never see nulls. The root must itself be a ScrollView or the
   * final cast throws ClassCastException.
   */
  public static SettingBinding bind(View paramView) {
    // Local names are numbered differently from the constructor parameters, e.g. linearLayout9
    // goes to paramLinearLayout1 (mainBg); match by id, not by number.
    LinearLayout linearLayout9 = (LinearLayout)findChildViewById(paramView, R.id.main_bg);
    RelativeLayout relativeLayout = (RelativeLayout)findChildViewById(paramView, R.id.relativelayout12);
    TextView textView1 = (TextView)findChildViewById(paramView, R.id.textview119);
    LinearLayout linearLayout8 = (LinearLayout)findChildViewById(paramView, R.id.btn_close_app);
    ImageView imageView6 = (ImageView)findChildViewById(paramView, R.id.imageview73);
    TextView textView2 = (TextView)findChildViewById(paramView, R.id.storage_info);
    LinearLayout linearLayout7 = (LinearLayout)findChildViewById(paramView, R.id.linear63);
    LinearLayout linearLayout6 = (LinearLayout)findChildViewById(paramView, R.id.btn_match_time);
    ImageView imageView5 = (ImageView)findChildViewById(paramView, R.id.imageview74);
    LinearLayout linearLayout5 = (LinearLayout)findChildViewById(paramView, R.id.linear64);
    TextView textView3 = (TextView)findChildViewById(paramView, R.id.textview120);
    TextView textView4 = (TextView)findChildViewById(paramView, R.id.textview121);
    LinearLayout linearLayout4 = (LinearLayout)findChildViewById(paramView, R.id.btn_share_app);
    ImageView imageView4 = (ImageView)findChildViewById(paramView, R.id.imageview75);
    LinearLayout linearLayout3 = (LinearLayout)findChildViewById(paramView, R.id.linear65);
    TextView textView5 = (TextView)findChildViewById(paramView, R.id.textview122);
    TextView textView6 = (TextView)findChildViewById(paramView, R.id.textview123);
    LinearLayout linearLayout2 = (LinearLayout)findChildViewById(paramView, R.id.btn_pip_toggle);
    ImageView imageView3 = (ImageView)findChildViewById(paramView, R.id.imageview76);
    LinearLayout linearLayout1 = (LinearLayout)findChildViewById(paramView, R.id.linear66);
    TextView textView7 = (TextView)findChildViewById(paramView, R.id.textview124);
    TextView textView8 = (TextView)findChildViewById(paramView, R.id.textview125);
    // The cast needs the view to be an android.widget.Switch or a subclass, otherwise it throws
    // ClassCastException.
    Switch switch_ = (Switch)findChildViewById(paramView, R.id.switch_pip);
    LinearLayout linearLayout11 = (LinearLayout)findChildViewById(paramView, R.id.btn_clear_fav);
    ImageView imageView2 = (ImageView)findChildViewById(paramView, R.id.imageview77);
    LinearLayout linearLayout10 = (LinearLayout)findChildViewById(paramView, R.id.linear67);
    TextView textView9 = (TextView)findChildViewById(paramView, R.id.textview126);
    TextView textView10 = (TextView)findChildViewById(paramView, R.id.textview127);
    LinearLayout linearLayout12 = (LinearLayout)findChildViewById(paramView, R.id.btn_clear_data);
    ImageView imageView1 = (ImageView)findChildViewById(paramView, R.id.imageview78);
    LinearLayout linearLayout13 = (LinearLayout)findChildViewById(paramView, R.id.linear68);
    TextView textView11 = (TextView)findChildViewById(paramView, R.id.textview128);
    TextView textView12 = (TextView)findChildViewById(paramView, R.id.textview129);
    TextView textView13 = (TextView)findChildViewById(paramView, R.id.textview130);
    ListView listView = (ListView)findChildViewById(paramView, R.id.list_social);
    // Every lookup must be listed here; a new view left out of this check could reach the
    // constructor as null.
    if (linearLayout9 == null || relativeLayout == null || textView1 == null || linearLayout8 == null || imageView6 == null || textView2 == null || linearLayout7 == null || linearLayout6 == null || imageView5 == null || linearLayout5 == null || textView3 == null || textView4 == null || linearLayout4 == null || imageView4 == null || linearLayout3 == null || textView5 == null || textView6 == null || linearLayout2 == null || imageView3 == null || linearLayout1 == null || textView7 == null || textView8 == null || switch_ == null || linearLayout11 == null || imageView2 == null || linearLayout10 == null || textView9 == null || textView10 == null || linearLayout12 == null || imageView1 == null || linearLayout13 == null || textView11 == null || textView12 == null || textView13 == null || listView == null)
      throw new IllegalStateException("Required views are missing"); 
    // The root is not looked up by id; it is the argument itself.
    return new SettingBinding((ScrollView)paramView, linearLayout9, relativeLayout, textView1, linearLayout8, imageView6, textView2, linearLayout7, linearLayout6, imageView5, linearLayout5, textView3, textView4, linearLayout4, imageView4, linearLayout3, textView5, textView6, linearLayout2, imageView3, linearLayout1, textView7, textView8, switch_, linearLayout11, imageView2, linearLayout10, textView9, textView10, linearLayout12, imageView1, linearLayout13, textView11, textView12, textView13, listView);
  }
  
  /**
   * Searches each direct child's subtree in order and returns the first hit; the root's own id is
   * never checked, and a non-ViewGroup root gives null.
   */
  private static <T extends View> T findChildViewById(View paramView, int paramInt) {
    if (paramView instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup)paramView;
      // With duplicate ids, the earlier child wins.
      for (int index = 0; index < viewGroup.getChildCount(); index++) {
        T t = (T)viewGroup.getChildAt(index).findViewById(paramInt);
        if (t != null)
          return t; 
      } 
    } 
    return null;
  }
}
