package ru.zenrenix.www.Storage.Market;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.misc.City;

/**
 * Tariff of another taxi market: its script, the cities it works in and its parameters.
 */
public class MarketTariff implements Serializable {
    public int id;
    public String name = "";
    public byte[] exec = new byte[0];
    public ArrayList<City> cities = new ArrayList<>();
    public ArrayList<MarketTariffParam> tariffParams = new ArrayList<>();
}
