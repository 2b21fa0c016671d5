package io.jalrivik.basic.util.helper;

import io.jalrivik.basic.rest.request.DeliverySupportedArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up a store's delivery areas by state, by locality (a city or zip code, depending on the
 * delivery range) and by area id. Lists keep the order of the areas and hold no duplicates.
 */
public class BusinessDeliveryLocationHelper {

    private List<DeliverySupportedArea> deliverySupportedAreas;

    public BusinessDeliveryLocationHelper(List<DeliverySupportedArea> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas != null ? deliverySupportedAreas : new ArrayList<DeliverySupportedArea>();
    }

    public List<String> getStateList() {
        List<String> states = new ArrayList<>();
        for (DeliverySupportedArea area : deliverySupportedAreas) {
            if (area.getState() != null && !states.contains(area.getState())) {
                states.add(area.getState());
            }
        }
        return states;
    }

    /**
     * The localities of the areas in the given state. A null state gives an empty list.
     */
    public List<String> getLocalityFromState(String state) {
        List<String> localities = new ArrayList<>();
        for (DeliverySupportedArea area : deliverySupportedAreas) {
            if (state != null && state.equals(area.getState()) && area.getLocality() != null
                    && !localities.contains(area.getLocality())) {
                localities.add(area.getLocality());
            }
        }
        return localities;
    }

    /**
     * The first area in the state, or null when none is.
     */
    public DeliverySupportedArea getDeliveryAreaBasedState(String state) {
        for (DeliverySupportedArea area : deliverySupportedAreas) {
            if (state != null && state.equals(area.getState())) {
                return area;
            }
        }
        return null;
    }

    /**
     * The first area with the locality, or null when none has it.
     */
    public DeliverySupportedArea getDeliveryAreaBasedLocality(String locality) {
        for (DeliverySupportedArea area : deliverySupportedAreas) {
            if (locality != null && locality.equals(area.getLocality())) {
                return area;
            }
        }
        return null;
    }

    /**
     * The area with the id, or null when no area has it.
     */
    public DeliverySupportedArea getDeliveryAreaBasedOnId(String deliveryAreaId) {
        for (DeliverySupportedArea area : deliverySupportedAreas) {
            if (deliveryAreaId != null && deliveryAreaId.equals(area.getDeliveryAreaId())) {
                return area;
            }
        }
        return null;
    }
}
