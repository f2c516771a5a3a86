/*
 * Holds direct references to the views of the match_item layout so callers can fill a match card
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an already inflated view to bind. Both paths end in bind, which finds each of
 * the 21 child views by id, fails fast if any is absent, and passes them all to the private
 * constructor. Every field is final, so the object stays tied to the one view tree it was bound
 * to.
 */
package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * Instances come only from bind, since the constructor is private; each one mirrors exactly one
 * inflated view tree.
 */
public final class MatchItemBinding {
  /**
   * The top-level view of the layout; bind requires it to be a FrameLayout, and it is what getRoot
   * hands to a parent or adapter.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardMatch;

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
   * Only stores the references; all null checking has already happened in bind, its sole caller.
   */
  private MatchItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardMatch,
      @NonNull LinearLayout matchItemLayout, @NonNull RelativeLayout relativelayout7,
      @NonNull TextView textLeagueTime, @NonNull CardView cardview5, @NonNull TextView textStatus,
      @NonNull LinearLayout linear44, @NonNull LinearLayout linear45, @NonNull ImageView imgTeam1,
      @NonNull TextView textTeam1, @NonNull LinearLayout linear46,
      @NonNull TextView textScoreOrTime, @NonNull TextView textMatchMinute,
      @NonNull LinearLayout linear47, @NonNull ImageView imgTeam2, @NonNull TextView textTeam2,
      @NonNull LinearLayout linear48, @NonNull CardView btnWatchCard,
      @NonNull TextView textBtnWatch, @NonNull CardView cardview6, @NonNull TextView textChannel) {
    this.rootView = rootView;
    this.cardMatch = cardMatch;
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
   * Returns the same FrameLayout given to bind, so adding it to a parent puts all the bound child
   * views on screen together.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent is passed only so the inflater can build
    // layout params for the root, and attaching is done by hand below. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed in is not a FrameLayout, for example
    // when bind is called on a child of the layout instead of its root.
    FrameLayout root = (FrameLayout) rootView;
    // Each lookup walks the root's children in order and takes the first match, so if an id
    // appeared twice the earliest branch wins.
    CardView cardMatch = findChildViewById(rootView, R.id.card_match);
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
    // All 21 lookups must succeed; one missing id, such as a layout variant without text_channel,
    // makes the whole bind fail rather than leaving a null in a field marked @NonNull.
    if (cardMatch == null || matchItemLayout == null || relativelayout7 == null
        || textLeagueTime == null || cardview5 == null || textStatus == null || linear44 == null
        || linear45 == null || imgTeam1 == null || textTeam1 == null || linear46 == null
        || textScoreOrTime == null || textMatchMinute == null || linear47 == null
        || imgTeam2 == null || textTeam2 == null || linear48 == null || btnWatchCard == null
        || textBtnWatch == null || cardview6 == null || textChannel == null) {
      throw new IllegalStateException("Required views are missing");
    }
    return new MatchItemBinding(root, cardMatch, matchItemLayout,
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
        // findViewById on a child checks that child and then its subtree, so the root itself is
        // skipped but every deeper level is searched.
        View found = group.getChildAt(i).findViewById(id);
        if (found != null) {
          return (T) found;
        }
      }
      // Reached when no child holds the id, including when the group has zero children.
      return null;
    }
    // A plain View has no children to search, so nothing can match.
    return null;
  }
}
