/*
 * Builds the XML body that is posted to the payment terminal, with root element DETAIL and each
 * field written under its terminal tag name. Instances are only created through from(), which
 * copies six values one for one from the generated request the server returns. There are no
 * setters or getters, so the values are fixed once copied and Jackson reads the annotated private
 * fields directly.
 */
package io.jalrivik.terminal.paymentsdk.dto;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "DETAIL")
public class NabTerminalPaymentRequest{
    @JacksonXmlProperty(localName = "TRAN_TYPE")
    private String tranType;
    @JacksonXmlProperty(localName = "AMOUNT")
    private String amount;
    /**
     * currencyType goes out under the generic tag USER_DATA_3. The response class reads the same
     * tag back into its own currencyType field.
     */
    @JacksonXmlProperty(localName = "USER_DATA_3")
    private String currencyType;
    @JacksonXmlProperty(localName = "INVOICE_NBR")
    private String invoiceNbr;
    @JacksonXmlProperty(localName = "USER_DATA_1")
    private String payerId;
    @JacksonXmlProperty(localName = "USER_DATA_2")
    private String payeeId;

    /**
     * Copies each value as is, with no checks or formatting, so an empty or null value on the
     * generated request carries straight into the XML. A null generatedRequest throws
     * NullPointerException at the first getter call.
     */
    public static NabTerminalPaymentRequest from(NabTerminalPaymentGeneratedRequest generatedRequest) {
        NabTerminalPaymentRequest request = new NabTerminalPaymentRequest();
        request.tranType = generatedRequest.getTranType();
        request.amount = generatedRequest.getAmount();
        request.currencyType = generatedRequest.getCurrencyType();
        request.invoiceNbr = generatedRequest.getInvoiceNbr();
        request.payerId = generatedRequest.getPayerId();
        request.payeeId = generatedRequest.getPayeeId();
        return  request;
    }

    @Override
    public String toString() {
        return "NabTerminalPaymentRequest{" +
                "tranType='" + tranType + '\'' +
                ", amount='" + amount + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", invoiceNbr='" + invoiceNbr + '\'' +
                ", payerId='" + payerId + '\'' +
                ", payeeId='" + payeeId + '\'' +
                '}';
    }
}
