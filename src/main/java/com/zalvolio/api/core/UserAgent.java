/*
 * Builds a User-Agent of five @-separated fields: the encrypted network MAC, a fixed okhttp tag, a
 * fresh IV, the package value and the encrypted device ID. Both encryptions use the Certty key and
 * the same IV. That IV is sent unencrypted as the third field.
 */
package com.zalvolio.api.core;

import android.content.Context;

import com.zalvolio.tv.util.Certty;
import com.zalvolio.tv.util.DeviceInfo;
import com.zalvolio.tv.util.NetworkUtils;
import com.zalvolio.utils.CryptLib;

public class UserAgent {
    public String bySystem(Context context) {
        String userAgentKey = null;
        try {
            String idEthernet = NetworkUtils.getWifiMacAddress();
            // An empty Wi-Fi MAC falls back to the Ethernet one.
            if (idEthernet.equals("")) {
                idEthernet = NetworkUtils.getEthMacAddress();
            }
            String iv = CryptLib.generateRandomIV(16);
            userAgentKey = String.format(
                    "%s@%s@%s@%s@%s",
                    new CryptLib().encrypt(
                            idEthernet,
                            Certty.get(context),
                            iv
                    ),
                    "okhttp/4.5.0",
                    iv,
                    com.zalvolio.tv.util.Package.getPackageAbsolute(context),
                    new CryptLib().encrypt(
                            DeviceInfo.getId(context),
                            Certty.get(context),
                            iv
                    ));
            userAgentKey = userAgentKey.replace("=", "");
            userAgentKey = userAgentKey.replace("\n", "");
        } catch (Exception ignored) {
        }
        return userAgentKey;
    }
}
