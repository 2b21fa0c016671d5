/*
 * Fragment that signs a merchant in by email and password and then lets them pick one of their
 * businesses. The sign-in button starts JalrivikMerchantLoginAsyncTask. A successful login stores
 * the access token and calls fetchBusinessList, whose success shows a tabbed ViewPager of
 * businesses. Every screen change goes through swapViewBasedOnStatus, which hides all four panels
 * and then shows the one for the given state, so exactly one panel is visible after each change.
 * Both task callbacks do nothing once the fragment is no longer added.
 */
package io.jalrivik.basic.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.JalrivikMerchantLoginAsyncTask;
import io.jalrivik.basic.async.GetBusinessListAsyncTask;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.databinding.FragmentSignInActivationBinding;
import io.jalrivik.basic.rest.request.JalrivikMerchantLoginRequest;
import io.jalrivik.basic.rest.response.BusinessListResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.MerchantLoginResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.widget.BusinessListFragmentViewPagerAdapter;

public class SignInActivationFragment extends Fragment {
    /**
     * Argument key; newInstance stores an empty string under it, and the fragment only checks
     * whether arguments exist.
     */
    private final static String PARAMS = "PARAMS";

    FragmentSignInActivationBinding view;
    /**
     * Kept after login so that a business-list retry can reuse the token; it stays empty until a
     * login succeeds.
     */
    private String merchantAccessToken = "";

    public SignInActivationFragment() {
        // Required empty public constructor
    }

    public static SignInActivationFragment newInstance() {
        SignInActivationFragment fragment = new SignInActivationFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in_activation, container, false);
        // The arguments are only logged; nothing is read from them.
        if (getArguments() != null) {
            Log.d("TAG", "ARG not null");
        }
        view.signInLayout.successBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = String.valueOf(view.signInLayout.emailEditText.getText()).trim();
                String pass = String.valueOf(view.signInLayout.passwordEditText.getText()).trim();

                // A case-insensitive comparison with the empty string works as a plain emptiness
                // check here.
                if (!email.equalsIgnoreCase("") && !pass.equalsIgnoreCase("")) {
                    // Switching to the loading panel before the task starts hides the form, so the
                    // button cannot be tapped again while the request runs.
                    swapViewBasedOnStatus(SignInActivationState.SigningIn);
                    JalrivikMerchantLoginRequest requestData = new JalrivikMerchantLoginRequest();
                    requestData.setUsername(email);
                    requestData.setPassword(pass);
                    new JalrivikMerchantLoginAsyncTask(requestData, getActivity(), new AsyncTaskCallBack() {
                        @Override
                        public void onTaskCompleted(Object response) {
                            // A screen left meanwhile has no activity or views to update.
                            if (!isAdded()) {
                                return;
                            }
                            // Any object other than these two types, including null, falls through
                            // to the default message, because instanceof is false for null.
                            if (response instanceof MerchantLoginResponse) {
                                MerchantLoginResponse merchantLoginResponse = (MerchantLoginResponse) response;
                                // Stored before the fetch so that a later list failure can retry
                                // with it.
                                merchantAccessToken = merchantLoginResponse.getAccessToken();
                                fetchBusinessList(merchantLoginResponse.getAccessToken());
                            } else if (response instanceof ErrorResponse) {
                                // In the SignInError state, the retry button returns to the form
                                // instead of resending the same credentials.
                                swapViewBasedOnStatus(SignInActivationState.SignInError);
                                ErrorResponse erroResponse = (ErrorResponse) response;
                                ContextHelper.displayToast(erroResponse.getMessage(),
                                        getActivity());
                            } else {
                                ContextHelper.displayToast(getString(R.string.sign_in_default_error_message),
                                        getActivity());
                                swapViewBasedOnStatus(SignInActivationState.SignInError);
                            }
                        }
                    }
                    ).execute();
                } else {
                    ContextHelper.displayToast("Email or password field should not be empty",
                            getActivity());
                }
            }
        });


        return view.getRoot();
    }

    /**
     * Hiding everything first and then showing one panel keeps panels from overlapping; a new
     * state needs both a case here and its panel added to hideAllViews.
     */
    private void swapViewBasedOnStatus(SignInActivationState status) {
        hideAllViews();
        switch (status) {
            case Initial:
                view.signInLayout.signInLayout.setVisibility(View.VISIBLE);
                break;
            case SigningIn:
                view.loadingLayout.setVisibility(View.VISIBLE);
                view.loadingViewText.setText("Signing In ...");
                break;
            case LoadingBusinessList:
                // The keyboard is closed once login has succeeded, using the email field as the
                // anchor view.
                ContextHelper.hideSoftKeyboard(view.signInLayout.emailEditText);
                view.loadingLayout.setVisibility(View.VISIBLE);
                view.loadingViewText.setText("Fetching Your Business...");
                break;
            case BusinessListLoaded:
                view.businessSelectionLayout.businessSelectionLayout.setVisibility(View.VISIBLE);
                break;
            case BusinessListLoadedError:
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error occurred, while getting you business, please try again");
                // The retry button's listener is replaced in each error state, so the same button
                // either refetches the list or returns to the form.
                view.messageInfoRetryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the token stored at login rather than signing in again.
                        fetchBusinessList(merchantAccessToken);
                    }
                });
                break;
            case SignInError:
                view.retryLayout.setVisibility(View.VISIBLE);
                view.errorViewText.setText("Error occurred, please retry");
                view.messageInfoRetryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swapViewBasedOnStatus(SignInActivationState.Initial);
                    }
                });
                break;
        }
    }

    private void hideAllViews() { // no op if the view to hide is already hidden
        view.signInLayout.signInLayout.setVisibility(View.GONE);
        view.businessSelectionLayout.businessSelectionLayout.setVisibility(View.GONE);
        view.loadingLayout.setVisibility(View.GONE);
        view.retryLayout.setVisibility(View.GONE);
    }

    /**
     * The token is final so that the callback can pass it on to the selection view.
     */
    private void fetchBusinessList(final String token) {
        // Shows the loading panel first; this runs both after login and from the retry button.
        swapViewBasedOnStatus(SignInActivationState.LoadingBusinessList);
        new GetBusinessListAsyncTask(token, getActivity(), new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object response) {
                // Same detached-screen guard as in the login callback.
                if (!isAdded()) {
                    return;
                }
                // A list response shows the selection view; an error response or anything else,
                // including null, moves to the list error state with a toast.
                if (response instanceof BusinessListResponse) {
                    BusinessListResponse businessListResponse = (BusinessListResponse) response;
                    showBusinessListSelectionView(businessListResponse, token);
                } else if (response instanceof ErrorResponse) {
                    ErrorResponse errorResponse = (ErrorResponse) response;
                    swapViewBasedOnStatus(SignInActivationState.BusinessListLoadedError);
                    ContextHelper.displayToast(errorResponse.getMessage(),
                            getActivity());
                } else {
                    swapViewBasedOnStatus(SignInActivationState.BusinessListLoadedError);
                    ContextHelper.displayToast(getString(R.string.sign_in_default_error_message),
                            getActivity());
                }
            }
        }
        ).execute();
    }

    private void showBusinessListSelectionView(BusinessListResponse businessListResponse, String bearerToken) {
        swapViewBasedOnStatus(SignInActivationState.BusinessListLoaded);
        ViewPager viewPager = view.businessSelectionLayout.businessListViewPager;
        TabLayout tabLayout = view.businessSelectionLayout.businessListTableLayout;
        // Each call installs a new adapter that replaces the previous one, and the child fragment
        // manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new BusinessListFragmentViewPagerAdapter(getChildFragmentManager(),
                businessListResponse, bearerToken));
        // Called after the adapter is set so that the tabs are built from its pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Screen states handled by swapViewBasedOnStatus, one case each.
     */
    enum SignInActivationState {
        Initial,
        SigningIn,
        SignInError,
        LoadingBusinessList,
        BusinessListLoaded,
        BusinessListLoadedError,
    }
}
