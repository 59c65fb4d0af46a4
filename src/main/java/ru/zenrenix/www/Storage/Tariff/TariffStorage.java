/*
 * Keeps tariffs in a static list shared by every caller. load fills the list from the file, and
 * addTariff and clearTariffs write it back whole. prepareTariff resolves an order to a tariff
 * through a linear search in getTariff. Until load runs the list is empty, so every lookup returns
 * null.
 */
package ru.zenrenix.www.Storage.Tariff;

import java.util.ArrayList;

import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Tariffs received from the server, kept in a file, and the tariff that the shift script chose.
 */
public class TariffStorage {

    private static final String FILE_NAME = "Tariffs.dat";

    private static ArrayList<Tariff> tariffs = new ArrayList<>();
    private static int tariffIdByShift = 0;

    @SuppressWarnings("unchecked")
    public static void load() {
        try {
            // A null result keeps the current list, so tariffs is never null; a read or cast
            // failure is only logged.
            ArrayList<Tariff> list = (ArrayList<Tariff>) Utils.loadFileBySerializable(FILE_NAME);
            if (list != null) {
                tariffs = list;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A tariff with the same id is replaced.
     */
    public static void addTariff(Tariff tariff) {
        Tariff old = getTariff(tariff.id);
        if (old != null) {
            tariffs.remove(old);
        }
        tariffs.add(tariff);
        Utils.saveFileBySerializable(FILE_NAME, tariffs);
    }

    public static void clearTariffs() {
        tariffs = new ArrayList<>();
        tariffIdByShift = 0;
        Utils.saveFileBySerializable(FILE_NAME, tariffs);
    }

    /**
     * Written by the shift script through its TariffId value.
     */
    public static void setTariffByShift(int tariffId) {
        tariffIdByShift = tariffId;
    }

    /**
     * The order's own tariff when it has one, otherwise the one the shift chose; null when that
     * tariff is not known.
     */
    public static Tariff prepareTariff(OrderData orderData) {
        // An id of 0 or less counts as none, e.g. tariffID 0 with a shift choice of 7 looks up 7,
        // while with no shift choice it looks up 0.
        int tariffId = orderData != null && orderData.tariffID > 0 ? orderData.tariffID : tariffIdByShift;
        return getTariff(tariffId);
    }

    private static Tariff getTariff(int tariffId) {
        for (Tariff tariff : tariffs) {
            if (tariff.id == tariffId) return tariff;
        }
        return null;
    }
}
