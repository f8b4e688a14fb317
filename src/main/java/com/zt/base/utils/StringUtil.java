/*
 * Static string helpers: emptiness tests, length, first-integer extraction, left padding,
 * character repetition, comma-list and set conversion, Base64 image decoding, and turning HTML
 * links in a TextView into colored clickable spans. Each public method first asks PatchDispatcher
 * for a patch under id 2800 and its own index. When one is returned, the call is delegated to it
 * and its result is cast and returned, so the body below never runs. The leftPad overloads call
 * each other and repeat, and setTextViewClickStyleAndEvent passes the view's text to the private
 * span rewriter. No state is kept between calls.
 */
package com.zt.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.uc.NoUnderlineClickableSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Returns true as soon as any argument is null or empty, so ("a", "") gives true. With no
     * arguments the loop does not run and the result is false.
     */
    public static boolean emptyOrNull(String... strings) {
        if (PatchDispatcher.getPatch(2800, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2800, 1).dispatch(1, new Object[]{strings}, null);
        }
        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    public static boolean strIsNotEmpty(Object str) {
        if (PatchDispatcher.getPatch(2800, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2800, 2).dispatch(2, new Object[]{str}, null);
        }
        // Goes by the object's toString, so any non-null object with non-empty text counts; a
        // StringBuilder holding "x" is non-empty.
        boolean isNotEmpty = str != null && !TextUtils.isEmpty(str.toString());
        return isNotEmpty;
    }

    public static boolean strIsEmpty(Object str) {
        if (PatchDispatcher.getPatch(2800, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2800, 3).dispatch(3, new Object[]{str}, null);
        }
        boolean isEmpty = str == null ? true : TextUtils.isEmpty(str.toString());
        return isEmpty;
    }

    public static int strLength(String str) {
        if (PatchDispatcher.getPatch(2800, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(2800, 4).dispatch(4, new Object[]{str}, null);
        }
        // Null or empty gives 0 before str.length() is reached, so null is accepted.
        return strIsNotEmpty(str) ? str.length() : 0;
    }


    public static Bitmap base64Bitmap(String base64) {
        if (PatchDispatcher.getPatch(2800, 5) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2800, 5).dispatch(5, new Object[]{base64}, null);
        }
        // Decodes with the package's Base64 helper, then BitmapFactory, which returns null when
        // the bytes are not a decodable image.
        byte[] b = Base64.decode(base64);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }


    /**
     * @param set 泛型
     * @param <T> T
     * @return 返回一个填充好内容的集合
     */
    public static <T> List<T> convertSetToList(Set<T> set) {
        if (PatchDispatcher.getPatch(2800, 6) != null) {
            return (List) PatchDispatcher.getPatch(2800, 6).dispatch(6, new Object[]{set}, null);
        }
        // Null input yields null, not an empty list; otherwise the list holds the elements in the
        // set's iteration order.
        List<T> list = null;
        if (set != null) {
            list = new ArrayList<>();
            for (T integer : set) {
                list.add(integer);
            }
        }
        return list;
    }

    public static int getIntFromStr(String str) {
        if (PatchDispatcher.getPatch(2800, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(2800, 7).dispatch(7, new Object[]{str}, null);
        }
        // Starts at 0 and returns the first run of digits as an int, so "abc123x45" gives 123.
        // Signs are not read, so "-7" gives 7. Any failure lands in the catch and leaves 0, for
        // example a null str or a run too long for an int such as "99999999999".
        int temp = 0;
        try {
            Matcher m = Pattern.compile("\\d+").matcher(str);
            if (m.find()) {
                if (StringUtil.strIsNotEmpty(m.group(0)))
                    temp = Integer.valueOf(m.group(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Acts only when the text is Spannable; any other CharSequence is left untouched.
     */
    private static void changeTextViewClickStyleAndEvent(CharSequence text, int color, NoUnderlineClickableSpan.ClickableCallback callback) {
        if (PatchDispatcher.getPatch(2800, 8) != null) {
            PatchDispatcher.getPatch(2800, 8).dispatch(8, new Object[]{text, new Integer(color), callback}, null);
        } else if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            // Each URLSpan is replaced by a clickable span that forwards its URL to the callback,
            // plus a color span over the same range.
            for (final URLSpan uRLSpan : urlSpans) {
                NoUnderlineClickableSpan myURLSpan = new NoUnderlineClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (PatchDispatcher.getPatch(2801, 1) != null) {
                            PatchDispatcher.getPatch(2801, 1).dispatch(1, new Object[]{widget}, this);
                        } else {
                            callback.onClickableCallback(uRLSpan.getURL());
                        }
                    }
                };
                // Start and end are read from the original span, so both new spans must be set
                // before removeSpan; after removal its range is no longer reported.
                spannable.setSpan(myURLSpan, spannable.getSpanStart(uRLSpan), spannable.getSpanEnd(uRLSpan), 33);
                spannable.setSpan(new ForegroundColorSpan(color), spannable.getSpanStart(uRLSpan), spannable.getSpanEnd(uRLSpan), 33);
                spannable.removeSpan(uRLSpan);
            }
        }
    }

    /**
     * Does nothing for a null or empty string. Otherwise it renders the string as HTML, and every
     * link in it opens the browse screen with a fixed title and the link's URL.
     */
    public static void setTextViewClickStyleAndEvent(TextView view, String panelString, Context context) {
        if (PatchDispatcher.getPatch(2800, 9) != null) {
            PatchDispatcher.getPatch(2800, 9).dispatch(9, new Object[]{view, panelString, context}, null);
        } else if (!strIsEmpty(panelString)) {
            // API 24 and newer take a flags argument; older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                view.setText(Html.fromHtml(panelString, Html.FROM_HTML_MODE_COMPACT));
            } else {
                view.setText(Html.fromHtml(panelString));
            }
            // Without a movement method such as LinkMovementMethod, the TextView does not pass
            // taps on to clickable spans.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // Rewrites the view's own text, since that is what is drawn; the rewriter changes it
            // only when it is Spannable.
            changeTextViewClickStyleAndEvent(view.getText(), context.getResources().getColor(R.color.main_color), new NoUnderlineClickableSpan.ClickableCallback() {

                @Override
                public void onClickableCallback(String url) {
                    if (PatchDispatcher.getPatch(2802, 1) != null) {
                        PatchDispatcher.getPatch(2802, 1).dispatch(1, new Object[]{url}, this);
                    } else {
                        // Opens the browse screen through the application context rather than the
                        // context passed in.
                        BaseActivityHelper.ShowBrowseActivity(BaseApplication.getContext(), "产品详情", url);
                    }
                }
            });
        }
    }

    /**
     * Pads str on the left to size characters by cycling padString, and a null or empty padString
     * means one space. A null str gives null, and a size at or below the length returns str
     * unchanged. For example ("7", 4, "ab") needs 3 pads and gives "aba7".
     */
    public static String leftPad(String str, int size, String padString) {
        if (PatchDispatcher.getPatch(2800, 10) != null) {
            return (String) PatchDispatcher.getPatch(2800, 10).dispatch(10, new Object[]{str, new Integer(size), padString}, null);
        } else if (str == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(padString)) {
                padString = " ";
            }
            int padLen = padString.length();
            int strLen = str.length();
            int pads = size - strLen;
            if (pads <= 0) {
                return str;
            }
            // Single-character padding of up to 8192 pads goes to the char overload; longer
            // padding falls through to the loop below.
            if (padLen == 1 && pads <= 8192) {
                return leftPad(str, size, padString.charAt(0));
            }
            if (pads == padLen) {
                return padString.concat(str);
            }
            if (pads < padLen) {
                // Fewer pads than padString characters take a prefix of it: ("12345", 7, "xyz")
                // gives "xy12345".
                return padString.substring(0, pads).concat(str);
            }
            char[] padding = new char[pads];
            char[] padChars = padString.toCharArray();
            // i % padLen cycles through padString, so 5 pads of "ab" give "ababa".
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }

    public static String leftPad(String str, int size) {
        if (PatchDispatcher.getPatch(2800, 11) != null) {
            return (String) PatchDispatcher.getPatch(2800, 11).dispatch(11, new Object[]{str, new Integer(size)}, null);
        }
        // Pads with spaces: ("42", 5) gives "   42".
        return leftPad(str, size, ' ');
    }

    public static String leftPad(String str, int size, char padChar) {
        if (PatchDispatcher.getPatch(2800, 12) != null) {
            return (String) PatchDispatcher.getPatch(2800, 12).dispatch(12, new Object[]{str, new Integer(size), new Character(padChar)}, null);
        } else if (str == null) {
            return null;
        } else {
            int pads = size - str.length();
            if (pads <= 0) {
                return str;
            }
            // Above 8192 pads, the string overload builds the padding. Its own char shortcut needs
            // pads <= 8192, so it uses its loop and the two overloads stop calling each other
            // there.
            if (pads > 8192) {
                return leftPad(str, size, String.valueOf(padChar));
            }
            return repeat(padChar, pads).concat(str);
        }
    }

    public static String repeat(char ch, int repeat) {
        if (PatchDispatcher.getPatch(2800, 13) != null) {
            return (String) PatchDispatcher.getPatch(2800, 13).dispatch(13, new Object[]{new Character(ch), new Integer(repeat)}, null);
        } else if (repeat <= 0) {
            return "";
        } else {
            char[] buf = new char[repeat];
            for (int i = repeat - 1; i >= 0; i--) {
                buf[i] = ch;
            }
            return new String(buf);
        }
    }

    /**
     * Splits on commas, drops empty pieces and collapses duplicates, so "a,,b,a" gives {"a", "b"}.
     * A null value gives null. Whitespace is kept: "a, b" yields "a" and " b".
     */
    public static HashSet<String> convertStringToHashSet(String value) {
        if (PatchDispatcher.getPatch(2800, 14) != null) {
            return (HashSet) PatchDispatcher.getPatch(2800, 14).dispatch(14, new Object[]{value}, null);
        }
        HashSet<String> hashSet = null;
        if (value != null) {
            hashSet = new HashSet<>();
            String[] arr = value.split(",");
            for (String str : arr) {
                if (StringUtil.strIsNotEmpty(str)) {
                    hashSet.add(str);
                }
            }
        }
        return hashSet;
    }
}
