package unnamed;

import android.app.Activity;

import com.zalvolio.tv.ui.CardView.EpisodeListViewHolder;

/**
 * Marks an episode row's title (marquee) and cover as selected while the row has the focus.
 */
public class EpisodeFocusRunnable implements Runnable {
    public final EpisodeListViewHolder holder;
    public final boolean isFocused;

    public EpisodeFocusRunnable(EpisodeListViewHolder holder, boolean isFocused) {
        this.holder = holder;
        this.isFocused = isFocused;
    }

    @Override
    public void run() {
        ((Activity) holder.getContext()).runOnUiThread(() -> {
            EpisodeListViewHolder.titleTextOf(holder).setSelected(isFocused);
            EpisodeListViewHolder.covertImageOf(holder).setSelected(isFocused);
        });
    }
}
