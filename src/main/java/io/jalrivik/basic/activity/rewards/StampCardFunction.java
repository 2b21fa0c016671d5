package io.jalrivik.basic.activity.rewards;

import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.CommonStampCard;
import io.jalrivik.basic.util.helper.rewards.StampCardSessionInstance;

/**
 * Holds the callback interfaces for the stamp card selection dialogs.
 */
public class StampCardFunction {

    //#region Product/Campaign Selection Related
    /** selection completed listener defination for stamp card product/campaign selection. **/
    public interface StampCardSelectionListener {
        void stampCardSelectionCompleted(String stampCardId);
    }

    /** variant/addon selection completed listener defination related to stamp card campaign **/
    public interface MultiProductSelectionListener {
        /**
         * Returns the card, campaign and session state together with the product id once variants
         * and addons are chosen.
         */
        void multiProductSelectionCompleted(CommonStampCard commonStampCard, Campaign liteCustomerCampaign, StampCardSessionInstance stampCardSessionInstance, String productId);
    }
    //#endregion


    public interface StampCardClosedDialogListener {
        void onStampCardClosedDialog();
    }
}
