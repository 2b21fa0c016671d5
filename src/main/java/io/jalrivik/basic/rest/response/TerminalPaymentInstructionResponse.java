/*
 * Carries one instruction URL for a terminal payment, null until set.
 */
package io.jalrivik.basic.rest.response;

public class TerminalPaymentInstructionResponse {

    String instructionUrl;

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }
}
