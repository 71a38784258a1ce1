/*
 * Receives the edited SettingPreference from SubtitleDialog.savePreferences.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import com.zalvolio.tv.data.model.SettingPreference;

public interface SubtitleUpdate {
    void onChangePreferences(SettingPreference preferences);
}
