/*
 * Shows an error screen for the text in the MESSAGE extra. onCreate reads the extra and calls
 * setMessage, which stacks an ErrorFragment and a spinner in main_frame. setMessage also posts a
 * delayed task on the shared handler; after messageDelay the task drops the spinner and fills in
 * the error text. onDestroy clears the handler, so that task cannot run once the activity is gone.
 */
package com.zalvolio.tv.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.fragment.ErrorFragment;

/*
 * BrowseErrorActivity shows how to use ErrorFragment.
 */
public class BrowseErrorActivity extends Activity {
    public static final String MESSAGE = "message";

    /**
     * Delay in milliseconds before the message appears; 3000 gives three seconds of spinner.
     */
    public static int messageDelay = 3000;

    /**
     * Width and height in pixels for the spinner's FrameLayout params, read by SpinnerFragment
     * through the static getters.
     */
    public static int spinnerWidth = 100;

    public static int spinnerHeight = 100;

    public static int getSpinnerWidth(){
        return spinnerWidth;
    }
    public static int getSpinnerHeight(){
        return spinnerHeight;
    }

    /**
     * Stays empty unless the extra is present; empty makes setMessage do nothing.
     */
    public String errorMessage = "";
    public SpinnerFragment spinnerFragment;
    public ErrorFragment errorFragment;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        if(this.getIntent().hasExtra(MESSAGE)) {
            this.errorMessage =this.getIntent().getStringExtra(MESSAGE);
        }

        setMessage();

    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }

    public void setMessage() {

        // Without a message the screen stays blank: no fragments are added and nothing is posted.
        if(errorMessage.equals("")) return;

        errorFragment = new ErrorFragment();


        getFragmentManager().beginTransaction().add(R.id.main_frame, errorFragment).commit();
        spinnerFragment = new SpinnerFragment();
        // The spinner is added after the error fragment, so it is drawn over it in the same frame.
        getFragmentManager().beginTransaction().add(R.id.main_frame, spinnerFragment).commit();

        handler.postDelayed(() -> {
            // commitAllowingStateLoss lets the removal go through even if state was saved before
            // the delay ended, where commit would throw.
            getFragmentManager().beginTransaction().remove(spinnerFragment).commitAllowingStateLoss();
            errorFragment.setErrorContent(errorMessage);

        }, messageDelay);
    }

    public static class SpinnerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ProgressBar progressBar = new ProgressBar(container.getContext());
            // The centered fixed size applies only inside a FrameLayout; any other container
            // leaves the ProgressBar with its default params.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        getSpinnerWidth(), getSpinnerHeight(), Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }
    }
}
