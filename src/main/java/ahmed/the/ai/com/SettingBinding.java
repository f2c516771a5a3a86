/*
 * Wraps the views of the setting layout, whose root is a ScrollView, in one object of public final
 * fields so callers reach each view without repeated lookups. inflate builds the view tree from
 * the layout and hands it to bind. bind looks up every id below the root, requires all of them to
 * be present and returns a new instance whose root field is the ScrollView itself. bind can also
 * be called directly on a tree that was inflated elsewhere. Every field is set once in the private
 * constructor and never changes afterwards.
 */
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
 * Holds 36 view references: the root plus 35 views that bind resolves by id. An instance can only
 * be created through bind, so every field is non-null once construction succeeds.
 */
public final class SettingBinding {
  /**
   * The root view itself, not found by id: it is the object passed to bind, cast to ScrollView.
   */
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
   * Stores the references without checking them, relying on bind having already thrown if any
   * lookup returned null.
   */
  private SettingBinding(ScrollView vscroll1, LinearLayout mainBg, RelativeLayout relativelayout12, TextView textview119, LinearLayout btnCloseApp, ImageView imageview73, TextView storageInfo, LinearLayout linear63, LinearLayout btnMatchTime, ImageView imageview74, LinearLayout linear64, TextView textview120, TextView textview121, LinearLayout btnShareApp, ImageView imageview75, LinearLayout linear65, TextView textview122, TextView textview123, LinearLayout btnPipToggle, ImageView imageview76, LinearLayout linear66, TextView textview124, TextView textview125, Switch switchPip, LinearLayout btnClearFav, ImageView imageview77, LinearLayout linear67, TextView textview126, TextView textview127, LinearLayout btnClearData, ImageView imageview78, LinearLayout linear68, TextView textview128, TextView textview129, TextView textview130, ListView listSocial) {
    this.vscroll1 = vscroll1;
    this.mainBg = mainBg;
    this.relativelayout12 = relativelayout12;
    this.textview119 = textview119;
    this.btnCloseApp = btnCloseApp;
    this.imageview73 = imageview73;
    this.storageInfo = storageInfo;
    this.linear63 = linear63;
    this.btnMatchTime = btnMatchTime;
    this.imageview74 = imageview74;
    this.linear64 = linear64;
    this.textview120 = textview120;
    this.textview121 = textview121;
    this.btnShareApp = btnShareApp;
    this.imageview75 = imageview75;
    this.linear65 = linear65;
    this.textview122 = textview122;
    this.textview123 = textview123;
    this.btnPipToggle = btnPipToggle;
    this.imageview76 = imageview76;
    this.linear66 = linear66;
    this.textview124 = textview124;
    this.textview125 = textview125;
    this.switchPip = switchPip;
    this.btnClearFav = btnClearFav;
    this.imageview77 = imageview77;
    this.linear67 = linear67;
    this.textview126 = textview126;
    this.textview127 = textview127;
    this.btnClearData = btnClearData;
    this.imageview78 = imageview78;
    this.linear68 = linear68;
    this.textview128 = textview128;
    this.textview129 = textview129;
    this.textview130 = textview130;
    this.listSocial = listSocial;
  }
  
  /**
   * Returns the same ScrollView object that was given to bind, i.e. the top of the tree that
   * callers display or attach.
   */
  public ScrollView getRoot() {
    return this.vscroll1;
  }
  
  /**
   * Passes a null parent and false, so the root gets no layout params from a parent during
   * inflation and is attached nowhere; the caller must add getRoot() to a container itself.
   */
  public static SettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * Always inflates with attach false and then calls addView itself, so the parent only supplies
   * layout params during inflation. attachToParent true with a null parent throws
   * NullPointerException.
   */
  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  /**
   * Runs every lookup first and only then checks for missing views, so a failed lookup does not
   * stop the remaining ones. The passed view must already be the inflated root, because the search
   * covers only its descendants.
   */
  public static SettingBinding bind(View rootView) {
    // Each lookup searches the root's children and their subtrees, never the root itself, so an id
    // placed on the ScrollView would not be found here.
    LinearLayout mainBg = findChildViewById(rootView, R.id.main_bg);
    RelativeLayout relativelayout12 = findChildViewById(rootView, R.id.relativelayout12);
    TextView textview119 = findChildViewById(rootView, R.id.textview119);
    LinearLayout btnCloseApp = findChildViewById(rootView, R.id.btn_close_app);
    ImageView imageview73 = findChildViewById(rootView, R.id.imageview73);
    TextView storageInfo = findChildViewById(rootView, R.id.storage_info);
    LinearLayout linear63 = findChildViewById(rootView, R.id.linear63);
    LinearLayout btnMatchTime = findChildViewById(rootView, R.id.btn_match_time);
    ImageView imageview74 = findChildViewById(rootView, R.id.imageview74);
    LinearLayout linear64 = findChildViewById(rootView, R.id.linear64);
    TextView textview120 = findChildViewById(rootView, R.id.textview120);
    TextView textview121 = findChildViewById(rootView, R.id.textview121);
    LinearLayout btnShareApp = findChildViewById(rootView, R.id.btn_share_app);
    ImageView imageview75 = findChildViewById(rootView, R.id.imageview75);
    LinearLayout linear65 = findChildViewById(rootView, R.id.linear65);
    TextView textview122 = findChildViewById(rootView, R.id.textview122);
    TextView textview123 = findChildViewById(rootView, R.id.textview123);
    LinearLayout btnPipToggle = findChildViewById(rootView, R.id.btn_pip_toggle);
    ImageView imageview76 = findChildViewById(rootView, R.id.imageview76);
    LinearLayout linear66 = findChildViewById(rootView, R.id.linear66);
    TextView textview124 = findChildViewById(rootView, R.id.textview124);
    TextView textview125 = findChildViewById(rootView, R.id.textview125);
    // The assignment needs the view to be an android.widget.Switch or a subclass, otherwise it throws
    // ClassCastException.
    Switch switchPip = findChildViewById(rootView, R.id.switch_pip);
    LinearLayout btnClearFav = findChildViewById(rootView, R.id.btn_clear_fav);
    ImageView imageview77 = findChildViewById(rootView, R.id.imageview77);
    LinearLayout linear67 = findChildViewById(rootView, R.id.linear67);
    TextView textview126 = findChildViewById(rootView, R.id.textview126);
    TextView textview127 = findChildViewById(rootView, R.id.textview127);
    LinearLayout btnClearData = findChildViewById(rootView, R.id.btn_clear_data);
    ImageView imageview78 = findChildViewById(rootView, R.id.imageview78);
    LinearLayout linear68 = findChildViewById(rootView, R.id.linear68);
    TextView textview128 = findChildViewById(rootView, R.id.textview128);
    TextView textview129 = findChildViewById(rootView, R.id.textview129);
    TextView textview130 = findChildViewById(rootView, R.id.textview130);
    ListView listSocial = findChildViewById(rootView, R.id.list_social);
    // Any single missing id makes the whole bind fail with the same message, so the exception does
    // not tell which view was absent.
    if (mainBg == null || relativelayout12 == null || textview119 == null || btnCloseApp == null || imageview73 == null || storageInfo == null || linear63 == null || btnMatchTime == null || imageview74 == null || linear64 == null || textview120 == null || textview121 == null || btnShareApp == null || imageview75 == null || linear65 == null || textview122 == null || textview123 == null || btnPipToggle == null || imageview76 == null || linear66 == null || textview124 == null || textview125 == null || switchPip == null || btnClearFav == null || imageview77 == null || linear67 == null || textview126 == null || textview127 == null || btnClearData == null || imageview78 == null || linear68 == null || textview128 == null || textview129 == null || textview130 == null || listSocial == null)
      throw new IllegalStateException("Required views are missing"); 
    // The ScrollView cast happens only after all lookups succeed, so a tree with every id present
    // but a different root type fails here with ClassCastException instead of
    // IllegalStateException.
    return new SettingBinding((ScrollView)rootView, mainBg, relativelayout12, textview119, btnCloseApp, imageview73, storageInfo, linear63, btnMatchTime, imageview74, linear64, textview120, textview121, btnShareApp, imageview75, linear65, textview122, textview123, btnPipToggle, imageview76, linear66, textview124, textview125, switchPip, btnClearFav, imageview77, linear67, textview126, textview127, btnClearData, imageview78, linear68, textview128, textview129, textview130, listSocial);
  }
  
  /**
   * Walks the direct children in index order and calls findViewById on each one, which checks that
   * child and its descendants, returning the first hit. For example, if children 0 and 2 both
   * contain the id, the view under child 0 wins. A root that is not a ViewGroup yields null for
   * every id, which bind turns into IllegalStateException. The cast to T is unchecked, so a type
   * mismatch surfaces as ClassCastException at the caller's assignment, not inside this method.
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
