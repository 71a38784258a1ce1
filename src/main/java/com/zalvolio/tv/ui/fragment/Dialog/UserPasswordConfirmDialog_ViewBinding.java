/*
 * Fills the user, tvUser and password fields of a UserPasswordConfirmDialog with the views found
 * by id in the inflated layout, and sets them back to null on unbind.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class UserPasswordConfirmDialog_ViewBinding implements Unbinder {
    public UserPasswordConfirmDialog target;

    @UiThread
    public UserPasswordConfirmDialog_ViewBinding(UserPasswordConfirmDialog target, View source) {
        this.target = target;

        target.user = Utils.findRequiredViewAsType(source, R.id.etUser, "field 'user'", EditText.class);
        // Each lookup is required and typed, so a missing id or a view of the wrong class fails at
        // bind time.
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'password'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPasswordConfirmDialog target = this.target;
        // Unbinding works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user = null;
        target.tvUser = null;
        target.password = null;
    }
}
