/*
 * Feedback screen. show starts it from the given context, and onCreate puts the feedback_message
 * string into tv_message and turns every pattern that Linkify recognises into a link.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import ru.zenrenix.www.R;

/**
 * Feedback: the service's message with its contacts (mail, phone, site), which open on tap.
 */
public class FeedbackActivity extends CommonAct {

    public static void show(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so pass an activity context.
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        TextView message = findViewById(R.id.tv_message);
        message.setText(R.string.feedback_message);
        // Links are added after setText because they apply to the text already set. ALL covers web
        // addresses, email addresses and phone numbers.
        Linkify.addLinks(message, Linkify.ALL);
    }
}
