/*
 * RecyclerView adapter for the recommended slides on the dashboard. It binds each SlideInfo to a
 * DashboardRecommendViewHolder inflated from content_dashboard_recommend. Before binding, it gives
 * the holder the total item count, which the holder uses to stop right-key moves at the last
 * slide. The holder's focus, back and down-key events go to the single listener, and a click
 * reports the slide.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.entity.SlideInfo;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

import java.util.List;

public class DashboardRecommendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<SlideInfo> items;
    public final DashboardRecommendAdapterListener listener;

    public DashboardRecommendAdapter(List<SlideInfo> items, DashboardRecommendAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final DashboardRecommendViewHolder menuViewHolder = (DashboardRecommendViewHolder)holder;
        final SlideInfo item = items.get(position);
        // Set on every bind because holders are reused and the count can change between binds. The
        // holder compares its position against this value.
        menuViewHolder.setItemsCount(getItemCount());
        menuViewHolder.setInfo(position,
                item.getCovertImage(),
                new DashboardRecommendViewHolder.OnViewHolderFocusListener() {
                    @Override
                    public void onBackPress() {
                        listener.onStop();
                    }

                    @Override
                    public void onFocusChange(boolean isFocus) {
                        // Only ever called with true, because the holder reports focus gain
                        // through this method but not focus loss.
                        listener.onSelect(isFocus, item);
                    }

                    @Override
                    public void onFocusLost() {
                        listener.onFocusLost();
                    }
                });
        menuViewHolder.setOnClickListener(v -> listener.onClick(item));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardRecommendViewHolder(
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_dashboard_recommend, parent, false));
    }

    public interface DashboardRecommendAdapterListener {
        void onClick(SlideInfo item);
        void onSelect(boolean isSelect, SlideInfo item);
        void onStop();
        void onFocusLost();
    }
}
