package io.jalrivik.basic.rest.domain.kiosk.merchant;

import java.io.Serializable;

/**
 * A business the signed-in merchant can set a kiosk up for: its id and name.
 */
public class Business implements Serializable {
    String businessId;
    String name;

    public String getBusinessId() {
        return businessId;
    }

    public String getName() {
        return name;
    }
}
