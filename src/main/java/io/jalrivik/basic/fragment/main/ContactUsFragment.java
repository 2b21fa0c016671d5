/*
 * Builds the contact us screen. Tapping the brand row opens the web link held in string resources.
 * On each view creation it makes an empty list and passes it, with the activity and the new root
 * view, to a ContactInfoAsyncTask, which it starts at once. onResume sets the activity title.
 */
package io.jalrivik.basic.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.ContactInfoAsyncTask;

import java.util.ArrayList;

public class ContactUsFragment extends Fragment {

    /**
     * Holds the task created by the latest onCreateView; each new view gets a fresh task.
     */
    ContactInfoAsyncTask contactInfoAsyncTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("ContactUsFragment", "OnCreateView ContactUsFragment");
        View view = inflater.inflate(R.layout.contact_us_layout, container, false);
        LinearLayout jalrivikBrandText = (LinearLayout) view.findViewById(R.id.jalrivikBrandText);

        jalrivikBrandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                // The target URI comes from a string resource, so changing the link needs no code
                // change.
                i.setData(Uri.parse(getString(R.string.jalrivik_web_link)));
                startActivity(i);

            }
        });

        ArrayList<String> contacts = new ArrayList<>();
        contactInfoAsyncTask = new ContactInfoAsyncTask(getActivity(), view, contacts);
        // A new task is built on every onCreateView because an AsyncTask instance can be executed
        // only once.
        contactInfoAsyncTask.execute("");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume so the title is correct after returning to this fragment.
        getActivity().setTitle(R.string.title_contact_us);
    }
}
