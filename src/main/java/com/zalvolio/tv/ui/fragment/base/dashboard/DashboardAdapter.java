/*
 * RecyclerView adapter for the dashboard menu buttons. It creates one DashboardViewHolder per
 * DashboardButtonItem, inflated from content_dashboard_menu_item. Binding shows the item's title
 * and icon and forwards events to the single listener. Focus gain calls onSelect with the position
 * and item, and a press calls onClick. The list is kept by reference, so later changes to it show
 * only after the usual RecyclerView notify calls.
 */
package com.zalvolio.tv.ui.fragment.base.dashboard;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.CardView.BaseViewHolder;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<DashboardButtonItem> items;
    public final OnDashboardAdapterListener listener;

    public DashboardAdapter(List<DashboardButtonItem> items, OnDashboardAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DashboardViewHolder instances.
        final DashboardViewHolder dashboardViewHolder = (DashboardViewHolder)holder;
        final DashboardButtonItem item = items.get(position);
        dashboardViewHolder.setInfo(
                DashboardButtonItem.titleOf(item),
                DashboardButtonItem.iconOf(item),
                () -> listener.onSelect(position,item));
        dashboardViewHolder.setOnClickListener(v -> listener.onClick(item));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DashboardViewHolder(
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_dashboard_menu_item, parent, false));
    }

    /**
     * Menu entry that pairs an option id with its display title and icon. titleOf and iconOf are
     * static readers of the same fields.
     */
    public static class DashboardButtonItem {
        public OptionId id;
        public String title;
        public Drawable icon;

        public DashboardButtonItem(OptionId id, String title, Drawable icon){
            this.title = title;
            this.icon = icon;
            this.id = id;
        }

        public OptionId getId() {
            return id;
        }

        public void setId(OptionId id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public static String titleOf(DashboardButtonItem item){
            return item.title;
        }

        public static Drawable iconOf(DashboardButtonItem item){
            return item.icon;
        }
    }

    /**
     * Receives presses through onClick and focus gains through onSelect.
     */
    public interface OnDashboardAdapterListener {
        void onClick(DashboardButtonItem item);
        void onSelect(int position, DashboardButtonItem item);
    }
}
