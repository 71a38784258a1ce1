// Stand-in for the com.dm.framework library: database name, version and storage folders, shared by
// the whole library once set.
package com.dm.framework.Utility.Recurso;

public class Path {

    private static String dataBaseName;
    private static int versionBaseDeDatos;
    private static String sdApp;
    private static String internalApp;
    private static String internalDb;
    private static String sdDb;
    private static String sdLog;
    private static String sdConfig;

    public static String getDataBaseName() {
        return dataBaseName;
    }

    public static int getVersionBaseDeDatos() {
        return versionBaseDeDatos;
    }

    public static String getSdDb() {
        return sdDb;
    }

    public void setDataBaseName(String value) {
        dataBaseName = value;
    }

    public void setVersionBaseDeDatos(int value) {
        versionBaseDeDatos = value;
    }

    public void setSdApp(String value) {
        sdApp = value;
    }

    public void setInternalApp(String value) {
        internalApp = value;
    }

    public void setInternalDb(String value) {
        internalDb = value;
    }

    public void setSdDb(String value) {
        sdDb = value;
    }

    public void setSdLog(String value) {
        sdLog = value;
    }

    public void setSdConfig(String value) {
        sdConfig = value;
    }
}
