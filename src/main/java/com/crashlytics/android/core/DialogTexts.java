/*
 * Supplies the confirmation dialog's title, message and three button labels by returning the
 * matching DialogOptions fields unchanged, with no formatting or fallback, so a null field comes
 * back as null.
 */
package com.crashlytics.android.core;

import android.app.Activity;

import app.settings.DialogOptions;

/**
 * The texts of the confirmation dialog, taken from its options.
 */
class DialogTexts {
    private final DialogOptions options;

    DialogTexts(Activity activity, DialogOptions options) {
        this.options = options;
    }

    String getTitle() {
        return options.title;
    }

    String getMessage() {
        return options.message;
    }

    String getNeutralButton() {
        return options.neutralButton;
    }

    String getNegativeButton() {
        return options.negativeButton;
    }

    String getPositiveButton() {
        return options.positiveButton;
    }
}
