package com.zalvolio.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalvolio.tv.R;

/**
 * Activity that only shows the activity_test layout.
 */
public class Test extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
