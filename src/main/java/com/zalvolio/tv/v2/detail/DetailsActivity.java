/*
 * Screen that only shows the details layout on top of BaseActivity's setup.
 */
package com.zalvolio.tv.v2.detail;

import android.os.Bundle;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.BaseActivity;

public class DetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
    }
}
