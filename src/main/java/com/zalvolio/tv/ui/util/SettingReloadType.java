/*
 * Maps integer ids to reload kinds. GetValue scans all constants for a matching id and falls back
 * to LANGUAGE when none matches.
 */
package com.zalvolio.tv.ui.util;

public enum SettingReloadType {
    
    LANGUAGE(1),
    LOGIN(2);
    
    public int id;
    
    SettingReloadType(final int typeID) {
        this.id = typeID;
    }
    
    public static SettingReloadType GetValue(final int value) {
        
        for (final SettingReloadType rt : SettingReloadType.values()) {
            if (rt.Compare(value)) {
                return rt;
            }
        }
        // Unknown ids are not rejected: GetValue(1) and GetValue(7) both return LANGUAGE, and only
        // 2 yields LOGIN.
        return LANGUAGE;
    }
    
    public boolean Compare(final int value) {
        return this.id == value;
    }
    
    public int getID() {
        return this.id;
    }
}
