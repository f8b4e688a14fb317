package com.zt.base.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.imagepicker.model.ImageInner;
import com.zt.base.imagepicker.util.CtripFileUploader;
import com.zt.base.photobrowser.GalleryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.packages.CRNPluginModule;
import ctrip.crn.utils.ReactNativeJson;

/**
 * Photos uploaded as a CRN page asks for it (plug-in "Image", function "uploadImages"), through the
 * uploader that the plug-in hands the page's arguments to: CtripFileUploader gets a token from the
 * image server stand-in for each file, posts the file with it, and gets the file's address on the
 * server. (The plug-in's own answer to the page is a React Native native map, which needs RN's
 * native library, so the test takes the uploader's results where the plug-in takes them.)
 */
@RunWith(RobolectricTestRunner.class)
public class CRNImagePluginTest {

    private static CRNPluginModule plugins() {
        return AppActivities.plugins(AppActivities.crnPage("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=Feedback"));
    }

    private static String photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pagePhotosAreUploadedToTheImageServer() throws Exception {
        plugins(); // the CRN page whose plug-in uploads
        String first = photo("ticket1.jpg");
        String second = photo("ticket2.jpg");
        // what uploadImages reads from the page's arguments, and hands to the uploader
        ImageInner.Params params = ReactNativeJson.convertToPOJO(JavaOnlyMap.of(
                "images", JavaOnlyArray.of(
                        JavaOnlyMap.of("imagePath", first, "channelName", "bus", "isPublic", true),
                        JavaOnlyMap.of("imagePath", second, "channelName", "bus", "isPublic", true)),
                "options", JavaOnlyMap.of("isConcurrent", false)), ImageInner.Params.class);
        final List<CtripFileUploader.UploadResultInfo> results = new ArrayList<>();
        final boolean[] done = new boolean[1];
        new CtripFileUploader().uploadImageFileList(params.parseOptions(), params.parseExtraConfig(),
                new CtripFileUploader.UploadFileListCallBack() {
                    @Override
                    public void process(CtripFileUploader.UploadResultInfo info) {
                    }

                    @Override
                    public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infos) {
                        results.addAll(infos);
                        done[0] = true;
                    }
                });
        AppActivities.await(() -> done[0]);
        assertEquals(2, results.size());
        for (CtripFileUploader.UploadResultInfo info : results) {
            assertTrue(info.uploadResult);
            assertTrue(info.remoteFilePath, info.remoteFilePath.matches("http://image\\.uat\\.example/image/bus/[0-9a-f]{16}\\.jpg"));
        }
        assertNotEquals(results.get(0).remoteFilePath, results.get(1).remoteFilePath);
        assertEquals(first, results.get(0).localFilePath);
    }

    /** The page's PhotoBrowser.show: the gallery opens on the first photo, with its title and count, and its back button closes it. */
    @Test
    public void pagePhotosOpenInTheGalleryAndItsBackButtonClosesIt() throws Exception {
        CRNBaseActivity page = AppActivities.crnPage("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=Feedback");
        AppActivities.plugins(page).callFunction("PhotoBrowser", "show", JavaOnlyMap.of(
                "photoList", JavaOnlyArray.of(
                        JavaOnlyMap.of("imageUrl", "http://image.uat.example/image/bus/a.jpg", "imageTitle", "车票"),
                        JavaOnlyMap.of("imageUrl", "http://image.uat.example/image/bus/b.jpg", "imageTitle", "车站")),
                "showPhotoIndex", 0), (args) -> { });
        GalleryDetailActivity gallery = AppActivities.start(GalleryDetailActivity.class, shadowOf(page).getNextStartedActivity());
        AppActivities.settle();
        TextView title = gallery.findViewById(R.id.title);
        TextView count = gallery.findViewById(R.id.page_num);
        assertEquals("车票", title.getText().toString());
        assertEquals("1/2", count.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && count.isShown() && count.getHeight() > 0);
        AppActivities.tap(gallery.findViewById(R.id.back_btn));
        assertTrue(gallery.isFinishing());
    }
}
