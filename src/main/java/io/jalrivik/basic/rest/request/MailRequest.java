/*
 * Names who should receive mail for a transaction: recipients, copies and blind copies, each held
 * as one string, plus the transaction identifier.
 */
package io.jalrivik.basic.rest.request;

public class MailRequest extends Request {
    /**
     * One string per role, so any list of several addresses must be packed into it by the caller;
     * nothing here splits it.
     */
    private String recipients;
    private String copies;
    private String blindCopies;
    private String transactionId;

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getCopies() {
        return copies;
    }

    public void setCopies(String copies) {
        this.copies = copies;
    }

    public String getBlindCopies() {
        return blindCopies;
    }

    public void setBlindCopies(String blindCopies) {
        this.blindCopies = blindCopies;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Every field is single-quoted, so an unset one prints as 'null'.
        return "MailRequest{" +
                "recipients='" + recipients + '\'' +
                ", copies='" + copies + '\'' +
                ", blindCopies='" + blindCopies + '\'' +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }
}
