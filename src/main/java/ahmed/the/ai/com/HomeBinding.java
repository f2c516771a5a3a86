/*
 * Wraps the views of the home layout in one object holding a typed, final reference to each
 * header, banner, title and list view, so callers do not repeat id lookups. Either inflate
 * overload creates the layout and hands its root to bind. bind can also be called directly on a
 * view inflated elsewhere. bind looks up every id below the root and rejects the whole layout if
 * any lookup fails, and only then calls the private constructor. As a result, every instance holds
 * all of its references non-null. Instances share no state, and each bind call builds a new one
 * over the views it is given.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The class is final and its constructor private, so bind is the only way to obtain an instance
 * and its null check cannot be bypassed.
 */
public final class HomeBinding {
  
  /**
   * The root view itself, taken by a cast rather than an id lookup; getRoot returns it.
   */
  public final LinearLayout mainBg;
  
  /**
   * This and every later field refer to the same view objects that sit in the live hierarchy, so a
   * change made through a field shows on screen.
   */
  public final ScrollView vscroll1;
  
  public final LinearLayout linear1;
  
  public final RelativeLayout headerLayout;
  
  public final LinearLayout linearLogo;
  
  public final RelativeLayout relativelayout4;
  
  public final TextView yText;
  
  public final TextView textview45;
  
  public final LinearLayout linear35;
  
  public final TextView textviewLogoNameAr;
  
  public final TextView textviewLogoNameEn;
  
  public final LinearLayout linear46;
  
  public final ImageView btnSearch;
  
  public final ImageView imageview2;
  
  public final TextView textview14;
  
  public final LinearLayout linearTelegramBanner;
  
  public final CardView cardview4;
  
  public final ImageView imageview1;
  
  public final LinearLayout linear10;
  
  /**
   * Typed as plain View, so the element under view11 may be any view class without bind failing a
   * cast.
   */
  public final View view11;
  
  public final LinearLayout linear12;
  
  public final TextView textview4;
  
  public final TextView textview49;
  
  public final LinearLayout linearMatches;
  
  public final TextView titleMatches;
  
  public final RecyclerView recyclerviewMatches;
  
  public final LinearLayout linear43;
  
  public final LinearLayout linear47;
  
  public final ImageView btnClose;
  
  public final TextView textview56;
  
  public final LinearLayout linear44;
  
  public final TextView textview57;
  
  public final RecyclerView recyclerview7;
  
  public final LinearLayout linearTopChannels;
  
  public final TextView titleTopChannels;
  
  public final RecyclerView recyclerviewTopChannels;
  
  public final LinearLayout linearBeinSports;
  
  public final TextView titleBeinSports;
  
  public final RecyclerView recyclerviewBeinSports;
  
  public final LinearLayout linearRotana;
  
  public final TextView titleRotana;
  
  public final RecyclerView recyclerviewRotana;
  
  public final LinearLayout linearShahid;
  
  public final TextView titleShahid;
  
  public final RecyclerView recyclerviewShahid;
  
  public final LinearLayout linear38;
  
  public final TextView textview51;
  
  public final RecyclerView recyclerview2;
  
  /**
   * The constructor stores the references unchecked because its only caller has already rejected
   * nulls. Its parameter order must match the argument order in bind exactly. Many neighbouring
   * parameters share a type, so a swap would still compile but bind the wrong views.
   */
  private HomeBinding(LinearLayout mainBg,
      ScrollView vscroll1, LinearLayout linear1,
      RelativeLayout headerLayout, LinearLayout linearLogo,
      RelativeLayout relativelayout4, TextView yText,
      TextView textview45, LinearLayout linear35,
      TextView textviewLogoNameAr, TextView textviewLogoNameEn,
      LinearLayout linear46, ImageView btnSearch, ImageView imageview2,
      TextView textview14, LinearLayout linearTelegramBanner,
      CardView cardview4, ImageView imageview1, LinearLayout linear10,
      View view11, LinearLayout linear12, TextView textview4,
      TextView textview49, LinearLayout linearMatches,
      TextView titleMatches, RecyclerView recyclerviewMatches,
      LinearLayout linear43, LinearLayout linear47, ImageView btnClose,
      TextView textview56, LinearLayout linear44, TextView textview57,
      RecyclerView recyclerview7, LinearLayout linearTopChannels,
      TextView titleTopChannels, RecyclerView recyclerviewTopChannels,
      LinearLayout linearBeinSports, TextView titleBeinSports,
      RecyclerView recyclerviewBeinSports, LinearLayout linearRotana,
      TextView titleRotana, RecyclerView recyclerviewRotana,
      LinearLayout linearShahid, TextView titleShahid,
      RecyclerView recyclerviewShahid, LinearLayout linear38,
      TextView textview51, RecyclerView recyclerview2) {
    this.mainBg = mainBg;
    this.vscroll1 = vscroll1;
    this.linear1 = linear1;
    this.headerLayout = headerLayout;
    this.linearLogo = linearLogo;
    this.relativelayout4 = relativelayout4;
    this.yText = yText;
    this.textview45 = textview45;
    this.linear35 = linear35;
    this.textviewLogoNameAr = textviewLogoNameAr;
    this.textviewLogoNameEn = textviewLogoNameEn;
    this.linear46 = linear46;
    this.btnSearch = btnSearch;
    this.imageview2 = imageview2;
    this.textview14 = textview14;
    this.linearTelegramBanner = linearTelegramBanner;
    this.cardview4 = cardview4;
    this.imageview1 = imageview1;
    this.linear10 = linear10;
    this.view11 = view11;
    this.linear12 = linear12;
    this.textview4 = textview4;
    this.textview49 = textview49;
    this.linearMatches = linearMatches;
    this.titleMatches = titleMatches;
    this.recyclerviewMatches = recyclerviewMatches;
    this.linear43 = linear43;
    this.linear47 = linear47;
    this.btnClose = btnClose;
    this.textview56 = textview56;
    this.linear44 = linear44;
    this.textview57 = textview57;
    this.recyclerview7 = recyclerview7;
    this.linearTopChannels = linearTopChannels;
    this.titleTopChannels = titleTopChannels;
    this.recyclerviewTopChannels = recyclerviewTopChannels;
    this.linearBeinSports = linearBeinSports;
    this.titleBeinSports = titleBeinSports;
    this.recyclerviewBeinSports = recyclerviewBeinSports;
    this.linearRotana = linearRotana;
    this.titleRotana = titleRotana;
    this.recyclerviewRotana = recyclerviewRotana;
    this.linearShahid = linearShahid;
    this.titleShahid = titleShahid;
    this.recyclerviewShahid = recyclerviewShahid;
    this.linear38 = linear38;
    this.textview51 = textview51;
    this.recyclerview2 = recyclerview2;
  }

  /**
   * Returns the inflated root, which is the view a caller attaches or displays to show the whole
   * home layout.
   */
  public LinearLayout getRoot() {
    return mainBg;
  }

  /**
   * No parent is passed, so LayoutInflater has no container to turn the root's layout attributes
   * into layout params, and the root is left unattached.
   */
  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller must pass a non-null parent when attachToParent is true; otherwise parent.addView
   * throws NullPointerException.
   */
  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching happens explicitly below, which keeps root as the returned view in both cases.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches below root, not parent, so lookups stay inside this layout even after it has
    // joined a larger hierarchy.
    return bind(root);
  }

  /**
   * A root that is not a LinearLayout throws ClassCastException on the first line. A null root
   * passes that cast, but every lookup then returns null, so it ends in IllegalStateException.
   */
  public static HomeBinding bind(View rootView) {
    LinearLayout mainBg = (LinearLayout) rootView;
    // The expected type comes from the variable being assigned. Because T is erased, a view of
    // another class under this id throws ClassCastException here at the assignment, not inside
    // findChildViewById.
    ScrollView vscroll1 = findChildViewById(rootView, R.id.vscroll1);
    LinearLayout linear1 = findChildViewById(rootView, R.id.linear1);
    // Id constants keep their resource spelling, so header_layout and btn_Search feed the fields
    // headerLayout and btnSearch; renaming an id in the layout means changing the constant here.
    RelativeLayout headerLayout = findChildViewById(rootView, R.id.header_layout);
    LinearLayout linearLogo = findChildViewById(rootView, R.id.linearLogo);
    RelativeLayout relativelayout4 = findChildViewById(rootView, R.id.relativelayout4);
    TextView yText = findChildViewById(rootView, R.id.y_text);
    TextView textview45 = findChildViewById(rootView, R.id.textview45);
    LinearLayout linear35 = findChildViewById(rootView, R.id.linear35);
    TextView textviewLogoNameAr = findChildViewById(rootView, R.id.textviewLogoNameAr);
    TextView textviewLogoNameEn = findChildViewById(rootView, R.id.textviewLogoNameEn);
    LinearLayout linear46 = findChildViewById(rootView, R.id.linear46);
    ImageView btnSearch = findChildViewById(rootView, R.id.btn_Search);
    ImageView imageview2 = findChildViewById(rootView, R.id.imageview2);
    TextView textview14 = findChildViewById(rootView, R.id.textview14);
    LinearLayout linearTelegramBanner = findChildViewById(rootView, R.id.linearTelegramBanner);
    CardView cardview4 = findChildViewById(rootView, R.id.cardview4);
    ImageView imageview1 = findChildViewById(rootView, R.id.imageview1);
    LinearLayout linear10 = findChildViewById(rootView, R.id.linear10);
    View view11 = findChildViewById(rootView, R.id.view11);
    LinearLayout linear12 = findChildViewById(rootView, R.id.linear12);
    TextView textview4 = findChildViewById(rootView, R.id.textview4);
    TextView textview49 = findChildViewById(rootView, R.id.textview49);
    LinearLayout linearMatches = findChildViewById(rootView, R.id.linearMatches);
    TextView titleMatches = findChildViewById(rootView, R.id.titleMatches);
    RecyclerView recyclerviewMatches = findChildViewById(rootView, R.id.recyclerviewMatches);
    LinearLayout linear43 = findChildViewById(rootView, R.id.linear43);
    LinearLayout linear47 = findChildViewById(rootView, R.id.linear47);
    ImageView btnClose = findChildViewById(rootView, R.id.btn_close);
    TextView textview56 = findChildViewById(rootView, R.id.textview56);
    LinearLayout linear44 = findChildViewById(rootView, R.id.linear44);
    TextView textview57 = findChildViewById(rootView, R.id.textview57);
    RecyclerView recyclerview7 = findChildViewById(rootView, R.id.recyclerview7);
    LinearLayout linearTopChannels = findChildViewById(rootView, R.id.linearTopChannels);
    TextView titleTopChannels = findChildViewById(rootView, R.id.titleTopChannels);
    RecyclerView recyclerviewTopChannels = findChildViewById(rootView, R.id.recyclerviewTopChannels);
    LinearLayout linearBeinSports = findChildViewById(rootView, R.id.linearBeinSports);
    TextView titleBeinSports = findChildViewById(rootView, R.id.titleBeinSports);
    RecyclerView recyclerviewBeinSports = findChildViewById(rootView, R.id.recyclerviewBeinSports);
    LinearLayout linearRotana = findChildViewById(rootView, R.id.linearRotana);
    TextView titleRotana = findChildViewById(rootView, R.id.titleRotana);
    RecyclerView recyclerviewRotana = findChildViewById(rootView, R.id.recyclerviewRotana);
    LinearLayout linearShahid = findChildViewById(rootView, R.id.linearShahid);
    TextView titleShahid = findChildViewById(rootView, R.id.titleShahid);
    RecyclerView recyclerviewShahid = findChildViewById(rootView, R.id.recyclerviewShahid);
    LinearLayout linear38 = findChildViewById(rootView, R.id.linear38);
    TextView textview51 = findChildViewById(rootView, R.id.textview51);
    RecyclerView recyclerview2 = findChildViewById(rootView, R.id.recyclerview2);
    // The check is all or nothing. For example, if a layout lacks btn_close, btnClose is null and
    // the exception is thrown with no partial binding returned. The message does not say which id
    // was missing. mainBg is left out because it is the cast root, not a lookup result.
    if (vscroll1 == null || linear1 == null || headerLayout == null || linearLogo == null
        || relativelayout4 == null || yText == null || textview45 == null || linear35 == null
        || textviewLogoNameAr == null || textviewLogoNameEn == null || linear46 == null
        || btnSearch == null || imageview2 == null || textview14 == null
        || linearTelegramBanner == null || cardview4 == null || imageview1 == null
        || linear10 == null || view11 == null || linear12 == null || textview4 == null
        || textview49 == null || linearMatches == null || titleMatches == null
        || recyclerviewMatches == null || linear43 == null || linear47 == null
        || btnClose == null || textview56 == null || linear44 == null || textview57 == null
        || recyclerview7 == null || linearTopChannels == null || titleTopChannels == null
        || recyclerviewTopChannels == null || linearBeinSports == null
        || titleBeinSports == null || recyclerviewBeinSports == null || linearRotana == null
        || titleRotana == null || recyclerviewRotana == null || linearShahid == null
        || titleShahid == null || recyclerviewShahid == null || linear38 == null
        || textview51 == null || recyclerview2 == null) {
      throw new IllegalStateException("Required views are missing");
    }

    // Arguments must follow the constructor's parameter order one to one.
    return new HomeBinding(mainBg, vscroll1, linear1, headerLayout,
        linearLogo, relativelayout4, yText, textview45, linear35, textviewLogoNameAr,
        textviewLogoNameEn, linear46, btnSearch, imageview2, textview14, linearTelegramBanner,
        cardview4, imageview1, linear10, view11, linear12, textview4, textview49, linearMatches,
        titleMatches, recyclerviewMatches, linear43, linear47, btnClose, textview56, linear44,
        textview57, recyclerview7, linearTopChannels, titleTopChannels, recyclerviewTopChannels,
        linearBeinSports, titleBeinSports, recyclerviewBeinSports, linearRotana, titleRotana,
        recyclerviewRotana, linearShahid, titleShahid, recyclerviewShahid, linear38, textview51,
        recyclerview2);
  }

  // Searches only the root's children; the root itself is never matched.
  private static <T extends View> T findChildViewById(View rootView, int id) {
    // A view that is not a ViewGroup has no children to search, so the method falls through to
    // return null.
    if (rootView instanceof ViewGroup) {
      ViewGroup rootGroup = (ViewGroup) rootView;
      // Children are searched in index order, and findViewById also tests each child itself before
      // its descendants. For example, if a root has three children and the id sits inside child 1,
      // child 0 yields null, child 1 returns the match, and child 2 is never visited. With
      // duplicate ids, the earliest child subtree wins.
      for (int index = 0; index < rootGroup.getChildCount(); index++) {
        View found = rootGroup.getChildAt(index).findViewById(id);
        if (found != null) {
          // This cast is unchecked; the real type check happens at the caller's assignment.
          return (T) found;
        }
      }
      // No child subtree held the id, and bind treats that as a missing view.
      return null;
    }
    return null;
  }
}
