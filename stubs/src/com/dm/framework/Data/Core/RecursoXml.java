// Stand-in for the com.dm.framework library: keeps the application context for the other helpers.
package com.dm.framework.Data.Core;

import android.content.Context;

public class RecursoXml {

    static Context contexto;

    public static void Contexto(Context context) {
        contexto = context;
    }
}
