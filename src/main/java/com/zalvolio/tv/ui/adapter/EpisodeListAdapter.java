/*
 * Shows a show's episodes in episode_list_content rows. bindEpisode fills each row with a numbered
 * title, a viewed marker, an audio flag, a cover built from the episode's cover URL and
 * coverBaseUrl, and a progress bar, and wires click, long press and key handlers to an
 * OnEpisodeListListener. setEpisodeViewed lets the caller write playback progress back into
 * matching episodes and rebind their rows. selectedPosition is only stored and returned here for
 * the caller.
 */
package com.zalvolio.tv.ui.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.Episode;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;
import com.zalvolio.tv.ui.CardView.EpisodeListViewHolder;

import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final List<Episode> episodes;
    public final OnEpisodeListListener listener;
    public final String coverBaseUrl;
    /**
     * Plain storage for the caller; nothing in this adapter reads it.
     */
    public int selectedPosition;

    public EpisodeListAdapter(List<Episode> episodes, String coverBaseUrl, OnEpisodeListListener listener) {
        this.episodes = episodes;
        this.listener = listener;
        this.coverBaseUrl = coverBaseUrl;
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindEpisode(holder, position);
    }

    public final void bindEpisode(BaseViewHolder holder, int position) {
        final EpisodeListViewHolder viewholder = (EpisodeListViewHolder) holder;
        Episode episode = episodes.get(position);
        // Example: episode 3 titled Pilot gives "3 - Pilot", followed by " / " and the
        // only_english string when that flag is set.
        String episodeName = episode.getEpisode() + " - " + episode.getTitle();
        if (episode.isOnlyEnglish()) {
            episodeName += " / " + holder.getContext().getString(R.string.only_english);
        }
        viewholder.setTitle(episodeName);
        viewholder.viewVisible(episode.isCvView());
        viewholder.showFlag(episode.getCvAudio());
        viewholder.setImageCovert(episode.getCvCovertUrl(),coverBaseUrl);
        // Progress comes from cvDuration and position, both of which setEpisodeViewed updates.
        viewholder.setHistoryProgress(episode.getCvDuration(),episode.getPosition());
        viewholder.setOnClick(view -> {
            listener.onClickListener(episode);
        });
        viewholder.setOnLongClick(view -> {
            // Long press acts only on episodes already marked viewed. The listener is called
            // before the flip, so it sees the old state. Both cvView and viewed are then set to
            // the inverse of isCvView as read before the call.
            if (episode.isCvView()) {
                final boolean isViewed = !episode.isCvView();
                listener.onLongClickListener(episode);
                this.episodes.get(position).setCvView(isViewed);
                this.episodes.get(position).setViewed(isViewed);
                viewholder.viewVisible(isViewed);
            }
            return true;
        });
        viewholder.setOnKeyPlayEpisode((v, keyCode,event)->{
            // The first-press check applies only to MENU; PLAY_PAUSE calls onSeasonFocus on every
            // event of that key, including releases and repeats.
            boolean clickEvent = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
            switch (keyCode){
                case KeyEvent.KEYCODE_MENU:
                    // MENU reaches the listener only for episodes already marked viewed.
                    if(episode.isCvView() && clickEvent){
                        listener.onMenuKeyPress(episode);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    listener.onSeasonFocus();
                    break;
                default:
                    // Other keys return false so the view handles them as usual, such as D-pad
                    // navigation.
                    return false;
            }
            return true;
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episode_list_content, parent, false);
        return new EpisodeListViewHolder(rootView);
    }

    /**
     * Matches by ID and updates every match, not only the first, with index tracking its row for
     * notifyItemChanged. currentPosition is cast to int for setPosition, so a value above
     * Integer.MAX_VALUE wraps around, while setCvPosition keeps the full long.
     */
    public void setEpisodeViewed(String itemId, boolean view,long currentPosition,long duration) {
        try {
            int index = 0;
            for (Episode episode : episodes) {
                if (episode.getId().equals(itemId)) {
                    episode.setCvView(view);
                    episode.setCvPosition(currentPosition);
                    episode.setPosition((int) currentPosition);
                    episode.setCvDuration(duration);
                    episode.setDuration(duration);
                    notifyItemChanged(index);
                }
                index++;
            }
        }
        catch (Exception ex){
            // An exception, such as from an episode whose ID is null, is printed and the remaining
            // episodes are skipped.
            ex.printStackTrace();
        }
    }

    public interface OnEpisodeListListener {
        void onClickListener(Episode episode);
        void onSeasonFocus();
        void onLongClickListener(Episode episode);
        void onMenuKeyPress(Episode episode);
    }
    public void setEpisodeSelectPosition(int position) {
        this.selectedPosition = position;
    }
    public int getEpisodeSelectPosition(){
        return selectedPosition;
    }
}
