/*
 * Checked exception that carries only a message string.
 */
package se.velveria.sureshot.products.jexpert.gui;

class VersionException extends Exception
    {
    public VersionException(String message)
        {
        super(message);
        };
    };
