/*
 * Concrete product detail screen; all of its behaviour is inherited from
 * ProductDetailActivityV2Common.
 */
package io.jalrivik.basic.activity.productDetail;

public class ProductDetailActivityV2 extends ProductDetailActivityV2Common {

}
