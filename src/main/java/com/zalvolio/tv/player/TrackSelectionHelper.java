/*
 * Runs a dialog that edits the track choice of one renderer in an ExoPlayer DefaultTrackSelector.
 * showSelectionDialog loads into fields the renderer's track groups, which groups can adapt, and
 * the selector's current disabled flag and override. createDialogView then builds a mute row, one
 * checkable row per track and, when any group can adapt, an adaptive row; updateViews syncs checks
 * and focus with those fields. A click goes to onClick, which edits rendererDisabled and
 * selectionOverride; applySelection then writes them into the selector and dismisses the dialog.
 * Since the fields carry this state between calls, showSelectionDialog must run before the view
 * and click methods.
 */
package com.zalvolio.tv.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.zalvolio.tv.R;

import java.util.Arrays;

/**
 * Helper class for displaying track selection dialogs.
 */
public final class TrackSelectionHelper implements View.OnClickListener
{
    /**
     * Interface callback for get selection
     */
    public interface OnTrackSelectionCallback {
        /**
         * Receives the label of each checked track row every time updateViews runs.
         */
        void onChaneAudioSelection(String trackName);
    }


    public CheckedTextView randomAdaptationOption;
    public CheckedTextView muteOption;
    /**
     * Indexed [group][track], in the same order as trackGroups.
     */
    public CheckedTextView[][] trackViews;

    public final DefaultTrackSelector trackSelector;
    public final ExoTrackSelection.Factory trackSelectionFactory;

    /**
     * True means the renderer is turned off; the mute row mirrors this flag.
     */
    public boolean rendererDisabled;
    public TrackGroupArray trackGroups;
    /**
     * Null means no override for this renderer. Otherwise it names one group and the chosen track
     * indexes within it.
     */
    public DefaultTrackSelector.SelectionOverride selectionOverride;
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public int rendererIndex;
    /**
     * Entry i is true when group i allows adaptive multi-track selection.
     */
    public boolean[] enabledGroups;
    public AlertDialog dialog;

    public final OnTrackSelectionCallback callback;
    /**
     * @param trackSelector A {@link DefaultTrackSelector}.
     * @param trackSelectionFactory A factory for creating selections for each renderer and each
     *                              {@link TrackGroup}.
     */
    public TrackSelectionHelper(DefaultTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory, OnTrackSelectionCallback callback) {
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.callback = callback;
    }

    public final void updateViews()
    {
        muteOption.setChecked(rendererDisabled);

        // Focus is requested on several rows in turn and the last request wins, so a checked track
        // or the adaptive row takes focus away from mute.
        muteOption.requestFocus();

        boolean haveSelection = false;
        // View options
        for (int groupIndex = 0; groupIndex < trackViews.length; groupIndex++) {
            for (int trackIndex = 0; trackIndex < trackViews[groupIndex].length; trackIndex++) {
                // A row is checked only when the override targets its group and lists its track.
                // With a null override, nothing is checked here.
                boolean isChecked =
                        selectionOverride != null
                                && selectionOverride.groupIndex == groupIndex
                                && selectionOverride.containsTrack(trackIndex);
                    trackViews[groupIndex][trackIndex].setChecked(isChecked);
                if(isChecked)
                {
                    haveSelection = true;
                    trackViews[groupIndex][trackIndex].requestFocus();

                    if(callback != null) {
                        // Fires once per checked row, so an override with tracks {0,2} calls it
                        // twice on each refresh.
                        callback.onChaneAudioSelection(trackViews[groupIndex][trackIndex].getText().toString());
                    }

                }
            }
        }

        // When nothing is checked, including the muted case, the first row is checked on screen
        // only; the selector is not changed.
        if(!haveSelection && trackViews.length>0 && trackViews[0].length>0){
            trackViews[0][0].setChecked(true);
            trackViews[0][0].requestFocus();
        }

        // Update random adaptation option.
        if (randomAdaptationOption != null) {
            // Needs an unmuted override with at least two tracks: tracks {1,3} enable it, and {1}
            // does not.
            boolean enableRandomAdaptation =
                    !rendererDisabled
                            && selectionOverride != null
                            && selectionOverride.length > 1;
            randomAdaptationOption.setEnabled(enableRandomAdaptation);
            randomAdaptationOption.setFocusable(enableRandomAdaptation);
            if (enableRandomAdaptation) {
                randomAdaptationOption.setChecked(!rendererDisabled);
                randomAdaptationOption.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View view)
    {

        // Mute also drops the override. The adaptive row is only enabled while an override with
        // more than one track exists, so in that branch selectionOverride is non-null and its
        // group and tracks are set again as a new override.
        if (view == muteOption) {
            // The user has tapped the "Mute" option.
            rendererDisabled = true;
            selectionOverride = null;
        } else if (view == randomAdaptationOption) {
            // The user has tapped the "Adaptive" option.
            setOverride(selectionOverride.groupIndex, selectionOverride.tracks);
        } else {

            // The user has tapped an individual track.
            rendererDisabled = false;
            // Only rows whose format is fully handled get this tag and listener, so the cast here
            // always sees a group and track index.
            Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
            int groupIndex = tag.first, trackIndex = tag.second;
            // Starts a new one-track override when the group is not adaptive, there is no
            // override, or the override is for another group. For example, with group 0 {1}
            // selected, tapping group 1 track 0 gives group 1 {0}.
            if (!enabledGroups[groupIndex] || selectionOverride == null || selectionOverride.groupIndex != groupIndex) {
                selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            } else {
                // The group being modified is adaptive and we already have a non-null override.
                boolean isEnabled = ((CheckedTextView) view).isChecked();
                // The check state comes from updateViews, so it tells whether the track is already
                // in the override. Removing from {0,2,3} by tapping track 2 leaves {0,3}. Adding
                // track 2 to {0,3} appends it, giving {0,3,2}.
                int selectionLength = selectionOverride.length;
                if (isEnabled) {
                    // Remove the track from the override.
                    if (selectionLength == 1) {
                        // The last track is being removed, so the override becomes empty.
                        selectionOverride = null;
                        rendererDisabled = true;
                    } else {
                        setOverride(groupIndex, removeTrack(selectionOverride, trackIndex));
                    }
                } else {
                    // Add the track to the override.
                    setOverride(groupIndex, addTrack(selectionOverride, trackIndex));
                }

            }
        }

        // Update the views with the new state.
        applySelection();
        // applySelection has already dismissed the dialog, so each click ends it after one change.
        // This refresh still runs on the dismissed views and calls the callback.
        updateViews();

    }

    /**
     * Shows a track selection dialog.
     *
     * @param context     The context in which to create the dialog.
     * @param title       The dialog's title.
     * @param trackInfo   Provides information about the tracks to choose from.
     * @param rendererIndex The renderer whose selection is being modified by the dialog.
     */
    public void showSelectionDialog(Activity context, CharSequence title, MappingTrackSelector.MappedTrackInfo trackInfo, int rendererIndex)
    {
        // State from an earlier dialog is replaced here.
        this.mappedTrackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        trackGroups = trackInfo.getTrackGroups(rendererIndex);
        enabledGroups = new boolean[trackGroups.length];
        // Iterate all track groups so that we can tell whether adaptation between the tracks of each
        // group is possible, and thus whether we should show a random adaptation option in the dialog.
        for (int i = 0; i < trackGroups.length; i++)
        {
            // A group counts as adaptive only with a selection factory, renderer support other
            // than ADAPTIVE_NOT_SUPPORTED (mixed MIME types not allowed), and more than one track.
            enabledGroups[i] = trackSelectionFactory != null
                    && trackInfo.getAdaptiveSupport(rendererIndex, i, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                    && trackGroups.get(i).length > 1;
        }
        // The dialog starts from the selector's current parameters, so reopening it shows what was
        // applied last.
        rendererDisabled = trackSelector.getParameters().getRendererDisabled(rendererIndex);
        selectionOverride = trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroups);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        TextView titleHead =  new TextView(context);
        titleHead.setText(title);
        titleHead.setBackgroundColor(Color.TRANSPARENT);
        titleHead.setPadding(10, 16, 10, 10);
        titleHead.setGravity(Gravity.CENTER);
        titleHead.setTextColor(Color.WHITE);
        titleHead.setTextSize(20);

        // Must come after the loop above, since the rows are built from trackGroups and
        // enabledGroups.
        View dialogView = createDialogView(builder.getContext());

        dialog = builder
                .setCustomTitle(titleHead)
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // The dialog's buttons exist only once it is shown, so they are styled in the show
        // listener.
        dialog.setOnShowListener(dialog -> {
            Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                    negativeButton.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                    negativeButton.setTextColor(ContextCompat.getColor(builder.getContext(), R.color.white));
        });

        dialog.show();

        // Sizing is applied after show. The dialog takes 30% of the display width (576 px on a
        // 1920 px display), sits in the bottom end corner 20 px in, and does not dim the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            window.setLayout((int) (size.x * 0.3), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.END);

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.x = 20;
            wlp.y = 20;
            wlp.dimAmount = 0f;

            window.setAttributes(wlp);
        }

        // After half a second, focus is requested on the dialog content and then moved leftward.
        // The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(() -> {
            dialogView.requestFocus();
            dialogView.requestFocus(View.FOCUS_LEFT);
        }, 500);


    }

    @SuppressLint("InflateParams")
    public final View createDialogView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.track_selection_dialog, null);

        ViewGroup root = (ViewGroup) view.findViewById(R.id.root);

        TypedArray attributeArray = context
                .getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        attributeArray.recycle();

        // The mute option.
        muteOption =
                (CheckedTextView) inflater.inflate(R.layout.list_item_check, root, false);
        muteOption.setBackgroundResource(R.drawable.selector_primary_opaque_round);
        muteOption.setText(context.getString(R.string.mute));
        muteOption.setFocusable(true);
        muteOption.requestFocus();
        muteOption.setOnClickListener(this);
        root.addView(muteOption);

        // Per-track options.
        int trackNumber = 1;
        trackViews = new CheckedTextView[trackGroups.length][];
        boolean enableAdaptiveSelections = false;
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            boolean groupIsAdaptive = enabledGroups[groupIndex];
            enableAdaptiveSelections |= groupIsAdaptive;
            trackViews[groupIndex] = new CheckedTextView[trackGroup.length];
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {

                // A divider precedes the first row of each group.
                if(trackIndex == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                // Adaptive groups use a multiple-choice row; other groups use a single check row.
                int trackViewLayoutId = groupIsAdaptive ? android.R.layout.simple_list_item_multiple_choice : R.layout.list_item_check;
                CheckedTextView trackView = (CheckedTextView) inflater.inflate(trackViewLayoutId, root, false);

                trackView.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                // Numbering runs across groups, so with two tracks in group 0, the first track of
                // group 1 is labelled 3.
                trackView.setText(Util.buildTrackName(context, trackGroup.getFormat(trackIndex), trackNumber++));
                // Tracks whose format is not fully handled are shown disabled and cannot be
                // focused or clicked.
                if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                        == RendererCapabilities.FORMAT_HANDLED) {
                    trackView.setFocusable(true);
                    trackView.setTag(Pair.create(groupIndex, trackIndex));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }

                trackViews[groupIndex][trackIndex] = trackView;
                root.addView(trackView);
            }
        }



        if (enableAdaptiveSelections) {
            // The random adaptive selection option.
            randomAdaptationOption =
                    (CheckedTextView)
                            inflater.inflate(android.R.layout.simple_list_item_multiple_choice, root, false);
            randomAdaptationOption.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            randomAdaptationOption.setText("enable_random_adaptation");
            randomAdaptationOption.setOnClickListener(this);
            root.addView(inflater.inflate(R.layout.list_divider, root, false));
            root.addView(randomAdaptationOption);
        }

        // Syncs the new rows with the loaded state before the dialog is shown, so the callback
        // already fires here.
        updateViews();

        view.setPadding(8, 0, 8, 0);

        return view;
    }

    /**
     * Writes the disabled flag first. It then either sets the override for this renderer's groups
     * or clears every override of this renderer, each as its own setParameters call.
     */
    public final void applySelection() {
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(rendererIndex, rendererDisabled));
        if (selectionOverride != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, selectionOverride));
        } else {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(rendererIndex));
        }
        // Needs the dialog created by showSelectionDialog.
        dialog.dismiss();
    }

    public final void setOverride(int group, int[] tracks) {
        selectionOverride = new DefaultTrackSelector.SelectionOverride(group, tracks);
    }

    /**
     * Returns a copy one element longer with the new track last: {0,2} plus 3 gives {0,2,3}. The
     * override itself is not modified.
     */
    public static int[] addTrack(DefaultTrackSelector.SelectionOverride selectionOverride, int newTrack) {
        int[] tracks = selectionOverride.tracks;
        tracks = Arrays.copyOf(tracks, tracks.length + 1);
        tracks[tracks.length - 1] = newTrack;
        return tracks;
    }

    /**
     * Copies every track except removedTrack into an array one shorter: {0,2,3} minus 2 gives
     * {0,3}. removedTrack must occur in the override; otherwise the copy overruns the shorter
     * array and throws.
     */
    public static int[] removeTrack(DefaultTrackSelector.SelectionOverride selectionOverride, int removedTrack) {
        int[] tracks = new int[selectionOverride.length - 1];
        for (int i = 0, j = 0; i < tracks.length + 1; i++) {
            int trackIndex = selectionOverride.tracks[i];
            if (trackIndex != removedTrack) {
                tracks[j++] = trackIndex;
            }
        }
        return tracks;
    }
}
