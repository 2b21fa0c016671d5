/*
 * Declares the shared shape of the bindings for the kiosk_timout_dialog_dialog layout: four public
 * view fields for the dialog content, a still-here button, a timer progress bar and a timer text.
 * Subclasses locate and cast the views, then hand them to the protected constructor, so this type
 * never walks the view tree itself. The static inflate and bind methods return this type and leave
 * the choice of subclass to the data binding library for the given layout ID.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;

public abstract class KioskTimoutDialogDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout dialogContent;
    @NonNull
    public final Button stillHereBtn;
    @NonNull
    public final ProgressBar timerProgressBar;
    @NonNull
    public final TextView timerText;

    /**
     * Views arrive already cast by the subclass; localFieldCount goes to ViewDataBinding
     * unchanged, and the subclasses shown pass 0.
     */
    protected KioskTimoutDialogDialogBinding(@Nullable final DataBindingComponent bindingComponent, @Nullable final View root, final int localFieldCount, final LinearLayout dialogContent, final Button stillHereBtn, final ProgressBar timerProgressBar, final TextView timerText) {
        super(bindingComponent, root, localFieldCount);
        this.dialogContent = dialogContent;
        this.stillHereBtn = stillHereBtn;
        this.timerProgressBar = timerProgressBar;
        this.timerText = timerText;
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as the two-argument inflate, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding bind(@NonNull final View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent component) {
        // Typed inflate through DataBindingUtil; which subclass is returned depends on how the
        // library maps R.layout.kiosk_timout_dialog_dialog.
        return DataBindingUtil.<io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding>inflate(inflater, R.layout.kiosk_timout_dialog_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent component) {
        // No parent and no attach, so root layout parameters from the layout are not applied.
        return DataBindingUtil.<io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding>inflate(inflater, R.layout.kiosk_timout_dialog_dialog, null, false, component);
    }

    @NonNull
    public static io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent component) {
        // Delegates to ViewDataBinding.bind with the layout ID; unlike the concrete bindings with
        // their own bind, no tag string is checked here, and the result is cast to this type.
        return (io.jalrivik.basic.databinding.KioskTimoutDialogDialogBinding) bind(component, view, R.layout.kiosk_timout_dialog_dialog);
    }
}
