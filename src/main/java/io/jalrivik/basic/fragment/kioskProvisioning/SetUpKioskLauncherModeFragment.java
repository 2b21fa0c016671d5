package io.jalrivik.basic.fragment.kioskProvisioning;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.databinding.FragmentSetupKioskLauncherModeBinding;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.KioskModeHelper;

/**
 * Guides the user to make this app the default home launcher, or to clear the current default so a
 * new one can be chosen.
 */
public class SetUpKioskLauncherModeFragment extends Fragment {
    /**
     * The value stored under this key is never read.
     */
    private static final String PARAMS = "PARAMS";

    FragmentSetupKioskLauncherModeBinding view;
    private KioskModeHelper kioskModeHelper;

    public SetUpKioskLauncherModeFragment() {
        // Required empty public constructor
    }

    // used for instantiation of a new SetUpKioskLauncherModeFragment
    public static SetUpKioskLauncherModeFragment newInstance() {
        SetUpKioskLauncherModeFragment fragment = new SetUpKioskLauncherModeFragment();
        Bundle argument = new Bundle();
        argument.putString(PARAMS, "");
        fragment.setArguments(argument);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = DataBindingUtil.inflate(inflater, R.layout.fragment_setup_kiosk_launcher_mode, container, false);

        // logs whether any arguments were passed to this fragment
        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
        }

        //set onclick listener for button to begin setup launcher app
        view.setupKioskLauncherModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // kioskModeHelper is only set in onResume, so this handler depends on onResume
                // having run before any click.
                if (kioskModeHelper.checkIfThereAreNoDefaultLauncherApp()) {
                    //no default launcher found, activate this app
                    //show the intent for launcher app choosing
                    Intent launcherAppChooserIntent = new Intent(Intent.ACTION_MAIN);
                    launcherAppChooserIntent.addCategory(Intent.CATEGORY_HOME);
                    launcherAppChooserIntent.putExtra("REBOOT_REQUIRED",true);
                    startActivity(launcherAppChooserIntent);
                } else {

                    //launcher was found but is not this app, clear default in setting for user to be able to change
                    String message=getResources().getString(R.string.kiosk_setup_default_launcher_message_pre_api_22);
                    // The pre-22 text is used for every SDK below 23, including 22.
                    if(Build.VERSION.SDK_INT>=23){
                        message=getResources().getString(R.string.kiosk_setup_default_launcher_message_post_api_23);
                    }

                    ContextHelper.showDialog(Html.fromHtml(message), getActivity(), ContextHelper.DIALOG_STATUS.FAILURE, "OK", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //open setting to clear default
                            Intent defaultLauncherClearIntent = new Intent();
                            // Opens the settings details page of the current launcher app, where
                            // its defaults can be cleared.
                            defaultLauncherClearIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", kioskModeHelper.getCurrentLauncherPackageName(), null);
                            defaultLauncherClearIntent.setData(uri);
                            startActivity(defaultLauncherClearIntent);
                        }

                    });

                }


            }
        });
        return view.getRoot();
    }



    /**
     * The check result is only logged. Nothing in the view changes.
     */
    private void initialCheckForLauncherMode() {
        //get the helper instance and check if current application is the default
        kioskModeHelper = KioskModeHelper.getInstance();
        kioskModeHelper.setActivity(getActivity());
        if (kioskModeHelper.checkIfCurrentAppIsTheDefaultLauncherApp()) {
            //Hurray setting is complete
            Log.d("TEST", "This guy has choosen our app as the default");
        } else {
            //user hasn't really chosen yet
            Log.d("TEST", "This guy has NOT choosen our app as the default");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the check is repeated after the user comes back from the
        // launcher chooser or from Settings.
        initialCheckForLauncherMode();
    }


}
