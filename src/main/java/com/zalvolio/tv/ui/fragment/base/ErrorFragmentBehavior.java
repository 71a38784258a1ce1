/*
 * Shows an error by adding a new ErrorFragment to the given container. After delayMillis on the
 * given handler, it passes that fragment the message, the progress fragment and the tag
 * "progressFramgent". Each call adds its own fragment, and failures in the delayed step are only
 * logged.
 */
package com.zalvolio.tv.ui.fragment.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.zalvolio.tv.ui.fragment.ErrorFragment;

public class ErrorFragmentBehavior {
  /**
   * The field is static, so changing it affects the delay for every later call from any instance.
   */
  public static int delayMillis = 1000;

  public void showError(final FragmentActivity activity, final int layout, final Handler handler,
                        final String message, final Fragment progressFragment) {
    final ErrorFragment errorFragment = new ErrorFragment();
    FragmentManager fragmentManager = activity.getFragmentManager();
    fragmentManager.beginTransaction().add(layout, errorFragment).commit();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          errorFragment.setErrorContent(message, "progressFramgent", progressFragment);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, delayMillis);
  }
}
