package com.zalvolio.tv.data.dbo.base;

import android.content.Context;

import com.dm.framework.Utility.Recurso.Path;
import com.dm.framework.Utility.Recurso.Valida;

/**
 * Sets the storage paths and schema version, then opens the database. It returns false when the SD
 * card is unavailable or opening fails.
 */
public class StructureDb {

    /**
     * Inicializa la estructura de la base de dato con sus parametros de configuracion  de la aplicacion
     */
    public static boolean Inicializa(Context applicationContext) throws Exception {

        // The path values are set before the SD check and the open, so both steps see this
        // configuration.
        try {

            //TODO: Se configura los parametros de ubicacion y nombre de la base de datos de la base de datos
            Path path = new Path();
            path.setDataBaseName("kai.db");
            path.setSdApp("kai");
            path.setInternalApp("data/com.zalvolio.tv");
            path.setInternalDb("/databases");
            path.setSdDb("/databases");
            path.setSdLog("/log");
            path.setSdConfig("/preference");
            path.setVersionBaseDeDatos(7);//TODO: Si se modifican las tablas, hay que actulizar la version de la base de datos

            //TODO: verifica que tenga disponible la tarjeta SD
            if(!Valida.SdEstaDisponible(path)) {
                return false;
            }

            //TODO: Abre la base de datos
            if (!StructureDb.initDatabase(applicationContext)){
                return false;
            }


        }catch (Exception ex) {
            throw ex;
        }
        return true;
    }

    /**
     * Any exception from opening is printed and turned into false, so callers only see a boolean.
     */
    public static boolean initDatabase(Context applicationContext) {

        try {
            return InitDb.openDatabase(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
