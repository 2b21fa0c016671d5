/*
 * Carries the terminal's authorization reply through two different serializers. NabRestService's
 * XmlMapper fills it from the RESPONSE document, matching each element by its localName. validate
 * then posts the same object as JSON, where the Google JSON code names each value by its Java
 * field name through @Key. Every value stays a raw String, so amounts, dates, flags and codes are
 * never parsed or checked here.
 */
package io.jalrivik.terminal.paymentsdk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.google.api.client.util.Key;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "RESPONSE")
public class NabTerminalPaymentResponse {
    @Key
    @JacksonXmlProperty(localName = "AUTH_CODE")
    private String authCode;
    @Key
    @JacksonXmlProperty(localName = "MERCH_NBR")
    private String merchNbr;
    @Key
    @JacksonXmlProperty(localName = "ROUTING")
    private String routing;
    @Key
    @JacksonXmlProperty(localName = "TRAN_TYPE")
    private String tranType;
    @Key
    @JacksonXmlProperty(localName = "SI_QUICK_SERVICE")
    private String siQuickService;
    @Key
    @JacksonXmlProperty(localName = "BATCH_ID")
    private String batchId;
    /**
     * CURRENCY_CODE is its own element, separate from USER_DATA_3 (currencyType below). This class
     * never merges or compares the two.
     */
    @Key
    @JacksonXmlProperty(localName = "CURRENCY_CODE")
    private String currencyCode;
    @Key
    @JacksonXmlProperty(localName = "TRAN_NBR")
    private String tranNbr;
    /**
     * USER_DATA_2 maps to payeeId here, just as it does in NabTerminalPaymentRequest, so the
     * request and the response use the same field name for this tag.
     */
    @Key
    @JacksonXmlProperty(localName = "USER_DATA_2")
    private String payeeId;
    @Key
    @JacksonXmlProperty(localName = "CARD_ENT_METH")
    private String cardEntMeth;
    /**
     * USER_DATA_1 maps to payerId, the same pairing NabTerminalPaymentRequest uses when writing
     * the request.
     */
    @Key
    @JacksonXmlProperty(localName = "USER_DATA_1")
    private String payerId;
    /**
     * USER_DATA_3 maps to currencyType, the same tag under which the request sends its
     * currencyType.
     */
    @Key
    @JacksonXmlProperty(localName = "USER_DATA_3")
    private String currencyType;
    @Key
    @JacksonXmlProperty(localName = "SI_SIGNATURE_REQUIRED")
    private String siSignatureRequired;
    @Key
    @JacksonXmlProperty(localName = "AUTH_CARD_TYPE")
    private String authCardType;
    @Key
    @JacksonXmlProperty(localName = "AUTH_CVV2")
    private String authCvv2;
    /**
     * Local time and date are kept as the received text, with no timezone conversion and no
     * parsing into date types.
     */
    @Key
    @JacksonXmlProperty(localName = "LOCAL_TIME")
    private String localTime;
    @Key
    @JacksonXmlProperty(localName = "AUTH_MASKED_ACCOUNT_NBR")
    private String authMaskedAccountNbr;
    @Key
    @JacksonXmlProperty(localName = "DBA_NBR")
    private String dbaNbr;
    @Key
    @JacksonXmlProperty(localName = "AUTH_GUID")
    private String authGuid;
    @Key
    @JacksonXmlProperty(localName = "INVOICE_NBR")
    private String invoiceNbr;
    /**
     * The response code and its text are read from separate elements. Nothing here derives one
     * from the other or decides approval.
     */
    @Key
    @JacksonXmlProperty(localName = "AUTH_RESP")
    private String authResp;
    @Key
    @JacksonXmlProperty(localName = "AUTH_RESP_TEXT")
    private String authRespText;
    /**
     * AUTH_AMOUNT and AUTH_AMOUNT_REQUESTED are independent strings. Nothing here compares them to
     * each other or to the request's AMOUNT.
     */
    @Key
    @JacksonXmlProperty(localName = "AUTH_AMOUNT")
    private String authAmount;
    @Key
    @JacksonXmlProperty(localName = "TERMINAL_NBR")
    private String terminalNbr;
    @Key
    @JacksonXmlProperty(localName = "AUTH_AMOUNT_REQUESTED")
    private String authAmountRequested;
    /**
     * The GMT transaction date is a separate element from LOCAL_DATE and LOCAL_TIME. The three are
     * never combined or converted here.
     */
    @Key
    @JacksonXmlProperty(localName = "AUTH_TRAN_DATE_GMT")
    private String authTranDateGmt;
    @Key
    @JacksonXmlProperty(localName = "LOCAL_DATE")
    private String localDate;
    @Key
    @JacksonXmlProperty(localName = "CUST_NBR")
    private String custNbr;
    @Key
    @JacksonXmlProperty(localName = "SERVER_OPR")
    private String serverOpr;
    @Key
    @JacksonXmlProperty(localName = "CARD_ID")
    private String cardId;

    /**
     * Jackson can bind through these setters or through the annotated fields. Each accessor pair
     * reads or writes only its own field and applies no conversion.
     */
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getMerchNbr() {
        return merchNbr;
    }

    public void setMerchNbr(String merchNbr) {
        this.merchNbr = merchNbr;
    }

    public String getRouting() {
        return routing;
    }

    public void setRouting(String routing) {
        this.routing = routing;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getSiQuickService() {
        return siQuickService;
    }

    public void setSiQuickService(String siQuickService) {
        this.siQuickService = siQuickService;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTranNbr() {
        return tranNbr;
    }

    public void setTranNbr(String tranNbr) {
        this.tranNbr = tranNbr;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getCardEntMeth() {
        return cardEntMeth;
    }

    public void setCardEntMeth(String cardEntMeth) {
        this.cardEntMeth = cardEntMeth;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getSiSignatureRequired() {
        return siSignatureRequired;
    }

    public void setSiSignatureRequired(String siSignatureRequired) {
        this.siSignatureRequired = siSignatureRequired;
    }

    public String getAuthCardType() {
        return authCardType;
    }

    public void setAuthCardType(String authCardType) {
        this.authCardType = authCardType;
    }

    public String getAuthCvv2() {
        return authCvv2;
    }

    public void setAuthCvv2(String authCvv2) {
        this.authCvv2 = authCvv2;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getAuthMaskedAccountNbr() {
        return authMaskedAccountNbr;
    }

    public void setAuthMaskedAccountNbr(String authMaskedAccountNbr) {
        this.authMaskedAccountNbr = authMaskedAccountNbr;
    }

    public String getDbaNbr() {
        return dbaNbr;
    }

    public void setDbaNbr(String dbaNbr) {
        this.dbaNbr = dbaNbr;
    }

    public String getAuthGuid() {
        return authGuid;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public String getInvoiceNbr() {
        return invoiceNbr;
    }

    public void setInvoiceNbr(String invoiceNbr) {
        this.invoiceNbr = invoiceNbr;
    }

    public String getAuthResp() {
        return authResp;
    }

    public void setAuthResp(String authResp) {
        this.authResp = authResp;
    }

    public String getAuthRespText() {
        return authRespText;
    }

    public void setAuthRespText(String authRespText) {
        this.authRespText = authRespText;
    }

    public String getAuthAmount() {
        return authAmount;
    }

    public void setAuthAmount(String authAmount) {
        this.authAmount = authAmount;
    }

    public String getTerminalNbr() {
        return terminalNbr;
    }

    public void setTerminalNbr(String terminalNbr) {
        this.terminalNbr = terminalNbr;
    }

    public String getAuthAmountRequested() {
        return authAmountRequested;
    }

    public void setAuthAmountRequested(String authAmountRequested) {
        this.authAmountRequested = authAmountRequested;
    }

    public String getAuthTranDateGmt() {
        return authTranDateGmt;
    }

    public void setAuthTranDateGmt(String authTranDateGmt) {
        this.authTranDateGmt = authTranDateGmt;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public String getCustNbr() {
        return custNbr;
    }

    public void setCustNbr(String custNbr) {
        this.custNbr = custNbr;
    }

    public String getServerOpr() {
        return serverOpr;
    }

    public void setServerOpr(String serverOpr) {
        this.serverOpr = serverOpr;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        // Joins all 30 fields in declaration order. A null value prints as the word null inside
        // quotes, for example authCode='null'.
        return "NabTerminalPaymentResponse{" +
                "authCode='" + authCode + '\'' +
                ", merchNbr='" + merchNbr + '\'' +
                ", routing='" + routing + '\'' +
                ", tranType='" + tranType + '\'' +
                ", siQuickService='" + siQuickService + '\'' +
                ", batchId='" + batchId + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", tranNbr='" + tranNbr + '\'' +
                ", payeeId='" + payeeId + '\'' +
                ", cardEntMeth='" + cardEntMeth + '\'' +
                ", payerId='" + payerId + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", siSignatureRequired='" + siSignatureRequired + '\'' +
                ", authCardType='" + authCardType + '\'' +
                ", authCvv2='" + authCvv2 + '\'' +
                ", localTime='" + localTime + '\'' +
                ", authMaskedAccountNbr='" + authMaskedAccountNbr + '\'' +
                ", dbaNbr='" + dbaNbr + '\'' +
                ", authGuid='" + authGuid + '\'' +
                ", invoiceNbr='" + invoiceNbr + '\'' +
                ", authResp='" + authResp + '\'' +
                ", authRespText='" + authRespText + '\'' +
                ", authAmount='" + authAmount + '\'' +
                ", terminalNbr='" + terminalNbr + '\'' +
                ", authAmountRequested='" + authAmountRequested + '\'' +
                ", authTranDateGmt='" + authTranDateGmt + '\'' +
                ", localDate='" + localDate + '\'' +
                ", custNbr='" + custNbr + '\'' +
                ", serverOpr='" + serverOpr + '\'' +
                ", cardId='" + cardId + '\'' +
                '}';
    }
}
