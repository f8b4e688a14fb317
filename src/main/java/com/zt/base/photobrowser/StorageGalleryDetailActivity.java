/*
 * Shows a pager of full-size images passed in through the launching intent, keeping a title, a
 * page counter and a description in step with the visible page, toggling the surrounding controls
 * on tap, and offering share and delete. onCreate reads the image list, builds an ImageAdapter
 * over that same list and primes the header; onPageSelected refreshes the header on every page
 * change; delete goes through a confirmation dialog whose positive callback removes the current
 * item and refreshes the pager. Sharing reads static configuration on Gallery, which onDestroy may
 * clear. Back, the back button and deleting the last image all return the current list to the
 * caller with RESULT_OK. Every method and callback first asks PatchDispatcher for a patch under
 * its key pair and, when one exists, hands the whole call to it and skips its own body.
 */
package com.zt.base.photobrowser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.FadeInBitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.listener.SimpleImageLoadingListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.crn.share.H5SharePlugin;
import com.zt.base.imagepicker.util.DestFileUtil;
import com.zt.base.photobrowser.model.Gallery;
import com.zt.base.photobrowser.model.ImageItem;
import com.zt.base.photobrowser.widget.ZoomOutPageTransformer;
import com.zt.base.widget.dialog.CtripDialogExchangeModel;
import com.zt.base.widget.dialog.CtripDialogManager;
import com.zt.base.widget.dialog.CtripDialogType;
import com.zt.base.widget.dialog.CtripHandleDialogFragmentEvent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片大图浏览
 */
public class StorageGalleryDetailActivity extends CtripBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CtripHandleDialogFragmentEvent {

    /**
     * Looked up with the same id as linearLayout, so both fields hold the same view; this one is
     * faded and hidden by the full screen toggle.
     */
    private View mContentContainer;
    private ViewPager mViewPager;
    private ImageView mBackButton;
    private ImageView mRemoveButton;//删除按钮
    private ImageView mShareButton;//分享按钮
    private TextView mPageNumTextView;
    private TextView mDescriptionTextView;
    private TextView mTitleTextView;
    /**
     * Image list from the "gallery_images" extra; the adapter pages over this same object, and it
     * is put back into the result intent when the screen closes.
     */
    private ArrayList<ImageItem> mImages;
    /**
     * Created empty in onCreate and never filled here, so the lookup by category in onCreate finds
     * nothing and falls back to mImages.
     */
    private HashMap<String, ArrayList<ImageItem>> mHashMap;
    private LinearLayout linearLayout;

    /**
     * Category names; onCreate adds a single entry, and categoryIndex indexes into it.
     */
    private ArrayList<String> categories;
    private ImageAdapter mImageAdapter;
    private ScrollView mScrollView;
    //跳转页面
    private Intent categoryIntent = new Intent();
    /**
     * Read for "scrollX" when the device turns back to portrait; nothing in this class writes into
     * it.
     */
    private Bundle bundle = new Bundle();
    /**
     * Taken from the "gallery_category_index" extra and used as an index into categories, so it
     * must stay within that list's size.
     */
    private int categoryIndex = 0;


    /**
     * True while the controls are hidden; onPhotoClick flips it and onClick ignores every click
     * while it is set.
     */
    private boolean mFullScreenMode = false;


    /* 生命周期 */

    @Override
    protected void onDestroy() {

        // Patch hook: when a patch is registered the lifecycle call goes to it instead, including
        // the super call.
        if (PatchDispatcher.getPatch(2340, 1) != null) {
            PatchDispatcher.getPatch(2340, 1).dispatch(1, new Object[0], this);

        } else {
            super.onDestroy();

            // The share statics are cleared only when the gallery was opened from a large image;
            // otherwise they outlive this screen and a later instance still sees them.
            if (Gallery.isShowGallaryFromLargeImage) {
                Gallery.hybridShareDataList = null;
                Gallery.nativeShareDataSourceListener = null;
                Gallery.galleryBusinessCode = null;
            }

        }

    }

    /**
     * Runs only for changes the activity handles itself; otherwise the activity is recreated and
     * onCreate makes the same orientation check.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (PatchDispatcher.getPatch(2340, 2) != null) {
            PatchDispatcher.getPatch(2340, 2).dispatch(2, new Object[]{newConfig}, this);

        } else {
            super.onConfigurationChanged(newConfig);
            //在屏幕横屏的时候隐藏分类列表
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the category strip entirely (GONE), so the pager can use the
                // freed space.
                mScrollView.setVisibility(View.GONE);
            } else {
                mScrollView.setVisibility(View.VISIBLE);
                String srollX = null;
                try {
                    // The getString calls return null when the key is absent, so the log line
                    // prints "null" rather than failing; the try block only guards against
                    // exceptions.
                    srollX = bundle.getString("scrollX");
                    bundle.getString("index");
                    LogUtil.d("CCScrollX", "" + srollX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Finishes at once when there is no intent or no images, before setContentView, so no view
     * field is set in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (PatchDispatcher.getPatch(2340, 3) != null) {
            PatchDispatcher.getPatch(2340, 3).dispatch(3, new Object[]{savedInstanceState}, this);

        } else {
            super.onCreate(savedInstanceState);

            final Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }

            // The extra must be a non-empty list of parcelable ImageItem objects; a null or empty
            // list closes the screen.
            mImages = intent.getParcelableArrayListExtra("gallery_images");
            if (mImages == null || mImages.size() == 0) {
                finish();
                return;
            }

            // Starting page, defaulting to the first image when the extra is missing.
            int index = intent.getIntExtra("gallery_index", 0);
            intent.getIntExtra("gallery_scrollx", 0);
            categoryIndex = intent.getIntExtra("gallery_category_index", 0);


            setContentView(R.layout.common_storage_activity_gallery_deatil);

            mBackButton = (ImageView) findViewById(R.id.back_btn);
            mShareButton = (ImageView) findViewById(R.id.icon_share);
            mRemoveButton = (ImageView) findViewById(R.id.icon_remove);

            linearLayout = (LinearLayout) findViewById(R.id.contentContainer);

            // With neither a hybrid share list nor a native share listener there is nothing to
            // share, so the share button is removed from layout (GONE) and the remove button is
            // pinned to the right edge to take its place.
            if (Gallery.hybridShareDataList == null && Gallery.nativeShareDataSourceListener == null) {
                mShareButton.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) mRemoveButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Layout params were changed in place, so a new layout pass is requested for the
                // rule to apply.
                mRemoveButton.requestLayout();
            }
            mContentContainer = findViewById(R.id.contentContainer);

            mScrollView = (ScrollView) findViewById(R.id.scrollview);
            categories = new ArrayList<>();

            categories.add("全部");
            mHashMap = new HashMap<String, ArrayList<ImageItem>>();
            mViewPager = (ViewPager) findViewById(R.id.pager);
            mTitleTextView = (TextView) findViewById(R.id.title);
            mPageNumTextView = (TextView) findViewById(R.id.page_num);
            mDescriptionTextView = (TextView) findViewById(R.id.description);
            // Registered before the adapter is set, so the page change that setCurrentItem causes
            // is delivered here.
            mViewPager.setOnPageChangeListener(this);


            // The map is still empty at this point, so images ends up as mImages itself; that
            // shared list is what lets onPositiveBtnClick remove from mImages and have the adapter
            // shrink with it.
            ArrayList<ImageItem> images = mHashMap.get(categories.get(categoryIndex));
            if (images == null) {
                images = mImages;
            }
            mImageAdapter = new ImageAdapter(this, images);
            mViewPager.setAdapter(mImageAdapter);
            // Moving to a page the pager is already on does not fire onPageSelected, so when the
            // start index is 0 the header would stay blank; the explicit call below fills it.
            mViewPager.setCurrentItem(index);
            if (mViewPager.getCurrentItem() == 0) {
                onPageSelected(0);
            }

            // Keeps one page on each side alive, so at most three page views exist at once.
            mViewPager.setOffscreenPageLimit(1);


            // The true flag draws pages in reverse order, as page transformers that overlap pages
            // commonly need.
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            }

            // Drawable alpha runs from 0 to 255, so 40 leaves the background about one sixth
            // opaque.
            linearLayout.getBackground().setAlpha(40);

            //在屏幕横屏的时候隐藏分类列表
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Same rule as in onConfigurationChanged, applied to the orientation at creation;
                // any other orientation value leaves the layout default.
                mScrollView.setVisibility(View.GONE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mScrollView.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * 保存图片到相册快捷方式
     *
     * @param imageItem
     */
    private void savePhotoAction(ImageItem imageItem) {
        // Copies the image from the loader's disc cache into a "shortcut" folder under the media
        // folder and asks the media scanner to index it; it never downloads, so an image not yet
        // cached gives the failure toast.
        if (PatchDispatcher.getPatch(2340, 4) != null) {
            PatchDispatcher.getPatch(2340, 4).dispatch(4, new Object[]{imageItem}, this);

        } else {
            boolean isSuc = false;
            // A null item shows no toast at all.
            if (imageItem != null) {
                String imgURL = imageItem.largeUrl;
                File cacheFile = ImageLoader.getInstance().getDiscCache().get(imgURL);
                // The cache is looked up by largeUrl; a miss or a missing file leaves isSuc false.
                if (cacheFile != null && cacheFile.exists()) {

                    String folderPath = FileUtil.MEDIA_FOLDER + File.separator + "shortcut";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Each save gets a unique name built from the current time in milliseconds, of
                    // the form image_name_<millis>.jpg, so repeated saves never overwrite each
                    // other.
                    String newPath = folderPath + File.separator + "image_name_" + System.currentTimeMillis() + ".jpg"; // 拼接文件在sd卡中的路径
                    File newFile = new File(newPath);
                    try {
                        FileInputStream fis = new FileInputStream(cacheFile);
                        FileOutputStream fos = new FileOutputStream(newFile);
                        isSuc = FileUtil.copyFile(fis, fos); //将文件copy到指定的路径
                        if (isSuc) {
                            String filePath2 = "file://" + newFile.getAbsolutePath();
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse(filePath2));
                            sendBroadcast(intent); // 更新图库
                        }
                    } catch (Exception e) {
                        // Copy errors are only printed; isSuc stays false and the failure toast
                        // follows.
                        e.printStackTrace();
                    }
                }
                if (isSuc) {
                    CommonUtil.showToast("图片保存成功");
                } else {
                    CommonUtil.showToast("图片保存失败");
                }
            }
        }

    }


    /* event listener */

    @Override
    public void onClick(View view) {

        // Handles the back, share and remove buttons; the ids are compared in that order.
        if (PatchDispatcher.getPatch(2340, 5) != null) {
            PatchDispatcher.getPatch(2340, 5).dispatch(5, new Object[]{view}, this);

        } else {
            // Drops clicks while the controls are hidden, including during the fade-out, since the
            // mode flips before the animation ends.
            if (mFullScreenMode) {
                return;
            }
            // Same result as the hardware back key: the possibly shortened list is returned with
            // RESULT_OK.
            if (view.getId() == R.id.back_btn) {
                categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
                setResult(RESULT_OK, categoryIntent);
                finish();
            } else if (view.getId() == R.id.icon_share) {
                Gallery.logCode("C_PhotoBrowser_share");

                // getCurrentItem is used directly as the list index, which matches getPosition
                // because the adapter does not loop.
                ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
                final ImageItem imageItem = imageAdapter.arrayList.get(mViewPager.getCurrentItem());
                JSONArray hybridShareDataList = Gallery.hybridShareDataList;
                // The hybrid share list takes precedence; the native listener is consulted only
                // when no hybrid list is set.
                if (hybridShareDataList != null) {


                    // Writes the current image URL into the "imageUrl" key of each share entry,
                    // changing the shared static list in place; any exception stops the loop
                    // silently and the share still proceeds.
                    try {
                        for (int i = 0; i < hybridShareDataList.length(); i++) {
                            JSONObject jsonObject = hybridShareDataList.optJSONObject(i);
                            jsonObject.put("imageUrl", imageItem.largeUrl);
                            hybridShareDataList.put(i, jsonObject);
                        }
                    } catch (Exception e) {
                    }
                    H5SharePlugin.callShareAction(this, hybridShareDataList, Gallery.galleryBusinessCode, false);
                } else if (Gallery.nativeShareDataSourceListener != null) {
                    // The native share asks the listener below for a model per share type and
                    // reports the outcome to the result listener.
                    new CTShare(this, Gallery.galleryBusinessCode)
                            .doCustomShare(new CTShare.CTShareDataSourceListener() {
                                @Override
                                public CTShareModel getShareModel(CTShare.CTShareType type) {

                                    if (PatchDispatcher.getPatch(2341, 1) != null) {
                                        return (CTShareModel) PatchDispatcher.getPatch(2341, 1).dispatch(1, new Object[]{type}, this);
                                    } else {
                                        // Keeps the caller's title, message and page URL but
                                        // always swaps in the large URL of the image shown when
                                        // share was tapped.
                                        CTShareModel model = Gallery.nativeShareDataSourceListener.getShareModel(type);
                                        CTShareModel resultModel = new CTShareModel(
                                                model.getTitle(),
                                                model.getMessage(),
                                                model.getWebpageUrl(),
                                                imageItem.largeUrl
                                        );
                                        return resultModel;
                                    }
                                }
                            }, new CTShare.CTShareResultListener() {
                                @Override
                                public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType type, String errMsg) {

                                    // Without a patch the share result is not acted on.
                                    if (PatchDispatcher.getPatch(2342, 1) != null) {
                                        PatchDispatcher.getPatch(2342, 1).dispatch(1, new Object[]{result, type, errMsg}, this);
                                    }
                                }
                            });
                }
            } else if (view.getId() == R.id.icon_remove) {
                // Deletion waits for confirmation; this activity is passed as the dialog handler,
                // so the answer comes back through onPositiveBtnClick or onNegtiveBtnClick with
                // the "Gallery_Remove" tag.
                Gallery.logCode("C_PhotoBrowser_remove");

                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel
                        .CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Gallery_Remove");
                builder.setBackable(true).setSpaceable(true);
                builder.setDialogContext("确认删除当前图片");
                builder.setPostiveText("删除");
                builder.setNegativeText("取消");
                CtripDialogManager.showDialogFragment(this.getSupportFragmentManager(), builder.creat(), null, this);
            }
        }
    }


    /**
     * 进入全屏时控件淡出隐藏，退出全屏时控件淡入显示
     */
    private void onPhotoClick() {


        // Chooses the fade from the state before toggling: leaving full screen fades in, entering
        // fades out.
        if (PatchDispatcher.getPatch(2340, 6) != null) {
            PatchDispatcher.getPatch(2340, 6).dispatch(6, new Object[0], this);

        } else {
            final Animation animation;
            if (mFullScreenMode) {
                animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            } else {
                animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            }

            // The flag flips before the animation runs so onAnimationEnd reads the new state and
            // onClick starts ignoring clicks at once.
            mFullScreenMode = !mFullScreenMode;
            // 200 ms overrides the platform fade's own duration.
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    if (PatchDispatcher.getPatch(2343, 1) != null) {
                        PatchDispatcher.getPatch(2343, 1).dispatch(1, new Object[]{animation}, this);

                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (PatchDispatcher.getPatch(2343, 2) != null) {
                        PatchDispatcher.getPatch(2343, 2).dispatch(2, new Object[]{animation}, this);

                    } else {
                        // The orientation is only logged; it does not affect the visibility
                        // changes.
                        int orientation = getScreenOrientation();
                        if (mFullScreenMode) {
                            LogUtil.d("FSMorientation", "" + orientation);
                            mBackButton.setVisibility(View.INVISIBLE);
                            // A share button removed in onCreate stays GONE; switching it to
                            // INVISIBLE or VISIBLE would bring it back into the layout.
                            if (mShareButton.getVisibility() != View.GONE) {
                                mShareButton.setVisibility(View.INVISIBLE);
                            }
                            mRemoveButton.setVisibility(View.INVISIBLE);

                            // Hidden views are INVISIBLE rather than GONE, so the layout does not
                            // shift when they return.
                            mContentContainer.setVisibility(View.INVISIBLE);
                        } else {
                            LogUtil.d("orientation", "" + orientation);

                            mBackButton.setVisibility(View.VISIBLE);
                            if (mShareButton.getVisibility() != View.GONE) {
                                mShareButton.setVisibility(View.VISIBLE);
                            }
                            mRemoveButton.setVisibility(View.VISIBLE);
                            mContentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                    if (PatchDispatcher.getPatch(2343, 3) != null) {
                        PatchDispatcher.getPatch(2343, 3).dispatch(3, new Object[]{animation}, this);

                    }
                }
            });
            // One animation object drives all four views, so they fade together.
            mContentContainer.startAnimation(animation);
            mBackButton.startAnimation(animation);
            mShareButton.startAnimation(animation);
            mRemoveButton.startAnimation(animation);
        }
    }


    /* protocols */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // No behaviour of its own beyond the patch hook.
        if (PatchDispatcher.getPatch(2340, 7) != null) {
            PatchDispatcher.getPatch(2340, 7).dispatch(7, new Object[]{position, positionOffset, positionOffsetPixels}, this);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // No behaviour of its own beyond the patch hook.
        if (PatchDispatcher.getPatch(2340, 8) != null) {
            PatchDispatcher.getPatch(2340, 8).dispatch(8, new Object[]{state}, this);

        }
    }

    /**
     * Refreshes the title, the page counter and the description for the newly selected page;
     * onPositiveBtnClick repeats the same steps after a delete.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchDispatcher.getPatch(2340, 9) != null) {
            PatchDispatcher.getPatch(2340, 9).dispatch(9, new Object[]{position}, this);

        } else {
            ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
            // The pager position is mapped through getPosition before indexing, which would matter
            // if looping were on.
            ImageItem imageItem = imageAdapter.arrayList.get(imageAdapter.getPosition(position));
            //同步页面的title信息
            mTitleTextView.setText(imageItem.name);


            // 设置页码字体大小不一
            String str = imageAdapter.getPosition(position) + 1 + "/" + imageAdapter.arrayList.size();
            // The counter is built left to right, so getPosition(position) + 1 is added as numbers
            // before "/" turns it into text: position 2 of 5 images gives "3/5", not "21/5".
            // Splitting on "/" gives "3", so the spans below make the current number 18 times
            // larger and "/5" 10 times larger.
            String[] s = str.split("/");
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new RelativeSizeSpan(18.0f), 0, s[0].length(), 0);
            ss.setSpan(new RelativeSizeSpan(10.0f), s[0].length(), str.length(), 0);

            // Alpha 100 of 255 makes the counter background partly see-through.
            mPageNumTextView.getBackground().setAlpha(100);
            mPageNumTextView.setText(ss, TextView.BufferType.SPANNABLE);
            mPageNumTextView.setTextColor(Color.WHITE);
            // A missing description is replaced by an empty string on the item itself, so the
            // change persists in the shared list.
            if (imageItem.description == null) {
                imageItem.description = "";
            }
            //同步页面的描述信息
            mDescriptionTextView.setText(imageItem.description);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The patch hook's return value is used as the key handling result.
        if (PatchDispatcher.getPatch(2340, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(2340, 10).dispatch(10, new Object[]{keyCode, event}, this);

        } else {
            // Acts only on the first back event, so holding the key does not finish twice; the
            // result matches the back button's.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
                setResult(RESULT_OK, categoryIntent);
                finish();
                return true;
            }

            // Every other key, and repeated back events, go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Works out a platform screen orientation constant by combining display rotation with the
     * current width and height, since rotation alone is relative to the device's natural
     * orientation.
     */
    private int getScreenOrientation() {
        if (PatchDispatcher.getPatch(2340, 11) != null) {
            return (int) PatchDispatcher.getPatch(2340, 11).dispatch(11, new Object[0], this);

        } else {
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int orientation;
            // if the device's natural orientation is portrait:
            if ((rotation == Surface.ROTATION_0
                    || rotation == Surface.ROTATION_180) && height > width ||
                    (rotation == Surface.ROTATION_90
                            || rotation == Surface.ROTATION_270) && width > height) {
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_90:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_180:
                        orientation =
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    case Surface.ROTATION_270:
                        orientation =
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    default:
                        LogUtil.e("TAG", "Unknown screen orientation. Defaulting to " +
                                "portrait.");
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                }
            }
            // if the device's natural orientation is landscape or if the device
            // is square:
            else {
                // Natural landscape or square devices land here; a tablet at ROTATION_0 measuring
                // wider than tall gives LANDSCAPE, and at ROTATION_90 (now taller than wide) gives
                // PORTRAIT.
                switch (rotation) {
                    case Surface.ROTATION_0:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                    case Surface.ROTATION_90:
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        break;
                    case Surface.ROTATION_180:
                        orientation =
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        break;
                    case Surface.ROTATION_270:
                        orientation =
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        break;
                    default:
                        LogUtil.e("TAG", "Unknown screen orientation. Defaulting to " +
                                "landscape.");
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        break;
                }
            }

            return orientation;
        }
    }

    /**
     * The tag is not examined, so every positive answer routed to this activity removes the
     * current image.
     */
    @Override
    public void onPositiveBtnClick(String tag) {


        if (PatchDispatcher.getPatch(2340, 12) != null) {
            PatchDispatcher.getPatch(2340, 12).dispatch(12, new Object[]{tag}, this);

        } else {
            ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
            // Guards the index against an empty adapter or a current item past its end.
            if (imageAdapter.getCount() > 0 && imageAdapter.getCount() > mViewPager.getCurrentItem()) {
                final ImageItem currentItem = imageAdapter.arrayList.get(mViewPager.getCurrentItem());
                // Removes by equality from mImages; because the adapter pages over the same list,
                // its count drops by one.
                mImages.remove(currentItem);
                // With getItemPosition returning POSITION_NONE, every live page is rebuilt, and
                // the pager clamps its current item to the new last index when the removed image
                // was at the end.
                imageAdapter.notifyDataSetChanged();
                // Deleting the last image closes the screen and returns the now empty list.
                if (mImages.size() == 0) {
                    categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
                    setResult(RESULT_OK, categoryIntent);
                    finish();
                } else {
                    CommonUtil.showToast("删除成功");

                    // 删除后显示当前页的图片信息
                    final ImageItem shownItem = imageAdapter.arrayList.get(imageAdapter.getPosition(mViewPager.getCurrentItem()));
                    mTitleTextView.setText(shownItem.name);

                    String str = imageAdapter.getPosition(mViewPager.getCurrentItem()) + 1 + "/" + imageAdapter.arrayList.size();
                    String[] s = str.split("/");
                    SpannableString ss = new SpannableString(str);
                    ss.setSpan(new RelativeSizeSpan(18.0f), 0, s[0].length(), 0);
                    ss.setSpan(new RelativeSizeSpan(10.0f), s[0].length(), str.length(), 0);

                    mPageNumTextView.getBackground().setAlpha(100);
                    mPageNumTextView.setText(ss, TextView.BufferType.SPANNABLE);
                    mPageNumTextView.setTextColor(Color.WHITE);
                    if (shownItem.description == null) {
                        shownItem.description = "";
                    }
                    //同步页面的描述信息
                    mDescriptionTextView.setText(shownItem.description);
                }
            }
        }

    }

    /**
     * Cancelling leaves the image list unchanged; only the patch hook runs.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {


        if (PatchDispatcher.getPatch(2340, 13) != null) {
            PatchDispatcher.getPatch(2340, 13).dispatch(13, new Object[]{tag}, this);

        }

    }


    /* inner class */

    private static class ImageAdapter extends PagerAdapter {

        /**
         * Public so the activity can index it directly; it holds the activity's mImages unless
         * setData replaces it.
         */
        public ArrayList<ImageItem> arrayList;
        private LayoutInflater inflater;
        /**
         * Empty URIs and failed loads show the loading placeholder, the view is cleared before
         * each load so a recycled page never shows a stale image, images are cached on disc (where
         * savePhotoAction looks for them), decoded as RGB_565 to halve memory against ARGB_8888 at
         * the cost of alpha, and faded in over 300 ms.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        /**
         * Back reference used by page taps to reach onPhotoClick.
         */
        private StorageGalleryDetailActivity activity;


        /**
         * Nothing here sets it true; while false the pager shows exactly one page per image and
         * positions are used as list indexes.
         */
        private boolean isInfiniteLoop = false;

        /* lifecycle */

        ImageAdapter(StorageGalleryDetailActivity galleryDetailActivity, ArrayList<ImageItem> imageItems) {
            // The inflater comes from the activity so pages pick up its theme.
            inflater = LayoutInflater.from(galleryDetailActivity);
            activity = galleryDetailActivity;
            arrayList = imageItems;
        }


        /* pager adapter */

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the page view that instantiateItem returned as the page key.
            if (PatchDispatcher.getPatch(2344, 1) != null) {
                PatchDispatcher.getPatch(2344, 1).dispatch(1, new Object[]{container, position, object}, this);

            } else {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {

            // When looping, Integer.MAX_VALUE lets the pager scroll almost without end while
            // getPosition folds positions back onto the list.
            if (PatchDispatcher.getPatch(2344, 2) != null) {
                return (int) PatchDispatcher.getPatch(2344, 2).dispatch(2, new Object[0], this);

            } else {
                // Infinite loop
                return isInfiniteLoop ? Integer.MAX_VALUE : arrayList.size();
            }
        }

        /**
         * Replaces the list and rebuilds all pages; afterwards arrayList is no longer the
         * activity's mImages, so removing from mImages would not change what is paged.
         */
        public void setData(ArrayList<ImageItem> images) {

            if (PatchDispatcher.getPatch(2344, 3) != null) {
                PatchDispatcher.getPatch(2344, 3).dispatch(3, new Object[]{images}, this);

            } else {
                arrayList = images;
                notifyDataSetChanged();
            }
        }

        /**
         * Maps a pager position to a list index.
         */
        private int getPosition(int position) {
            if (PatchDispatcher.getPatch(2344, 4) != null) {
                return (int) PatchDispatcher.getPatch(2344, 4).dispatch(4, new Object[]{position}, this);

            } else {
                // With looping, position 7 over 3 images maps to index 1; the list must then be
                // non-empty, since % 0 throws ArithmeticException.
                return isInfiniteLoop ? position % arrayList.size() : position;
            }
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged destroy and recreate them all,
         * so a deleted image's page never lingers at a shifted position.
         */
        @Override
        public int getItemPosition(Object object) {

            if (PatchDispatcher.getPatch(2344, 5) != null) {
                return (int) PatchDispatcher.getPatch(2344, 5).dispatch(5, new Object[]{object}, this);

            } else {
                return POSITION_NONE;
            }
        }

        /**
         * Builds one zoomable page per position; offscreen neighbours are built too, so the log
         * code fires for pages not yet seen.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            if (PatchDispatcher.getPatch(2344, 6) != null) {
                return (Object) PatchDispatcher.getPatch(2344, 6).dispatch(6, new Object[]{view, position}, this);

            } else {
                Gallery.logCode("C_PhotoBrowser_single");

                // Inflated without attaching so the view is added once, below, at index 0.
                View view1 = inflater.inflate(R.layout.common_item_pager_image, view, false);

                final PhotoView photoView = (PhotoView) view1.findViewById(R.id.image);
                // A minimum scale of 1 stops the image being zoomed out below its fitted size.
                photoView.setMinimumScale(1f);
                // A tap on the image toggles full screen mode through the activity.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {

                        if (PatchDispatcher.getPatch(2345, 1) != null) {
                            PatchDispatcher.getPatch(2345, 1).dispatch(1, new Object[]{view, x, y}, this);

                        } else {
                            activity.onPhotoClick();
                        }
                    }
                });

                final ProgressBar spinner = (ProgressBar) view1.findViewById(R.id.loading);

                final ImageItem imageItem = arrayList.get(getPosition(position));

                // The load URL goes through DestFileUtil.getImgUrl; the spinner shows while
                // loading and is hidden on both completion and failure, the failure placeholder
                // coming from options.
                ImageLoader.getInstance().displayImage(DestFileUtil.getImgUrl(imageItem.largeUrl), photoView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        if (PatchDispatcher.getPatch(2346, 1) != null) {
                            PatchDispatcher.getPatch(2346, 1).dispatch(1, new Object[]{imageUri, view}, this);

                        } else {
                            spinner.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        if (PatchDispatcher.getPatch(2346, 2) != null) {
                            PatchDispatcher.getPatch(2346, 2).dispatch(2, new Object[]{imageUri, view, failReason}, this);

                        } else {
                            spinner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        if (PatchDispatcher.getPatch(2346, 3) != null) {
                            PatchDispatcher.getPatch(2346, 3).dispatch(3, new Object[]{imageUri, view, loadedImage}, this);

                        } else {
                            spinner.setVisibility(View.GONE);
                        }
                    }
                });

                // The page view doubles as the key returned to the pager, which isViewFromObject
                // relies on.
                view.addView(view1, 0);
                return view1;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            if (PatchDispatcher.getPatch(2344, 7) != null) {
                return (boolean) PatchDispatcher.getPatch(2344, 7).dispatch(7, new Object[]{view, object}, this);

            } else {
                // Matches because instantiateItem returns the page view itself as its key.
                return view.equals(object);
            }
        }

        @Override
        public void restoreState(Parcelable bundle, ClassLoader classLoader) {


            // Adapter state is not restored; only the patch hook runs.
            if (PatchDispatcher.getPatch(2344, 8) != null) {
                PatchDispatcher.getPatch(2344, 8).dispatch(8, new Object[]{bundle, classLoader}, this);

            }

        }

        @Override
        public Parcelable saveState() {


            // Returning null means the adapter contributes no saved state.
            if (PatchDispatcher.getPatch(2344, 9) != null) {
                return (Parcelable) PatchDispatcher.getPatch(2344, 9).dispatch(9, new Object[0], this);

            } else {
                return null;
            }
        }
    }
}
