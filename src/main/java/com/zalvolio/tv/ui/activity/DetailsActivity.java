/*
 * Hosts the details layout and sends the search key to SearchActivity; the public string constants
 * fix key names, so code that writes and reads the same value must use the same constant.
 */
package com.zalvolio.tv.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalvolio.tv.R;

public class DetailsActivity extends BaseActivity {

    public static final String GENRE = "genre";
    public static final String NOTIFICATION_ID = "NotificationId";
    public static final String CONTENT = "content";
    public static final String ACTION_BUTTON_TITLE = "actionButtonTitle";
    public static final String SHOW_ACTION = "showAction";
    public static final String SHOW_FAVORITE = "showFavoriteButton";
    public static final String SHOW_TREILER = "showTreiler";
    public static final String VIEW = "view";

    public static final String FAVORITE = "favorite";

    /**
     * Stored key values do not always match the constant names, for example ENTITY is entidad, so
     * pass the constant rather than retyping a string.
     */
    public  static final String  ENTITY = "entidad";

    public  static final String  CARD_VIEW = "detailCardView";

    public static final String  POSITION = "position";

    public static final String  PRESENTER_POSITION = "presenterPosition";

    /**
     * Both sides of a shared-element transition must use this same name for the element to be
     * matched.
     */
    public static  final String SHARED_ELEMENT_NAME="hero";

    public  static final String OPTION_ID = "optionID";

    public  static final String IS_TV = "isTv";

    public static final String AUDIO = "audio";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_fragment);
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }
}
