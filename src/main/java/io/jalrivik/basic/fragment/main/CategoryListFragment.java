/*
 * Concrete category list fragment; its behaviour comes from CategoryListFragmentCommon.
 */
package io.jalrivik.basic.fragment.main;

public class CategoryListFragment extends CategoryListFragmentCommon{

}
