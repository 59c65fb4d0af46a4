/*
 * Serializable tariff record that TariffStorage keeps in a list and writes whole to its file.
 */
package ru.zenrenix.www.Storage.Tariff;

import java.io.Serializable;

/**
 * A tariff: its id, name and the compiled script that calculates the trip cost.
 */
public class Tariff implements Serializable {
    public int id;
    public String name = "";
    public byte[] exec = new byte[0];
}
