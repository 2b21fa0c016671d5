package io.jalrivik.basic.adapter.add2cart;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.util.helper.BrandingHelper;

import java.util.List;

/**
 * Lists the members of the current group order, each with the initial of the name, in the group
 * members dialog.
 */
public class CartGroupOrderMemberListAdapter extends ArrayAdapter<String> {

    private BrandingHelper brandingHelper = BrandingHelper.getInstance();

    /**
     * dialogView is the members dialog the list sits in; its done button is given the theme
     * colour here.
     */
    public CartGroupOrderMemberListAdapter(Activity activity, List<String> members, View dialogView) {
        super(activity, R.layout.group_order_member_item, members);
        brandingHelper.colorButton((Button) dialogView.findViewById(R.id.dialogBoxDoneBtn), false);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = view;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.group_order_member_item, viewGroup, false);
        }
        String member = getItem(position);
        TextView memberSign = (TextView) row.findViewById(R.id.memberSign);
        TextView memberName = (TextView) row.findViewById(R.id.memberName);

        // Member names are non-empty, as the add-to-cart dialog also shows the first character.
        memberSign.setText(String.valueOf(member.charAt(0)));
        memberName.setText(member);
        return row;
    }
}
