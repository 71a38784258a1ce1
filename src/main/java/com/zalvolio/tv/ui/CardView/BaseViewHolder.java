/*
 * Base RecyclerView holder that captures the item view's Context once at construction, so
 * subclasses can reach resources and loaders through getContext().
 */
package com.zalvolio.tv.ui.CardView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public BaseViewHolder(View view) {
        super(view);
        context = view.getContext();
    }

    public Context getContext() {
        return context;
    }
}
