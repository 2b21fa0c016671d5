/*
 * Declares an empty activity type that adds nothing to BaseAppCompactActivity.
 */
package io.jalrivik.basic.activity;

public class CheckOutIntermediateActivity extends BaseAppCompactActivity {}
