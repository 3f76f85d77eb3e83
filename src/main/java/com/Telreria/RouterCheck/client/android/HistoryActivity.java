/*
 * Reads the stored pushed messages, shows a heading that depends on whether there are any, and
 * adds one text line per message below it.
 */
package com.Telreria.RouterCheck.client.android;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telreria.RouterCheck.client.android.storage.RetainedSettings;

/**
 * Lists the messages the server pushed, newest first.
 */
public class HistoryActivity extends RouterCheckActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            final String[] messages = RetainedSettings.getMessages(this);
            showStatusPage(translate("History"),
                    translate(messages.length == 0 ? "No messages have been received yet." : "Messages received, newest first:"), translate("OK"));
            final LinearLayout list = findViewById(R.id.LinearLayout2);
            // Walks from the last stored entry down to index 0, the order the heading calls newest
            // first; an empty array adds nothing. Each entry gets a trailing newline as spacing.
            for (int i = messages.length - 1; i >= 0; i--) {
                final TextView messageView = new TextView(this);
                TextSizes.setWidget(messageView, messages[i] + "\n", TextSizes.getSizeCheckboxText());
                list.addView(messageView);
            }
        } catch (final Throwable e) {
            ErrorActivity.showError(this, 1026, e);
        }
    }
}
