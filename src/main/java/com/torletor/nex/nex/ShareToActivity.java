/*
 * Has no screen of its own: onCreate builds the link, starts the chooser and finishes at once; the
 * chooser runs as its own activity, so it stays open. A missing extra is joined as the text null.
 */
package com.torletor.nex.nex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shares a link to the post named by the "review_url" extra (a path on base_server_url, such as
 * /api/review/{id}/) through the system chooser, then closes. HomeActivity's VIEW filter opens
 * that link, and Home shows the post whose id is its last path segment.
 */
public class ShareToActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reviewUrl = getIntent().getStringExtra("review_url");
        String link = getString(R.string.base_server_url) + reviewUrl;

        Intent share = new Intent(Intent.ACTION_SEND);
        // Plain text, so any app that takes text can receive the link.
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(share, getString(R.string.share_chooser_title)));
        finish();
    }
}
