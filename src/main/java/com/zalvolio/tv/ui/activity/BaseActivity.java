/*
 * Base for the app's screens: before any layout, it wraps the base context in the language stored
 * in LanguagePrefs. It also offers helpers to bind ButterKnife views, to start another activity
 * with optional extras and an optional finish, and to end the task and the process.
 */
package com.zalvolio.tv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.tv.MyContextWrapper;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {


    public void finishApp(){
        try {
            // finishAffinity closes this activity and those under it in the task, then System.exit
            // stops the process; an exception in either is only logged.
            finishAffinity();
            System.exit(0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void injectView(){

        ButterKnife.bind(this);
    }

    public void next(@NonNull Class<?> activity, boolean destroy){
        next(activity,destroy,null);

    }

    /**
     * Extras are attached only when non-null; when destroy is true, this screen finishes after the
     * start, so Back will not return to it.
     */
    public void next(@NonNull Class<?> activity, boolean destroy, Bundle extras){

        Intent goTo = new Intent(this,activity);
        if(extras != null){
            goTo.putExtras(extras);
        }
        startActivity(goTo);
        if(destroy) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPrefs pref=new UserPrefs(this);
        pref.getUser();

    }

    @Override
    public void attachBaseContext(Context base) {
        // This runs before onCreate, so every subclass resolves its resources in the saved
        // language code.
        LanguagePrefs prefs=new LanguagePrefs(base);
        String languageCode = prefs.getLanguageLocale();
        super.attachBaseContext(MyContextWrapper.wrap(base,new Locale(languageCode)));
    }
}
