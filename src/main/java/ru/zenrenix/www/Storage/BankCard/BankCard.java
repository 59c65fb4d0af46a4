package ru.zenrenix.www.Storage.BankCard;

import java.io.Serializable;

/**
 * A bank card of the driver as the payment gate knows it, used to put money on the balance.
 */
public class BankCard implements Serializable {
    public String id = "";
    public String cardNumber = "";
}
