/*
 * Shows the favorites layout and lets other code toggle its empty-state view.
 */
package com.zalvolio.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalvolio.tv.R;

public class FavoriteActivity extends BaseActivity {
    public View emptyView;

    /**
     * Valid only after onCreate has looked up emptyView; false uses GONE, so the view takes no
     * space.
     */
    public void setVisibleEmptyView(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        emptyView = findViewById(R.id.tv_empty);
    }
}
