/*
 * Shows a Leanback guided-step settings page with the stored user's name, reference id, expiry
 * date and credit, plus actions for password change, account detach and back. Detach first asks
 * for the password through UserPasswordConfirmDialog. A match starts UserProvider.detachAccount,
 * whose success, like a successful password change, calls reloadApp. reloadApp returns RESULT_OK
 * with reload extras, resets the session and finishes SettingActivity. Failures from the confirm
 * dialog, the provider and the user factory callback are shown in an AlertDialog, with connection
 * errors replaced by a localized message.
 */
package com.zalvolio.tv.ui.fragment.GuidedStepFragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.zalvolio.api.provider.UserProvider;
import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.ui.activity.SettingActivity;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialog;
import com.zalvolio.tv.ui.fragment.Dialog.AlertDialogCallback;
import com.zalvolio.tv.ui.fragment.Dialog.PasswordChangeDialog;
import com.zalvolio.tv.ui.fragment.Dialog.UserPasswordConfirmDialog;
import com.zalvolio.tv.ui.util.SettingReloadType;

import java.util.List;

public class SettingLoginFragment extends GuidedStepFragment implements OnUserFactoryCallback, AlertDialogCallback, UserProvider.OnUserDetachCallback {

    public UserPrefs prefs;
    public SettingActivity activity;

    /**
     * onCreate sets both fields again from getActivity, so the fragment also works when the
     * framework recreates it without this factory.
     */
    public static SettingLoginFragment newInstance(SettingActivity activity) {
        SettingLoginFragment fragment = new SettingLoginFragment();
        fragment.activity = activity;
        fragment.prefs = new UserPrefs(activity);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because the guided-step setup it runs builds the actions and
        // guidance, which read prefs.
        activity = (SettingActivity) getActivity();
        prefs = new UserPrefs(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // Each action id is an OptionId ordinal, which onGuidedActionClicked maps back through
        // FromValue.
        SettingActivity.addCheckedAction(actions, OptionId.LOGIN.ordinal(), R.drawable.ic_person_white,
                getActivity(), prefs.getUser().getName(), prefs.getUser().getFullName(), false);

        SettingActivity.addCheckedAction(actions, OptionId.USER_ID.ordinal(), R.drawable.ic_id_card,
                getActivity(), getString(R.string.user_ref_id), prefs.getUser().getRefId(), false);

        SettingActivity.addCheckedAction(actions, OptionId.DATE_EXPIRE.ordinal(), R.drawable.ic_event_white,
                getActivity(), getString(R.string.dateExpire), prefs.getUser().getDateExpire(), false);

        SettingActivity.addCheckedAction(actions, OptionId.CREDIT.ordinal(), R.drawable.ic_credit_card_white,
                getActivity(), getString(R.string.userCredit), getCreditText(), false);

        SettingActivity.addCheckedAction(actions, OptionId.PASSWORD.ordinal(), R.drawable.ic_baseline_key,
                getActivity(), getString(R.string.password_change), getString(R.string.password_description), false);

        SettingActivity.addCheckedAction(actions, OptionId.DETACH.ordinal(), R.drawable.ic_sync_disabled_white,
                getActivity(), getString(R.string.detach), getString(R.string.detach_description), false);

        SettingActivity.addCheckedAction(actions, OptionId.BACK.ordinal(), R.drawable.ic_arrow_back_white,
                getActivity(), getString(R.string.guidedstep_back), "", false);

    }

    public final String getCreditText() {
        // A credit of 0 or less shows the expired text; for example, 0 gives credit_expired and 15
        // gives "15".
        boolean expired = prefs.getUser().getCreditAmount() <= 0;
        return expired
            ? getString(R.string.credit_expired)
            : String.valueOf(prefs.getUser().getCreditAmount());
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.login_description);
        String fullName = !prefs.getUser().getFullName().equals("") ? prefs.getUser().getFullName() : "";
        return new GuidanceStylist.Guidance(title.toUpperCase(), fullName, "",
                ContextCompat.getDrawable(getActivity(), R.drawable.ic_person_white));
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // LOGIN, USER_ID, DATE_EXPIRE and CREDIT reach the default branch, so those rows only
        // display information.
        switch (OptionId.FromValue((int) action.getId())) {
            case DETACH :
                showDetachDialog();
                break;
            case PASSWORD :
                showPasswordChangeDialog();
                break;
            case BACK :
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    public final void showPasswordChangeDialog() {
        PasswordChangeDialog.newInstance(getActivity(), new PasswordChangeDialog.DialogListener() {
            @Override
            public void onSuccess() {
                // A changed password reloads the app the same way a detach does.
                reloadApp();
            }

            @Override
            public void onCancel() {

            }
        }).show(getFragmentManager(), "SettingLoginFragment");
    }

    /**
     * The alert only informs the user, so both of its callbacks do nothing.
     */
    @Override
    public void onAlertDialogAllow() {

    }

    @Override
    public void onAlertDialogCancel() {

    }

    @Override
    public void onUserSuccess(User user) {
        // The user is saved before popping back, so the previous screen reads the new values.
        this.prefs.setUser(user);
        this.prefs.save();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onUserFailure(String message) {
        showDialog(message);
    }

    public void reloadApp() {
        // The session name is read into the intent before reset, which would otherwise clear what
        // is sent back.
        SessionPrefs session = new SessionPrefs(activity);
        Intent intent = new Intent();
        // These extras tell the activity that started SettingActivity to reload for a login change
        // and which user was signed in.
        intent.putExtra("reload", SettingReloadType.LOGIN.getID());
        intent.putExtra("userName", session.getName());
        activity.setResult(Activity.RESULT_OK, intent);
        session.reset();
        activity.finish();
    }

    public void showDialog(String message) {
        // show network error as unable to connect to server
        if (message.contains("Failed to connect")) {
            message = getString(R.string.error_api_connect);
        }

        AlertDialog dialog = AlertDialog.newInstance(this, false);
        Bundle args = new Bundle();
        // AlertDialog reads the text from its arguments under the "message" key.
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void showDetachDialog() {
        // The detach title and password prompt replace the dialog's defaults through the
        // four-argument newInstance.
        UserPasswordConfirmDialog.newInstance(activity,
            getString(R.string.detach_confirm),
            getString(R.string.user_password_confirm),
            new OnUserFactoryCallback() {
                @Override
                public void onUserFailure(String message) {
                    showDialog(message);
                }

                @Override
                public void onUserSuccess(User user) {
                    // A password match starts the detach; its result comes back through
                    // onProviderFailure or onDetachSuccess.
                    performDetach(SettingLoginFragment.this);
                }
            }
        ).show(getFragmentManager(), "SettingLoginFragment");
    }

    public static void performDetach(SettingLoginFragment fragment) {
        fragment.detachAccount();
    }

    public final void detachAccount() {
        UserProvider userProvider = new UserProvider(activity);
        // This fragment is the detach callback, so the provider reports to onProviderFailure and
        // onDetachSuccess below.
        userProvider.detachAccount(this);
    }

    @Override
    public void onProviderFailure(String message) {
        showDialog(message);
    }

    @Override
    public void onDetachSuccess() {
        // After a successful detach, the settings activity closes and hands back a login reload
        // result.
        reloadApp();
    }
}
