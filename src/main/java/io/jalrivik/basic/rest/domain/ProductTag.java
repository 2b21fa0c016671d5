package io.jalrivik.basic.rest.domain;

import java.util.List;

/**
 * A product tag shown as a filter chip on the product grid, copied from the cached tag of a
 * business. Products name the tags they carry by productTagId.
 */
public class ProductTag {

    private String productTagId;
    private String businessId;
    private String type;
    private String name;
    private String description;
    private String image;
    private List<AdditionalInfo> additionalInfo;

    public ProductTag(String productTagId, String businessId, String type, String name, String description,
                      String image, List<AdditionalInfo> additionalInfo) {
        this.productTagId = productTagId;
        this.businessId = businessId;
        this.type = type;
        this.name = name;
        this.description = description;
        this.image = image;
        this.additionalInfo = additionalInfo;
    }

    public String getProductTagId() {
        return productTagId;
    }

    public String getName() {
        return name;
    }
}
