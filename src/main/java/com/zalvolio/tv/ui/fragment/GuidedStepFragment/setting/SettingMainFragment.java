/*
 * A Leanback guided-step screen that lists the top-level settings and sends each click to a
 * sub-step, a dialog, tutorial playback or closing the activity. The host SettingActivity
 * reference backs preference reads, dialogs, the version text and the result returned to the
 * caller. For the tutorial, the application's Setting supplies a link and a provider code, which
 * is mapped to a URLProvider. URLFactory then resolves a playable link, and PlayerActivity is
 * started with it. A language choice is saved, applied on the application, and the activity
 * finishes with a reload result. For parental control, this fragment is the user callback, so a
 * confirmed password opens the parental control dialog.
 */
package com.zalvolio.tv.ui.fragment.GuidedStepFragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.zalvolio.domain.factory.OnUserFactoryCallback;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.entity.Content;
import com.zalvolio.entity.Setting;
import com.zalvolio.entity.User;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.player.PlayerActivity;
import com.zalvolio.tv.ui.activity.SettingActivity;
import com.zalvolio.tv.ui.fragment.Dialog.AudioLanguageDialog;
import com.zalvolio.tv.ui.fragment.Dialog.ControlParentalDialog;
import com.zalvolio.tv.ui.fragment.Dialog.MacAddressDialog;
import com.zalvolio.tv.ui.fragment.Dialog.TermsDialog;
import com.zalvolio.tv.ui.fragment.Dialog.UserPasswordConfirmDialog;
import com.zalvolio.tv.ui.util.SettingReloadType;
import com.zalvolio.tv.util.Utils;
import com.zalvolio.tv.util.urlfactory.URLFactory;
import com.zalvolio.tv.util.urlfactory.URLProvider;
import com.williammora.snackbar.Snackbar;

import java.util.List;

public class SettingMainFragment extends GuidedStepFragment implements OnUserFactoryCallback {

    /**
     * Set by newInstance, or from the host activity on attach when recreated. Preferences, dialogs,
     * the version text and the activity result all go through it.
     */
    public SettingActivity activity;

    /**
     * Fills activity only when newInstance did not, as when the system recreates the fragment
     * through its no-argument constructor. A host of any other type leaves it null.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (activity == null && context instanceof SettingActivity) {
            activity = (SettingActivity) context;
        }
    }

    /**
     * The activity is handed over as a field, not in an arguments bundle, so after recreation only
     * onAttach restores it.
     */
    public static SettingMainFragment newInstance(SettingActivity settingActivity) {
        SettingMainFragment fragment = new SettingMainFragment();
        fragment.activity = settingActivity;
        return fragment;
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    /**
     * Each action's id is an OptionId ordinal, and onGuidedActionClicked decodes it with
     * OptionId.FromValue. The ids and the enum constants must stay in step, or a click reaches the
     * wrong case.
     */
    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        SettingActivity.addCheckedAction(
                actions,
                OptionId.USER.ordinal(),
                R.drawable.ic_person_white,
                getActivity(),
                getString(R.string.user),
                getString(R.string.login_description),
                true);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.PREFERENCE.ordinal(),
                R.drawable.ic_settings_white,
                getActivity(),
                getString(R.string.preference),
                getString(R.string.preference_description),
                false);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.PARENTAL_CONTROL.ordinal(),
                R.drawable.ic_face_white,
                getActivity(),
                getString(R.string.parental_control),
                getString(R.string.parental_control_description),
                false);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.TUTORIAL.ordinal(),
                R.drawable.ic_ondemand,
                getActivity(),
                getString(R.string.tutorial),
                getString(R.string.tutorial_description),
                false);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.LANGUAGE.ordinal(),
                R.drawable.ic_public,
                getActivity(),
                getString(R.string.language),
                getString(R.string.language_description),
                false);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.TERMS.ordinal(),
                R.drawable.ic_gavel,
                getActivity(),
                getString(R.string.terms),
                getString(R.string.terms_subtitle),
                false);

        // The About entry uses the version text as its description. getVersionText reads activity,
        // so activity must already be set when the actions are built.
        SettingActivity.addCheckedAction(
                actions,
                OptionId.INFO.ordinal(),
                R.drawable.ic_info_white,
                getActivity(),
                getString(R.string.about),
                getVersionText(),
                false);

        SettingActivity.addCheckedAction(
                actions,
                OptionId.BACK.ordinal(),
                R.drawable.ic_arrow_back_white,
                getActivity(),
                getString(R.string.guidedstep_back),
                "",
                false);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.preferences).toUpperCase();
        String description = getString(R.string.guidedstep_preference);
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white);
        return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
    }

    public final void showControlParentalDialog() {
        ControlParentalDialog dialog = ControlParentalDialog.newInstance(activity);
        dialog.show(getFragmentManager(), "ControlParentalDialog");
    }

    /**
     * Joins the localized version label and the value from Utils.getVersion with a single space.
     */
    public final String getVersionText() {
        return String.format("%s %s", getString(R.string.version), Utils.getVersion(activity));
    }

    /**
     * The one error alert for every failing step of tutorial playback. Its OK button only
     * dismisses it.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(R.string.player_custom_error);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void showLanguageDialog() {
        // Stays false when the preference read throws, for example on a null language, so the
        // dialog then preselects index 0.
        boolean isEnglish = false;

        try {
            String language = new LanguagePrefs(activity).getLanguageSelect();
            isEnglish = language.equals("eng");
        } catch (Exception ignored) {
        }

        // Preselection 1 means English and 0 anything else, which matches applyLanguage turning
        // index 0 into "spa" and any other index into "eng".
        AudioLanguageDialog dialog = AudioLanguageDialog.newInstance(
                getString(R.string.language),
                isEnglish ? 1 : 0,
                (index, name) -> applyLanguage(index)
        );

        dialog.show(getFragmentManager(), "SettingMainFragment");
    }

    /**
     * Both this dialog and the terms dialog are shown with the tag "LOGIN". A failure to show one
     * is printed and not passed on.
     */
    public final void showMacAddressDialog() {
        try {
            MacAddressDialog.newInstance().show(getFragmentManager(), "LOGIN");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void showTermsDialog() {
        try {
            new TermsDialog().show(getFragmentManager(), "LOGIN");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void playTutorialVideo() {
        Content content = new Content();
        // Remains OTHER when the provider code is none of "G", "C" or "Y".
        URLProvider urlProvider = URLProvider.OTHER;
        try {
            // A failing cast or Setting lookup lands in the catch below and shows the error dialog
            // instead of playing.
            Setting setting = ((MainApplication) getActivity().getApplication()).getSetting();
            // A null or empty tutorial link shows the error dialog and stops before any URL
            // resolution.
            if (setting.getVideoTutorialTv() != null && !setting.getVideoTutorialTv().equals("")) {
                content.setLink(setting.getVideoTutorialTv());
                // A null provider code throws here, and the catch below turns that into the error
                // dialog.
                switch (setting.getVideoTutorialTvProvider()) {
                    case "G":
                        urlProvider = URLProvider.GOOGLE;
                        break;
                    case "C":
                        urlProvider = URLProvider.CDN;
                        break;
                    case "Y":
                        urlProvider = URLProvider.YOUTUBE;
                        break;
                }
            } else {
                showErrorDialog();
                return;
            }
        } catch (Exception exception) {
            showErrorDialog();
            return;
        }

        // Guards against a link that was never set.
        if (content.getLink().isEmpty()) return;

        try {
            // The extractor reports back through the listener. On success the resolved link goes
            // to playVideo; on failure the error dialog opens.
            URLFactory urlFactory = new URLFactory(activity, content.getLink(), urlProvider,
                    content.getLinkType());
            urlFactory.extractor(new URLFactory.ExtractorListener() {
                @Override
                public void onSuccess(String link) {
                    playVideo(link);
                }

                @Override
                public void onFailure(String error) {
                    showErrorDialog();
                }
            });
        } catch (Exception exception) {
            showErrorDialog();
        }
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        FragmentManager fragmentManager = getFragmentManager();

        // USER and PREFERENCE are added as new guided steps on top of this one. The other options
        // open dialogs, start playback or close the activity.
        switch (OptionId.FromValue((int) action.getId())) {
            case USER:
                GuidedStepFragment.add(fragmentManager, SettingLoginFragment.newInstance(activity));
                break;
            case PREFERENCE:
                GuidedStepFragment.add(fragmentManager, SettingPreferenceFragment.newInstance(activity));
                break;
            case PARENTAL_CONTROL:
                ParentalControlPrefs parentalControlPrefs = new ParentalControlPrefs(activity);
                // When no parental password check is flagged, the parental control dialog opens at
                // once. Otherwise UserPasswordConfirmDialog gets this fragment as its callback:
                // onUserSuccess opens the dialog and onUserFailure shows the error.
                boolean isPasswordValidate = parentalControlPrefs.isPasswordValidate();
                if (!isPasswordValidate) {
                    showControlParentalDialog();
                } else {
                    UserPasswordConfirmDialog.newInstance(activity, this)
                            .show(getFragmentManager(), "LoginGuidFragment");

                }
                break;

            case INFO:
                showMacAddressDialog();
                break;
            case LANGUAGE:
                showLanguageDialog();
                break;
            case TERMS:
                showTermsDialog();
                break;
            case TUTORIAL:
                playTutorialVideo();
                break;
            case BACK:
                // Finishes the whole settings activity rather than popping a step, because this is
                // the root step.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onUserFailure(String errorMessate) {
        // Shows the failure message from the password check as a snackbar over the host activity.
        Snackbar.with(activity)
                .text(errorMessate)
                .show(getActivity());
    }

    @Override
    public void onUserSuccess(User user) {
        showControlParentalDialog();
    }

    /**
     * Starts PlayerActivity with the link as the intent's data URI. The extras ask it to close
     * when playback finishes, show errors in a dialog, show buffering progress and show track
     * buttons. Any exception while building or starting the intent is printed and playback does
     * not begin.
     */
    public final void playVideo(String linkUrl) {
        Intent contentIntent = new Intent(activity, PlayerActivity.class);
        try {
            contentIntent.setData(Uri.parse(linkUrl));
            contentIntent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            boolean preferExtensionDecoders = false;
            contentIntent.putExtra("prefer_extension_decoders", preferExtensionDecoders);
            contentIntent.putExtra("waitForExit", false);
            contentIntent.putExtra("needcontrolposition", 0);
            contentIntent.putExtra("extension_list", (String) null);
            contentIntent.putExtra("showtrackbuttons", true);
            contentIntent.putExtra("closewhenfinish", true);
            contentIntent.putExtra("showErrorByDialog", true);
            contentIntent.putExtra("showprogessbuffer", true);
            activity.startActivity(contentIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void applyLanguage(int index) {
        try {
            LanguagePrefs prefs = new LanguagePrefs(activity);
            // Any index other than 0 selects "eng". For example, index 1 from the dialog saves
            // "eng".
            String language = (index == 0) ? "spa" : "eng";
            prefs.setLanguageSelect(language);
            prefs.Save();

            // Runs after the preference is saved, so the application is told to apply the language
            // only once the new value is stored.
            MainApplication application = ((MainApplication) activity.getApplicationContext());
            application.setLanguage();

            // The "reload" extra carries the LANGUAGE id so the caller of this activity knows what
            // to refresh. setResult has to run before finish for the result to be delivered.
            Intent intent = new Intent();
            intent.putExtra("reload", SettingReloadType.LANGUAGE.getID());
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
