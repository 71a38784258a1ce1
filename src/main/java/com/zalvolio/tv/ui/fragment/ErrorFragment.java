/*
 * Fills a leanback error screen with a sad-face icon, the given message, the default background
 * and an OK button. The button removes this fragment, can also remove a second fragment, and can
 * restart the app at DashboardActivity. Each setErrorContent overload calls showErrorAction with
 * defaults for the missing arguments. The fragment must be attached before these calls, because
 * the setup reads its activity and resources.
 */
package com.zalvolio.tv.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.DashboardActivity;

public class ErrorFragment extends androidx.leanback.app.ErrorFragment {


    public final void showErrorAction(String message, String TAG, Fragment fragment, boolean finish) {
        setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_mood_bad_white));
        setMessage(message);
        setDefaultBackground(true);
        setButtonText(getResources().getString(R.string.ok));
        setButtonClickListener(view -> {
            dismissFragments(TAG, fragment);
            if (finish) {
                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                // NEW_TASK with CLEAR_TASK starts the dashboard as the root of a fresh task, and
                // finishAffinity then closes the activities left behind.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ActivityCompat.finishAffinity(getActivity());
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setErrorContent(String message, String TAG, Fragment fragment) {
        showErrorAction(message, TAG, fragment, false);
    }

    public void setErrorContent(String message) {
        showErrorAction(message, null, null, false);
    }

    public void setErrorContent(String message, boolean finish) {
        showErrorAction(message, null, null, finish);
    }


    /**
     * Removes itself unconditionally. The second fragment is removed only when TAG is non-null and
     * non-empty, fragment is non-null, and some fragment with that tag is still in the manager.
     */
    public final void dismissFragments(String TAG, Fragment fragment) {
        getFragmentManager().beginTransaction().remove(this).commit();

        if (TAG == null) return;
        if (TAG.isEmpty()) return;
        if (fragment == null) return;

        if (getFragmentManager().findFragmentByTag(TAG) != null)
            getFragmentManager().beginTransaction().remove(fragment).commit();

    }
}
