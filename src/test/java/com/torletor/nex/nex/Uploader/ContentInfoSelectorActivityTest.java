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
import org.robolectric.shadows.ShadowToast;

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

    private ContentInfoSelectorActivity start(File... images) {
        ArrayList<BaseContentModel> cards = new ArrayList<>();
        for (File image : images) {
            ImageContentModel card = new ImageContentModel();
            card.setImagepathString(Uri.fromFile(image).toString());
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

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void uploadCreatesTheContentInItsCategory() throws Exception {
        String[] user = Backend.signUp("creator" + System.nanoTime(), "secret12");
        Token.token = user[0];
        Token.id = user[1];
        File first = image("first.jpg", "first card"), second = image("second.jpg", "the second card");
        ContentInfoSelectorActivity activity = start(first, second);
        View upload = activity.findViewById(R.id.uploadBtn);
        assertFalse(upload.isEnabled());
        activity.findViewById(R.id.categoryArtRdBtn).performClick();
        upload.performClick();
        Backend.waitFor(activity::isFinishing);

        assertEquals(app.getString(R.string.create_upload_success), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONArray results = new JSONObject(Backend.call("GET", "/api/user/" + user[1] + "/content/", user[0], null))
                .getJSONArray("results");
        assertEquals(1, results.length());
        JSONObject content = results.getJSONObject(0);
        assertEquals("art_design_photo", content.getString("category"));
        JSONArray stories = content.getJSONArray("stories");
        assertEquals(2, stories.length());
        assertArrayEquals(Files.readAllBytes(first.toPath()), download(stories.getJSONObject(0).getString("file")));
        assertArrayEquals(Files.readAllBytes(second.toPath()), download(stories.getJSONObject(1).getString("file")));
    }

    @Test
    public void failedUploadShowsItsStatus() throws Exception {
        Backend.start();
        Token.token = "not-a-token";
        ContentInfoSelectorActivity activity = start(image("lonely.jpg", "a card"));
        activity.findViewById(R.id.categoryFunnyRdBtn).performClick();
        activity.findViewById(R.id.uploadBtn).performClick();
        TextView status = activity.findViewById(R.id.uploadStatusTxtVw);
        Backend.waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("Upload failed: Unauthorized", status.getText().toString());
        assertTrue(activity.findViewById(R.id.uploadBtn).isEnabled());
        assertFalse(activity.isFinishing());
    }
}
