// Stand-in for the Datecs fiscal printer SDK (vendor jar, not served): without the vendor's protocol each command goes to the
// printer as one text line "command (hex),data" in the given code page, and the printer's reply is one line of data (status bytes clear).
package com.datecs.fiscalprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class FPBase {
    /** Status bytes of the last reply. */
    protected byte[] mSB = new byte[6];

    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final String charsetName;
    private boolean chkInputParams;
    private boolean autoCutInputParams;
    private int languageIndex;

    public FPBase(InputStream inputStream, OutputStream outputStream, int encoding) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        charsetName = "windows-" + encoding;
    }

    protected abstract void INIT(boolean chkInputParams, boolean autoCutInputParams) throws IOException, IllegalArgumentException;

    /** Throws when the status bytes in mSB report an error. */
    protected abstract void CHECK_STATUS() throws FiscalPrinterException;

    /** Sends the command with its data and returns the data of the reply. */
    public String customCommand(int command, String data) throws IOException {
        outputStream.write((Integer.toHexString(command) + "," + data + "\n").getBytes(charsetName));
        outputStream.flush();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (int b = inputStream.read(); b != '\n'; b = inputStream.read()) {
            if (b < 0) throw new IOException("The printer closed the connection");
            reply.write(b);
        }
        mSB = new byte[6];
        CHECK_STATUS();
        return reply.toString(charsetName);
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
    }

    public boolean getChkInputParams() {
        return chkInputParams;
    }

    public void setChkInputParams(boolean chkInputParams) {
        this.chkInputParams = chkInputParams;
    }

    public void setAutoCutInputParams(boolean autoCutInputParams) {
        this.autoCutInputParams = autoCutInputParams;
    }

    public void setLanguageIndex(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    /** Splits text at any of the separators. */
    protected String[] split(String text, String[] separators) {
        List<String> quoted = new ArrayList<>();
        for (String separator : separators)
            quoted.add(Pattern.quote(separator));
        return text.split(String.join("|", quoted));
    }

    protected int toInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
