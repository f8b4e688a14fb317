/*
 * Shows a swipeable full-screen pager of the images passed in the launching Intent, with a
 * category strip above it and a title, page counter and description that follow the current page.
 * onCreate sorts the images into a category-to-list map with Gallery.parseModle and builds an
 * ImageAdapter for the launch category; picking another category swaps the pager's list and
 * refreshes the header through onPageSelected(0). The share and download buttons act on the
 * pager's current item, reading static share settings from Gallery or the image loader's disc
 * cache. Dragging a photo down dims the window through onSlideDown and onSlideUp and can close the
 * screen. Each method first asks PatchDispatcher for a patch under its two numbers and, when one
 * exists, dispatches to it and returns without running its own body.
 */
package com.zt.base.photobrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.crn.share.H5SharePlugin;
import com.zt.base.photobrowser.model.Gallery;
import com.zt.base.photobrowser.model.ImageItem;
import com.zt.base.photobrowser.widget.CategoryContainer;
import com.zt.base.photobrowser.widget.DragPhotoView;
import com.zt.base.photobrowser.widget.ZoomOutPageTransformer;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.CTShareView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, DragPhotoView.SlideDownListener {
	
	/**
	 * Category name to that category's images, filled by Gallery.parseModle in onCreate; a lookup
	 * that returns null falls back to mImages there.
	 */
	private HashMap<String, ArrayList<ImageItem>> mHashMap;
	/**
	 * Category labels in strip order; index 0 is the fixed label added before parsing, and
	 * selecting it shows the full mImages list.
	 */
	private ArrayList<String> categories;
	private ArrayList<ImageItem> mImages;
	private TextView mTitleTextView;
	private ImageView mBackButton;
	private ImageView mShareButton,mDownLoadButton;
	private TextView mDescriptionTextView;
	private TextView mPageNumTextView;
	/**
	 * Read by onClick and the category listener, which both do nothing while it is true.
	 */
	private boolean mFullScreenMode = false;
	private ViewPager mViewPager;
	private ScrollView mScrollView;
	private ImageAdapter mImageAdapter;
	private CategoryContainer mCategoryContainer;
	private View mContentContainer;
	/**
	 * Result Intent handed to setResult when leaving by the back button or back key; it carries
	 * bundle's extras as of the last category change.
	 */
	private Intent categoryIntent = new Intent();
	/**
	 * Holds "index", "categoryName" and "scrollX" as strings, written on each category change and
	 * read back when the screen returns to portrait.
	 */
	private Bundle bundle = new Bundle();
    /**
     * Category chosen at launch from "gallery_category_index"; it selects the first adapter list
     * and the highlighted strip entry.
     */
    private int categoryIndex = 0;

	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(2327, 1) != null) {
			PatchDispatcher.getPatch(2327, 1).dispatch(1, new Object[0], this);
			return;
		}

		super.onDestroy();
		// Clears the static share data and business code that Gallery holds, so they are not
		// picked up by the next gallery opened this way.
		if(Gallery.isShowGallaryFromLargeImage){
			Gallery.hybridShareDataList = null;
			Gallery.nativeShareDataSourceListener = null;
			Gallery.galleryBusinessCode=null;
			
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
		if (PatchDispatcher.getPatch(2327, 2) != null) {
			PatchDispatcher.getPatch(2327, 2).dispatch(2, new Object[]{newConfig}, this);
			return;
		}

        super.onConfigurationChanged(newConfig);
        // Landscape hides the category strip and the description scroll view, leaving the pager on
        // its own.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCategoryContainer.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            // An open share dialog is dismissed and shown again, so it is rebuilt for the current
            // item under the new configuration.
            if(CTShareView.dlg != null && CTShareView.dlg.isShowing()){
				CTShareView.dlg.dismiss();
				showShareDialog();
			}
        } else {
            // Back in portrait the strip is first redrawn with the launch category, then
            // overridden by any category chosen since, e.g. after picking index 2 with the strip
            // scrolled to 180 px, bundle holds "2" and "180" and the strip scrolls to 180 and
            // highlights 2.
            mScrollView.setVisibility(View.VISIBLE);
            mCategoryContainer.setCategorys(categories, categoryIndex);
			String scrollXText = null,indexText=null;
			try {
				scrollXText = bundle.getString("scrollX");
				indexText = bundle.getString("index");
				
				LogUtil.d("CCScrollX", scrollXText + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
            mCategoryContainer.setVisibility(View.VISIBLE);
			if(scrollXText !=null){
				mCategoryContainer.setScrollX(Integer.parseInt(scrollXText));
				mCategoryContainer.setCategorys(categories, Integer.parseInt(indexText));
			}else{
				// No category change has happened yet, so the strip goes back to its start.
				mCategoryContainer.setScrollX(0);
			}
			if(CTShareView.dlg != null && CTShareView.dlg.isShowing()){
				CTShareView.dlg.dismiss();
				showShareDialog();
			}
        }
		
    }

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(2327, 3) != null) {
			PatchDispatcher.getPatch(2327, 3).dispatch(3, new Object[]{savedInstanceState}, this);
			return;
		}

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Without an Intent or with no images the screen closes before any layout, because the
		// pager and onPageSelected both index into the list.
		if (intent == null) {
			finish();
			return;
		}
		mImages = intent.getParcelableArrayListExtra("gallery_images");
		if (mImages == null || mImages.size() == 0) {
			finish();
			return;
		}
		// Start page, strip scroll offset and category all default to 0 when the caller leaves
		// them out.
		final int positon = intent.getIntExtra("gallery_index", 0);
		final int scrollx = intent.getIntExtra("gallery_scrollx", 0);
        categoryIndex = intent.getIntExtra("gallery_category_index", 0);
		setContentView(R.layout.common_activity_gallery_deatil);
		mCategoryContainer = (CategoryContainer) findViewById(R.id.categoryContainer);
		mBackButton = (ImageView) findViewById(R.id.back_btn);
		mShareButton = (ImageView) findViewById(R.id.icon_share);
		mDownLoadButton =(ImageView) findViewById(R.id.icon_download);
		linearLayout = (LinearLayout)findViewById(R.id.contentContainer);
		imageGuideView = (LinearLayout)findViewById(R.id.gallery_guide_img);
		//hybrid分享，原生分享都没有的时候，隐藏分享按钮，下载按钮靠右对齐
		if(Gallery.hybridShareDataList == null && Gallery.nativeShareDataSourceListener == null){
			mShareButton.setVisibility(View.GONE);
			// With the share button gone, the download button takes the right edge; requestLayout
			// applies the added rule.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDownLoadButton.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mDownLoadButton.requestLayout();
		}
		
		mContentContainer = findViewById(R.id.contentContainer);
		mScrollView = (ScrollView) findViewById(R.id.scrollview);
		// The first label is added before parsing so parsed category names follow it at indexes 1
		// and up.
		categories = new ArrayList<String>();
		categories.add("全部");
		HashMap<String, ArrayList<ImageItem>> hashMap = new HashMap<String, ArrayList<ImageItem>>();
		Gallery.parseModle(mImages, categories, hashMap);
		mHashMap = hashMap;
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTitleTextView = (TextView) findViewById(R.id.title);
		mPageNumTextView = (TextView) findViewById(R.id.page_num);
		mDescriptionTextView = (TextView) findViewById(R.id.description);
		mViewPager.setOnPageChangeListener(this);
		// A label with no entry in the map, such as the first one, falls back to the full list.
		ArrayList<ImageItem> categoryImages = mHashMap.get(categories.get(categoryIndex));
        if(categoryImages == null){
            categoryImages = mImages;
        }
		mImageAdapter = new ImageAdapter(this, categoryImages);
		mViewPager.setAdapter(mImageAdapter);
		// Set after setAdapter so the index refers to the list just given; one page on each side
		// is kept alive.
		mViewPager.setCurrentItem(positon);
		mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// The strip is filled only in portrait, matching onConfigurationChanged, which hides it in
		// landscape.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE )
            mCategoryContainer.setCategorys(categories, categoryIndex);
		mCategoryContainer.setOnCategoryChangeListener(new CategoryContainer.OnCategoryChangeListener() {
			
			@Override
			public void onCategoryChange(String value, int index) {
				if (PatchDispatcher.getPatch(2328, 1) != null) {
					PatchDispatcher.getPatch(2328, 1).dispatch(1, new Object[]{value,index}, this);
					return ;
				}

				// Category taps are ignored while full screen mode is on.
				if(mFullScreenMode){
					return;
				}

				// The choice and the strip's scroll offset are saved as strings so
				// onConfigurationChanged and the caller can restore them.
				bundle.putString("index",index + "");
				bundle.putString("categoryName",value + "");
				bundle.putString("scrollX",mCategoryContainer.getScrollX() + "");
				LogUtil.d("CategoryChangeScrollX",mCategoryContainer.getScrollX() + "");
				categoryIntent.putExtras(bundle);

				// Index 0 reuses the existing adapter with the full list; other indexes get a new
				// adapter over that category's list, and onPageSelected(0) then fills the header
				// for the first item of the new list.
				if(index == 0){
					mImageAdapter.setData(mImages);
					mViewPager.setAdapter(mImageAdapter);
				}else{
					mViewPager.setAdapter(new ImageAdapter(GalleryDetailActivity.this, mHashMap.get(value)));
				}
				onPageSelected(0);
			}
		});
		// Posted 5 ms later so the strip scroll and header update run after this method returns,
		// restoring the launch offset and filling the header for the start page.
		mCategoryContainer.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (PatchDispatcher.getPatch(2329, 1) != null) {
					PatchDispatcher.getPatch(2329, 1).dispatch(1, new Object[0], this);
					return ;
				}

				mCategoryContainer.scrollTo(scrollx, 0);
				onPageSelected(positon);
			}
		}, 5);
		// Content container background drawn at 40 of 255 alpha so the images show through it.
		linearLayout.getBackground().setAlpha(40);
        // Rotation is checked as well so the strip and description start hidden when the screen
        // opens in landscape.
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        if ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
            mScrollView.setVisibility(View.GONE);
            mCategoryContainer.setVisibility(View.GONE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
        }
        // The guide overlay is shown only the first time; the flag is saved at once, and the
        // overlay hides after 4 seconds or earlier when a photo is dragged down more than 20 px.
        SharedPreferences pref = getSharedPreferences(GalleryDetailActivityTag, Activity.MODE_PRIVATE);
        boolean hasShowGallery = pref.getBoolean("has_show_gallery", false);
        if (!hasShowGallery) {
            imageGuideView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(2330, 1) != null) {
                        PatchDispatcher.getPatch(2330, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    setGuideViewInVisiable();
                }
            }, 4 * 1000);
            pref.edit().putBoolean("has_show_gallery", true).commit();
        }else {
            setGuideViewInVisiable();
        }
        // SCROLL_HEIGHT becomes 100 dp in pixels, the distance that scales the dimming in
        // onSlideDown.
        SCROLL_HEIGHT = ResoucesUtils.getPixelFromDip(this, 100);
	}

	/**
	 * Copies the large image from the image loader's disc cache into a "shortcut" folder under
	 * FileUtil.MEDIA_FOLDER, then asks the media scanner to index it. An image not yet in the disc
	 * cache cannot be saved and shows the failure toast; a null item shows no toast at all.
	 */
	private void savePhotoAction(ImageItem item) {
		if (PatchDispatcher.getPatch(2327, 4) != null) {
			PatchDispatcher.getPatch(2327, 4).dispatch(4, new Object[]{item}, this);
			return;
		}

		boolean isSuc = false;
		if (item != null) {
			String imageUrl = item.largeUrl;
			File fileIn = ImageLoader.getInstance().getDiscCache().get(imageUrl);
			if (fileIn != null && fileIn.exists()) {
				File fileOutFolder = new File(FileUtil.MEDIA_FOLDER
						+ File.separator + "shortcut");
				if (!fileOutFolder.exists()) {
					fileOutFolder.mkdirs();
				}
				// The millisecond time stamp gives each save its own name, e.g.
				// image_name_<millis>.jpg, so repeated saves of one image do not overwrite each
				// other.
				String filePathName = FileUtil.MEDIA_FOLDER + File.separator
						+ "shortcut" + File.separator + "image_name_"
						+ System.currentTimeMillis() + ".jpg";
				File fileOut = new File(filePathName);
				try {
					// The path overload closes both streams on every path, a failed open too.
					boolean copied = FileUtil.copyFile(fileIn.getAbsolutePath(), filePathName);
					// 通知系统刷新相册
					if (copied) {
						String action = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE;
						String path = "file://" + fileOut.getAbsolutePath();
						sendBroadcast(new Intent(action, Uri.parse(path)));
					}
					isSuc = copied;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(isSuc){
				CommonUtil.showToast("图片保存成功");
			}else {
				CommonUtil.showToast("图片保存失败");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(2327, 5) != null) {
			PatchDispatcher.getPatch(2327, 5).dispatch(5, new Object[]{v}, this);
			return;
		}

		if(mFullScreenMode){
			return;
		}
		// Back returns the last category choice to the caller before closing.
		if(v.getId() == R.id.back_btn){
			setResult(RESULT_OK, categoryIntent);
			finish();
		}else if(v.getId() == R.id.icon_share){
			Gallery.logCode("C_PhotoBrowser_share");
			showShareDialog();
		}else if(v.getId() == R.id.icon_download){
			Gallery.logCode("C_PhotoBrowser_save");
			// The pager's current index is used directly on the adapter's list; with
			// isInfiniteLoop false, as it always is here, getPosition would give the same index.
			ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
			ImageItem imageItem = imageAdapter.arrayList.get(mViewPager.getCurrentItem());
			savePhotoAction(imageItem);
		}
	}

	/**
	 * A single tap on a photo closes the screen.
	 */
	private void onPhotoClick() {
		if (PatchDispatcher.getPatch(2327, 6) != null) {
			PatchDispatcher.getPatch(2327, 6).dispatch(6, new Object[0], this);
			return;
		}

		finish();
	}

	

	/**
	 * Has no behaviour of its own beyond the patch check.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (PatchDispatcher.getPatch(2327, 7) != null) {
			PatchDispatcher.getPatch(2327, 7).dispatch(7, new Object[]{position,positionOffset,positionOffsetPixels}, this);
			return;
		}

	}

	/**
	 * Has no behaviour of its own beyond the patch check.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (PatchDispatcher.getPatch(2327, 8) != null) {
			PatchDispatcher.getPatch(2327, 8).dispatch(8, new Object[]{state}, this);
			return;
		}

	}

	@Override
	public void onPageSelected(int postion) {
		if (PatchDispatcher.getPatch(2327, 9) != null) {
			PatchDispatcher.getPatch(2327, 9).dispatch(9, new Object[]{postion}, this);
			return;
		}

		// Fills title, page counter and description for the page at the given pager index, mapped
		// through getPosition.
		ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
		ImageItem imageItem = imageAdapter.arrayList.get(imageAdapter.getPosition(postion));
		mTitleTextView.setText(imageItem.name);
		// E.g. index 2 in a list of 7 gives "3/7"; split gives "3", so "3" is drawn at 18 dp and
		// "/7" at 10 dp.
		String number = imageAdapter.getPosition(postion) + 1 + "/" + imageAdapter.arrayList.size();
		String[] numbers = number.split("/");
		SpannableString ss = new SpannableString(number);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(18.0F));
		ss.setSpan(ass, 0, numbers[0].length(), 0);
		ass = new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(10.0F));
		ss.setSpan(ass, numbers[0].length(), number.length(), 0);
		mPageNumTextView.getBackground().setAlpha(100);
		mPageNumTextView.setText(ss, TextView.BufferType.SPANNABLE);
		mPageNumTextView.setTextColor(Color.WHITE);
		// A null description is replaced with "" on the item itself, so later visits see the empty
		// string.
		if (imageItem.description == null) {
			imageItem.description = "";
		}
		mDescriptionTextView.setText(imageItem.description);
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("BU", Gallery.galleryBusinessCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(2327, 10) != null) {
			return (Boolean) PatchDispatcher.getPatch(2327, 10).dispatch(10, new Object[]{keyCode, event}, this);
		}

		// Only the first back press, repeat count 0, returns the result and closes; key repeats
		// and other keys go to the superclass, and true marks the event handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK, categoryIntent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Pager adapter over one image list; each page inflates a DragPhotoView layout and loads the
	 * item's largeUrl into it.
	 */
	private static class ImageAdapter extends PagerAdapter {

		/**
		 * Never set to true here, so getCount is the list size and getPosition returns its input;
		 * if true, the count would be Integer.MAX_VALUE and positions would wrap, e.g. 12 over 5
		 * items gives 2.
		 */
		private boolean isInfiniteLoop = false;
		private LayoutInflater inflater;
		private GalleryDetailActivity activity;
		public ArrayList<ImageItem> arrayList;

		/**
		 * Shared by all pages: placeholder for empty Uris and failures, view reset before each
		 * load, disc caching (which savePhotoAction reads from), exact scaling, RGB_565 at 2 bytes
		 * per pixel and a 300 ms fade.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.common_pic_loading_s)
				.showImageOnFail(R.drawable.common_pic_loading_s)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		ImageAdapter(GalleryDetailActivity activity, ArrayList<ImageItem> arrayList) {
			inflater = LayoutInflater.from(activity);
			this.activity = activity;
			this.arrayList = arrayList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchDispatcher.getPatch(2333, 1) != null) {
				PatchDispatcher.getPatch(2333, 1).dispatch(1, new Object[]{container, position, object}, this);
				return ;
			}

			// The object is the page view returned by instantiateItem, so removing it undoes that
			// call's addView.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			if (PatchDispatcher.getPatch(2333, 2) != null) {
				return ((Integer) PatchDispatcher.getPatch(2333, 2).dispatch(2, new Object[0], this)).intValue();
			}

			return isInfiniteLoop ? Integer.MAX_VALUE : arrayList.size();
		}

		/**
		 * Replaces the list in place and notifies the pager, used when returning to the first
		 * category.
		 */
		public void setData(ArrayList<ImageItem> arrayList) {
			if (PatchDispatcher.getPatch(2333, 3) != null) {
				PatchDispatcher.getPatch(2333, 3).dispatch(3, new Object[]{arrayList}, this);
				return ;
			}

			this.arrayList = arrayList;
			notifyDataSetChanged();
		}

		private int getPosition(int position) {
			if (PatchDispatcher.getPatch(2333, 4) != null) {
				return ((Integer) PatchDispatcher.getPatch(2333, 4).dispatch(4, new Object[]{position}, this)).intValue();
			}

			return isInfiniteLoop ? position % arrayList.size() : position;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (PatchDispatcher.getPatch(2333, 5) != null) {
				return (Object) PatchDispatcher.getPatch(2333, 5).dispatch(5, new Object[]{container, position}, this);
			}

			//view负责展示Pager
			Gallery.logCode("C_PhotoBrowser_single");
			// Inflated without attaching because the view is added to the container at index 0
			// further down.
			View view = inflater.inflate(R.layout.common_item_pager_image, container, false);
			DragPhotoView imageView = (DragPhotoView) view.findViewById(R.id.image);
			//imageView触摸事件监听器
			imageView.setDownListener(activity);

			// Minimum scale 1 keeps the photo from shrinking below its fitted size.
			imageView.setMinimumScale(1.0f);
			imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener(){
				@Override
				public void onViewTap(View view, float x, float y) {
					if (PatchDispatcher.getPatch(2334, 1) != null) {
						PatchDispatcher.getPatch(2334, 1).dispatch(1, new Object[]{view,x,y}, this);
						return ;
					}

					activity.onPhotoClick();
					
				}

			});
			// The spinner shows while loading and hides on both failure and completion.
			final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);

			ImageLoader.getInstance().displayImage(arrayList.get(getPosition(position)).largeUrl, imageView, options,
					new SimpleImageLoadingListener() {
						@Override
				public void onLoadingStarted(String imageUri, View view) {
					if (PatchDispatcher.getPatch(2335, 1) != null) {
						PatchDispatcher.getPatch(2335, 1).dispatch(1, new Object[]{imageUri,view}, this);
						return ;
					}

											spinner.setVisibility(View.VISIBLE);
								}

								@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if (PatchDispatcher.getPatch(2335, 2) != null) {
						PatchDispatcher.getPatch(2335, 2).dispatch(2, new Object[]{imageUri,view,failReason}, this);
						return ;
					}

													spinner.setVisibility(View.GONE);
											}

											@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (PatchDispatcher.getPatch(2335, 3) != null) {
						PatchDispatcher.getPatch(2335, 3).dispatch(3, new Object[]{imageUri,view,loadedImage}, this);
						return ;
					}

																spinner.setVisibility(View.GONE);
														}
													});
											//将view添加至container
											container.addView(view, 0);
											//返回view
											return view;
								}

								//创建的view(viewPage是否来自与Object)
								@Override
				public boolean isViewFromObject(View view, Object object) {
					if (PatchDispatcher.getPatch(2333, 6) != null) {
						return ((Boolean) PatchDispatcher.getPatch(2333, 6).dispatch(6, new Object[]{view,object}, this)).booleanValue();
					}

			// Matches because instantiateItem returns the page view itself as the key object.
			return view.equals(object);
		}

		@Override
				public void restoreState(Parcelable state, ClassLoader loader) {
					if (PatchDispatcher.getPatch(2333, 7) != null) {
						PatchDispatcher.getPatch(2333, 7).dispatch(7, new Object[]{state,loader}, this);
						return ;
					}

		}

		/**
		 * Returns null, so the adapter saves no state of its own.
		 */
		@Override
		public Parcelable saveState() {
			if (PatchDispatcher.getPatch(2333, 8) != null) {
				return (Parcelable) PatchDispatcher.getPatch(2333, 8).dispatch(8, new Object[0], this);
			}

			return null;
		}

	}

    /**
     * Maps the display rotation to an ActivityInfo orientation, inferring the device's natural
     * orientation from whether the current size fits the rotation, e.g. ROTATION_90 with width
     * 1920 and height 1080 counts as natural portrait and gives SCREEN_ORIENTATION_LANDSCAPE.
     */
    private int getScreenOrientation() {
		if (PatchDispatcher.getPatch(2327, 11) != null) {
			return (Integer) PatchDispatcher.getPatch(2327, 11).dispatch(11, new Object[0], this);
		}

        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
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
            switch(rotation) {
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
                    LogUtil.e("TAG","Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    orientation = 1;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch(rotation) {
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
                    LogUtil.e("TAG","Unknown screen orientation. Defaulting to "  +
                            "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

	public void showShareDialog(){
		if (PatchDispatcher.getPatch(2327, 12) != null) {
			PatchDispatcher.getPatch(2327, 12).dispatch(12, new Object[0], this);
			return;
		}

		// The share always uses the pager's current item.
		ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
		final ImageItem imageItem = imageAdapter.arrayList.get(mViewPager.getCurrentItem());
		// The hybrid path writes the current image URL into every JSON object of Gallery's static
		// array in place, swallowing any JSON error, before handing the array to H5SharePlugin.
		if(Gallery.hybridShareDataList != null){
			JSONArray shareDataArray = Gallery.hybridShareDataList;
			try {
				for (int i = 0; i < shareDataArray.length(); i++) {
					JSONObject shareObject = shareDataArray.optJSONObject(i);
					shareObject.put("imageUrl", imageItem.largeUrl);
					shareDataArray.put(i, shareObject);
				}
			} catch (Exception e) {
				
			}
			H5SharePlugin.callShareAction(this, shareDataArray, Gallery.galleryBusinessCode,false);
		}else if (Gallery.nativeShareDataSourceListener != null){
			CTShare ctShare = new CTShare(this, Gallery.galleryBusinessCode);
			ctShare.doCustomShare(new CTShare.CTShareDataSourceListener() {
				@Override
				public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {
					if (PatchDispatcher.getPatch(2331, 1) != null) {
						return (CTShareModel) PatchDispatcher.getPatch(2331, 1).dispatch(1, new Object[]{ctShareType}, this);
					}

					CTShareModel shareModel = Gallery.nativeShareDataSourceListener.getShareModel(ctShareType);
					return  new CTShareModel(shareModel.getTitle(),shareModel.getMessage(),
							shareModel.getWebpageUrl(),imageItem.largeUrl);
				}
			}, new CTShare.CTShareResultListener() {
				// The share result is not used beyond the patch check.
				@Override
				public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String s) {
					if (PatchDispatcher.getPatch(2332, 1) != null) {
						PatchDispatcher.getPatch(2332, 1).dispatch(1, new Object[]{ctShareResult,ctShareType,s}, this);
						return ;
					}

				}
			});
		}
		
	}

	/**
	 * The content container, the same view as mContentContainer; onCreate lowers its background
	 * alpha.
	 */
	private LinearLayout linearLayout;
	private LinearLayout imageGuideView;
	/**
	 * Default only; onCreate overwrites it with 100 dp in pixels.
	 */
	public static int SCROLL_HEIGHT = 100;

	@Override
	public void onSlideDown(int offset) {
		if (PatchDispatcher.getPatch(2327, 13) != null) {
			PatchDispatcher.getPatch(2327, 13).dispatch(13, new Object[]{offset}, this);
			return;
		}

		// A drag past 20 px also hides the first-run guide.
		if (offset > 20) {
			setGuideViewInVisiable();
		}
		// E.g. with SCROLL_HEIGHT 300 and offset 150, alpha is 1 - 150 / 300 / 2 = 0.75, so the
		// window fades as the photo is dragged down.
		dimBackground(1.0f - (offset * 1.0f / SCROLL_HEIGHT / 2.0f));
	}

	
	@Override
	public void onSlideUp(boolean isAtTop, boolean collapse) {
		if (PatchDispatcher.getPatch(2327, 14) != null) {
			PatchDispatcher.getPatch(2327, 14).dispatch(14, new Object[]{new Byte(isAtTop ? (byte) 1 : (byte) 0), new Byte(collapse ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		// Releasing always restores full opacity; a collapse at the top also closes the screen
		// with the bottom slide animations.
		if (isAtTop) {
			dimBackground(1.0f);
			if (collapse) {
				finish();
				overridePendingTransition(R.anim.common_anim_gallery_bottom_in, R.anim.common_anim_gallery_bottom_out);
			}
		} else {
			dimBackground(1.0f);
		}

	}
	
	/**
	 * Name of the preferences file that holds the "has_show_gallery" flag.
	 */
	public static String GalleryDetailActivityTag = "GALLERYDETAILACTIVITYTAG";
	
	/**
	 * Sets the alpha of the whole window, from 0 for clear to 1 for opaque.
	 */
	public void dimBackground(float f) {
		if (PatchDispatcher.getPatch(2327, 15) != null) {
			PatchDispatcher.getPatch(2327, 15).dispatch(15, new Object[]{f}, this);
			return;
		}

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = f;
		window.setAttributes(params);
	}
	
	public void setGuideViewInVisiable() {
		if (PatchDispatcher.getPatch(2327, 16) != null) {
			PatchDispatcher.getPatch(2327, 16).dispatch(16, new Object[0], this);
			return;
		}

		// INVISIBLE keeps the guide's space in the layout while hiding it.
		imageGuideView.setVisibility(View.INVISIBLE);
	}

}
