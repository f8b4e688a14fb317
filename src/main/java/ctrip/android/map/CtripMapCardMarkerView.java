/*
 * Builds a map marker card inside this FrameLayout from a CtripMapMarkerModel.
 * createOrUpdateMarker clears the old children and picks one of three builders by mCardType. Each
 * builder inflates its layout into this view, fills the title, price and icon views, and can host
 * a caller-supplied view in customStyleView. The default card then shows or hides its rows
 * according to which model fields are non-empty, and measures text widths to decide where the
 * price and action button go. Text can mark spans with highlight tags, which parseHighlightText
 * strips and colours with mHighLightColor, and icons come from a Bitmap, an ImageLoader URL or a
 * drawable resource name.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.FoundationContextHolder;

public class CtripMapCardMarkerView extends FrameLayout {

    /**
     * Converted from 174dp to pixels once, at class load. It is the width at which the inline
     * price moves to its own line, and twice this value minus 65dp is the fold limit for the
     * action button. At density 2 this is 348px, so the fold limit is 696 - 130 = 566px.
     */
    private static final int MAX_WIDTH = ResoucesUtils.getPixelFromDip(174);
    /**
     * Loaded by initViews from both constructors, and used by parseHighlightText as the foreground
     * colour of highlighted spans.
     */
    private int mHighLightColor;

    public CtripMapCardMarkerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapCardMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        mHighLightColor = ResoucesUtils.getColor(R.color.marker_action_highlight_text);
    }

    public void createOrUpdateMarker(CtripMapMarkerModel markerParams) {
        createOrUpdateMarker(markerParams, null);
    }

    /**
     * A null model returns at once and leaves any previous card in place. removeAllViews runs
     * first so that repeated updates don't stack inflated layouts. A card type other than the
     * three handled leaves the view empty. customerView is added as a child of customStyleView, so
     * it must not already have a parent, because ViewGroup.addView throws for a child that has
     * one.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerParams, View customerView) {
        if (markerParams == null) {
            return;
        }
        this.removeAllViews();
        if (markerParams.mCardType == CtripMapMarkerModel.MarkerCardType.DEFAULT) {
            createDefaultMarkerView(getContext(), markerParams, customerView);

        } else if (markerParams.mCardType == CtripMapMarkerModel.MarkerCardType.DESTINATION) {
            createDestMarkerView(getContext(), markerParams, customerView);

        } else if (markerParams.mCardType == CtripMapMarkerModel.MarkerCardType.GATHERING) {
            createGatherMarkerView(getContext(), markerParams, customerView);
        }
    }

    //get defaultMarker View
    @SuppressWarnings("static-access")
    private void createDefaultMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerParams, View customerView) {

        // The order of the checks matters. WHITE and GREY win even when isHighlight is set,
        // HIGHLIGHT or isHighlight selects the yellow layout, and everything else, including
        // NORMAL and a null colour type, falls through to the action layout.
        int infoViewRID = -1;
        if (markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.WHITE) {
            infoViewRID = R.layout.cmap_marker_white_info_view;
        } else if (markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            infoViewRID = R.layout.cmap_marker_grey_info_view;
        } else if (markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT || markerParams.isHighlight) {
            infoViewRID = R.layout.cmap_marker_yellow_info_view;
        } else {
            infoViewRID = R.layout.cmap_marker_action_info_view;
        }

        if (infoViewRID != -1) {
            // Any exception raised while filling the card, such as a view id missing from the
            // chosen layout, is printed and swallowed, and the card is left as far as it got.
            try {
                // With this view as the root, View.inflate attaches the layout and returns the
                // root, so the later findViewById calls search the whole card.
                View view = View.inflate(context, infoViewRID, this);
                createDefaultMarkerView(view, markerParams, customerView);

                if (view != null) {
                    View marginGapLine = view.findViewById(R.id.marginGapLine);
                    View lineLess = view.findViewById(R.id.lineLess);
                    View lineMore = view.findViewById(R.id.lineMore);

                    // The sign of markerMarginGap picks the connector. Zero shows the short line,
                    // a positive gap shows the long line, and a negative gap hides the whole gap
                    // line while leaving lineLess and lineMore as inflated.
                    if (markerParams.markerMarginGap == 0) {
                        marginGapLine.setVisibility(View.VISIBLE);
                        lineLess.setVisibility(View.VISIBLE);
                        lineMore.setVisibility(View.GONE);
                    } else if (markerParams.markerMarginGap > 0) {
                        marginGapLine.setVisibility(View.VISIBLE);
                        lineLess.setVisibility(View.GONE);
                        lineMore.setVisibility(View.VISIBLE);
                    } else {
                        marginGapLine.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressWarnings("static-access")
    private void createDefaultMarkerView(View cardInfoView, @NonNull final CtripMapMarkerModel markerParams, View customerView) {
        if (cardInfoView != null) {
            FrameLayout customStyleLayout = (FrameLayout) cardInfoView.findViewById(R.id.customStyleView);
            ImageView favoriteImage = (ImageView) cardInfoView.findViewById(R.id.favoriteImg);
            TextView titleView = (TextView) cardInfoView.findViewById(R.id.markerTitleTxt);
            View titleGapLine1 = cardInfoView.findViewById(R.id.markerGapLine1);
            View titleGapLine2 = cardInfoView.findViewById(R.id.markerGapLine2);

            TextView subTitleView = (TextView) cardInfoView.findViewById(R.id.markerSubTitleTxt);

            View tagZone = cardInfoView.findViewById(R.id.tagZone);
            ImageView tagImage = (ImageView) cardInfoView.findViewById(R.id.markerTagImg);
            View labelGapLine3 = cardInfoView.findViewById(R.id.markerGapLine3);

            ImageView labelImage1 = (ImageView) cardInfoView.findViewById(R.id.markerLabel1);
            View labelGapLine4 = cardInfoView.findViewById(R.id.markerGapLine4);

            ImageView labelImage2 = (ImageView) cardInfoView.findViewById(R.id.markerLabel2);
            View labelGapLine5 = cardInfoView.findViewById(R.id.markerGapLine5);

            TextView tagTextView = (TextView) cardInfoView.findViewById(R.id.markerTypeTxt);
            TextView fillText = (TextView) cardInfoView.findViewById(R.id.fillText);

            TextView priceView = (TextView) cardInfoView.findViewById(R.id.markerPriceTxt);
            TextView priceView3 = (TextView) cardInfoView.findViewById(R.id.markerPriceTxt3);

            boolean isOrdinary = false;
            // Ordinary means a NORMAL or null colour type with isHighlight off. The same test
            // gates the action-button section below, and only ordinary cards colour their
            // highlight spans.
            if ((markerParams.mMakerColorType == null || markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.NORMAL) && !markerParams.isHighlight) {
                isOrdinary = true;
            }
            // The custom view fills customStyleView. When there is none, the container is
            // collapsed so it takes no space.
            if (customerView != null) {
                customStyleLayout.setVisibility(View.VISIBLE);
                customStyleLayout.addView(customerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                customStyleLayout.setVisibility(View.GONE);
            }

            boolean marginFlag = true, titleOnly = true;

            //title 收藏图标
            boolean firstLine = false;
            // firstLine records whether the title or subtitle row shows anything. If neither does,
            // the second title gap line is hidden below.
            if (!TextUtils.isEmpty(markerParams.mTitle)) {
                firstLine = true;
                marginFlag = false;
                boolean showFavoriteImg = !TextUtils.isEmpty(markerParams.mTitleIcon);

                if (showFavoriteImg) {
                    favoriteImage.setVisibility(View.VISIBLE);
                    bindOnlineImageView(favoriteImage, markerParams.mTitleIcon, markerParams.mTitleIconBmp);
                } else {
                    favoriteImage.setVisibility(View.GONE);
                }
                titleView.setVisibility(View.VISIBLE);
                //如果有收藏Image图标 则占位
                String titleStr = (showFavoriteImg ? "\b\b\b\b\b\b" : "");
                // The placeholder prefix becomes part of the title text, so the width measured
                // later includes the space kept for the favourite icon.
                String str = titleStr + markerParams.mTitle;

                parseHighlightText(titleView, str, isOrdinary);
            } else {
                titleOnly = false;
                favoriteImage.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }

            //SUb Text
            if (!TextUtils.isEmpty(markerParams.mSubTitle)) {
                firstLine = true;
                marginFlag = false;
                titleOnly = false;
                titleGapLine1.setVisibility(View.VISIBLE);
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(markerParams.mSubTitle);

            } else {
                titleGapLine1.setVisibility(View.GONE);
                subTitleView.setVisibility(View.GONE);
            }

            // Only markerGapLine2 is touched here, and only ever hidden. When either title line is
            // present, it keeps its inflated visibility.
            if (firstLine == false) {
                titleGapLine2.setVisibility(View.GONE);
            }

            //tag3列表  tag + label1+label2+Text
            int markerNumFor3 = 0;
            // markerNumFor3 counts what occupies the tag row: one for each icon, two for the text
            // tag, and one more for a price. Only whether it is zero matters, since it decides
            // tagZone and the fillText spacer.
            if (!TextUtils.isEmpty(markerParams.mTagIcon)) {
                markerNumFor3++;
                tagImage.setVisibility(View.VISIBLE);
                labelGapLine3.setVisibility(View.VISIBLE);
                bindOnlineImageView(tagImage, markerParams.mTagIcon, markerParams.mTagIconBmp);

                titleOnly = false;
                marginFlag = false;
            } else {
                tagImage.setVisibility(View.GONE);
                labelGapLine3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(markerParams.mTagIcon1)) {
                markerNumFor3++;
                titleOnly = false;
                marginFlag = false;

                labelImage1.setVisibility(View.VISIBLE);
                labelGapLine4.setVisibility(View.VISIBLE);
                bindOnlineImageView(labelImage1, markerParams.mTagIcon1, markerParams.mTagIcon1Bmp);
            } else {
                labelImage1.setVisibility(View.GONE);
                labelGapLine4.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(markerParams.mTagIcon2)) {
                markerNumFor3++;
                titleOnly = false;
                marginFlag = false;

                labelImage2.setVisibility(View.VISIBLE);
                labelGapLine5.setVisibility(View.VISIBLE);
                bindOnlineImageView(labelImage2, markerParams.mTagIcon2, markerParams.mTagIcon2Bmp);

            } else {
                labelImage2.setVisibility(View.GONE);
                labelGapLine5.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(markerParams.mTag)) {
                markerNumFor3 += 2;
                titleOnly = false;
                marginFlag = false;

                tagTextView.setVisibility(View.VISIBLE);
                tagTextView.setText(markerParams.mTag + "\b\b\b\b\b\b");  //"\b\b\b\b"用于占位
            } else {
                tagTextView.setVisibility(View.GONE);
            }

            //price
            Paint paint = new Paint();
            // One Paint is reused. Its text size is set to the title's size before measuring the
            // title, then to the subtitle's size before measuring the subtitle. A hidden title
            // still has its freshly inflated text, so it measures as it stands.
            paint.setTextSize(titleView.getTextSize());
            int titleWidth = Math.round(getTextWidth(paint, titleView.getText()));

            paint.setTextSize(subTitleView.getTextSize());
            if (!TextUtils.isEmpty(markerParams.mPrice)) {
                marginFlag = false;
                titleOnly = false;

                int widthTem = Math.max(titleWidth, Math.round(getTextWidth(paint, subTitleView.getText())));//真实值

                // The wider of the title and subtitle decides where the price goes. At density 2,
                // a 400px subtitle reaches the 348px limit, so the price moves to priceView3 on
                // its own line. A 300px subtitle keeps the price inline in priceView, with
                // fillText shown as a spacer only when the row already holds icons or a tag.
                if (widthTem >= MAX_WIDTH) {//换行
                    fillText.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);

                    priceView3.setVisibility(View.VISIBLE);
                    parseHighlightText(priceView3, markerParams.mPrice, isOrdinary);
                } else {
                    fillText.setVisibility(markerNumFor3 > 0 ? View.VISIBLE :
                            View.GONE);
                    priceView.setVisibility(View.VISIBLE);

                    priceView3.setVisibility(View.GONE);
                    parseHighlightText(priceView, markerParams.mPrice, isOrdinary);
                }
                // The price counts toward the tag row, so tagZone is shown even when the price is
                // its only item.
                markerNumFor3 += 1;
            } else {
                fillText.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                priceView3.setVisibility(View.GONE);
            }

            tagZone.setVisibility(markerNumFor3 > 0 ? View.VISIBLE : View.GONE);
            //增加Action按钮&Price
            RelativeLayout actionZone = null;
            TextView priceView2 = null;
            TextView actionTitleTxt = null;
            TextView actionTitleTxt2 = null;
            TextView extraInfoTxt = null;  //Extra Text
            TextView extraInfoTxt2 = null;  //Extra Text
            // Everything from here to the end of this block runs only for ordinary cards. For
            // other colour types, the tag and price row decided above is final, and the action,
            // extra-info and second-price views are never looked up.
            if ((markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.NORMAL || markerParams.mMakerColorType == null)
                    && !markerParams.isHighlight) {
                priceView2 = (TextView) cardInfoView.findViewById(R.id.markerPriceTxt2);
                actionZone = (RelativeLayout) cardInfoView.findViewById(R.id.actionBtnZone);
                actionTitleTxt = (TextView) cardInfoView.findViewById(R.id.markerActionTxt);
                actionTitleTxt2 = (TextView) cardInfoView.findViewById(R.id.markerActionTxt2);
                extraInfoTxt = (TextView) cardInfoView.findViewById(R.id.markerExtraTxt);
                extraInfoTxt2 = (TextView) cardInfoView.findViewById(R.id.markerExtraTxt2);

                boolean hasAction = false;
                // An action button exists only when mActionBtnTitle is non-empty. The GREY button
                // type uses the white background with black text, and any other value uses the
                // yellow background with white text.
                if (!TextUtils.isEmpty(markerParams.mActionBtnTitle)) {
                    hasAction = true;
                }
                if (hasAction) {
                    actionZone.setVisibility(View.VISIBLE);
                    if (markerParams.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY) {
                        actionTitleTxt.setBackgroundResource(R.drawable.cmap_marker_action_white_bg);
                        actionTitleTxt.setTextColor(cardInfoView.getResources().getColor(R.color.marker_action_black_text));
                    } else {
                        actionTitleTxt.setBackgroundResource(R.drawable.cmap_marker_action_yellow_bg);
                        actionTitleTxt.setTextColor(cardInfoView.getResources().getColor(R.color.marker_action_white_text));
                    }

                    actionTitleTxt.setText(markerParams.mActionBtnTitle);
                    //是否折行
                    FrameLayout cardView = (FrameLayout) cardInfoView.findViewById(R.id.fl_card_container);

                    // Example at density 2: 348 + 348 - 130 = 566px. A lone title measured at
                    // 500px folds, while one measured at 600px stays inline.
                    int foldWidthThreshold = MAX_WIDTH + MAX_WIDTH -
                            ResoucesUtils.getPixelFromDip(FoundationContextHolder.context, 65);
                    // The button folds onto its own row (actionTitleTxt2, card height 85dp) only
                    // when the title is the only content, there is no extra info, and the title
                    // fits within foldWidthThreshold. In every other case the inline button row is
                    // used.
                    if (!titleOnly || (!TextUtils.isEmpty(markerParams.mExtraInfo)) ||
                            titleWidth > foldWidthThreshold) {//no fold
                        // The container is given fresh wrap-content params, which undoes the 85dp
                        // height the fold branch sets on an earlier layout pass.
                        cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));

                        actionTitleTxt2.setVisibility(View.GONE);
                        actionZone.setVisibility(View.VISIBLE);
                    } else {
                        // The fold branch changes the existing params object in place to an 85dp
                        // height, and moves the button to actionTitleTxt2 with the same colour
                        // rules as the inline button.
                        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
                        lp.height = ResoucesUtils.getPixelFromDip(FoundationContextHolder.context, 85);
                        actionTitleTxt2.setVisibility(View.VISIBLE);
                        if (markerParams.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY) {
                            actionTitleTxt2.setBackgroundResource(R.drawable.cmap_marker_action_white_bg);
                            actionTitleTxt2.setTextColor(cardInfoView.getResources().getColor(R.color.marker_action_black_text));
                        } else {
                            actionTitleTxt2.setBackgroundResource(R.drawable.cmap_marker_action_yellow_bg);
                            actionTitleTxt2.setTextColor(cardInfoView.getResources().getColor(R.color.marker_action_white_text));
                        }
                        actionTitleTxt2.setText(markerParams.mActionBtnTitle);
                        actionZone.setVisibility(View.GONE);
                    }
                    // Once a button is shown, the card no longer counts as title-only, so the
                    // 240dp title cap at the end is not applied.
                    titleOnly = false;
                } else {
                    actionZone.setVisibility(View.GONE);
                }

                // With an action button, the inline and wrapped prices are hidden and the price is
                // shown in priceView2 inside the action area instead. tagZone is hidden only when
                // the count, which already includes a price, is zero.
                if (hasAction) {
                    fillText.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                    priceView3.setVisibility(View.GONE);
                    if (markerNumFor3 <= 0) {
                        tagZone.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(markerParams.mPrice)) {
                        priceView2.setVisibility(View.VISIBLE);
                        parseHighlightText(priceView2, markerParams.mPrice, isOrdinary);
                        titleOnly = false;
                    } else {
                        priceView2.setVisibility(View.GONE);
                    }
                } else {
                    priceView2.setVisibility(View.GONE);
                    // Without an action button, priceView2 is never used, and the tag row
                    // collapses only when there are no icons, no tag and no price.
                    if (markerNumFor3 <= 0 && TextUtils.isEmpty(markerParams.mPrice)) {
                        tagZone.setVisibility(View.GONE);
                    }
                }

                //Extra Text
                if (!TextUtils.isEmpty(markerParams.mExtraInfo)) {
                    tagZone.setVisibility(View.GONE);  //隐藏ICON&label
                    priceView2.setVisibility(View.GONE);
                    // Extra info takes over the tag row and the action-area price. It goes into
                    // extraInfoTxt2 when a button is present and into extraInfoTxt otherwise, so
                    // exactly one of the two shows.
                    if (hasAction) {
                        extraInfoTxt.setVisibility(View.GONE);
                        extraInfoTxt2.setVisibility(View.VISIBLE);
                        parseHighlightText(extraInfoTxt2, markerParams.mExtraInfo, isOrdinary);
                    } else {
                        extraInfoTxt.setVisibility(View.VISIBLE);
                        extraInfoTxt2.setVisibility(View.GONE);
                        parseHighlightText(extraInfoTxt, markerParams.mExtraInfo, isOrdinary);
                    }

                    titleOnly = false; //标准行距
                    marginFlag = false;

                } else {
                    extraInfoTxt.setVisibility(View.GONE);
                    extraInfoTxt2.setVisibility(View.GONE);
                }
                if (marginFlag) {//all gone
                    // Reached only when no title, subtitle, icon, tag, price or extra info is
                    // present. The action zone is then fixed at 160dp wide with wrap-content
                    // height.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ResoucesUtils.getPixelFromDip(160), ViewGroup.LayoutParams.WRAP_CONTENT);
                    actionZone.setLayoutParams(layoutParams);  //正方形 矮
                }
            }
            if (titleOnly) {//只有title
                // Applied only when the title is the sole content and no action button was added.
                // Any later content clears titleOnly before this point.
                titleView.setMaxWidth(ResoucesUtils.getPixelFromDip(240));
            }
        }
    }

    //测量TextView中的实际文字长度
    public static int getTextWidth(Paint paint, CharSequence str) {
        // Each character's width is rounded up on its own before summing, so the result can exceed
        // the rounded total width. For example, widths of 3.2 and 4.1 give 4 + 5 = 9. A null or
        // empty sequence returns 0, and spans are ignored because the text is measured through
        // toString.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str.toString(), widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private void parseHighlightText(TextView textView, String text, boolean isOrdinary) {
        // A null view or null text changes nothing, and empty text is set as it is.
        if (textView != null && text != null) {
            if (!TextUtils.isEmpty(text)) {
                // Every tag is removed first, so the span offsets below refer to the stripped
                // text. Example: "ab<highlight>cd</highlight>ef" becomes "abcdef" and splits into
                // "ab" and "cd</highlight>ef". index reaches 2 after the first piece, the second
                // piece colours [2,4), which is "cd", and index then advances by 4 to 6.
                String content = text.replaceAll("<highlight>", "").replace("</highlight>", "");
                SpannableString titleSp = new SpannableString(content);
                if (isOrdinary) {
                    // Text that starts with a tag splits with an empty first piece. For
                    // "<highlight>x</highlight>", index stays 0 and [0,1) is coloured. In each
                    // piece, only the text before the first closing tag is coloured.
                    String[] arr = text.split("<highlight>");
                    if (arr.length > 0) {
                        int index = 0;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] == null) {
                                arr[i] = "";
                            }
                            if (arr[i].contains("</highlight>")) {
                                int endIndex = arr[i].indexOf("</highlight>");
                                int startIndex = index;
                                int endEx = startIndex + endIndex;
                                titleSp.setSpan(new ForegroundColorSpan(mHighLightColor), startIndex, endEx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                index += arr[i].replaceAll("</highlight>", "").length();
                            } else {
                                index += arr[i].length();
                            }
                        }
                    }
                }
                textView.setText(titleSp);
            } else {
                textView.setText(text);
            }

        }
    }

    private void bindOnlineImageView(ImageView view, String iconURL) {
        if (view != null) {
            // Strings starting with http, file or drawable go to ImageLoader. Anything else is
            // treated as a drawable resource name in this app, and any failure while setting it is
            // printed.
            boolean isOnlineImage = !TextUtils.isEmpty(iconURL) && (iconURL.startsWith("http") || iconURL.startsWith("file") || iconURL.startsWith("drawable"));
            if (isOnlineImage) {
                ImageLoader.getInstance().displayImage(iconURL, view);
            } else {
                try {
                    int imgRID = getDrawableResourceByName(iconURL);
                    view.setImageResource(imgRID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void bindOnlineImageView(ImageView view, String iconURL, Bitmap iconBitmap) {
        // A ready Bitmap in the model takes precedence, and the URL is used only when the bitmap
        // is null.
        if (iconBitmap == null) {
            bindOnlineImageView(view, iconURL);
        } else if (view != null) {
            try {
                view.setImageBitmap(iconBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int getDrawableResourceByName(String resourceName) {
        // Resources.getIdentifier returns 0 when no drawable of that name exists in this package.
        return getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
    }

    private void createDestMarkerView(@NonNull Context context, @NonNull final CtripMapMarkerModel markerParams, View customerView) {
        // A highlighted card uses the yellow layout. isCenterYellow is also passed as the
        // colouring switch to parseHighlightText, so here only yellow cards get coloured highlight
        // spans.
        boolean isCenterYellow = false;
        if (markerParams.isHighlight || markerParams.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            isCenterYellow = true;
        }
        View view = View.inflate(context, isCenterYellow ? R.layout.cmap_marker_center_y_info_view : R.layout.cmap_marker_center_w_info_view, this);
        if (view != null) {
            final TextView titleView = (TextView) view.findViewById(R.id.markerTitleTxt);
            final View titleGapLine = view.findViewById(R.id.markerGapLine1);
            final ImageView tagImage = (ImageView) view.findViewById(R.id.markerTagImg);
            final View labelGapLine3 = view.findViewById(R.id.markerGapLine3);
            final TextView priceView = (TextView) view.findViewById(R.id.markerPriceTxt);
            FrameLayout customStyleLayout = (FrameLayout) view.findViewById(R.id.customStyleView);
            // customStyleView is checked for null because this layout may lack it, in which case
            // any customerView is not added.
            if (customStyleLayout != null) {
                if (customerView != null) {
                    customStyleLayout.setVisibility(View.VISIBLE);
                    customStyleLayout.addView(customerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    customStyleLayout.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(markerParams.mTitle)) {
                parseHighlightText(titleView, markerParams.mTitle, isCenterYellow);
            } else {
                titleView.setVisibility(View.GONE);
                titleGapLine.setVisibility(View.GONE);
            }

            // The gap line after the tag icon is hidden only together with a missing icon.
            // Otherwise it keeps the visibility it was inflated with.
            if (!TextUtils.isEmpty(markerParams.mTagIcon)) {
                bindOnlineImageView(tagImage, markerParams.mTagIcon, markerParams.mTagIconBmp);
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
                labelGapLine3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(markerParams.mPrice)) {
                // Example: a price of "¥99" becomes "¥99起", pos is 3, and only the character at
                // [3,4) is drawn at 11dp. indexOf finds the first 起, so a price that already
                // contains that character shrinks its own copy instead of the suffix.
                String str = String.format("%s起", markerParams.mPrice);
                int pos = str.indexOf("起");
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11)), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the round layout, fills title, price and count, and then renders the whole card
     * into a BitmapDescriptor for the map.
     */
    private BitmapDescriptor createGatherMarkerView(@NonNull Context context, @NonNull final CtripMapMarkerModel markerParams, View customerView) {
        BitmapDescriptor descriptorView = null;
        View view = View.inflate(context, R.layout.cmap_marker_round_info_view, this);
        if (view != null) {
            final TextView titleView = (TextView) view.findViewById(R.id.markerTitleTxt);
            final TextView priceView = (TextView) view.findViewById(R.id.markerPriceTxt);
            final TextView infoView = (TextView) view.findViewById(R.id.markerInfoTxt);
            FrameLayout customStyleLayout = (FrameLayout) view.findViewById(R.id.customStyleView);
            if (customStyleLayout != null) {
                if (customerView != null) {
                    customStyleLayout.setVisibility(View.VISIBLE);
                    customStyleLayout.addView(customerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    customStyleLayout.setVisibility(View.GONE);
                }
            }

            // The title is always set, using an empty string when it is missing, so the title view
            // is never hidden on this card.
            String strTitle = !TextUtils.isEmpty(markerParams.mTitle) ? markerParams.mTitle : "";
            titleView.setText(strTitle);

            if (!TextUtils.isEmpty(markerParams.mPrice)) {
                String str = String.format("%s起", markerParams.mPrice);
                int pos = str.indexOf("起");
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11)), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
            } else {
                priceView.setVisibility(View.GONE);
            }

            // Whatever mCount holds is turned into text by string concatenation and wrapped as
            // "(n个)", so a count of 5 shows as "(5个)".
            infoView.setText(String.format("(%s个)", ("" + markerParams.mCount)));

            // BitmapDescriptorFactory.fromView draws the view as it stands at this point into a
            // bitmap. The descriptor stays null only if the inflate result was null.
            descriptorView = BitmapDescriptorFactory.fromView(view);
        }
        return descriptorView;
    }
}
