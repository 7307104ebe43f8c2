/*
 * Tests ContentInfoSelectorActivity, the step where a category is chosen and the cards are
 * uploaded. start wraps each Uri in an ImageContentModel and passes the list in the
 * CONTENT_PATH_LIST extra, the same extra PreviewActivity sends on. pick serves a picture's bytes
 * only through the content resolver, while image writes a real file. The first test uploads with a
 * freshly signed-up user and checks the server's copy of every story byte for byte. The second
 * uses a token the server refuses and checks the error shown.
 */
package com.torletor.nex.nex.Uploader;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.torletor.nex.nex.Backend;
import com.torletor.nex.nex.HomeActivity;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentInfoSelectorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ContentInfoSelectorActivity start(Uri... images) {
        ArrayList<BaseContentModel> cards = new ArrayList<>();
        for (Uri image : images) {
            ImageContentModel card = new ImageContentModel();
            // The card stores the Uri as its string form, whether it is a content Uri or a file
            // Uri.
            card.setImagepathString(image.toString());
            cards.add(card);
        }
        return Robolectric.buildActivity(ContentInfoSelectorActivity.class,
                new Intent(app, ContentInfoSelectorActivity.class).putExtra("CONTENT_PATH_LIST", cards)).setup().get();
    }

    private File image(String name, String content) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /** A gallery pick: a content Uri whose provider has no file path, only the picture's bytes. */
    private Uri pick(int id, byte[] content) {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The supplier makes a new stream on every open, so the activity can read the same picture
        // more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        return uri;
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole body in 8 KiB chunks until read reports the end of the stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    @Config(instrumentedPackages = "com.torletor.nex.nex.PathUtils") // its clock stands still, as on a fast device
    public void uploadCreatesTheContentInItsCategory() throws Exception {
        String[] user = Backend.signUp("creator" + System.nanoTime(), "secret12");
        // The token and id of the signed-up user are put in Token's static fields before the
        // activity is built; the content list below is then read as that same user.
        Token.token = user[0];
        Token.id = user[1];
        byte[][] pictures = {"first card".getBytes("UTF-8"), "the second card".getBytes("UTF-8"),
                "a third card".getBytes("UTF-8")};
        ContentInfoSelectorActivity activity = start(pick(1, pictures[0]), pick(2, pictures[1]), pick(3, pictures[2]));
        View upload = activity.findViewById(R.id.uploadBtn);
        // Upload stays disabled until a category is chosen.
        assertFalse(upload.isEnabled());
        activity.findViewById(R.id.categoryArtRdBtn).performClick();
        upload.performClick();
        // Upload is asynchronous; the activity finishes once it succeeds.
        Backend.waitFor(activity::isFinishing);

        assertEquals(app.getString(R.string.create_upload_success), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONArray results = new JSONObject(Backend.call("GET", "/api/user/" + user[1] + "/content/", user[0], null))
                .getJSONArray("results");
        assertEquals(1, results.length());
        JSONObject content = results.getJSONObject(0);
        // The art radio button is stored as category "art_design_photo".
        assertEquals("art_design_photo", content.getString("category"));
        JSONArray stories = content.getJSONArray("stories");
        assertEquals(3, stories.length());
        for (int i = 0; i < 3; i++) {
            // Each story's file url is downloaded and compared with the bytes its content Uri
            // served, in position order.
            assertArrayEquals(pictures[i], download(stories.getJSONObject(i).getString("file")));
        }
    }

    @Test
    public void failedUploadShowsItsStatus() throws Exception {
        // Started explicitly, since this test makes no other Backend call before the upload.
        Backend.start();
        // Not a token the server knows, so the upload is refused.
        Token.token = "not-a-token";
        ContentInfoSelectorActivity activity = start(Uri.fromFile(image("lonely.jpg", "a card")));
        activity.findViewById(R.id.categoryFunnyRdBtn).performClick();
        activity.findViewById(R.id.uploadBtn).performClick();
        TextView status = activity.findViewById(R.id.uploadStatusTxtVw);
        Backend.waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("Upload failed: Unauthorized", status.getText().toString());
        // After the failure the button is enabled again and the activity stays open for another
        // try.
        assertTrue(activity.findViewById(R.id.uploadBtn).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
