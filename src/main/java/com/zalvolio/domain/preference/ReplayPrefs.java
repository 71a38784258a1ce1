/*
 * Reads the resume/restart answer and the ask-again flag from the ReplayPrefs file at
 * construction. Setters change only the in-memory copy, and Save writes both flags together with
 * apply.
 */
package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answer of the resume/restart question and whether to ask it again.
 */
public class ReplayPrefs {
    private final SharedPreferences prefs;
    private boolean notAskAgain;
    private boolean resume;

    public ReplayPrefs(Context context) {
        prefs = context.getSharedPreferences("ReplayPrefs", Context.MODE_PRIVATE);
        // With nothing stored, the question is asked (notAskAgain false) and the stored answer is
        // to resume (true).
        notAskAgain = prefs.getBoolean("notAskAgain", false);
        resume = prefs.getBoolean("resume", true);
    }

    public boolean isNotAskAgain() {
        return notAskAgain;
    }

    public void setNotAskAgain(boolean notAskAgain) {
        this.notAskAgain = notAskAgain;
    }

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public void Save() {
        prefs.edit()
                .putBoolean("notAskAgain", notAskAgain)
                .putBoolean("resume", resume)
                .apply();
    }
}
