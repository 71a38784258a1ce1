/*
 * Reports the device as rooted when any of three checks passes: build tags containing test-keys,
 * one of the listed su or Superuser paths existing, or which su printing a line. isDeviceRooted
 * runs them in that order and stops at the first true.
 */
package com.zalvolio.tv.util.device;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtil {

    public static boolean isDeviceRooted() {
        return checkBuildTags() || checkSuPaths() || checkSuCommand();
    }

    private static boolean checkBuildTags() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean checkSuPaths() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists())
                return true;
        }
        return false;
    }

    /**
     * True when "which su" finds a binary on the PATH.
     */
    private static boolean checkSuCommand() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line counts as found; if the which binary is absent, exec throws and the
            // result is false.
            return in.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            // destroy runs on every path, so the child process is not left running.
            if (process != null)
                process.destroy();
        }
    }
}
