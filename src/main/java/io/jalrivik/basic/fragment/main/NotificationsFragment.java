package io.jalrivik.basic.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.UserNotificationsAsyncTask;

/**
 * Drawer screen listing the customer's notifications for the preferred store. The first load
 * shows the loading view; pulling down reloads with the swipe indicator instead. A notification
 * opened from a push message arrives as GCM_MESSAGE_ID.
 */
public class NotificationsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.notifications_fragment, container, false);
        // -1 means the screen was not opened from a push message.
        final long messageId = getArguments() != null ? getArguments().getLong("GCM_MESSAGE_ID", -1) : -1;
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notificationSwipeRefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new UserNotificationsAsyncTask(getActivity(), view, messageId, swipeRefreshLayout).execute("");
            }
        });

        new UserNotificationsAsyncTask(getActivity(), view, messageId, null).execute("");
        return view;
    }
}
