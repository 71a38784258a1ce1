/*
 * Typed base for card presenters. Its three final Presenter callbacks cast the holder's view to T,
 * and the bind callback also casts the item to DetailCardView. They then forward to the typed
 * hooks, so subclasses only create and fill a card. The context passed in is the one subclasses
 * use to build views and load resources.
 */
package com.zalvolio.tv.ui.presenter.card.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.zalvolio.entity.DetailCardView;

public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    public final Context context;
    
    public AbstractCardPresenter(final Context context) {
        this.context = context;
    }
    
    public Context getContext() {
        return context;
    }
    
    @Override
    public final void onBindViewHolder(final ViewHolder holder, final Object item) {
        @SuppressWarnings("unchecked") final T view = (T) holder.view;
        // Items bound by any subclass must be DetailCardView, and the holder's view must be the T
        // from onCreateView, or the casts fail.
        onBindViewHolder((DetailCardView) item, view);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final T cardView = onCreateView();
        // The card is the holder's view, which is why the later bind and unbind callbacks can cast
        // it back to T.
        return new ViewHolder(cardView);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final void onUnbindViewHolder(final ViewHolder holder) {
        onUnbindViewHolder((T) holder.view);
    }
    
    /**
     * Returns the CardView for this presenter
     */
    public abstract T onCreateView();
    
    /**
     * Typed bind hook; the raw bind callback above is the only caller shown here.
     */
    public abstract void onBindViewHolder(DetailCardView item, T cardView);
    
    /**
     * No-op by default; subclasses override it to release per-card state when a view is unbound.
     */
    public void onUnbindViewHolder(final T cardView) {
    }
}
