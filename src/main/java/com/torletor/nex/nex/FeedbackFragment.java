/*
 * Lets the user send written feedback by email. The send button packs the typed text into an email
 * intent with a fixed recipient and subject and hands it to a system chooser, and the back arrow
 * pops the fragment back stack.
 */
package com.torletor.nex.nex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class FeedbackFragment extends Fragment {

    /**
     * Request code for launching the chooser; onActivityResult does nothing with the result it
     * returns.
     */
    private static final int EMAIL_FEEDBACK_REQUEST_CODE = 1009;
    View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as a field so the Handle methods and SendEmail can look up the button, text field
        // and back arrow after inflation.
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        HandleFeedBackSendBtnClick();
        HandleBackBtnClick();
        return view;
    }

    private void HandleFeedBackSendBtnClick() {
        Button sendBTN = (Button) view.findViewById(R.id.sendFeedbackBtn);
        sendBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendEmail();
            }
        });
    }

    private void SendEmail() {
        String[] addresses = {"support@mail.example"};
        EditText feedbackMessage = (EditText) view.findViewById(R.id.feedbackText);
        // EXTRA_EMAIL takes an array of recipients; the type message/rfc822 means only apps
        // accepting that MIME type, typically email clients, are offered.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Feedback][Balloon]");
        // Passes the field's current text as the body; empty text still opens the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, feedbackMessage.getText());
        intent.setType("message/rfc822");
        Intent chooser = Intent.createChooser(intent, "Send email using...");
        try {
            // Raised when no app can handle the intent, in which case a short toast is shown
            // instead.
            startActivityForResult(chooser, EMAIL_FEEDBACK_REQUEST_CODE);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void HandleBackBtnClick() {
        ImageView backBtn = (ImageView) view.findViewById(R.id.feedbackBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top back-stack entry, the same way the FAQ screen's back arrow does.
                getFragmentManager().popBackStack();
            }
        });
    }

}
