/*
 * A guided-step screen for playback preferences: quality, audio, subtitles, player behaviour, and
 * a way back. A SettingPreference is loaded from SettingPrefs once, either in newInstance or,
 * after recreation, in onCreate, and is kept in memory. The quality and audio dialogs return the
 * chosen name to savePreference, which sets the matching field and writes the whole object back.
 * Subtitle and player choices are handled by their own dialogs, given the activity, and the player
 * dialog saves by itself. Back pops this step off the fragment back stack and returns to the main
 * settings step.
 */
package com.zalvolio.tv.ui.fragment.GuidedStepFragment.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.zalvolio.domain.preference.SettingPrefs;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.SettingPreference;
import com.zalvolio.tv.data.model.enumeration.SettingPreferenceOption;
import com.zalvolio.tv.player.PlayerMedia;
import com.zalvolio.tv.ui.activity.SettingActivity;
import com.zalvolio.tv.ui.fragment.Dialog.AudioLanguageDialog;
import com.zalvolio.tv.ui.fragment.Dialog.QualityDialog;
import com.zalvolio.tv.ui.fragment.Dialog.ReplayDialog;
import com.zalvolio.tv.ui.fragment.Dialog.SubtitleDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingPreferenceFragment extends GuidedStepFragment {

    /**
     * In-memory copy read once when the fragment is created. savePreference mutates it and writes the whole
     * object back, so every field it holds is saved each time.
     */
    public SettingPreference settingPreference;
    /**
     * Null until newInstance or onCreate assigns it. savePreference writes through it.
     */
    public SettingPrefs settingPrefs;

    /**
     * Reads the stored preferences at construction, using the given activity.
     */
    public static SettingPreferenceFragment newInstance(SettingActivity activity) {
        SettingPreferenceFragment fragment = new SettingPreferenceFragment();
        fragment.settingPrefs = new SettingPrefs(activity);
        fragment.settingPreference = fragment.settingPrefs.getSettingPreference();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment recreated by the system has null fields, so they are reloaded from the host,
        // which must be a SettingActivity or the cast throws. This happens before super.onCreate
        // so the state exists before the base class runs its setup.
        if (settingPrefs == null) {
            settingPrefs = new SettingPrefs((SettingActivity) getActivity());
            settingPreference = settingPrefs.getSettingPreference();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onProvideTheme() {
        return R.style.Theme_Example_Leanback_GuidedStepSetting;
    }

    /**
     * Ids are SettingPreferenceOption ordinals, decoded back in onGuidedActionClicked, so both
     * must stay aligned.
     */
    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        SettingActivity.addCheckedAction(
                actions,
                SettingPreferenceOption.QUALITY.ordinal(),
                R.drawable.ic_high_quality_white,
                getActivity(),
                getString(R.string.quality),
                "",
                true);

        SettingActivity.addCheckedAction(
                actions,
                SettingPreferenceOption.AUDIO.ordinal(),
                R.drawable.ic_queue_music_white,
                getActivity(),
                getString(R.string.audio),
                "",
                false);

        SettingActivity.addCheckedAction(
                actions,
                SettingPreferenceOption.SUBTITLE.ordinal(),
                R.drawable.ic_closed_caption_white,
                getActivity(),
                getString(R.string.subtitle),
                "",
                false);

        SettingActivity.addCheckedAction(
                actions,
                SettingPreferenceOption.PLAYER.ordinal(),
                R.drawable.ic_av_play_dark,
                getActivity(),
                getString(R.string.player),
                "",
                false);

        SettingActivity.addCheckedAction(
                actions,
                SettingPreferenceOption.BACK.ordinal(),
                R.drawable.ic_arrow_back_white,
                getActivity(),
                getString(R.string.guidedstep_back),
                "",
                false);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getString(R.string.preference).toUpperCase();
        String description = getString(R.string.preference_description);
        String breadcrumb = "";
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_settings_white);
        return new GuidanceStylist.Guidance(title, description, breadcrumb, icon);
    }

    /**
     * The order sets the dialog's indexes: 0 is Off, 1 is Spanish and 2 is English.
     */
    public final ArrayList<String> getSubtitleLanguages() {
        ArrayList<String> languages = new ArrayList<>();
        languages.add(getString(R.string.off));
        languages.add(getString(R.string.spanish));
        languages.add(getString(R.string.english));
        return languages;
    }

    public final void showQualityDialog() {
        // The current quality string is passed as the preselection. The chosen name is saved as
        // the VIDEO value.
        String quality = settingPreference.getQuality();

        QualityDialog dialog = QualityDialog.newInstance(quality, (index, name) -> {
            savePreference(name, PlayerMedia.VIDEO);
        });

        dialog.show(getFragmentManager(), "SettingPreferenceFragment");
    }

    public final void showAudioDialog() {
        // A null audio value makes the string switch below throw. An unrecognised value leaves the
        // index at -1.
        String value = settingPreference.getAudio();
        int selectedIndex = -1;
        switch (value) {
            case "Spanish":
                selectedIndex = 1;
                break;
            case "English":
                selectedIndex = 3;
                break;
            case "Espa\u00f1ol":
                selectedIndex = 0;
                break;
            case "Ingl\u00e9s":
                selectedIndex = 2;
                break;
        }
        // Spanish values select the first entry, everything else the second
        if (selectedIndex != 0 && selectedIndex != 1) {
            // For example, "Inglés" gives 2 and becomes 1, "Spanish" gives 1 and becomes 0, and an
            // unknown value (-1) becomes 1.
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }

        AudioLanguageDialog dialog = AudioLanguageDialog.newInstance(
                getString(R.string.audio_select),
                selectedIndex,
                (index, name) -> {
                    // The name shown in the dialog, not its index, is what gets stored as the
                    // audio preference.
                    savePreference(name, PlayerMedia.AUDIO);
                });

        dialog.show(getFragmentManager(), "SettingPreferenceFragment");
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        switch (SettingPreferenceOption.FromValue((int) action.getId())) {
            case QUALITY:
                showQualityDialog();
                break;
            case AUDIO:
                showAudioDialog();
                break;
            case SUBTITLE:
                SubtitleDialog subtitleDialog = SubtitleDialog.newInstance(getActivity());
                subtitleDialog.setVisibleLanguage(getSubtitleLanguages());
                subtitleDialog.show(getFragmentManager(), "SettingPreferenceFragment");
                break;
            case PLAYER:
                ReplayDialog replayDialog = ReplayDialog.newInstance(getActivity());
                // With auto-save on, the replay dialog stores its own choice. savePreference is
                // not involved.
                replayDialog.setAutoSave(true);
                replayDialog.show(getFragmentManager(), "SettingPreferenceFragment");
                break;
            case BACK:
                // Returns to the main settings step without finishing the activity.
                getFragmentManager().popBackStack();
                break;
        }
    }

    public final void savePreference(String value, PlayerMedia mediaID) {
        // Only VIDEO and AUDIO change a field. Any other media value still writes the unchanged
        // object back.
        switch (mediaID) {
            case VIDEO:
                settingPreference.setQuality(value);
                break;
            case AUDIO:
                settingPreference.setAudio(value);
                break;
        }
        settingPrefs.Save(settingPreference);
    }
}
