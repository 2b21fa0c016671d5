/*
 * Serializable holder of one payment channel string. The constructor is package-private, so only
 * this package can create one directly.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

public class Payment implements Serializable{

    String paymentChannel;

    Payment(){}

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    
}
