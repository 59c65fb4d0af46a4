/*
 * Maps the stored printer number to a printer model and its fiscal flag; valueOf(int) turns the
 * preference into a constant.
 */
package ru.zenrenix.www.printer;

/**
 * Printers offered in the settings (preference printerNameForType holds the value); fiscal ones
 * print a fiscal receipt.
 */
enum PrinterEnum {
    None(0, false),
    P200(1, false),
    P25I_M(2, false),
    OCPP_M03(3, false),
    FMP_350(4, true),
    DPP_250(5, false),
    ATOL_11F(6, true);

    private final int value;
    private final boolean fiscal;

    PrinterEnum(int value, boolean fiscal) {
        this.value = value;
        this.fiscal = fiscal;
    }

    boolean isFiscal() {
        return fiscal;
    }

    static PrinterEnum valueOf(int value) {
        for (PrinterEnum item : values()) {
            if (item.value == value) return item;
        }
        // Unknown numbers fall back to None; e.g. 6 gives ATOL_11F, 9 gives None, and isUsePrinter
        // is then false.
        return None;
    }
}
