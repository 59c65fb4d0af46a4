/*
 * Prints a receipt on a fiscal printer over a Bluetooth socket through the Datecs FPBase driver.
 * printCheck lazily creates a MyFMP350 on the inherited socket. Its constructor runs INIT, which
 * sets the input-parameter flags and then probes the device, so the model and device type are
 * known before any receipt. print sends each receipt in a fixed order: open, item lines, sale
 * line, cash total, close. CHECK_STATUS maps status bits to exceptions according to the type that
 * detectDevice found.
 */
package ru.zenrenix.www.printer;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;

import com.datecs.fiscalprinter.FPBase;
import com.datecs.fiscalprinter.FiscalPrinterException;
import com.datecs.fiscalprinter.FiscalResponse;

import java.io.IOException;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

class PrinterFMP350 extends PrinterBase {
    /**
     * Null until the first printCheck; after that the same instance is reused, so its encoding is
     * fixed by the first check's charset.
     */
    private MyFMP350 fmp350 = null;

    PrinterFMP350(PrinterEnum printerName) {
        super(printerName);
    }

    @Override
    public boolean printCheck(final Activity activity, final Check check) throws IOException {
        if (fmp350 == null)
            fmp350 = new MyFMP350(socket, getEncoding(check.getCharsetName()));
        fmp350.print(check);
        return true;
    }

    /**
     * Only windows-1251, in any letter case, selects 1251; every other name falls back to 1252. A
     * null name throws a NullPointerException.
     */
    private int getEncoding(String charsetName) {
        if (charsetName.equalsIgnoreCase("windows-1251"))
            return 1251;
        else
            return 1252;
    }

    private class MyFMP350 extends FPBase {
        private int modelType;
        private int deviceType;

        /**
         * An IOException from INIT closes the driver before it is rethrown; an
         * IllegalArgumentException passes through without close.
         */
        MyFMP350(BluetoothSocket socket, int encoding) throws IOException, IllegalArgumentException {
            super(socket.getInputStream(), socket.getOutputStream(), encoding);
            try {
                INIT(false, true);
            } catch (java.io.IOException e) {
                close();
                throw e;
            }
        }

        /**
         * Sends command 0x3e with no data and treats any non-empty reply as connected. Every
         * exception is logged and reported as false rather than thrown.
         */
        public boolean isConnected() {
            try {
                String result=customCommand(0x3e, "");
                Logger.info("isConnected " + result);
                return !result.equals("");
            } catch (Exception e) {
                Logger.error(e);
                 return false;
            }
        }

        /**
         * The third argument to openFiscalReceipt is the car's plate number and mark joined with
         * no separator.
         */
        void print(final Check check) throws IOException {
            DriverInfo driverInfo = check.getDriverInfo();
            openFiscalReceipt(driverInfo.drvName, Preferences.getLogin(), driverInfo.drvCarGosnumber + driverInfo.drvCarMark);
            // Bill lines are printed only when the bill is non-empty. The printer text is split on
            // CRLF, and each piece is sent as a separate line.
            if (!Utils.isEmpty(check.getBill())) {
                String[] data = check.getStringForPrinter().split("\r\n");
                for (String line : data)
                    printFiscalReceipt(line);
            }
            // The sale line is sent even when the bill is empty, with a single space as its text.
            printFiscalReceipt(" ", check.getVAT(), check.getTotalSumStr());
            totalInCash();
            closeFiscalReceipt();
        }

        private int getDeviceType() {
            return this.deviceType;
        }

        @Override
        protected void INIT(boolean ChekInputParams, boolean AutoCutInputParams) throws IOException, IllegalArgumentException {
            setAutoCutInputParams(AutoCutInputParams);
            setChkInputParams(ChekInputParams);
            setLanguageIndex(0);
            detectDevice();
        }

        @Override
        protected void CHECK_STATUS() throws FiscalPrinterException {
            if (this.getDeviceType() == 0) {
                if ((this.mSB[0] & 0x2) > 0) {
                    throw new FiscalPrinterException("Code of incoming command is invalid", this.mSB);
                }
                if ((this.mSB[0] & 0x1) > 0) {
                    throw new FiscalPrinterException("Incoming data has syntax error.", this.mSB);
                }
            } else if (this.modelType == 200001) {
                if ((this.mSB[0] & 0x20) > 0) {
                    throw new FiscalPrinterException("General error - OR of all errors marked with #.", this.mSB);
                }

                if ((this.mSB[0] & 0x10) > 0) {
                    throw new FiscalPrinterException("# Failure in printing mechanism", this.mSB);
                }

                if ((this.mSB[0] & 0x4) > 0) {
                    throw new FiscalPrinterException("Printer clock is not set", this.mSB);
                }

                if ((this.mSB[0] & 0x2) > 0) {
                    throw new FiscalPrinterException("# Invalid command code", this.mSB);
                }

                if ((this.mSB[0] & 0x1) > 0) {
                    throw new FiscalPrinterException("# Incoming data has syntax error", this.mSB);
                }

                if ((this.mSB[1] & 0x10) > 0) {
                    throw new FiscalPrinterException("# RAM failure after power ON", this.mSB);
                }

                if ((this.mSB[1] & 0x4) > 0) {
                    throw new FiscalPrinterException("# Operational memory was cleared", this.mSB);
                }

                if ((this.mSB[1] & 0x2) > 0) {
                    throw new FiscalPrinterException("# Command cannot be performed in the current fiscal mode", this.mSB);
                }

                if ((this.mSB[1] & 0x1) > 0) {
                    throw new FiscalPrinterException("# If during command some of the fields for the sums overflow", this.mSB);
                }

                if ((this.mSB[2] & 0x4) > 0) {
                    throw new FiscalPrinterException("Electronic journal end", this.mSB);
                }

                if ((this.mSB[2] & 0x1) > 0) {
                    throw new FiscalPrinterException("# Out of paper", this.mSB);
                }

                if ((this.mSB[4] & 0x20) > 0) {
                    throw new FiscalPrinterException("OR of all mistakes marked by *", this.mSB);
                }

                if ((this.mSB[4] & 0x10) > 0) {
                    throw new FiscalPrinterException("* Fiscal memory is full", this.mSB);
                }

                if ((this.mSB[4] & 0x1) > 0) {
                    throw new FiscalPrinterException("* Fiscal memory write error", this.mSB);
                }

                if ((this.mSB[5] & 0x20) > 0) {
                    throw new FiscalPrinterException("Error reading fiscal memory", this.mSB);
                }

                if ((this.mSB[5] & 0x4) > 0) {
                    throw new FiscalPrinterException("* Last record in the fiscal memory is not successful", this.mSB);
                }

                if ((this.mSB[5] & 0x1) > 0) {
                    throw new FiscalPrinterException("* Fiscal memory is in read-only mode", this.mSB);
                }
            }
        }

        /**
         * Probes the printer twice with command 0x5A. The first probe, with argument "1", fills
         * the response with seven reply fields; a DeviceName containing FP-350CRX sets modelType
         * 200001 and deviceType 2. If the second probe, with argument "#", succeeds, it overrides
         * both values.
         */
        private FiscalResponse detectDevice() throws IOException, IllegalArgumentException {
            FiscalResponse response = new FiscalResponse(7);
            boolean err = false;
            String ret = null;
            try {
                ret = customCommand(0x5A, "1");
            } catch (FiscalPrinterException e) {
                // Only the two bits that CHECK_STATUS reports as an invalid command code or a
                // syntax error are tolerated; any other printer error is rethrown.
                byte statusByte = e.getStatusBytes()[0];
                if ((statusByte & 0x2) > 0 || (statusByte & 0x1) > 0) {
                    err = true;
                    ret = "";
                } else {
                    throw e;
                }
            } catch (java.io.IOException e) {
                // A transport failure closes the driver before rethrowing, as in the constructor.
                close();
                throw e;
            }

            // On the error path ret is "", so the fields are not read; a normal reply must yield
            // at least seven fields.
            String[] infoFields = split(ret, new String[]{",", " "});
            if (!err) {
                response.put("DeviceName", infoFields[0]);
                response.put("FwRev", infoFields[1]);
                response.put("FwDate", infoFields[2]);
                response.put("FwTime", infoFields[3]);
                response.put("Chk", infoFields[4]);
                response.put("Sw", infoFields[5]);
                response.put("Serial", infoFields[6]);
            }

            // Both types start at -1, so a device that matches nothing gets no checks in
            // CHECK_STATUS.
            this.modelType = -1;
            this.deviceType = -1;


            if (!err && response.get("DeviceName").contains("FP-350CRX")) {
                this.modelType = 200001;
                this.deviceType = 2;
            }

            err = false;
            try {
                ret = this.customCommand(0x5A, "#");
            } catch (FiscalPrinterException err2) {
                byte statusByte = err2.getStatusBytes()[0];
                if ((statusByte & 0x2) > 0 || (statusByte & 0x1) > 0) {
                    err = true;
                } else {
                    throw err2;
                }
            } catch (java.io.IOException e) {
                close();
                throw e;
            }

            // If the second probe is rejected, the values from the first probe stand.
            if (err == true) {
                return response;
            }

            infoFields = split(ret, new String[]{","});

            // The second reply must hold at least three comma-separated fields: device type, OS
            // number and model name.
            this.deviceType = toInt(infoFields[0]);
            int OS = toInt(infoFields[1]);
            String model = infoFields[2];

            // modelType is reset here, so only the exact triple deviceType 2, OS 30 and model
            // FMP-350KL yields 200001; a CRX match from the first probe does not survive a
            // successful second probe.
            this.modelType = -1;


            if ((this.deviceType == 2) && (OS == 30) && (model.equals("FMP-350KL"))) {
                this.modelType = 200001;
            }

            return response;
        }

        private FiscalResponse printFiscalReceipt(String textLine) throws IOException, IllegalArgumentException {
            // Tabs are stripped so that the only tab sent is the one appended below. Lines over 45
            // characters are cut to their first 44, so a 50-character line prints as 44 and a
            // 45-character line prints whole. Empty lines are not sent.
            String text = textLine.replaceAll("\\t", "");
            if (text.length() > 45) {
                text = text.substring(0, 44);
            }
            if (text.length() > 0) {
                customCommand(0x36, text + "\t");
            }
            return new FiscalResponse(0);
        }

        private FiscalResponse openFiscalReceipt(String operCode, String numPas, String numTable) throws IOException, IllegalArgumentException {
            // These checks run only when input checking is on, and INIT in this class turns it
            // off. When they run, both numbers must be non-empty, with numPas at most 99999999 and
            // numTable at most 99999.
            if (getChkInputParams()) {
                if (numPas == null) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
                }
                if (numPas.length() == 0) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
                }

                if (toInt(numPas) > 99999999) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10511)");
                }
                if (numTable == null) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
                }
                if (numTable.length() == 0) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
                }
                if (toInt(numTable) > 99999) {
                    throw new IllegalArgumentException("Wrong input data. Error number(-10511)");
                }
            }
            // The payload for command 0x30 is operCode,numPas,numTable; for example, operator A,
            // login 12 and table X give "A,12,X".
            String nn = "" + operCode;
            nn += ",";
            nn += numPas;
            nn += ",";
            nn += numTable;
            String val = this.customCommand(0x30, nn);
            FiscalResponse response = new FiscalResponse(1);
            response.put("deviceAnswer", val);
            return response;
        }

        private FiscalResponse printFiscalReceipt(String text, String code, String item) throws IOException, IllegalArgumentException {
            // The payload is the text, a tab, then code and item joined directly, so text " ",
            // code "B" and item "10.00" give " \tB10.00".
            String dd = "" + text;
            dd += "\t";
            dd += code;
            dd += item;
            this.customCommand(0x31, dd);
            return new FiscalResponse(0);
        }

        private FiscalResponse totalInCash() throws IOException, IllegalArgumentException {
            // The first comma field of the reply starts with a one-character paid code followed by
            // the amount, so "F10.00" yields PaidCode F and Amount_Out 10.00.
            String val = this.customCommand(0x35, "");
            String[] list = split(val, new String[]{","});
            FiscalResponse response = new FiscalResponse(2);
            response.put("PaidCode", list[0].substring(0, 1));
            response.put("Amount_Out", list[0].substring(1));
            return response;
        }

        private FiscalResponse closeFiscalReceipt() throws IOException, IllegalArgumentException {
            // Reply fields are stored only if present, so a short reply gives a response without
            // the missing keys.
            String val = this.customCommand(0x38, "");
            String[] list = split(val, new String[]{","});
            FiscalResponse response = new FiscalResponse(2);
            if (list.length > 0) {
                response.put("receiptCount", list[0]);
            }
            if (list.length > 1) {
                response.put("globalReceiptCount", list[1]);
            }
            return response;
        }
    }
}
