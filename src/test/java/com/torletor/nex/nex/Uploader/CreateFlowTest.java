/*
 * Tests the create flow: MultiContentUploadActivity's card grid, the text editor, the content
 * editor, the camera path and PreviewActivity. The grid's state is read through
 * saveOrderedCollection, a JSON array holding each card's path or null for an empty card. That
 * output escapes '/' as "\/", so expected strings go through the same replacement. Robolectric
 * starts no activity by itself, so results are handed back by hand through receiveResult or
 * onActivityResult. The next screen is then built from the recorded intent. setUp grants storage
 * and camera so the grid shows unless a test revokes them.
 */
package com.torletor.nex.nex.Uploader;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.nex.nex.EmojiBSFragment;
import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateFlowTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With both granted the grid is shown; the permission test revokes them again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Builds a new cell view through the grid's adapter instead of taking a laid-out child, so
     * clicks reach the listeners getView sets on it.
     */
    private static View cell(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.contentlistGrdVw);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Each file's content is its own name, so every picture differs; the result is a file Uri.
     */
    private Uri image(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void cardsAreAddedReorderedAndRestored() throws Exception {
        MultiContentUploadActivity activity = Robolectric.buildActivity(MultiContentUploadActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.contentlistGrdVw);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A new grid holds one empty card, written as null.
        assertEquals("[null]", activity.saveOrderedCollection());

        // Two pictures picked from the gallery for the empty card go before it, in pick order.
        cell(activity, 0).findViewById(R.id.ShowGalleryBtn).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Uri a = image("a.jpg"), b = image("b.jpg");
        // Two picked pictures travel in one ClipData, a and then b.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        // The empty card's plus adds another empty card.
        cell(activity, 2).findViewById(R.id.addCardImgView).performClick();
        // Two pictures, the first empty card and the one just added: 4 cards.
        assertEquals(4, grid.getAdapter().getCount());
        // The label is 1-based: position 2 reads "Screen-3".
        assertEquals("Screen-3", ((TextView) cell(activity, 2).findViewById(R.id.ScreenCountTV)).getText().toString());

        // Dragging the second card onto the first swaps them.
        View dragged = cell(activity, 1);
        dragged.performLongClick();
        View target = cell(activity, 0);
        // View has no public getter for its drag listener, so it is read through the private
        // mListenerInfo and mOnDragListener fields.
        View.OnDragListener dropListener = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        // The drop carries the dragged cell as its local state, which is how the target learns
        // what was dropped on it.
        dropListener.onDrag(target, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        String ordered = "[\"" + b + "\",\"" + a + "\",null,null]";
        assertEquals(ordered.replace("/", "\\/"), activity.saveOrderedCollection());

        // Back saves the cards and returns to the app; the next visit brings them back.
        activity.findViewById(R.id.createBackTxtVw).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new instance shows the same order, so the cards outlive the activity that made them.
        MultiContentUploadActivity again = Robolectric.buildActivity(MultiContentUploadActivity.class).setup().get();
        assertEquals(ordered.replace("/", "\\/"), again.saveOrderedCollection());
    }

    @Test
    public void permissionNoticeShowsUntilStorageAndCameraAreGranted() {
        // Revoked again so the activity starts without either permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MultiContentUploadActivity activity = Robolectric.buildActivity(MultiContentUploadActivity.class).setup().get();
        View notice = activity.findViewById(R.id.nopermitTv);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentlistGrdVw).getVisibility());

        notice.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No dialog appears under Robolectric, so the recorded request is answered by calling the
        // result method with both granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentlistGrdVw).getVisibility());
    }

    @Test
    public void typedTextIsEditedIntoAnImageCard() {
        MultiContentUploadActivity activity = Robolectric.buildActivity(MultiContentUploadActivity.class).setup().get();
        cell(activity, 0).findViewById(R.id.TypeSomethigBtn).performClick();
        Intent toTextEditor = shadowOf(activity).getNextStartedActivityForResult().intent;

        TextEditorActivity textEditor = Robolectric.buildActivity(TextEditorActivity.class, toTextEditor).setup().get();
        EditText typed = textEditor.findViewById(R.id.TypedContentEditText);
        typed.setText("Hello Nex");
        textEditor.findViewById(R.id.textSizeTxtVw).performClick();
        // The size control opens a popup; the large option is picked from its content view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textLargeTxtiew).performClick();
        textEditor.findViewById(R.id.textEditorDoneTxtVw).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textEditor).getResultCode());
        Uri typedImage = shadowOf(textEditor).getResultIntent().getParcelableExtra("IMAGE_PATH");
        // Decoding proves the editor wrote a real image file at IMAGE_PATH.
        assertNotNull(BitmapFactory.decodeFile(typedImage.getPath()));

        // The typed image goes on to the content editor, tagged as text.
        shadowOf(activity).receiveResult(toTextEditor, Activity.RESULT_OK, shadowOf(textEditor).getResultIntent());
        Intent toContentEditor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("TEXT", toContentEditor.getStringExtra("IMAGE_TYPE"));
        assertEquals(typedImage.toString(), toContentEditor.getStringExtra("CONTENT_URI"));

        ContentEditorActivity editor = Robolectric.buildActivity(ContentEditorActivity.class, toContentEditor).setup().get();
        // A hidden progress bar means the image had already loaded when setup returned.
        assertEquals(View.GONE, editor.findViewById(R.id.imgLoadProgress).getVisibility());
        editor.findViewById(R.id.addTextTxtVw).performClick();
        // Runs queued main-thread work so the dialog fragment is added and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = editor.getSupportFragmentManager().findFragmentByTag(CustTxtEditorDialogFragment.TAG).getView();
        ((EditText) dialog.findViewById(R.id.addTextEditText)).setText("On the card");
        dialog.findViewById(R.id.addTextDoneTxtVw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout card = editor.findViewById(R.id.baseContainerFrmLayt);
        // Newly placed views are the last child of the card's frame.
        View placed = card.getChildAt(card.getChildCount() - 1);
        assertTrue(placed instanceof MyCustomTextView);
        assertEquals("On the card", ((TextView) placed).getText().toString());

        // An emoji picked from the sheet lands on the card too.
        editor.findViewById(R.id.showEmojiTxtVw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView emojis = editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EmojiBSFragment).findFirst().get().getView().findViewById(R.id.rvEmoji);
        // Measured and laid out by hand, since the RecyclerView makes no child views until a
        // layout pass; without it getChildAt(0) returns null.
        emojis.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        emojis.layout(0, 0, 480, 800);
        emojis.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first emoji in the sheet's list is the text of the newest view on the card.
        assertEquals(EmojiBSFragment.getEmojis().get(0), ((TextView) card.getChildAt(card.getChildCount() - 1)).getText().toString());

        editor.findViewById(R.id.contentEditorDoneTxtVw).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri card1 = shadowOf(editor).getResultIntent().getParcelableExtra("IMAGE_PATH");
        assertNotNull(BitmapFactory.decodeFile(card1.getPath()));
        shadowOf(activity).receiveResult(toContentEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The edited picture takes the empty card's place, and one empty card follows it.
        assertEquals(("[\"" + card1 + "\",null]").replace("/", "\\/"), activity.saveOrderedCollection());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasMadeAgainGoesOnToTheEditor() throws Exception {
        // A made-up camera app that resolves ACTION_IMAGE_CAPTURE, so the camera button has
        // something to start.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        ActivityController<MultiContentUploadActivity> controller = Robolectric.buildActivity(MultiContentUploadActivity.class).setup();
        cell(controller.get(), 0).findViewById(R.id.ShowCameraBtn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // EXTRA_OUTPUT is where the camera app is asked to write the photo.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // e.g. the device turned while the camera app was open
        MultiContentUploadActivity again = controller.recreate().get();
        // The camera's result goes to the new instance with an empty intent, so the output
        // location must be known without anything passed back.
        again.onActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        Intent toEditor = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals("CAMERA", toEditor.getStringExtra("IMAGE_TYPE"));
        // Only the file name is compared between the output Uri and the editor's CONTENT_URI.
        assertEquals(photo.getLastPathSegment(), Uri.parse(toEditor.getStringExtra("CONTENT_URI")).getLastPathSegment());
    }

    private static ImageContentModel card(String path) {
        ImageContentModel model = new ImageContentModel();
        model.setImagepathString(path);
        return model;
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Taps at y = 10; the two events are not recycled after dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Advances the main looper's clock by 500 ms so delayed tap handling runs and the next tap
        // stands apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private int dashColor(LinearLayout dashes, int index) {
        return ((ColorDrawable) dashes.getChildAt(index).getBackground()).getColor();
    }

    @Test
    public void previewStepsThroughTheImages() throws Exception {
        ArrayList<BaseContentModel> cards = new ArrayList<>();
        cards.add(card(image("p1.jpg").toString()));
        // A null entry sits between the two image cards and is not counted as a picture.
        cards.add(null);
        cards.add(card(image("p2.jpg").toString()));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("CONTENT_PATH_LIST", cards)).setup().get();
        LinearLayout dashes = preview.findViewById(R.id.progressBarLineLayout);
        int shown = app.getResources().getColor(R.color.colorPrimary);
        int notShown = app.getResources().getColor(R.color.progressBarImgntShown);
        // Two dashes, one for each image card, with the first lit.
        assertEquals(2, dashes.getChildCount());
        assertEquals(shown, dashColor(dashes, 0));
        assertEquals(notShown, dashColor(dashes, 1));

        View image = preview.findViewById(R.id.PreviewImgvw);
        // setup laid the activity out, so tap positions taken from the width are real.
        assertTrue(image.getWidth() > 0);
        tap(image, image.getWidth() * 0.75f);
        assertEquals(shown, dashColor(dashes, 1));
        tap(image, image.getWidth() * 0.75f);   // already at the last image
        assertEquals(shown, dashColor(dashes, 1));
        tap(image, image.getWidth() * 0.25f);
        assertEquals(notShown, dashColor(dashes, 1));

        // Next hands the image cards alone to the category choice.
        preview.findViewById(R.id.NextTxtView).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(ContentInfoSelectorActivity.class.getName(), next.getComponent().getClassName());
        // Only the two image cards are passed on; the null entry is dropped.
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("CONTENT_PATH_LIST")).size());

        // With no image card there is only the notice.
        ArrayList<BaseContentModel> empty = new ArrayList<>();
        // A list holding only an empty card, so there is no image to preview.
        empty.add(null);
        PreviewActivity none = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("CONTENT_PATH_LIST", empty)).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.NoImageTxtView).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ImageCardview).getVisibility());
    }
}
