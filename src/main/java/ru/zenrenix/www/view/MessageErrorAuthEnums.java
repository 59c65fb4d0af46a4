/*
 * Lists the three kinds of authorization error the app tells apart.
 */
package ru.zenrenix.www.view;

/**
 * Kinds of authorization error messages; each offers the driver its own way out.
 */
public enum MessageErrorAuthEnums {
    WrongLoginOrPassword,
    EmptySettings,
    AnotherError
}
