/*
 * Adds a five-line text box under the status page and turns the send button into a hand-off to a
 * mail app. The typed text plus any non-empty context extras become the body of a message to a
 * fixed address, after which the screen closes.
 */
package com.Telreria.RouterCheck.client.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Telreria.util.string.StringUtil;

/**
 * Takes the user's feedback and hands it to the mail app, with the "RouterModel" and
 * "PostCheckFeedback" extras when they are not empty.
 */
public class FeedbackActivity extends RouterCheckActivity {

    private static final String FEEDBACK_ADDRESS = "feedback@product-site.example";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            final Button sendButton = showStatusPage(translate("Feedback"), translate("Tell us what you think of RouterCheck."),
                    translate("Send Feedback"));
            final EditText feedbackEdit = new EditText(this);
            feedbackEdit.setMinLines(5);
            feedbackEdit.setGravity(Gravity.TOP);
            ((LinearLayout) findViewById(R.id.LinearLayout2)).addView(feedbackEdit);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The text is trimmed and the extras appended: for example, 'Works' with
                    // RouterModel 'X1' gives 'Works', a blank line, then 'RouterModel: X1'. Null
                    // or empty extras are skipped.
                    String text = feedbackEdit.getText().toString().trim();
                    for (final String extra : new String[] { "RouterModel", "PostCheckFeedback" }) {
                        final String value = getIntent().getStringExtra(extra);
                        if (!StringUtil.isEmpty(value)) {
                            text += "\n\n" + extra + ": " + value;
                        }
                    }
                    // A mailto SENDTO intent is answered only by mail apps; the subject is fixed
                    // and the body carries the text.
                    final Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
                    mail.putExtra(Intent.EXTRA_SUBJECT, "RouterCheck Feedback");
                    mail.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(mail);
                    finish();
                }
            });
        } catch (final Throwable e) {
            ErrorActivity.showError(this, 1026, e);
        }
    }
}
