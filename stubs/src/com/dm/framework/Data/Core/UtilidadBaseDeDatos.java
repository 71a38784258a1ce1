// Stand-in for the com.dm.framework library: copies the database file to and from external storage.
package com.dm.framework.Data.Core;

import com.dm.framework.Utility.Recurso.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilidadBaseDeDatos {

    private static File interna() {
        return RecursoXml.contexto.getDatabasePath(Path.getDataBaseName());
    }

    private static File externa() {
        File dir = new File(RecursoXml.contexto.getExternalFilesDir(null), Path.getSdDb());
        dir.mkdirs();
        return new File(dir, Path.getDataBaseName());
    }

    private static void copia(File origen, File destino) throws IOException {
        try (InputStream in = new FileInputStream(origen); OutputStream out = new FileOutputStream(destino)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean BackUpDb() throws Exception {
        copia(interna(), externa());
        return true;
    }

    public static boolean RestaurarDb() throws Exception {
        copia(externa(), interna());
        return true;
    }
}
