/*
 * onCreate reads the card list and keeps the upload button off until a category is checked. Upload
 * resolves each card's picture Uri to a path with PathUtils on the UI thread. It then runs
 * UploadHelper.uploadToServer on a new thread and hands its status string back to OnUploadFinished
 * on the UI thread. Only the exact status SUCCESS counts as done; any other string is shown to the
 * user.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.PathUtils;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the upload: the user picks the post's category and sends the cards from
 * "CONTENT_PATH_LIST" (image cards only, in order) through UploadHelper. Success returns to the
 * app; a failure shows the status UploadHelper gave and lets the user try again.
 */
public class ContentInfoSelectorActivity extends AppCompatActivity {

    /** The radio buttons in UploadHelper's category order: the index is the postCategory sent. */
    private static final int[] CATEGORY_BUTTON_IDS = {R.id.categoryFunnyRdBtn, R.id.categoryPopCultureRdBtn,
            R.id.categoryArtRdBtn, R.id.categoryPoetryRdBtn, R.id.categoryFoodRdBtn, R.id.categoryDifferentRdBtn};

    List<BaseContentModel> mContentPathList;
    RadioGroup mCategoryRadioGroup;
    Button mUploadBtn;
    ProgressBar mUploadProgress;
    TextView mUploadStatusTxtVw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_info_selector);
        // Unchecked cast: the extra must be a serialized list whose items are ImageContentModel,
        // or Upload fails on the cast; a missing extra leaves null, which fails in Upload's loop.
        mContentPathList = (List<BaseContentModel>) getIntent().getSerializableExtra("CONTENT_PATH_LIST");

        mCategoryRadioGroup = findViewById(R.id.categoryRadioGroup);
        mUploadBtn = findViewById(R.id.uploadBtn);
        mUploadProgress = findViewById(R.id.uploadProgress);
        mUploadStatusTxtVw = findViewById(R.id.uploadStatusTxtVw);

        // Nothing can be sent before a category is chosen.
        mUploadBtn.setEnabled(false);
        mCategoryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the Art button gives index 2 and enables upload; an id not in the table
                // gives -1 and keeps it off.
                mUploadBtn.setEnabled(getSelectedCategory() >= 0);
            }
        });
        mUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable with a category chosen, since the button is enabled only then.
                Upload(getSelectedCategory());
            }
        });
        findViewById(R.id.categoryBackTxtVw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** The chosen category's index in UploadHelper's order, or -1 when none is chosen. */
    private int getSelectedCategory() {
        int checkedId = mCategoryRadioGroup.getCheckedRadioButtonId();
        for (int i = 0; i < CATEGORY_BUTTON_IDS.length; i++) {
            if (CATEGORY_BUTTON_IDS[i] == checkedId)
                return i;
        }
        return -1;
    }

    /**
     * uploadToServer blocks until the server answers, so it runs on its own thread; the answer is
     * shown on the UI thread.
     */
    private void Upload(final int postCategory) {
        // Stays off during the upload so a second tap can't send the cards twice; only a failure
        // turns it back on.
        mUploadBtn.setEnabled(false);
        mUploadStatusTxtVw.setVisibility(View.GONE);
        mUploadProgress.setVisibility(View.VISIBLE);

        final List<String> imagePaths = new ArrayList<>();
        for (BaseContentModel model : mContentPathList) {
            // A card of any other model type throws here; a Uri that PathUtils can't resolve adds
            // null, which is passed on as is.
            imagePaths.add(PathUtils.getAbsPath(getApplicationContext(), ((ImageContentModel) model).getImagepathUri()));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = UploadHelper.uploadToServer(getApplicationContext(), imagePaths,
                        postCategory, ContentInfoSelectorActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnUploadFinished(status);
                    }
                });
            }
        }).start();
    }

    private void OnUploadFinished(String status) {
        mUploadProgress.setVisibility(View.GONE);
        if ("SUCCESS".equals(status)) {
            Toast.makeText(getApplicationContext(), R.string.create_upload_success, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, HomeActivity.class);
            // Starts Home in a fresh task with the old stack cleared, so back doesn't return to
            // the upload screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // The status string fills the format argument of create_upload_failed.
            mUploadStatusTxtVw.setText(getString(R.string.create_upload_failed, status));
            mUploadStatusTxtVw.setVisibility(View.VISIBLE);
            mUploadBtn.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
