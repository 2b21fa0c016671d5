package io.jalrivik.basic.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer screen listing the members of the group order stored on this device, or a note when no
 * group order is stored.
 */
public class GroupOrderingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_ordering_fragment, container, false);
        ListView membersList = (ListView) view.findViewById(R.id.groupOrderMembers);

        GroupOrderInfo groupOrderInfo = GroupOrderHelper.getGroupOrderInfo(getActivity());
        // getGroupOrderInfo returns null when no group order is stored.
        List<String> members = groupOrderInfo != null ? groupOrderInfo.getMembers() : new ArrayList<String>();

        membersList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, members));
        membersList.setEmptyView(view.findViewById(R.id.groupOrderEmpty));
        return view;
    }
}
