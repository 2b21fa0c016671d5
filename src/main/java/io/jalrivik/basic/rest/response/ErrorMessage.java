package io.jalrivik.basic.rest.response;

/**
 * One item level error inside an ErrorResponse. The correlation id names the item, for example
 * "productId|variantId" for a stock error, and the type says what went wrong.
 */
public class ErrorMessage {
    private String correlationId;
    private ErrorMessageType type;

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public ErrorMessageType getType() {
        return type;
    }

    public void setType(ErrorMessageType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ErrorMessage{" +
                "correlationId='" + correlationId + '\'' +
                ", type=" + type +
                '}';
    }

    public enum ErrorMessageType {
        PRODUCT_STOCK_INSUFFICIENT
    }
}
