package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.Collections;
import java.util.List;

/**
 * Answers the same scheduling questions as BusinessOpenHourHelper, but from the business's
 * delivery hours. No preparation time is added here: the delivery time of the chosen area is
 * applied by the checkout screens themselves.
 */
public class BusinessDeliveryHourHelper extends BusinessOpenHourHelper {

    public BusinessDeliveryHourHelper(BusinessInfo businessInfo, String collectionMethod, Context context) {
        super(businessInfo, collectionMethod, context);
    }

    @Override
    protected List<BusinessOpenHours> getHours() {
        List<BusinessOpenHours> hours = businessInfo != null ? businessInfo.getDeliveryHours() : null;
        return hours != null ? hours : Collections.<BusinessOpenHours>emptyList();
    }

    @Override
    protected int getLeadTimeInMinutes() {
        return 0;
    }
}
