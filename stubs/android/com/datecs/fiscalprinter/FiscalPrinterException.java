// Stand-in for the Datecs fiscal printer SDK (vendor jar, not served): a printer error with the status bytes of the reply.
package com.datecs.fiscalprinter;

import java.io.IOException;

public class FiscalPrinterException extends IOException {
    private final byte[] statusBytes;

    public FiscalPrinterException(String message, byte[] statusBytes) {
        super(message);
        this.statusBytes = statusBytes;
    }

    public byte[] getStatusBytes() {
        return statusBytes;
    }
}
