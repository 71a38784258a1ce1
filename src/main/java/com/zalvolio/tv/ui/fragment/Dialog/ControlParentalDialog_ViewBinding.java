/*
 * Fills ControlParentalDialog's six view fields from an inflated layout and nulls them again;
 * ButterKnife.bind in the dialog creates it. The constructor sets the fields, unbind clears them,
 * and a second unbind throws.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvolio.tv.R;

public class ControlParentalDialog_ViewBinding implements Unbinder {
    public ControlParentalDialog target;

    @UiThread
    public ControlParentalDialog_ViewBinding(ControlParentalDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is absent or the
        // view has another type.
        target.radioButtonNormal = Utils.findRequiredViewAsType(source, R.id.rbNormal, "field 'radioButtonNormal'", RadioButton.class);
        target.radioButtonChildren = Utils.findRequiredViewAsType(source, R.id.rbChildren, "field 'radioButtonChildren'", RadioButton.class);
        target.radioButtonAdult = Utils.findRequiredViewAsType(source, R.id.rbAdult, "field 'radioButtonAdult'", RadioButton.class);
        target.removeToClose = Utils.findRequiredViewAsType(source, R.id.cbRemove, "field 'removeToClose'", CheckBox.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.cbPassword, "field 'password'", CheckBox.class);
        target.dominicanContent = Utils.findRequiredViewAsType(source, R.id.cbDominicanContent, "field 'dominicanContent'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlParentalDialog target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioButtonNormal = null;
        target.radioButtonChildren = null;
        target.radioButtonAdult = null;
        target.removeToClose = null;
        target.password = null;
        target.dominicanContent = null;
    }
}
