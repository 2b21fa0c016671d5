package io.jalrivik.terminal.paymentsdk.dto;

import com.google.api.client.util.Key;

/**
 * Terminal request the payment gateway generates for one transaction: transaction type, amount,
 * currency, invoice number, payer and payee. Parsed from the gateway's JSON reply by the @Key
 * names and then copied into the DETAIL XML sent to the terminal.
 */
public class NabTerminalPaymentGeneratedRequest {
    @Key
    private String tranType;
    @Key
    private String amount;
    @Key
    private String currencyType;
    @Key
    private String invoiceNbr;
    @Key
    private String payerId;
    @Key
    private String payeeId;

    public String getTranType() {
        return tranType;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getInvoiceNbr() {
        return invoiceNbr;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getPayeeId() {
        return payeeId;
    }
}
