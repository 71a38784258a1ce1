/*
 * Gives activities one shared loading indicator and error display, built on the platform fragment
 * manager. onCreate must run first, because it creates the progress fragment and error helper that
 * the other methods reuse. The progress fragment is added and found under the tag
 * "progressFramgent". showErrorFragment removes it before showing the error.
 */
package com.zalvolio.tv.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;

import com.zalvolio.tv.ui.activity.BaseActivity;
import com.zalvolio.tv.ui.fragment.LoadingProgressFragment;

public  class BaseFragmentActivity extends BaseActivity {

    public LoadingProgressFragment progressFragment;
    
    public ErrorFragmentBehavior errorBehavior;
    
    public final Handler handler = new Handler();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressFragment = new LoadingProgressFragment();
		errorBehavior = new ErrorFragmentBehavior();
	}
    
    public void removeProgessFragment() {
    	if(getFragmentManager().findFragmentByTag("progressFramgent") != null)
     	   getFragmentManager().beginTransaction().remove(progressFragment).commit();
    }
    
    public void showErrorFragment(int layout, String message) {
    	removeProgessFragment();
    	try {
            errorBehavior.showError(this, layout, handler, message, progressFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void showLoadFragment(int resourceId) {
    	// Pending commits are flushed first, so a progress fragment whose add is still queued is
    	// found by the tag check and not added a second time.
    	getFragmentManager().executePendingTransactions();
    	if(getFragmentManager().findFragmentByTag("progressFramgent") == null)
    		getFragmentManager().beginTransaction()
            .add(resourceId, progressFragment, "progressFramgent")
            .commit();
    }
}
