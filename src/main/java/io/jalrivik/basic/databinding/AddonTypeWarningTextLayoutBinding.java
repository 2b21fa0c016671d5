package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import io.jalrivik.basic.R;

/**
 * Holds the info icon and instruction text of addon_type_warning_text_layout, the note at the top
 * of the add-on type dialog that says how many types may be chosen. A subclass is built per
 * smallest-width variant.
 */
public abstract class AddonTypeWarningTextLayoutBinding extends ViewDataBinding {

    @NonNull
    public final IconicsImageView addFragmentMessageTextIcon;

    @NonNull
    public final TextView addOnFragmentInstructionText;

    protected AddonTypeWarningTextLayoutBinding(@Nullable DataBindingComponent _bindingComponent, @Nullable View _root, int _localFieldCount,
            IconicsImageView addFragmentMessageTextIcon, TextView addOnFragmentInstructionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFragmentMessageTextIcon = addFragmentMessageTextIcon;
        this.addOnFragmentInstructionText = addOnFragmentInstructionText;
    }

    /**
     * The overloads without a component argument use DataBindingUtil's default component.
     */
    @NonNull
    public static AddonTypeWarningTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddonTypeWarningTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddonTypeWarningTextLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddonTypeWarningTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the subclass that matches the variant of
        // addon_type_warning_text_layout inflated for the current configuration.
        return DataBindingUtil.<AddonTypeWarningTextLayoutBinding>inflate(inflater, R.layout.addon_type_warning_text_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddonTypeWarningTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AddonTypeWarningTextLayoutBinding>inflate(inflater, R.layout.addon_type_warning_text_layout, null, false, bindingComponent);
    }
    @NonNull
    public static AddonTypeWarningTextLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of one variant of addon_type_warning_text_layout.
        // The result is cast to this type.
        return (AddonTypeWarningTextLayoutBinding)bind(bindingComponent, view, R.layout.addon_type_warning_text_layout);
    }
}
