/*
 * Manages an ordered grid of image cards, where a null entry is an empty placeholder card that can
 * be filled from the gallery, the camera or a text editor. A single picked photo, a camera shot or
 * a typed-text image goes through ContentEditorActivity before it is stored, while a multi-select
 * gallery pick is inserted directly. mContentList is shared by the adapter, the result handlers
 * and the JSON persistence. Each card callback records mContentItemPosition, and onActivityResult
 * uses it to insert a new image or replace an existing one. On back, the list is saved to shared
 * preferences and restored by the next onCreate; the grid appears only when storage and camera
 * permissions are both granted.
 */
package com.torletor.nex.nex.Uploader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MultiContentUploadActivity extends AppCompatActivity implements ContentCardAdapter.OnAddContentCard, ContentCardAdapter.OnRemoveCard, ContentCardAdapter.OnOpenGalleryForImage, ContentCardAdapter.OnOpenCameraForImage, ContentCardAdapter.OnCreateEditTextForTyping, ContentCardAdapter.OnEditCard {

    /**
     * Request codes that onActivityResult switches on; gallery single picks, camera shots and
     * typed text all end in REQUEST_FOR_EDIT_IMAGE, while editing an existing card uses
     * REQUEST_FOR_REEDIT_IMAGE so its result replaces rather than inserts.
     */
    private static final int PICK_IMAGE_FROM_GALLERY_REQUEST = 11000;
    private static final int REQUEST_FOR_EDIT_IMAGE = 11001;
    private static final int PICK_IMAGE_FROM_CAMERA_REQUEST = 11002;
    private static final int GET_TYPED_TEXT_IMAGE_REQUEST = 11003;
    private static final int REQUEST_FOR_REEDIT_IMAGE = 11004;
    private static final int PERMISSION_REQUEST_CODE = 21000;

    /**
     * Both flags are set only by CheckPermissions and onRequestPermissionsResult; onCreate needs
     * both true to show the grid.
     */
    private boolean isWriteRequestGranted = false;
    private boolean isCameraAccessGranted = false;

    /**
     * Set only in onBackPressed, where it is written to the "isTobeRestored" preference that
     * getContentListFromSharedPrefs reads on the next launch.
     */
    private boolean isTobeRestored = false;
    

    /**
     * Index of the card the pending result applies to: the insertion index for new images, which
     * pushes the card already there one place right, or the replacement index after a re-edit.
     */
    private int mContentItemPosition;
    /**
     * Written by createImageFile just before the camera launches and read when the camera returns.
     * It is kept in the saved state, since the activity may be recreated while the camera is open.
     */
    private String mCurrentPhotoPath;

    GridView gridView;
    ContentCardAdapter customAdapter;

    /**
     * Null entries are empty cards; every other entry is cast to ImageContentModel elsewhere, and
     * each change is followed by notifyDataSetChanged because the adapter reads this same list.
     */
    List<BaseContentModel> mContentList;

    LinearLayout rootLinLayt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_content_upload);
        // Restores the photo path so a camera result still finds its file after the activity was
        // recreated.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
        rootLinLayt = findViewById(R.id.rootLinLayt);
        // Must run before ShowContentGrid, which hands mContentList to the adapter.
        getContentListFromSharedPrefs();
        // CheckPermissions changes the flags only when both permissions agree, so with just one
        // granted both stay false and the notice is shown.
        CheckPermissions();
        if(isWriteRequestGranted && isCameraAccessGranted)
            ShowContentGrid();
        else
            showRequestPermissionNotice();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    private void getContentListFromSharedPrefs() {
        String jsonXML;
        SharedPreferences sharedPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        boolean shouldRestore = sharedPreferences.getBoolean("isTobeRestored", false);
        if(!shouldRestore){
            mContentList = new ArrayList<>();
            mContentList.add(null);
        }else if(shouldRestore){
            mContentList = new ArrayList<>();
            jsonXML = sharedPreferences.getString("StringList", "[]");
            try {
                ImageContentModel contentModel;
                JSONArray jsonArray = new JSONArray(jsonXML);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    String thisString = jsonArray.getString(i);
                    if(!thisString.equals("null")) {
                        contentModel = new ImageContentModel();
                        contentModel.setImagepathString(thisString);
                        mContentList.add(contentModel);
                    }else if(thisString.equals("null"))
                        mContentList.add(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showRequestPermissionNotice() {
        // The notice doubles as a button that asks for the permissions again.
        TextView nopermittv = findViewById(R.id.nopermitTv);
        nopermittv.setVisibility(View.VISIBLE);
        nopermittv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestPermissions();
            }
        });
    }

    private void ShowContentGrid() {
        gridView = findViewById(R.id.contentlistGrdVw);
        gridView.setVisibility(View.VISIBLE);
        // The activity is passed once for each adapter callback interface it implements.
        customAdapter = new ContentCardAdapter(getApplicationContext(), mContentList, this, this, this, this, this, this);
        gridView.setAdapter(customAdapter);
        // Scroll the grid while a dragged card nears its top or bottom edge
        gridView.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                boolean result = false;
                switch (dragEvent.getAction()) {
                    // Returning true for DRAG_STARTED keeps the grid receiving this drag's later
                    // events, including DRAG_LOCATION; events that return false are not consumed.
                    case DragEvent.ACTION_DRAG_STARTED:
                        result = true;
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        result = true;
                        float y = dragEvent.getY();
                        // The cast expects the drag's local state to be the dragged card's View.
                        View draggedView = (View) dragEvent.getLocalState();
                        // For example, with y=30 and a 100 px card, topY is -20, so the grid
                        // scrolls up 20 px; with y=760 and getBottom()=800, bottomY is 810, so it
                        // scrolls down 20 px.
                        int topY = (int) (y - draggedView.getHeight() / 2);
                        int bottomY = (int) (y + draggedView.getHeight() / 2);
                        if (topY <= 0) {
                            gridView.smoothScrollBy(-20, 1);
                        } else if (bottomY >= gridView.getBottom()) {
                            gridView.smoothScrollBy(20, 1);
                        }
                        break;
                    default:
                        break;
                }
                return result;
            }
        });
    }

    private void RequestPermissions() {
        // The two permissions are requested together in this order, which
        // onRequestPermissionsResult relies on when it reads grantResults[0] as storage and
        // grantResults[1] as camera.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    private void CheckPermissions() {
        boolean result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!result1 && !result2) {
            isCameraAccessGranted = false;
            isWriteRequestGranted = false;
        } else if (result1 && result2) {
            isCameraAccessGranted = true;
            isWriteRequestGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // If both are granted, the notice is hidden and the grid is shown. If both are
                // denied, the grid is hidden and the notice is shown. A mixed result changes
                // nothing.
                if (grantResults.length > 0) {
                    boolean result1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean result2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (result1 && result2) {
                        TextView nopermittv = findViewById(R.id.nopermitTv);
                        if (nopermittv.getVisibility() == View.VISIBLE)
                            nopermittv.setVisibility(View.GONE);
                        ShowContentGrid();
                        isCameraAccessGranted = true;
                        isWriteRequestGranted = true;
                    } else if (!result1 && !result2) {
                        GridView cntntgridview = findViewById(R.id.contentlistGrdVw);
                        if (cntntgridview.getVisibility() == View.VISIBLE)
                            cntntgridview.setVisibility(View.GONE);
                        showRequestPermissionNotice();
                        isCameraAccessGranted = false;
                        isWriteRequestGranted = false;
                    }
                    break;
                }
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(MultiContentUploadActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Commits synchronously so the saved list is on disk before HomeActivity starts; NEW_TASK
        // with CLEAR_TASK clears the current task, so this screen does not remain behind the home
        // screen.
        SharedPreferences sharedPreferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        isTobeRestored = true;
        editor.putBoolean("isTobeRestored", isTobeRestored);
        editor.putString("StringList", saveOrderedCollection());
        editor.commit();
        Log.i("SAVE", "onBackPressed");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public String saveOrderedCollection() {
        JSONArray jsonArray = new JSONArray();
        int len = mContentList.size();
        for (int i = 0; i < len; i++) {
            if (mContentList.get(i) != null)
                jsonArray.put(((ImageContentModel) mContentList.get(i)).getImagepathString());
            else if (mContentList.get(i) == null)
                jsonArray.put(null);
        }
        return jsonArray.toString();
    }

    public void onPreviewClick(View view) {
        Intent intent = new Intent(this, PreviewActivity.class);
        // mContentList is always an ArrayList, so the Serializable cast holds; empty cards travel
        // as nulls.
        intent.putExtra("CONTENT_PATH_LIST", (Serializable) mContentList);
        startActivity(intent);
    }

    @Override
    public void onAddDefaultContentCard() {
        // Appends an empty card at the end and scrolls to it.
        mContentList.add(null);
        customAdapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(mContentList.size() - 1);
    }

    @Override
    public void onRemoveContentCard(int mCardPositionToDelete) {
        // Removes by index, so later cards shift one place left.
        mContentList.remove(mCardPositionToDelete);
        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOpenGalleryForImage(int cardPosition) {
        OpenGalleryForImage();
        // The position is stored after the launch call, but the result is delivered only later, so
        // it is already set when onActivityResult reads it.
        mContentItemPosition = cardPosition;
    }

    private void OpenGalleryForImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // With multiple selection allowed, the result may come either as a single getData Uri or
        // as a ClipData list, and onActivityResult handles both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_FROM_GALLERY_REQUEST);
    }

    @Override
    public void onOpenCameraForImage(int cardPosition) {
        OpenCameraToTakePic();
        mContentItemPosition = cardPosition;
    }

    @Override
    public void onCreateEditTextForTyping(int cardPosition) {
        OpenTextEditor();
        mContentItemPosition = cardPosition;
    }

    private void OpenTextEditor() {
        Intent intent = new Intent(this, TextEditorActivity.class);
        startActivityForResult(intent, GET_TYPED_TEXT_IMAGE_REQUEST);
    }

    @Override
    public void onEditCard(int cardPosition) {
        // The cast requires that the card holds an image and not a null placeholder.
        LaunchImageReEditingActivity(((ImageContentModel) mContentList.get(cardPosition)).getImagepathUri());
        mContentItemPosition = cardPosition;
    }

    private void LaunchImageEditingActivity(Uri contenturi, String contentTag) {
        Intent intent = new Intent(this, ContentEditorActivity.class);
        intent.putExtra("CONTENT_URI", contenturi.toString());
        // When the editor returns RESULT_CANCELED, onActivityResult reads an "IMAGE_TYPE" extra
        // from the result and reopens the matching source.
        intent.putExtra("IMAGE_TYPE", contentTag);
        intent.putExtra("MIME_TYPE", "IMAGE");
        startActivityForResult(intent, REQUEST_FOR_EDIT_IMAGE);
    }

    private void LaunchImageReEditingActivity(Uri contentUri) {
        Intent intent = new Intent(this, ContentEditorActivity.class);
        intent.putExtra("CONTENT_URI", contentUri.toString());
        intent.putExtra("MIME_TYPE", "IMAGE");
        // No source tag is sent, and the separate request code makes the result overwrite the card
        // at mContentItemPosition.
        startActivityForResult(intent, REQUEST_FOR_REEDIT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case PICK_IMAGE_FROM_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        Uri imageUri = data.getData();
                        if (imageUri.toString().startsWith("content://"))
                            LaunchImageEditingActivity(imageUri, "GALLERY");
                        break;
                    } else {
                        if (data.getClipData() == null) {
                            break;
                        } else {
                            // A multi-select pick skips the editor, and LoadImages inserts every
                            // chosen Uri directly.
                            ClipData clipData = data.getClipData();
                            ArrayList<Uri> uris = new ArrayList<>();
                            int len = clipData.getItemCount();
                            for (int i = 0; i < len; i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                Uri itemUri = item.getUri();
                                uris.add(itemUri);
                            }
                            LoadImages(uris);
                            break;
                        }
                    }
                }
                break;
            case REQUEST_FOR_EDIT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    ImageContentModel contentModel = new ImageContentModel();
                    Uri imagepath = data.getParcelableExtra("IMAGE_PATH");
                    contentModel.setImagepathString(imagepath.toString());
                    // For example, a list [A, null] with position 1 becomes [A, new, null], so the
                    // empty card moves after the new image.
                    mContentList.add(mContentItemPosition, contentModel);
                    customAdapter.notifyDataSetChanged();
                    gridView.smoothScrollToPosition(mContentList.size() - 1);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled edit sends the user back to the same source to choose again.
                    String tag = data.getStringExtra("IMAGE_TYPE");
                    if(tag.equals("GALLERY"))
                        OpenGalleryForImage();
                    else if(tag.equals("CAMERA"))
                        OpenCameraToTakePic();
                    else if (tag.equals("TEXT"))
                        OpenTextEditor();
                }
                break;
            case PICK_IMAGE_FROM_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(mCurrentPhotoPath);
                    Uri fileuri = Uri.fromFile(file);
                    LaunchImageEditingActivity(fileuri, "CAMERA");
                }
                break;
            case REQUEST_FOR_REEDIT_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imagepath = data.getParcelableExtra("IMAGE_PATH");
                    ((ImageContentModel) mContentList.get(mContentItemPosition)).setImagepathString(imagepath.toString());
                    customAdapter.notifyDataSetChanged();
                }
                break;
            case GET_TYPED_TEXT_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getParcelableExtra("IMAGE_PATH");
                    // The text editor returns a rendered image Uri, which goes through the same
                    // editing step, tagged TEXT.
                    LaunchImageEditingActivity(imageUri, "TEXT");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void LoadImages(ArrayList<Uri> uriList) {
        int len = uriList.size();
        // Consecutive inserts keep the picked order, e.g. position 0 with [u1, u2] turns [null]
        // into [u1, u2, null].
        int positiontobeinserted = mContentItemPosition;
        for (int i = 0; i < len; i++) {
            ImageContentModel contentModel = new ImageContentModel();
            Uri imgeUri = uriList.get(i);
            contentModel.setImagepathString(imgeUri.toString());
            mContentList.add(positiontobeinserted, contentModel);
            positiontobeinserted++;
        }
        customAdapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(mContentList.size() - 1);
    }

    private void OpenCustomCamera() {

    }

    private void OpenCameraToTakePic() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only if some app handles the capture intent and the target file
        // was created; otherwise the request ends without any feedback.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared for the app, because the camera
                // app writes through this content Uri instead of a raw file path.
                Uri photoURI = FileProvider.getUriForFile(this, "com.torletor.nex.nex", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, PICK_IMAGE_FROM_CAMERA_REQUEST);
            }
        }
    }

    private File createImageFile() throws IOException {
        // createTempFile appends a random part to this prefix, so two shots in the same second
        // still get distinct files in the app's external Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

}
