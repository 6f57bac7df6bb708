/*
 * Stand-in for com.dm.framework's Excepcion (an outside SQLite helper library that no registry
 * serves): the checked exception GestorDb throws when it is used before Inicializa.
 */
package com.dm.framework.Utility.Excepciones;

public class Excepcion extends Exception {
    public Excepcion(String message) {
        super(message);
    }
}
