package io.jalrivik.basic.fragment.kioskProvisioning;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import io.jalrivik.basic.R;
import io.jalrivik.basic.databinding.FragmentSetupUpPinLockBinding;
import io.jalrivik.basic.util.ContextHelper;

//fragment that lets the user set up the kiosk mode exit pin
public class SetUpPinLockFragment extends Fragment {
    /**
     * The mode is stored in the arguments, but nothing in this fragment reads it.
     */
    private static final String PIN_SETUP_MODE = "PIN_SETUP_MODE";

    FragmentSetupUpPinLockBinding view;

    /**
     * These values are passed to newInstance to choose the mode.
     */
    public static int PIN_SETUP_MODE_INITIAL = 1;
    public static int PIN_SETUP_MODE_CHANGE_PIN = 2;
    /**
     * Set only while the slide back to the first PIN field runs. It stops the confirmation filter
     * from starting that slide a second time.
     */
    boolean isViewAnimating = false;

    private OnPinSetListener pinSetListenerCallback;


    //fragment interaction listener interface
    public interface OnPinSetListener {
        void onSuccessfulPinSetComplete();
    }

    public SetUpPinLockFragment() {

    }

    //returns a new instance of this class
    public static SetUpPinLockFragment newInstance(int mode) {
        SetUpPinLockFragment fragment = new SetUpPinLockFragment();
        Bundle arg = new Bundle();
        arg.putInt(PIN_SETUP_MODE, mode);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            pinSetListenerCallback = (OnPinSetListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement pinSetListener on activity calling this fragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (FragmentSetupUpPinLockBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setup_up_pin_lock, container, false);
        //give focus to the pin entry field
        ContextHelper.setKeyboardFocus(view.pinEntryText);


        view.savePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = String.valueOf(view.pinEntryText.getText());

                // For a PIN of digits, equalsIgnoreCase gives the same result as equals.
                if (pin.equalsIgnoreCase(String.valueOf(view.pinEntryConfirmText.getText()))) {
                    //dismiss system default keyboard
                    ContextHelper.hideSoftKeyboard(view.pinEntryText);

                    //save the pin
                    ContextHelper.saveKioskModeExitPin(getActivity(), pin);

                    //inform listening activity on success full set of pin
                    pinSetListenerCallback.onSuccessfulPinSetComplete();
                } else {
                    ContextHelper.displayToast("Both the pins don't match, Please renter", getActivity());
                }
            }
        });
        // Starts disabled. Only the confirmation watcher enables it, once four or more characters
        // are entered.
        view.savePinButton.setEnabled(false);


        view.pinEntryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters moves the user to confirmation. Any other length,
                // including more than four, keeps the save button disabled.
                if (s.length() == 4) {
                    //next active the confirmation text field
                    showConfirmPinEntryEditText();
                } else {
                    //deactivate button and inform prompt to enter pin again
                    view.savePinButton.setEnabled(false);
                }
            }
        });


        //go back to the pin entry when deleting from an empty confirmation field
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //only on deletion or replacement while the confirmation field is still empty
                if (end == 0 || dstart < dend) {
                    // Filters run before the edit is applied, so this reads the confirmation text
                    // as it was before the change.
                    if (String.valueOf(view.pinEntryConfirmText.getText()).equalsIgnoreCase("")) {
                        if (!isViewAnimating) {
                            showPinEntryEditText();
                        }
                    }
                }
                // Returning source unchanged lets every edit through. This filter only reacts to
                // edits and never blocks them.
                return source;
            }
        };
        view.pinEntryConfirmText.setFilters(new InputFilter[]{inputFilter});

        view.pinEntryConfirmText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses >= rather than ==, so a confirmation longer than four characters still
                // enables save. The pins must still match on save.
                if (s.length() >= 4) {
                    //enable the save button
                    view.savePinButton.setEnabled(true);

                } else {
                    //deactivate button and inform prompt to enter pin again
                    view.savePinButton.setEnabled(false);
                }
            }
        });


        view.backToPinEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //go back to initial pin
                showPinEntryEditText();
                //clear text
                view.pinEntryConfirmText.setText("");

            }
        });

        view.forwardToPinConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to the next pin field
                showConfirmPinEntryEditText();
            }
        });
        return view.getRoot();
    }

    /**
     * The confirmation layout slides out while the PIN layout slides in. Focus moves to the PIN
     * field only after the slide ends.
     */
    private void showPinEntryEditText() {

        //animate from left to right the confirm screen to make way for the pin screen
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_pin_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isViewAnimating = true;
                //display the pin layout
                view.pinEntryTextLayout.setVisibility(View.VISIBLE);

                //animate the pin layout
                Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_pin_exit);
                view.pinEntryTextLayout.startAnimation(inAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //hide the confirm layout
                view.pinEntryConfirmTextLayout.setVisibility(View.INVISIBLE);
                ContextHelper.setKeyboardFocus(view.pinEntryText);
                isViewAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.pinEntryConfirmTextLayout.startAnimation(animation);
    }

    /**
     * The reverse of showPinEntryEditText. This slide does not set isViewAnimating.
     */
    private void showConfirmPinEntryEditText() {
        //animate the present screen from right to left then make way for the confirm screen
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_pin_entry);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                //display the confirmation screen
                view.pinEntryConfirmTextLayout.setVisibility(View.VISIBLE);

                //animate the confirm screen
                Animation stopTrackingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_pin_entry);
                view.pinEntryConfirmTextLayout.startAnimation(stopTrackingAnimation);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //hide the previous screen
                view.pinEntryTextLayout.setVisibility(View.INVISIBLE);
                ContextHelper.setKeyboardFocus(view.pinEntryConfirmText);
                // After the first move to confirmation, this button lets the user return to the
                // confirmation field without retyping the PIN.
                view.forwardToPinConfirmationButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.pinEntryTextLayout.startAnimation(animation);
    }
}
