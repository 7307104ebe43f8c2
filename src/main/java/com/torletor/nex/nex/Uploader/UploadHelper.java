/*
 * Uploads a set of local images as one image post. Each file is read whole, Base64-encoded into a
 * JPEG data URI and wrapped in a JSON story array. That array goes, with a category and fixed type
 * and caption fields, into a multipart form. uploadToServer sends the form with the stored auth
 * token to the content-create endpoint and blocks until the reply arrives. It returns "SUCCESS",
 * the HTTP reason phrase of a failed response, or the message of any exception thrown along the
 * way, and writes each stage to the app log.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Token;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.model.Upload_Status;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadHelper {
    private static final String BASE_URL = "";

    /**
     * A timeout of zero means no limit in OkHttp, so connect, write and read can each wait
     * indefinitely for large bodies.
     */
    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient().newBuilder()
                .connectTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0,TimeUnit.SECONDS).build();
    }

    /**
     * execute() runs synchronously on the calling thread, so this must be called off the Android
     * main thread. All images are encoded into memory before the request is sent.
     */
    public static String uploadToServer(Context mainActivityContext, List<String> listOfImageStringPath,
                                        int postCategory, ContentInfoSelectorActivity activity) {
        String status = "SUCCESS";
        try {

            // The stories part is built in full first, so every image's bytes and their Base64
            // text sit in memory at once.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("category",getCategoryName(postCategory))
                    .addFormDataPart("type", "Image")
                    .addFormDataPart("caption", "")
                    .addFormDataPart("stories", getStories(listOfImageStringPath,mainActivityContext, activity))
                    .build();

            Request request = new Request.Builder()
                    .header("Authorization", "Token " + Token.getToken())
                    .addHeader("Transfer-Encoding", "chunked")
                    .url(mainActivityContext.getString(R.string.base_server_url) +
                             "/api/content/create/")
                    .post(requestBody)
                    .build();
            Utils.appendLog("\nSuccessfully created Request");
            OkHttpClient mOkHttpClient = getOkHttpClient();
            Response mResponse = mOkHttpClient.newCall(request).execute();
            Utils.appendLog("\nSuccessfully Sent Response");
            // Only a non-2xx reply changes status; a 2xx reply leaves "SUCCESS" regardless of its
            // body.
            if (!mResponse.isSuccessful()) {
                getStatus(mResponse.message());
                Utils.appendLog("\nUPLOAD response recieved" + mResponse.message() );
                status = mResponse.message();
            }
            mResponse.close();
        } catch (Exception e) {
            status = e.getMessage();
            Utils.appendLog("\nUPLOAD common exception" + exceptionStacktraceToString(e) );
            e.printStackTrace();
        }
        return status;
    }

    /** Renders the exception's stack trace as a string. */
    public static String exceptionStacktraceToString(Exception e)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os);
        e.printStackTrace(ps);
        // Closing the PrintStream flushes it into the byte buffer before the text is read.
        ps.close();
        return os.toString();
    }

    /**
     * Matches the reason phrase exactly; any other text, including a different letter case, maps
     * to UNKNOWN_ERROR.
     */
    private static Upload_Status getStatus(String message) {
        if (message.equals("Bad Request"))
            return Upload_Status.BAD_REQUEST;
        else if (message.equals("Internal Server Error"))
            return Upload_Status.SERVER_ERROR;
        else return Upload_Status.UNKNOWN_ERROR;
    }

    /**
     * Each path becomes an object with file, text, position and text_format fields. Position is
     * the list index as a string, so three images give positions "0", "1" and "2". An empty list
     * yields "[]".
     */
    private static String getStories(List<String> listOfUris, Context mainActivityContext,
                                     ContentInfoSelectorActivity activity) {
        JsonArray story_mediaObj= new JsonArray();
        Utils.appendLog("\ngetStories looping" );
        for (int i = 0; i < listOfUris.size(); i++) {
            Utils.appendLog("\ngetStories file no"+i);
            JsonObject jsonObj = new JsonObject();
            Utils.appendLog("\ngetStories file no"+ i+"fileuri"+listOfUris.get(i));
            Utils.appendLog("\ngetStories file no"+ i+"filename"+listOfUris.get(i));
            jsonObj.addProperty("file", "data:image/jpeg;base64,"+Base64.encodeToString(getBytesFromFile(listOfUris.get(i)), Base64.DEFAULT));
            jsonObj.addProperty("text","");
            jsonObj.addProperty("position",""+i);
            jsonObj.addProperty("text_format","");
            Utils.appendLog("\ngetStories file no"+ i+"Story added");
            story_mediaObj.add(jsonObj);
            //(file, text, position, textformat)
        }
        String stories = story_mediaObj.toString()    ;
        Utils.appendLog("\nStories string obtained");
        return stories;
    }

    /**
     * Reads the file in 8 KB chunks into a growing buffer. A missing or unreadable file is printed
     * and yields an empty array instead of an exception, so the upload still proceeds.
     */
    private static byte[] getBytesFromFile(String imageStringPath) {

        byte[] buffer = {};
        try (InputStream is = new FileInputStream(imageStringPath)) {
            byte[] buff = new byte[8192]; int bytesRead;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((bytesRead = is.read(buff)) != -1) {
                baos.write(buff, 0, bytesRead);
            }
            buffer = baos.toByteArray();
        }catch (FileNotFoundException e) {e.printStackTrace();
        } catch (IOException e) { e.printStackTrace(); }

        return buffer;
    }

    /**
     * Codes 0 to 5 map to server category keys; for example, 3 gives "poetry_thoughts_stories".
     * Any other code keeps the default "funny".
     */
    private static String getCategoryName(int postCategory) {
        String category="funny";
        switch(postCategory){
            case 0:
                category = "funny";
                break;
            case 1:
                category = "pop_culture";
                break;
            case 2:
                category = "art_design_photo";
                break;
            case 3:
                category = "poetry_thoughts_stories";
                break;
            case 4:
                category = "food_travel_lifestyle";
                break;
            case 5:
                category ="something_different";
                break;
        }
        Utils.appendLog("\nCategoryNAme is "+category);
        return category;
    }

}
