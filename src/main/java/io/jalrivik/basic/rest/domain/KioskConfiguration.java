/*
 * Carries kiosk settings as three boolean flags and a free-form list of string maps. Each flag
 * reads false until set, and the list stays null until setConfigs is called.
 */
package io.jalrivik.basic.rest.domain;

import java.util.HashMap;
import java.util.List;

public class KioskConfiguration {
    private boolean payAtKioskEnabled;
    private boolean payAtCounterEnabled;
    private boolean checkoutNotesEnabled;


    /**
     * Each element is a string-to-string map with no rule on which keys it holds. The getter
     * returns the stored list by reference.
     */
    private List<HashMap<String,String>> configs;

    public boolean isPayAtKioskEnabled() {
        return payAtKioskEnabled;
    }

    public void setPayAtKioskEnabled(boolean payAtKioskEnabled) {
        this.payAtKioskEnabled = payAtKioskEnabled;
    }


    public boolean isPayAtCounterEnabled() {
		return payAtCounterEnabled;
	}

	public void setPayAtCounterEnabled(boolean payAtCounterEnabled) {
		this.payAtCounterEnabled = payAtCounterEnabled;
	}

	public boolean isCheckoutNotesEnabled() {
        return checkoutNotesEnabled;
    }


    public void setCheckoutNotesEnabled(boolean checkoutNotesEnabled) {
        this.checkoutNotesEnabled = checkoutNotesEnabled;
    }

    public List<HashMap<String, String>> getConfigs() {
        return configs;
    }

    public void setConfigs(List<HashMap<String, String>> configs) {
        this.configs = configs;
    }

    /**
     * Nested enum with three constants; no field or method of this class uses it.
     */
    public enum CustomerNamePrompt {
        NONE,AT_START,AT_END
    }

}
