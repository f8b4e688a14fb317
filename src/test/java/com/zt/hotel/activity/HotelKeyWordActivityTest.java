/*
 * Drives the keyword page as a child the form starts for a result. The form's tap only records the
 * request; the test starts that intent itself, types into the page, and passes the page's result
 * intent back to the form with receiveResult. The form's search then opens the result list, whose
 * hotels show whether the keyword reached the query. After each typing step the main looper is
 * idled 500 ms so tasks posted with a delay run, and settle waits for the calls they made.
 */
package com.zt.hotel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelKeyWordActivityTest {

    /**
     * The form's keyword opens the keyword page with the city's zones and brands; typing shows
     * the matching zone; choosing it comes back to the form, whose search lists that zone's hotels.
     */
    @Test
    public void hotKeysAndMatchesComeFromTheCityAndAChosenZoneNarrowsTheSearch() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.txtKeyWord));
        // The recorded request keeps the form's intent; reusing request.intent in receiveResult
        // below makes the result match that request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        HotelKeyWordActivity keyWords = HotelScreens.started(HotelKeyWordActivity.class, request.intent);
        List<String> texts = HotelScreens.texts(keyWords);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("外滩", "陆家嘴", "虹桥", "海岸精选", "城际快捷", "城际商务")));

        ((EditText) keyWords.findViewById(R.id.txtKeyWord)).setText("外滩");
        // Moves the looper clock on 500 ms so work posted with a delay after typing runs before
        // the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        HotelScreens.settle();
        texts = HotelScreens.texts(keyWords);
        assertTrue(texts.toString(), texts.contains("上海外滩海岸酒店，上海"));

        // The tap is limited to the suggestions view because "外滩" also shows in the input and
        // among the hot keys.
        HotelScreens.tap(keyWords.findViewById(R.id.hotel_key_word_hot_associate), "外滩");
        // The page's result intent, set by the tap just made, is delivered by hand with RESULT_OK.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(keyWords).getResultIntent());
        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        // rows() scrolls through every row, so hotels below the first screen are read too.
        texts = HotelScreens.rows(list.findViewById(R.id.resultListView));
        // The absence of the Hongqiao hotel shows the list was narrowed to the chosen zone.
        assertTrue(texts.toString(), texts.contains("上海外滩海岸酒店 五星/豪华") && texts.contains("外滩花园宾馆 四星/高档")
                && !texts.contains("城际商务虹桥店 三星/舒适"));
    }

    /** A typed keyword no hotel of the city matches, sent as it is, gives an empty result: the list says none was found. */
    @Test
    public void aKeywordNoHotelMatchesFindsNone() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.txtKeyWord));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        HotelKeyWordActivity keyWords = HotelScreens.started(HotelKeyWordActivity.class, request.intent);
        ((EditText) keyWords.findViewById(R.id.txtKeyWord)).setText("温泉");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        HotelScreens.settle();
        // No suggestion row is tapped here; the title's right button is what sets the result
        // intent.
        HotelScreens.tap(keyWords.findViewById(R.id.flay_title_right));
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(keyWords).getResultIntent());

        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        List<String> texts = HotelScreens.texts(HotelScreens.next(form, HotelQueryResultActivity.class));
        // A hotel that the zone search listed is absent too, so the unmatched keyword was applied
        // and not dropped.
        assertTrue(texts.toString(), texts.contains("未找到符合条件的酒店") && !texts.contains("外滩花园宾馆 四星/高档"));
    }
}
