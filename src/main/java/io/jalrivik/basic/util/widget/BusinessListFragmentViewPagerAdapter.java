package io.jalrivik.basic.util.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.jalrivik.basic.fragment.business.BusinessListFragment;
import io.jalrivik.basic.rest.response.BusinessListResponse;

/**
 * The two tabs of the merchant's business selection: the businesses the merchant owns and the
 * ones it manages. Each tab is a BusinessListFragment over the same response and merchant token.
 */
public class BusinessListFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private static final BusinessListFragment.BusinessOwnType[] TAB_TYPES = {
            BusinessListFragment.BusinessOwnType.OwnedByMerchant,
            BusinessListFragment.BusinessOwnType.MangedByMerchant
    };
    private static final String[] TAB_TITLES = {"Owned", "Managed"};

    private BusinessListResponse businessListResponse;
    private String accessToken;

    public BusinessListFragmentViewPagerAdapter(FragmentManager fragmentManager, BusinessListResponse businessListResponse, String accessToken) {
        super(fragmentManager);
        this.businessListResponse = businessListResponse;
        this.accessToken = accessToken;
    }

    @Override
    public Fragment getItem(int position) {
        return BusinessListFragment.newInstance(businessListResponse, TAB_TYPES[position], accessToken);
    }

    @Override
    public int getCount() {
        return TAB_TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }
}
