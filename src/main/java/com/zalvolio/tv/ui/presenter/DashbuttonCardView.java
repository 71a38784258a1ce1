/*
 * A focusable Leanback card that inflates an icon and one-line title layout into itself. A focus
 * listener switches the background between a transparent shape drawable when focused and an opaque
 * black color when not. The presenter fills it through setIcon and setText.
 */
package com.zalvolio.tv.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.zalvolio.tv.R;

public class DashbuttonCardView extends BaseCardView {

    public ImageView iconView;
    public TextView titleView;

    public DashbuttonCardView(Context context){
        super(context, null , R.style.BlueTheme_CharacterCardStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_dashboard_button, this);

        setOnFocusChangeListener((v, hasFocus) -> {
            // Padding is set again on every focus change because setBackground with a drawable can
            // replace the view's padding with the drawable's own. This keeps 3,1,3,4 in both
            // states.
            setPadding(3,1,3,4);
            if(hasFocus)
                setBackground(ContextCompat.getDrawable(context, R.drawable.shape_with_bg_transparent));
            else setBackgroundColor(ContextCompat.getColor(context , R.color.button_black_opaque));
        });

        setFocusable(true);
        setFocusableInTouchMode(true);
        // The starting background matches the unfocused branch of the listener above.
        setBackgroundColor(ContextCompat.getColor(context, R.color.button_black_opaque));
        setPadding(3,1,3,4);
        iconView = findViewById(R.id.main_image);
        titleView = findViewById(R.id.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end, so a title too long for its single line
        // scrolls instead of wrapping.
        titleView.setMarqueeRepeatLimit(-1);

    }

    public void setIcon(@Nullable final Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setText(String text){
        titleView.setText(text);
    }

}
