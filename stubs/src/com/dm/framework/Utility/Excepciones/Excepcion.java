// Stand-in for the com.dm.framework library: its checked exception.
package com.dm.framework.Utility.Excepciones;

public class Excepcion extends Exception {

    public Excepcion(String message) {
        super(message);
    }
}
