/*
 * Hosts the browse layout and sends the search key to SearchActivity. On Back, if a fragment sits
 * in main_frame, it is removed and the activity finishes; otherwise default Back handling runs.
 */
package com.zalvolio.tv.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalvolio.tv.R;

public class BrowseActivity extends BaseActivity {

    public static final String URL_BACKGROUND = "urlBackground";
    public static final String optionId = "OPTION_ID";
    public static final String contentId = "CONTENT_ID";



    /**
     * Returns true only when main_frame held a fragment and its removal was committed; any
     * exception from the fragment manager is swallowed and gives false.
     */
    public final boolean removeTopFragment() {
        try {
            Fragment top = this.getFragmentManager().findFragmentById(R.id.main_frame);
            if(top!=null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(top).commit();
                return true;
            }
        }catch (Exception e){
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(removeTopFragment()) {
                this.finish();
                // super.onKeyDown is skipped on this path, so default Back handling does not run
                // as well.
                return false;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }
}
