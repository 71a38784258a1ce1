/*
 * Embeds the player as a RelativeLayout. Every constructor ends in initView, which inflates the
 * same player_activity layout into this view and builds a PlayerPresenter with true. It passes
 * more views than PlayerActivity does: the title bar, number, flag and cover icon. In the layout
 * editor it shows a placeholder logo instead and never creates a presenter, so getPresenter then
 * returns null. The host must forward new intents through onNewIntent; the next-chapter and
 * YouTube callbacks do nothing here.
 */
package com.zalvolio.tv.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalvolio.tv.R;
import com.zalvolio.tv.player.presenter.PlayerPresenter;
import com.zalvolio.tv.player.view.PlayerViewBehavior;

public final class PlayerView extends RelativeLayout implements PlayerViewBehavior {

    // construct section
    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        if (isInEditMode()) {
            ImageView logo = new ImageView(getContext(), attrs);
            // From API 23 on, the drawable and color lookups take a theme argument, which is
            // passed as null.
            if (com.google.android.exoplayer2.util.Util.SDK_INT >= 23) {
                setEditModeLogoApi23(getResources(), logo);
            } else {
                setEditModeLogo(getResources(), logo);
            }
            logo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(logo);
        } else {
            inflateLayout(context);
        }
    }

    // default props
    public PlayerPresenter presenter;

    public final void inflateLayout(Context context)
    {
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls in setUi find them.
        LayoutInflater.from(context).inflate(R.layout.player_activity, this);
        setUi();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // Needs the presenter built by inflateLayout; in edit mode the presenter is null.
        presenter.newIntent(intent);
    }


    @Override
    public void setUi()
    {
        presenter = new PlayerPresenter(true);
        presenter.addView(PlayerView.this);
        // The cover widget is handed over before initMediaPlayer runs.
        presenter.setCovertWidget(findViewById(R.id.iv_icon));
        presenter.initMediaPlayer(findViewById(R.id.player_view),
                findViewById(R.id.llWait),
                findViewById(R.id.tv_info_player),
                findViewById(R.id.root),
                findViewById(R.id.title_layout),
                findViewById(R.id.tv_title_tv),
                findViewById(R.id.tv_number),
                findViewById(R.id.tv_iv_flag),
                findViewById(R.id.verticalSlider),
                findViewById(R.id.volumeProgressText));

    }

    @Override
    public void showYoutubeIcon(boolean visible) { }

    @Override
    public void setNextViewVisible(boolean visible){}

    @Override
    public Context getViewContext()
    {
        return getContext();
    }

    public PlayerPresenter getPresenter()
    {
        return presenter;
    }

    // Utils Section
    @TargetApi(23)
    public static void setEditModeLogoApi23(Resources resources, ImageView logo) {
        logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo, null));
        logo.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color, null));
    }

    public static void setEditModeLogo(Resources resources, ImageView logo) {
        logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo));
        logo.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color));
    }
}
