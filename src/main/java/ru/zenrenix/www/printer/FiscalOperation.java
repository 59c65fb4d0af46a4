/*
 * Holds the data of one fiscal operation in public fields that callers read and write directly:
 * the organization, the fiscal data operator, the cash register, the fiscal document numbers and
 * the buyer's contacts. clearFiscalInfo resets it. setFiscalOperationInfo copies another operation
 * into it under a given order ID. getQrCode turns the stored fiscal numbers into a receipt check
 * string. The class implements Serializable, so the whole object can be serialized as one unit.
 */
package ru.zenrenix.www.printer;

import android.text.format.DateFormat;

import java.io.Serializable;

import ru.zenrenix.www.utils.Utils;

public class FiscalOperation implements Serializable {
    // Информация об операции
    public boolean fiscSuccess;
    public int orderId;
    public int kind;
    /**
     * Passed through Utils.unixTime2Date when getQrCode builds its t= value.
     */
    public int completeTime;
    // Информация об организации
    public String organizationVatin; // ИНН
    public String organizationName; // Наименование организации
    public String organizationAddress; // Адрес расчетов
    public String ofdVatin; // ИНН оператора фискальных данных
    public String ofdName; // Наименование ОФД
    public String fnsUrl; // ОФД - сайт для проверки фискальных документов
    // Касса
    public String taxRate; // Ставки налога
    public String operatorName; // Наименование оператора
    public String registrationNumber; // Номер ККТ
    /**
     * getQrCode returns an empty string only when this is null; an empty string, as set by
     * clearFiscalInfo, still produces a full query.
     */
    public String fiscalNumber;
    public String serialNumber;
    // Фискальный документ
    public int shiftNumber; // Номер смены
    public int checkNumber; // Номер чека
    public String fiscalDocumentSign; // Фискальный признак документа
    public int fiscalDocumentNumber; // Номер фискального документа
    public String taxation;
    public float taxSum;

    // Контакты покупателя
    public String clientEmail; // Адрес покупателя для отправки чека
    public String clientPhone; // Телефон покупателя для отправки чека
    // Номенклатура
    public String commodityName;

    /**
     * Resets every field to 0, false or an empty string, never to null, so later string
     * concatenation never yields the text "null".
     */
    public void clearFiscalInfo() {
        fiscSuccess = false;
        orderId = 0;
        kind = 0;
        completeTime = 0;
        taxation = "";
        taxSum=0;
        taxRate = "";
        commodityName = "";
        organizationVatin = "";
        organizationName = "";
        organizationAddress = "";
        ofdVatin = "";
        ofdName = "";
        fnsUrl = "";
        operatorName = "";
        registrationNumber = "";
        fiscalNumber = "";
        serialNumber = "";
        shiftNumber = 0;
        checkNumber = 0;
        fiscalDocumentSign = "";
        fiscalDocumentNumber = 0;
        clientEmail = "";
        clientPhone = "";
    }

    /**
     * Copies every field from fiscOp except orderId, which is taken from the argument instead, so
     * one operation's data can be filed under another order. String fields end up sharing fiscOp's
     * references. fiscOp must not be null.
     */
    public void setFiscalOperationInfo(int orderId, FiscalOperation fiscOp) {
        fiscSuccess = fiscOp.fiscSuccess;
        kind = fiscOp.kind;
        completeTime = fiscOp.completeTime;
        organizationVatin = fiscOp.organizationVatin;
        organizationName = fiscOp.organizationName;
        organizationAddress = fiscOp.organizationAddress;
        ofdVatin = fiscOp.ofdVatin;
        ofdName = fiscOp.ofdName;
        fnsUrl = fiscOp.fnsUrl;
        taxRate = fiscOp.taxRate;
        operatorName = fiscOp.operatorName;
        registrationNumber = fiscOp.registrationNumber;
        fiscalNumber = fiscOp.fiscalNumber;
        serialNumber = fiscOp.serialNumber;
        shiftNumber = fiscOp.shiftNumber;
        checkNumber = fiscOp.checkNumber;
        fiscalDocumentSign = fiscOp.fiscalDocumentSign;
        fiscalDocumentNumber = fiscOp.fiscalDocumentNumber;
        taxSum=fiscOp.taxSum;
        taxation=fiscOp.taxation;
        clientEmail = fiscOp.clientEmail;
        clientPhone = fiscOp.clientPhone;
        commodityName = fiscOp.commodityName;
        this.orderId = orderId;
    }

    /**
     * Builds a query of the form t=...&s=...&fn=...&i=...&fp=...&n=1. The time is formatted as
     * yyyy-MM-dd HH:mm, then the space becomes T and the dashes and colons are dropped, giving the
     * 13-character form yyyyMMddTHHmm.
     */
    public String getQrCode(float bankCardSum) {
        if (fiscalNumber == null) {
            return "";
        }
        // "HH" is the 0-23 hour format, so midnight renders as 00.
        String res="t=" + ((String)DateFormat.format("yyyy-MM-dd HH:mm", Utils.unixTime2Date(completeTime)))
                .replace(" ", "T")
                .replaceAll("-", "")
                .replace(":", "");
        // The amount comes from the bankCardSum argument via Utils.amnt2Str, not from any stored
        // sum such as taxSum.
        res+="&s=" + Utils.amnt2Str(bankCardSum);
        res+="&fn=" + fiscalNumber;
        res+="&i=" + fiscalDocumentNumber;
        res+="&fp=" + fiscalDocumentSign;
        res+="&n=1";
        return res;
    }
}
