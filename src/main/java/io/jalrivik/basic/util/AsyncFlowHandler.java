/*
 * Plain holder with one getter and one setter per field and no logic, filled field by field
 * through the setters. Nothing here checks that the fields agree, for example that the progress
 * views are set when progressRequired is true.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Tells a caching task where to go once the catalogue is stored: the activity to open, the String
 * extras to hand it, and the optional progress views to show while the download runs.
 */
public class AsyncFlowHandler {

    /**
     * The context reference is held as given for as long as this object lives.
     */
    private Context context;
    /**
     * Any class is accepted, so nothing here checks that it is an activity.
     */
    private Class<?> redirection;
    /**
     * Only String values fit, and the setter keeps the given map reference rather than a copy.
     */
    private Map<String, String> intentExtraValues;
    /**
     * Defaults to false, just as the view fields default to null, until it is set.
     */
    private boolean progressRequired;
    private View progressBar;
    private TextView progressText;
    private View contentView;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Class<?> getRedirection() {
        return redirection;
    }

    public void setRedirection(Class<?> redirection) {
        this.redirection = redirection;
    }

    public Map<String, String> getIntentExtraValues() {
        return intentExtraValues;
    }

    public void setIntentExtraValues(Map<String, String> intentExtraValues) {
        this.intentExtraValues = intentExtraValues;
    }

    public boolean isProgressRequired() {
        return progressRequired;
    }

    public void setProgressRequired(boolean progressRequired) {
        this.progressRequired = progressRequired;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public void setProgressText(TextView progressText) {
        this.progressText = progressText;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
