/*
 * Extends the kiosk device registration response with a list of activation tokens and a count of
 * codes not issued.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ActivationToken;

import java.util.ArrayList;

public class StandaloneKioskDeviceActivationCodeResponse extends KioskDeviceRegistrationResponse {
    private ArrayList<ActivationToken> activationTokens;
    /**
     * Starts at 0 and is set independently; nothing here ties it to the size of activationTokens.
     */
    private int notIssuedCount;

    public int getNotIssuedCount() {
        return notIssuedCount;
    }

    public void setNotIssuedCount(int notIssuedCount) {
        this.notIssuedCount = notIssuedCount;
    }

    public ArrayList<ActivationToken> getActivationTokens() {
        return activationTokens;
    }

    public void setActivationTokens(ArrayList<ActivationToken> activationTokens) {
        this.activationTokens = activationTokens;
    }


}
