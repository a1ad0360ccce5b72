/*
 * Builds a non-cancelable alert dialog with its message in a scrolling, link-detecting text view,
 * and lets another thread block until a button is pressed. with wires each button to one shared
 * Choice, which records the answer and releases a single-count latch. show displays the dialog,
 * waitForResult blocks on that latch, and getResult then reads the recorded answer. Only the
 * positive button also reports to the Listener.
 */
package com.crashlytics.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import app.settings.DialogOptions;

import java.util.concurrent.CountDownLatch;

// Shows a confirmation dialog and lets another thread wait for the user's choice.
class ConfirmationDialog {

    private final AlertDialog.Builder builder;
    private final Choice choice;

    private ConfirmationDialog(AlertDialog.Builder builder, Choice choice) {
        this.choice = choice;
        this.builder = builder;
    }

    interface Listener {
        void onResult(boolean result);
    }

    private static class Choice {
        private boolean confirmed = false;
        /**
         * The count of one means the first set releases every waiter; later sets only overwrite
         * confirmed.
         */
        private final CountDownLatch latch = new CountDownLatch(1);

        /**
         * An interrupt ends the wait early, so confirmed keeps its current value: false if no
         * button was pressed.
         */
        void await() {
            try {
                latch.await();
            } catch (InterruptedException ignore) {
            }
        }

        void set(boolean value) {
            confirmed = value;
            latch.countDown();
        }

        boolean get() {
            return confirmed;
        }
    }

    /**
     * Converts density-independent units to pixels by truncation, e.g. density 2.75 and value 5
     * gives 13.75, which becomes 13.
     */
    private static int scale(float density, int value) {
        return (int) ( density * value );
    }

    private static ScrollView createMessageView(Activity activity, String message) {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = scale( density, 5 );

        TextView textView = new TextView( activity );
        textView.setAutoLinkMask( Linkify.ALL );
        textView.setText( message );
        textView.setTextAppearance( activity, android.R.style.TextAppearance_Medium );
        textView.setPadding( padding, padding, padding, padding );
        textView.setFocusable( false );

        ScrollView scrollView = new ScrollView( activity );
        // Left, top, right and bottom insets, scaled the same way as the text padding.
        scrollView.setPadding(
                scale( density, 14 ),
                scale( density, 2 ),
                scale( density, 10 ),
                scale( density, 12 )
        );
        scrollView.addView( textView );

        return scrollView;
    }

    public static ConfirmationDialog with(Activity activity, DialogOptions options, final Listener listener) {
        final Choice choice = new Choice();
        DialogTexts texts = new DialogTexts( activity, options );
        AlertDialog.Builder builder = new AlertDialog.Builder( activity );
        ScrollView view = createMessageView( activity, texts.getMessage() );
        // The neutral button is always added and counts as confirmation, but unlike the positive
        // button it does not call the listener.
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                choice.set( true );
                dialog.dismiss();
            }
        };

        // With cancelable false, back presses and outside taps cannot close the dialog, so only a
        // button click calls set and releases the latch.
        builder
                .setView( view )
                .setTitle( texts.getTitle() )
                .setCancelable( false )
                .setNeutralButton( texts.getNeutralButton(), ok );

        if( options.showNegative ) {
            DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    choice.set( false );
                    dialog.dismiss();
                }
            };
            builder
                    .setNegativeButton( texts.getNegativeButton(), no );
        }

        if( options.showPositive ) {
            DialogInterface.OnClickListener approve = new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    // The listener runs before set, so it completes before any thread waiting in
                    // waitForResult is released.
                    listener.onResult( true );
                    choice.set( true );
                    dialog.dismiss();
                }
            };
            builder
                    .setPositiveButton( texts.getPositiveButton(), approve );
        }

        return new ConfirmationDialog( builder, choice );
    }


    /**
     * Clicks arrive on the UI thread, so calling this on the thread that shows the dialog would
     * block forever.
     */
    public void waitForResult() {
        choice.await();
    }

    public void show() {
        builder.show();
    }

    /**
     * Meaningful only after waitForResult returns; until a button sets it, this is false.
     */
    public boolean getResult() {
        return choice.get();
    }
}
