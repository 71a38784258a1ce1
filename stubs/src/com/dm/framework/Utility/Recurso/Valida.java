// Stand-in for the com.dm.framework library: checks that external storage is mounted.
package com.dm.framework.Utility.Recurso;

import android.os.Environment;

public class Valida {

    public static boolean SdEstaDisponible(Path path) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
