/*
 * Gives typed access to the views of the matchs layout, whose root is a LinearLayout and whose
 * first bound card is cardview1; the other 20 child ids are the ones MatchItemBinding also binds.
 * Control flows from either inflate overload into bind, which looks up 21 child ids beneath the
 * root, throws if any lookup returns null, and only then constructs the object. The fields are
 * final and set once, so a binding stays attached to the view tree it was built from.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * Built only through bind, because the constructor is private; one instance corresponds to one
 * inflated matchs tree.
 */
public final class MatchsBinding {
  /**
   * The layout's root; bind casts to LinearLayout, and getRoot returns this so callers can place
   * the whole tree in a parent.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardview1;

  @NonNull
  public final LinearLayout matchItemLayout;

  @NonNull
  public final RelativeLayout relativelayout7;

  @NonNull
  public final TextView textLeagueTime;

  @NonNull
  public final CardView cardview5;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final LinearLayout linear44;

  @NonNull
  public final LinearLayout linear45;

  @NonNull
  public final ImageView imgTeam1;

  @NonNull
  public final TextView textTeam1;

  @NonNull
  public final LinearLayout linear46;

  @NonNull
  public final TextView textScoreOrTime;

  @NonNull
  public final TextView textMatchMinute;

  @NonNull
  public final LinearLayout linear47;

  @NonNull
  public final ImageView imgTeam2;

  @NonNull
  public final TextView textTeam2;

  @NonNull
  public final LinearLayout linear48;

  @NonNull
  public final CardView btnWatchCard;

  @NonNull
  public final TextView textBtnWatch;

  @NonNull
  public final CardView cardview6;

  @NonNull
  public final TextView textChannel;

  /**
   * Just copies the 22 references into final fields; it performs no checks because bind has
   * already rejected any null.
   */
  private MatchsBinding(@NonNull LinearLayout rootView, @NonNull CardView cardview1,
      @NonNull LinearLayout matchItemLayout, @NonNull RelativeLayout relativelayout7,
      @NonNull TextView textLeagueTime, @NonNull CardView cardview5, @NonNull TextView textStatus,
      @NonNull LinearLayout linear44, @NonNull LinearLayout linear45, @NonNull ImageView imgTeam1,
      @NonNull TextView textTeam1, @NonNull LinearLayout linear46,
      @NonNull TextView textScoreOrTime, @NonNull TextView textMatchMinute,
      @NonNull LinearLayout linear47, @NonNull ImageView imgTeam2, @NonNull TextView textTeam2,
      @NonNull LinearLayout linear48, @NonNull CardView btnWatchCard,
      @NonNull TextView textBtnWatch, @NonNull CardView cardview6, @NonNull TextView textChannel) {
    this.rootView = rootView;
    this.cardview1 = cardview1;
    this.matchItemLayout = matchItemLayout;
    this.relativelayout7 = relativelayout7;
    this.textLeagueTime = textLeagueTime;
    this.cardview5 = cardview5;
    this.textStatus = textStatus;
    this.linear44 = linear44;
    this.linear45 = linear45;
    this.imgTeam1 = imgTeam1;
    this.textTeam1 = textTeam1;
    this.linear46 = linear46;
    this.textScoreOrTime = textScoreOrTime;
    this.textMatchMinute = textMatchMinute;
    this.linear47 = linear47;
    this.imgTeam2 = imgTeam2;
    this.textTeam2 = textTeam2;
    this.linear48 = linear48;
    this.btnWatchCard = btnWatchCard;
    this.textBtnWatch = textBtnWatch;
    this.cardview6 = cardview6;
    this.textChannel = textChannel;
  }

  /**
   * Gives back the LinearLayout that bind received, which is the view to add to a container or
   * return from an adapter.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root ends up with no layout params from a
    // parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params here. If
    // attachToParent is true the parent is added to by hand next, which needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.matchs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the given view is not a LinearLayout, as happens if a
    // descendant rather than the root is passed in.
    LinearLayout root = (LinearLayout) rootView;
    // Every lookup below scans the root's children from first to last and returns the first hit,
    // so the order of children decides which view is bound when ids repeat.
    CardView cardview1 = findChildViewById(rootView, R.id.cardview1);
    LinearLayout matchItemLayout = findChildViewById(rootView, R.id.match_item_layout);
    RelativeLayout relativelayout7 = findChildViewById(rootView, R.id.relativelayout7);
    TextView textLeagueTime = findChildViewById(rootView, R.id.text_league_time);
    CardView cardview5 = findChildViewById(rootView, R.id.cardview5);
    TextView textStatus = findChildViewById(rootView, R.id.text_status);
    LinearLayout linear44 = findChildViewById(rootView, R.id.linear44);
    LinearLayout linear45 = findChildViewById(rootView, R.id.linear45);
    ImageView imgTeam1 = findChildViewById(rootView, R.id.img_team1);
    TextView textTeam1 = findChildViewById(rootView, R.id.text_team1);
    LinearLayout linear46 = findChildViewById(rootView, R.id.linear46);
    TextView textScoreOrTime = findChildViewById(rootView, R.id.text_score_or_time);
    TextView textMatchMinute = findChildViewById(rootView, R.id.text_match_minute);
    LinearLayout linear47 = findChildViewById(rootView, R.id.linear47);
    ImageView imgTeam2 = findChildViewById(rootView, R.id.img_team2);
    TextView textTeam2 = findChildViewById(rootView, R.id.text_team2);
    LinearLayout linear48 = findChildViewById(rootView, R.id.linear48);
    CardView btnWatchCard = findChildViewById(rootView, R.id.btn_watch_card);
    TextView textBtnWatch = findChildViewById(rootView, R.id.text_btn_watch);
    CardView cardview6 = findChildViewById(rootView, R.id.cardview6);
    TextView textChannel = findChildViewById(rootView, R.id.text_channel);
    // Any single null among the 21 lookups aborts the bind with an IllegalStateException, so a
    // partially matching layout never yields a half-filled binding.
    if (cardview1 == null || matchItemLayout == null || relativelayout7 == null
        || textLeagueTime == null || cardview5 == null || textStatus == null || linear44 == null
        || linear45 == null || imgTeam1 == null || textTeam1 == null || linear46 == null
        || textScoreOrTime == null || textMatchMinute == null || linear47 == null
        || imgTeam2 == null || textTeam2 == null || linear48 == null || btnWatchCard == null
        || textBtnWatch == null || cardview6 == null || textChannel == null) {
      throw new IllegalStateException("Required views are missing");
    }
    return new MatchsBinding(root, cardview1, matchItemLayout,
        relativelayout7, textLeagueTime, cardview5, textStatus, linear44, linear45, imgTeam1,
        textTeam1, linear46, textScoreOrTime, textMatchMinute, linear47, imgTeam2, textTeam2,
        linear48, btnWatchCard, textBtnWatch, cardview6, textChannel);
  }

  // Searches only the descendants of the given view, never the view itself.
  @Nullable
  private static <T extends View> T findChildViewById(View view, int id) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        // Calling findViewById on each child includes that child and all of its descendants, which
        // is why only the root level is excluded from the search.
        View found = group.getChildAt(i).findViewById(id);
        if (found != null) {
          return (T) found;
        }
      }
      // Returned when none of the children, or no children at all, contain the id.
      return null;
    }
    // A view that is not a ViewGroup has no descendants, so the lookup always comes back empty.
    return null;
  }
}
