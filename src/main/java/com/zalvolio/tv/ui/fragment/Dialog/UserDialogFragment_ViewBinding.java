/*
 * Fills the user and password fields of a UserDialogFragment with the EditText views found by id
 * in the inflated layout, and sets them back to null on unbind.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class UserDialogFragment_ViewBinding implements Unbinder {
    public UserDialogFragment target;

    @UiThread
    public UserDialogFragment_ViewBinding(UserDialogFragment target, View source) {
        this.target = target;

        // A required lookup, so a layout without either id fails at bind time rather than leaving
        // the field null.
        target.user = Utils.findRequiredViewAsType(source, R.id.etUser, "field 'user'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'password'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDialogFragment target = this.target;
        // Unbinding works once; the second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user = null;
        target.password = null;
    }
}
