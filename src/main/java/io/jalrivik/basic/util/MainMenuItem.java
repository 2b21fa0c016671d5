package io.jalrivik.basic.util;

import android.support.v4.app.Fragment;

/**
 * A main-menu entry: the title shown in the action bar and the fragment it opens. Log out has no
 * fragment.
 */
public class MainMenuItem {

    private String itemTitle;
    private Fragment fragment;

    public MainMenuItem(String itemTitle, Fragment fragment) {
        this.itemTitle = itemTitle;
        this.fragment = fragment;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
