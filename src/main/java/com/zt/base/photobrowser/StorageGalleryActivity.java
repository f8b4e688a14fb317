/*
 * Shows a grid of thumbnails for a list of images passed in by Intent, with a category bar above
 * it that switches the grid between the full list and per-category lists held in mHashMap.
 * onCreate reads the images, builds the adapter and wires the grid and the category bar. A tap
 * opens the large-image view through Gallery with the current category state, and onActivityResult
 * restores the list, category and bar scroll from that view's result. Back, either the key or the
 * back button, returns the current list as RESULT_OK. Each method first asks PatchDispatcher for a
 * replacement and, if one exists, delegates to it and returns.
 */
package com.zt.base.photobrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.display.FadeInBitmapDisplayer;
import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.listener.CtripImageLoadingListener;
import com.zt.base.imagepicker.util.AsyncImageLoaderHelper;
import com.zt.base.imagepicker.util.DestFileUtil;
import com.zt.base.photobrowser.model.Gallery;
import com.zt.base.photobrowser.model.ImageItem;
import com.zt.base.photobrowser.widget.CategoryContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统相册展示页
 */
public class StorageGalleryActivity extends Activity implements View.OnClickListener {
	private GridView mGridView;
	private ArrayList<ImageItem> mImages;
	private ImageAdapter mImageAdapter;
	private CategoryContainer mCategoryContainer;
	private ArrayList<String> categories;
	private TextView total;
	/**
	 * Maps a category name to its images; it is looked up for every category index except 0, which
	 * always uses mImages.
	 */
	private HashMap<String, ArrayList<ImageItem>> mHashMap;
	/**
	 * Static, so the value is shared across instances; onActivityResult falls back to it when the
	 * result carries no "index" extra.
	 */
	private static String categoryName;// 从照片页面传递过来,该类别名称
	/**
	 * Selected position in the category bar; 0 means the full list.
	 */
	private int mCategoryIndex;
	/**
	 * One result Intent, reused by both back paths.
	 */
	private Intent categoryIntent = new Intent();  //设置点击按钮事件的intent

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2336, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(2336, 6).dispatch(6, new Object[]{ev}, this);
        }
        // 用户行为埋点: 分发前后通知追踪器
        MethodWrapper wrapper = null;
        Map<String, Object> map;
        try {
            wrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
            map = wrapper.before(this, ev);
        } catch (Throwable e) {
            e.printStackTrace();
            map = null;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (wrapper != null) {
            try {
                wrapper.after(map, handled, this, ev);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

	/**
	 * Clears the static share fields on Gallery so they do not carry over into a later opening of
	 * the gallery.
	 */
	protected void onDestroy() {
        if (PatchDispatcher.getPatch(2336, 1) != null) {
            PatchDispatcher.getPatch(2336, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.onDestroy();
        Gallery.hybridShareDataList = null;
        Gallery.nativeShareDataSourceListener = null;
        Gallery.galleryBusinessCode = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2336, 2) != null) {
            PatchDispatcher.getPatch(2336, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
		super.onCreate(savedInstanceState);
		Gallery.logCode("C_PhotoBrowser_multi");
		Intent intent = getIntent();
		// Finishes before any layout is set when there is no Intent or no images, because the code
		// below assumes mImages is non-empty.
		if(intent==null){	
			finish();
			return;}
		mImages = intent.getParcelableArrayListExtra("gallery_images");
		if (mImages == null || mImages.size() == 0) {
			finish();
			return;
		}
		
		setContentView(R.layout.common_activity_storage_gallery);
		total = (TextView) findViewById(R.id.total);
		mGridView = (GridView) findViewById(R.id.grid);
		// The adapter starts out holding the same list object as mImages.
		mImageAdapter = new ImageAdapter(this,mImages);
		mGridView.setAdapter(mImageAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
               if (PatchDispatcher.getPatch(2337, 1) != null) {
                   PatchDispatcher.getPatch(2337, 1).dispatch(1, new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
                   return;
               }
				// Zero animations make the switch to the large-image view immediate.
				overridePendingTransition(0, 0);
				// Passes the bar's current scroll offset and category index along with the list
				// and tapped position, so the large-image view can send them back on return.
				Gallery.showStroageLargeImages(StorageGalleryActivity.this,mImages, position,mCategoryContainer.getScrollX(),mCategoryIndex);
				if(mCategoryIndex == 0){
					categoryName = "全部";
				}
				Gallery.isShowGallaryFromLargeImage=false;
			}
		});

		mCategoryContainer = (CategoryContainer) findViewById(R.id.categoryContainer);
		categories = new ArrayList<String>();
		categories.add("全部");
		mHashMap  = new HashMap<String, ArrayList<ImageItem>>();
		// Index 0, the single "全部" entry, starts selected.
		mCategoryContainer.setCategorys(categories,0);
		mCategoryContainer.setOnCategoryChangeListener(new CategoryContainer.OnCategoryChangeListener() {
			@Override
			public void onCategoryChange(String category,int index) {
               if (PatchDispatcher.getPatch(2338, 1) != null) {
                   PatchDispatcher.getPatch(2338, 1).dispatch(1, new Object[]{category, new Integer(index)}, this);
                   return;
               }
			    categoryName = category;
                mCategoryIndex = index;
                // Updates the count label and swaps the adapter's list, e.g. index 0 with 30
                // images shows 30; any other index reads that category's list from mHashMap.
                if(index == 0){
                	total.setText("共" + mImages.size() + "张图片");
                	mImageAdapter.setData(mImages);
                }else{
                	total.setText("共" + mHashMap.get(category).size() + "张图片");
                	mImageAdapter.setData(mHashMap.get(category));
                }
			}
		});
		
		// The grid's count comes from the adapter, so this equals mImages.size().
		total.setText("共" + mGridView.getCount() + "张图片");
	}
	@Override
	public void onClick(View v) {
        if (PatchDispatcher.getPatch(2336, 3) != null) {
            PatchDispatcher.getPatch(2336, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
		// Only the back button reacts; it hands back the current list exactly as the back key
		// does.
		if (v.getId() == R.id.back_btn) {
			categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
			setResult(RESULT_OK,categoryIntent);
			finish();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(2336, 4) != null) {
            PatchDispatcher.getPatch(2336, 4).dispatch(4, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
		super.onActivityResult(requestCode, resultCode, data);
		// Defaults used when the result names index 0: bar scrolled to the start and the full-list
		// category.
		String scrollXS = "0";
		String categoryNameStr = "全部";
		String mcategoryIndex = null;
		switch (resultCode)
		{
		    // Any result code other than RESULT_OK leaves the screen unchanged.
		    case RESULT_OK:
				ArrayList<ImageItem> newImages = data.getParcelableArrayListExtra("gallery_images");
				// An empty returned list closes this screen; a null list keeps the previous
				// mImages.
				if(newImages != null && newImages.size() == 0){
					finish();
				}else {
					mImages = newImages;
				}

				Bundle bundle = data.getExtras();
				if(bundle != null){
					mcategoryIndex = bundle.getString("index");
				}

				// With no "index" extra, the static categoryName decides: empty, null or "全部"
				// shows the full list, any other name its mapped list.
				if(mcategoryIndex == null){
					// 获取原有分类
					String category = StorageGalleryActivity.categoryName;
					if ("".equals(category) || category == null || "全部".equals(category)) {
						//GridView数据源与 所有照片的照片数量
						total.setText("共" + mImages.size()
								+ "张图片");
						mImageAdapter.setData(mImages);
					} else {
						total.setText("共" + mHashMap.get(category).size()
								+ "张图片");
						mImageAdapter.setData(mHashMap.get(category));
					}
					// Reselects the stored index so the bar matches the list just shown.
					mCategoryContainer.setCategorys(categories, mCategoryIndex);
				}else{
					// With index "2", for example, the list and count come from mHashMap under the
					// returned "categoryName", and the bar scroll from "scrollX".
					if (Integer.parseInt(mcategoryIndex) == 0) {
						//GridView数据源与 所有照片的照片数量
						total.setText("共" + mImages.size()
								+ "张图片");
						mImageAdapter.setData(mImages);
					} else {
						categoryNameStr = bundle.getString("categoryName");
						scrollXS  = bundle.getString("scrollX");
						total.setText("共" + mHashMap.get(categoryNameStr).size()
								+ "张图片");
						mImageAdapter.setData(mHashMap.get(categoryNameStr));
					}
					// For index 0 the defaults still apply here, so the bar scrolls to 0 and
					// categoryName becomes "全部".
					mCategoryContainer.setScrollX(Integer.parseInt(scrollXS));
					mCategoryContainer.setCategorys(categories, Integer.parseInt(mcategoryIndex));
					categoryName = categoryNameStr;
					mCategoryIndex = Integer.parseInt(mcategoryIndex);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(2336, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(2336, 5).dispatch(5, new Object[]{new Integer(keyCode), event}, this);
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
			setResult(RESULT_OK,categoryIntent);
			finish();

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Static nested class, so it holds no implicit reference to the activity; it only needs a
	 * Context for its inflater.
	 */
	public static class ImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<ImageItem> arrayList;

		/**
		 * The same placeholder is shown while loading, for an empty URI and on failure; RGB_565
		 * uses two bytes per pixel, and each loaded bitmap fades in over 200 ms.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_pic_loading_s)
				.showImageForEmptyUri(R.drawable.common_pic_loading_s)
				.showImageOnFail(R.drawable.common_pic_loading_s)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(200))
				.build();

		/**
		 * Keeps the given list reference; it does not copy it.
		 */
		ImageAdapter(Context context,ArrayList<ImageItem> items) {
			inflater = LayoutInflater.from(context);
			this.arrayList = items;
		}

		@Override
		public int getCount() {
            if (PatchDispatcher.getPatch(2339, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(2339, 1).dispatch(1, new Object[0], this)).intValue();
            }
            return arrayList.size();
        }

		@Override
		public Object getItem(int i) {
            if (PatchDispatcher.getPatch(2339, 2) != null) {
                return PatchDispatcher.getPatch(2339, 2).dispatch(2, new Object[]{new Integer(i)}, this);
            }
			return null;
		}

		@Override
		public long getItemId(int i) {
            if (PatchDispatcher.getPatch(2339, 3) != null) {
                return ((Long) PatchDispatcher.getPatch(2339, 3).dispatch(3, new Object[]{new Integer(i)}, this)).longValue();
            }
			// The position doubles as the id.
			return i;
		}

		/**
		 * Swaps the backing list and makes the grid rebind its visible cells.
		 */
		public void setData(ArrayList<ImageItem> arrayList) {
            if (PatchDispatcher.getPatch(2339, 4) != null) {
                PatchDispatcher.getPatch(2339, 4).dispatch(4, new Object[]{arrayList}, this);
                return;
            }
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(2339, 5) != null) {
                return (View) PatchDispatcher.getPatch(2339, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
            }
			ViewHolder holder;
			// New cells are inflated once and tagged with a holder; recycled cells reuse that
			// holder to skip the lookup.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.common_item_grid_image, parent, false);
				holder = new ViewHolder();
				assert convertView != null;
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is fetched for every bind and told to switch the cell to CENTER_CROP
			// once loading completes.
			CtripImageLoadingListener ctripImageLoadingListener = (CtripImageLoadingListener) AsyncImageLoaderHelper.getCtripImageLoadingListener();
			ctripImageLoadingListener.setLoadingCompleteScaleType(ImageView.ScaleType.CENTER_CROP);
			// The thumbnail address is the item's smallUrl run through DestFileUtil.getImgUrl.
			ImageLoader.getInstance().displayImage(DestFileUtil.getImgUrl(arrayList.get(position).smallUrl),
					holder.imageView, options,ctripImageLoadingListener);
			return convertView;
		}
	}

	/**
	 * Caches the cell's ImageView for reuse by getView.
	 */
	static class ViewHolder {
		ImageView imageView;
	}
}
