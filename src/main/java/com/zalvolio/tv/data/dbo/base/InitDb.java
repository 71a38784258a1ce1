/*
 * Holds one shared GestorDb, opens it for writing with the create and drop scripts from raw
 * resources, and hands database backup, restore and close to the framework.
 */
package com.zalvolio.tv.data.dbo.base;

import android.content.Context;

import com.dm.framework.Data.Core.GestorDb;
import com.dm.framework.Data.Core.RecursoXml;
import com.dm.framework.Data.Core.UtilidadBaseDeDatos;
import com.zalvolio.tv.R;

import java.text.ParseException;

public class InitDb {

    /**
     * Set only by openDatabase, and CerrarBaseDeDatos dereferences it, so it must follow a
     * successful open.
     */
    public static GestorDb dbManager;

    /**
     * Abre la base de datos en modo escritura con los scripts de creacion y borrado.
     */
    public static boolean openDatabase(Context applicationContext) throws Exception, ParseException {

        dbManager = new GestorDb(applicationContext);
        dbManager.EstablecerEnModoEscritura(R.raw.script_create_database, R.raw.script_drop_database);
        RecursoXml.Contexto(applicationContext);
        // The result comes from GestorDb's static state, not from the dbManager instance.
        return GestorDb.estaCreada();
    }
    public static boolean BackUpDb() throws Exception
    {
        return UtilidadBaseDeDatos.BackUpDb();
    }

    public static boolean RestaurarDb() throws Exception {
        return UtilidadBaseDeDatos.RestaurarDb();
    }

    public static void CerrarBaseDeDatos() throws Exception{
        dbManager.Close();
    }
}
