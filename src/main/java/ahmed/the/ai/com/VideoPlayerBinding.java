package ahmed.the.ai.com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Binding class for the R.layout.video_player layout file.
 * It gives typed references to the layout's views and verifies that all of them
 * exist before the binding is created.
 */
public final class VideoPlayerBinding
{
    @NonNull
    public final FrameLayout rootView; // The main parent of the layout

    @NonNull
    public final StyledPlayerView videoView; // (R.id.video_view) The video player component

    @NonNull
    public final View topShadow; // (R.id.top_shadow)

    @NonNull
    public final View bottomShadow; // (R.id.bottom_shadow)

    @NonNull
    public final LinearLayout topBar; // (R.id.top_bar)

    @NonNull
    public final ImageView btnClose; // (R.id.btn_close)

    @NonNull
    public final LinearLayout bgLiveBadge; // (R.id.bg_live_badge)

    @NonNull
    public final View view2; // (R.id.view2)

    @NonNull
    public final TextView txtLiveBadge; // (R.id.txt_live_badge)

    @NonNull
    public final TextView txtTitle; // (R.id.txt_title)

    @NonNull
    public final ImageView btnActionOne; // (R.id.btn_action_one)

    @NonNull
    public final ImageView btnActionTwo; // (R.id.btn_action_two)

    @NonNull
    public final LinearLayout btnServers; // (R.id.btn_servers)

    @NonNull
    public final ImageView imageview2; // (R.id.imageview2)

    @NonNull
    public final TextView textview2; // (R.id.textview2)

    @NonNull
    public final ImageView centerPlayIcon; // (R.id.center_play_icon)

    @NonNull
    public final FrameLayout frameLayout4; // (R.id.frame_layout4)

    @NonNull
    public final LinearLayout controllerPanel; // (R.id.controller_panel)

    @NonNull
    public final ImageView btnRewind; // (R.id.btn_rewind)

    @NonNull
    public final LinearLayout bgPlayPause; // (R.id.bg_play_pause)

    @NonNull
    public final ImageView btnPlayPause; // (R.id.btn_play_pause)

    @NonNull
    public final ImageView btnForward; // (R.id.btn_forward)

    // Private constructor: This class should only be instantiated via the inflate() or bind() methods below.
    private VideoPlayerBinding(
            @NonNull FrameLayout rootView,
            @NonNull StyledPlayerView videoView,
            @NonNull View topShadow,
            @NonNull View bottomShadow,
            @NonNull LinearLayout topBar,
            @NonNull ImageView btnClose,
            @NonNull LinearLayout bgLiveBadge,
            @NonNull View view2,
            @NonNull TextView txtLiveBadge,
            @NonNull TextView txtTitle,
            @NonNull ImageView btnActionOne,
            @NonNull ImageView btnActionTwo,
            @NonNull LinearLayout btnServers,
            @NonNull ImageView imageview2,
            @NonNull TextView textview2,
            @NonNull ImageView centerPlayIcon,
            @NonNull FrameLayout frameLayout4,
            @NonNull LinearLayout controllerPanel,
            @NonNull ImageView btnRewind,
            @NonNull LinearLayout bgPlayPause,
            @NonNull ImageView btnPlayPause,
            @NonNull ImageView btnForward
    )
    {
        this.rootView = rootView;
        this.videoView = videoView;
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
        this.topBar = topBar;
        this.btnClose = btnClose;
        this.bgLiveBadge = bgLiveBadge;
        this.view2 = view2;
        this.txtLiveBadge = txtLiveBadge;
        this.txtTitle = txtTitle;
        this.btnActionOne = btnActionOne;
        this.btnActionTwo = btnActionTwo;
        this.btnServers = btnServers;
        this.imageview2 = imageview2;
        this.textview2 = textview2;
        this.centerPlayIcon = centerPlayIcon;
        this.frameLayout4 = frameLayout4;
        this.controllerPanel = controllerPanel;
        this.btnRewind = btnRewind;
        this.bgPlayPause = bgPlayPause;
        this.btnPlayPause = btnPlayPause;
        this.btnForward = btnForward;
    }

    /**
     * Returns the root view of the layout.
     */
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    // ---------------------------------------------------------------------------------------------
    // INFLATION METHODS
    // ---------------------------------------------------------------------------------------------

    /**
     * Creates a new binding without attaching it to a parent view.
     */
    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With a null parent, the root's layout_* attributes from the XML get no layout params to
        // apply to.
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new binding and optionally attaches the view to the provided parent.
     */
    @NonNull
    public static VideoPlayerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    )
    {
        // The layout is always inflated unattached, and the parent is passed only so the root gets
        // layout params from it. It is added by hand below so that bind() always receives the
        // layout's own root, never the parent.
        View root = inflater.inflate(R.layout.video_player, parent, false);
        if (attachToParent)
        {
            // If attachToParent is true and parent is null, this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    // ---------------------------------------------------------------------------------------------
    // BINDING (LINKING) METHODS
    // ---------------------------------------------------------------------------------------------

    /**
     * Links the layout XML to this Java class.
     * It verifies that all expected IDs are present in the layout.
     *
     * @param rootView The inflated view of R.layout.video_player.
     * @throws IllegalStateException If any required ID is missing from the XML.
     */
    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView)
    {
        // This cast runs before any ID check, so a root that is not a FrameLayout fails with
        // ClassCastException rather than IllegalStateException.
        FrameLayout root = (FrameLayout) rootView;

        // The search skips rootView itself, so an ID set on the root is never found here. The
        // helper's unchecked cast takes effect at this assignment: a view with the right ID but
        // the wrong class throws ClassCastException.
        StyledPlayerView vVideoView = findChildViewById(rootView, R.id.video_view);
        View vTopShadow = findChildViewById(rootView, R.id.top_shadow);
        View vBottomShadow = findChildViewById(rootView, R.id.bottom_shadow);
        LinearLayout vTopBar = findChildViewById(rootView, R.id.top_bar);
        ImageView vBtnClose = findChildViewById(rootView, R.id.btn_close);
        LinearLayout vBgLiveBadge = findChildViewById(rootView, R.id.bg_live_badge);
        View vView2 = findChildViewById(rootView, R.id.view2);
        TextView vTxtLiveBadge = findChildViewById(rootView, R.id.txt_live_badge);
        TextView vTxtTitle = findChildViewById(rootView, R.id.txt_title);
        ImageView vBtnActionOne = findChildViewById(rootView, R.id.btn_action_one);
        ImageView vBtnActionTwo = findChildViewById(rootView, R.id.btn_action_two);
        LinearLayout vBtnServers = findChildViewById(rootView, R.id.btn_servers);
        ImageView vImageview2 = findChildViewById(rootView, R.id.imageview2);
        TextView vTextview2 = findChildViewById(rootView, R.id.textview2);
        ImageView vCenterPlayIcon = findChildViewById(rootView, R.id.center_play_icon);
        FrameLayout vFrameLayout4 = findChildViewById(rootView, R.id.frame_layout4);
        LinearLayout vControllerPanel = findChildViewById(rootView, R.id.controller_panel);
        ImageView vBtnRewind = findChildViewById(rootView, R.id.btn_rewind);
        LinearLayout vBgPlayPause = findChildViewById(rootView, R.id.bg_play_pause);
        ImageView vBtnPlayPause = findChildViewById(rootView, R.id.btn_play_pause);
        ImageView vBtnForward = findChildViewById(rootView, R.id.btn_forward);

        // Every view of the layout is required.
        if (vVideoView == null || vTopShadow == null || vBottomShadow == null || vTopBar == null
                || vBtnClose == null || vBgLiveBadge == null || vView2 == null || vTxtLiveBadge == null
                || vTxtTitle == null || vBtnActionOne == null || vBtnActionTwo == null || vBtnServers == null
                || vImageview2 == null || vTextview2 == null || vCenterPlayIcon == null || vFrameLayout4 == null
                || vControllerPanel == null || vBtnRewind == null || vBgPlayPause == null
                || vBtnPlayPause == null || vBtnForward == null)
        {
            // The check is all-or-nothing, and the message does not say which ID was missing.
            throw new IllegalStateException("Required views are missing");
        }

        // The order of these arguments must match the constructor's parameters. Many of them share
        // a type, such as ImageView or LinearLayout, so a swap still compiles and silently binds
        // the wrong view.
        return new VideoPlayerBinding(
                root, vVideoView, vTopShadow, vBottomShadow, vTopBar, vBtnClose,
                vBgLiveBadge, vView2, vTxtLiveBadge, vTxtTitle, vBtnActionOne,
                vBtnActionTwo, vBtnServers, vImageview2, vTextview2,
                vCenterPlayIcon, vFrameLayout4, vControllerPanel, vBtnRewind,
                vBgPlayPause, vBtnPlayPause, vBtnForward
        );
    }

    // ---------------------------------------------------------------------------------------------
    // CHILD SEARCH
    // ---------------------------------------------------------------------------------------------

    /**
     * Searches the children of the given view (and their descendants) for a view with the given ID.
     * The given view itself is never matched; null is returned if it is not a ViewGroup
     * or no child contains the ID.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T findChildViewById(View parent, int id)
    {
        // This stays null if parent is not a ViewGroup or has no children.
        T view = null;
        if (parent instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) parent;
            final int count = group.getChildCount();

            // Loop through every child in this layout
            for (int i = 0; i < count; i++)
            {
                View ch = group.getChildAt(i);

                // Check this child and its descendants
                view = ch.findViewById(id);
                if (view != null)
                {
                    // Stopping here keeps the first match; continuing the loop would let a later
                    // child with no match reset view to null.
                    break;
                }
            }
        }
        return view;
    }
}
