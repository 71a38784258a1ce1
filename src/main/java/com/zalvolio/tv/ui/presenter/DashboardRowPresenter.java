package com.zalvolio.tv.ui.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.zalvolio.entity.SlideInfo;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.CardView.DashboardCardView;

/**
 * Un oggetto {@link Presenter} utilizzato per definire il tipo di elementi che
 * si vogliono rappresentare come predefiniti.
 * <p>
 * Il Presenter si occupa di eseguire :
 * <ul>
 *     <li> Render della View, con oppurtuni graphic setting</li>
 *     <li> Eseguire il {@link OnDashboardCardviewCallback} per notiziare i listeners
 *     sulle modifiche della selezione</li>
 * </ul>
 */
public class DashboardRowPresenter extends Presenter {

    public OnDashboardCardviewCallback callback;

    /**
     * Interfaccia attraverso la quale il Presenter, comunica con i Listeners della lista
     */
    public interface OnDashboardCardviewCallback {
        void onInfoDashboardSelect(boolean hasFocus, SlideInfo slideInfo);
    }

    public DashboardRowPresenter(OnDashboardCardviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        DashboardCardView dashboardCardView = new DashboardCardView(parent.getContext());
        return new ViewHolder(dashboardCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

        try {
            SlideInfo sourceInfo = null;
            if (item instanceof SlideInfo) {
                sourceInfo = (SlideInfo) item;
            }
            // Items that are not SlideInfo return early. The recycled view keeps the focus
            // listener from its previous bind.
            if (sourceInfo == null) return;

            DashboardCardView dashboardCardView = (DashboardCardView) viewHolder.view;

            SlideInfo finalSourceInfo = sourceInfo;
            // The listener is replaced on every bind, so it reports the item currently bound.
            dashboardCardView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    dashboardCardView.setContainerBackground(R.drawable.character_focused);
                    dashboardCardView.setMainImageBackground(R.drawable.character_focused);
                } else {
                    dashboardCardView.setContainerBackground(R.drawable.character_not_focused_padding);
                    dashboardCardView.setMainImageBackground(R.drawable.character_not_focused);
                }
                // This runs on both gaining and losing focus, outside the try above. A null
                // callback throws here.
                callback.onInfoDashboardSelect(hasFocus, finalSourceInfo);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // no op
    }
}
