/*
 * Holds the shift script bytes read from a file and the order being matched, both as static state
 * shared by every caller. load keeps the saved content only when it is a byte array. clearShifts
 * resets both fields and deletes the file.
 */
package ru.zenrenix.www;

import ru.zenrenix.www.utils.Utils;

/**
 * The tariff shifts script of the server: picks the tariff of an order by its kind and time.
 * While it runs, orderForSelectTariff is the order (TariffShiftExtReadWriter answers from it).
 */
public class TariffShifts {
    private static final String FILE_NAME = "TariffShifts.script";

    public static OrderListItem orderForSelectTariff = null;
    private static byte[] script = null;

    public static void load() {
        Object saved = Utils.loadFileBySerializable(FILE_NAME);
        script = saved instanceof byte[] ? (byte[]) saved : null;
    }

    public static void clearShifts() {
        script = null;
        orderForSelectTariff = null;
        Core.getApplication().deleteFile(FILE_NAME);
    }
}
