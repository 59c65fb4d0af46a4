package ru.zenrenix.www.Storage.Market;

/**
 * Types of market tariff parameters; unknown numbers are read as String.
 */
public enum MarketTariffParamType {
    String(0),
    Integer(1),
    Float(2),
    Currency(3),
    Boolean(4),
    ZonesPathsGroup(5);

    private final int number;

    MarketTariffParamType(int number) {
        this.number = number;
    }

    public static MarketTariffParamType value(int number) {
        for (MarketTariffParamType item : values()) {
            if (item.number == number) {
                return item;
            }
        }
        return String;
    }
}
