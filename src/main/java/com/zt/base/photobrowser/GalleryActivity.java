/*
 * Shows a grid of image thumbnails received through the launching Intent, with a category bar that
 * filters the grid and a count label above it. onCreate reads the image list, builds a category
 * list headed by "全部" plus a name-to-images map, and wires the grid adapter and the category
 * listener so that each tab change swaps the adapter's list and rewrites the count. Tapping a
 * thumbnail opens the large-image browser with the current tab index and bar scroll offset, and
 * onActivityResult uses the returned values to restore the same tab, scroll and list. Each method
 * first checks PatchDispatcher for a registered patch and, if one exists, forwards the call to it
 * and skips its own body.
 */
package com.zt.base.photobrowser;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.display.FadeInBitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.listener.SimpleImageLoadingListener;
import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.photobrowser.model.Gallery;
import com.zt.base.photobrowser.model.ImageItem;
import com.zt.base.photobrowser.widget.CategoryContainer;

import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示多张图片的Activity
 */
public class GalleryActivity extends Activity implements View.OnClickListener {

    /**
     * Full image list from the Intent; never filtered, so index 0 of the category bar always maps
     * to this list.
     */
    private ArrayList<ImageItem> mImages;
    private ImageAdapter mImageAdapter;

    private TextView total;
    private GridView mGridView;
    /**
     * Height-to-width ratio for thumbnails; the Intent default of 0 means cells keep their
     * inflated height.
     */
    private double mWHProportion;


    /**
     * 当大图返回时，当前展示的是哪一个分类
     */
    private static String categoryName;
    private ArrayList<String> categories;
    /**
     * Maps each category name except "全部" to its images; index 0 is served from mImages instead of
     * this map.
     */
    private HashMap<String, ArrayList<ImageItem>> mHashMap;
    private CategoryContainer mCategoryContainer;

    private Animator mCurrentAnimator;

    /**
     * Index of the selected tab, where 0 is "全部"; stays 0 until the category listener or a
     * returned result changes it.
     */
    private int mCategoryIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2322, 2) != null) {
            PatchDispatcher.getPatch(2322, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Gallery.logCode("C_PhotoBrowser_multi");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        /* 接收数据 */
        mImages = intent.getParcelableArrayListExtra("gallery_images");
        // A missing or empty list ends the screen at once, so later code can assume mImages has at
        // least one item.
        mWHProportion = intent.getDoubleExtra("GALLERY_WH_PROPORTION", 0);
        if (mImages == null || mImages.size() == 0) {
            finish();
            return;
        }

        setContentView(R.layout.common_activity_gallery);

        total = (TextView) findViewById(R.id.total);

        /* 配置GridView */
        mGridView = (GridView) findViewById(R.id.grid);
        mImageAdapter = new ImageAdapter(GalleryActivity.this, mImages, mWHProportion);
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 添加点击事件监听器
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(2323, 1) != null) {
                    PatchDispatcher.getPatch(2323, 1).dispatch(1, new Object[] { parent,view,new Integer(position),new Long(id)}, this);
                    return;
                }
                // The category bar's scroll offset and tab index go along so onActivityResult can
                // later restore them from the returned "scrollX" and "index" strings.
                Gallery.showLargeImages(GalleryActivity.this, mImages, position,mCategoryContainer.getScrollX(),mCategoryIndex);
                // Non-zero tabs already stored their name in onCategoryChange; only the default
                // first tab, never reported by the listener, needs it set here.
                if (mCategoryIndex == 0 ){
                    categoryName = "全部";
                }
                Gallery.isShowGallaryFromLargeImage = false;
            }
        });


        /* 配置CategoryContainer */
        mCategoryContainer = (CategoryContainer) findViewById(R.id.categoryContainer);
        categories = new ArrayList<>();
        categories.add("全部");

        HashMap<String, ArrayList<ImageItem>> hashMap = new HashMap<>();
        // The list is seeded with "全部" first, so whatever is appended keeps tab positions aligned
        // with the bar, where position 0 means the full list.
        Gallery.parseModle(mImages, categories, hashMap);// 传入三个参数，构建数据结构
        mHashMap = hashMap;
        // Selects tab 0 initially, which matches the full list the adapter was just given.
        mCategoryContainer.setCategorys(categories, 0);// 向组件中填充数据
        mCategoryContainer.setOnCategoryChangeListener(new CategoryContainer.OnCategoryChangeListener() {
            @Override
            public void onCategoryChange(String categoryNameTmp, int index) {
                if (PatchDispatcher.getPatch(2324, 1) != null) {
                    PatchDispatcher.getPatch(2324, 1).dispatch(1, new Object[] { categoryNameTmp,new Integer(index)}, this);
                    return;
                }
                // Stored in the static field so the choice is still known when the large-image
                // screen returns without a bundle.
                categoryName = categoryNameTmp;
                mCategoryIndex = index;
                if (index == 0) {
                    total.setText("共" + mImages.size() + "张图片");
                    mImageAdapter.setData(mImages);// 清空适配器的内容，重新填入
                } else {
                    total.setText("共" + mHashMap.get(categoryNameTmp).size() + "张图片");
                    mImageAdapter.setData(mHashMap.get(categoryNameTmp));// 清空适配器的内容，重新填入
                }
            }
        });

        // The grid's count comes from the adapter, which at this point holds the whole mImages
        // list.
        total.setText("共" + mGridView.getCount() + "张图片");
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2322, 3) != null) {
            PatchDispatcher.getPatch(2322, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        int i = v.getId();
        // Only the back button is handled; other views routed here are ignored.
        if (i == R.id.back_btn) {
            finish();

        }
    }


    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(2322, 1) != null) {
            PatchDispatcher.getPatch(2322, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Clears shared static state on Gallery so it does not outlive this screen.
        Gallery.hybridShareDataList = null;
        Gallery.nativeShareDataSourceListener = null;
        Gallery.galleryBusinessCode = null;
    }

    /* 大图显示时 返回到GalleryActivity */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(2322, 4) != null) {
            PatchDispatcher.getPatch(2322, 4).dispatch(4, new Object[] { new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes anything; other result codes leave the grid as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();// 如果显示的就是全部这一个类别就只需要调用  mImageAdapter.setData(mImages);
                if (null == bundle) {// 没有返回数据时，按当前记录的分类刷新
                    // A null, empty or "全部" name falls through to the full list, as does any state
                    // before a tab was chosen.
                    if (!"".equals(categoryName) && categoryName != null && !"全部".equals(categoryName)) {
                        total.setText("共" + mHashMap.get(categoryName).size() + "张图片");
                        mImageAdapter.setData(mHashMap.get(categoryName));// 清空适配器的内容，重新填入
                    } else {
                        total.setText("共" + mImages.size() + "张图片");
                        mImageAdapter.setData(mImages);// 清空适配器的内容，重新填入
                    }
                    // Reselects the remembered tab so the bar's highlight matches the list just
                    // loaded.
                    mCategoryContainer.setCategorys(categories, mCategoryIndex);
                } else {
                    // Local name shadows the static field, which is written explicitly below;
                    // defaults cover the index-0 case, where no name or scroll is read from the
                    // bundle.
                    String categoryName = "全部";
                    String scrollX = "0";
                    String index = bundle.getString("index");
                    // Example: an "index" of "0" shows all images with scroll "0"; "2" reads
                    // "categoryName" and "scrollX" from the bundle and loads that category's list
                    // from the map.
                    if (Integer.parseInt(index) == 0){// 如果当前显示的类型是全部，刷新当前列表
                        total.setText("共" + mImages.size() + "张图片");
                        mImageAdapter.setData(mImages);// 清空适配器的内容，重新填入
                    }else {
                        categoryName = bundle.getString("categoryName");
                        scrollX = bundle.getString("scrollX");
                        total.setText("共" + mHashMap.get(categoryName).size() + "张图片");
                        mImageAdapter.setData(mHashMap.get(categoryName));// 清空适配器的内容，重新填入
                    }

                    // 更新分类滚动位置和选中的分类
                    mCategoryContainer.setScrollX(Integer.parseInt(scrollX));
                    mCategoryContainer.setCategorys(categories, Integer.parseInt(index));
                    // Updating both the static name and mCategoryIndex keeps the next thumbnail
                    // tap and a later bundle-less return consistent with this tab.
                    GalleryActivity.categoryName = categoryName;
                    mCategoryIndex = Integer.parseInt(index);

                }

                break;
        }
    }

    /**
     * 适配器
     */
    public static class ImageAdapter extends BaseAdapter {

        /**
         * One placeholder drawable covers loading, empty URI and failure; RGB_565 stores two bytes
         * per pixel instead of four, and new images fade in over 200 ms.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(200)).build();

        private LayoutInflater inflater;
        private ArrayList<ImageItem> arrayList; //数据源
        private double whProportion;
        /**
         * Read once at construction; used to size every newly inflated cell.
         */
        private int screenWidth;

        ImageAdapter(Context context, ArrayList<ImageItem> array, double whProportion) {
            inflater = LayoutInflater.from(context);
            this.arrayList = array;
            this.whProportion = whProportion;
            screenWidth = DeviceUtil.getScreenWidth();

        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(2325, 1) != null) { return ((Integer) PatchDispatcher.getPatch(2325, 1).dispatch(1, new Object[0], this)).intValue(); }
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchDispatcher.getPatch(2325, 2) != null) { return PatchDispatcher.getPatch(2325, 2).dispatch(2, new Object[]{new Integer(position)}, this); }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (PatchDispatcher.getPatch(2325, 3) != null) { return ((Long) PatchDispatcher.getPatch(2325, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue(); }
            return position;
        }

        /**
         * Keeps the given list by reference rather than copying it, then notifies the grid so it
         * re-queries getCount and getView for the new contents.
         */
        public void setData(ArrayList<ImageItem> arrayList) {
            if (PatchDispatcher.getPatch(2325, 4) != null) {
                PatchDispatcher.getPatch(2325, 4).dispatch(4, new Object[]{arrayList}, this);
                return;
            }
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(2325, 5) != null) { return (View) PatchDispatcher.getPatch(2325, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this); }
            ViewHolder holder;
            // Standard holder reuse: only freshly inflated views are sized and tagged, while
            // recycled views keep their earlier height and holder.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.common_item_grid_image, parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                if (whProportion != 0) {

                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    // Example: with a 1080 px screen, a 5 dip gap of 16 px and a ratio of 0.75,
                    // (1080 − 16) / 2 = 532, times 0.75 gives a height of 399 px.
                    int height = (int) ((screenWidth - DeviceInfoUtil.dipToPixel(5.0F))/2 * 1.0 * whProportion);
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The thumbnail grid loads each item's smallUrl, not its full-size image.
            ImageLoader.getInstance().displayImage(arrayList.get(position).smallUrl, holder.imageView, options, new SimpleImageLoadingListener() { //这里使用的是小图网址
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Without a patch, starting and completing a load do nothing; the library
                    // displays the bitmap on its own.
                    if (PatchDispatcher.getPatch(2326, 1) != null) {
                        PatchDispatcher.getPatch(2326, 1).dispatch(1, new Object[]{imageUri, view}, this);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (PatchDispatcher.getPatch(2326, 2) != null) {
                        PatchDispatcher.getPatch(2326, 2).dispatch(2, new Object[]{imageUri, view, failReason}, this);
                        return;
                    }
                    // Failures are only logged; the shared placeholder stays visible through the
                    // showImageOnFail option.
                    Gallery.logCode("C_PhotoBrowser_loadingFailed");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (PatchDispatcher.getPatch(2326, 3) != null) {
                        PatchDispatcher.getPatch(2326, 3).dispatch(3, new Object[]{imageUri, view, loadedImage}, this);
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Caches the thumbnail view found on first inflation so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(2322, 5) != null) { return ((Boolean) PatchDispatcher.getPatch(2322, 5).dispatch(5, new Object[]{ev}, this)).booleanValue(); }
        boolean result;
        // Both start as null so a failure while getting the tracker or running its before step
        // still lets the touch be dispatched.
        MethodWrapper methodWrapper = null;
        Map<String, Object> params = null;
        try {
            methodWrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
            // The returned parameters are handed back to after, linking the two halves of one
            // tracked touch.
            params = methodWrapper.before(this, ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Normal dispatch runs regardless of whether tracking set up, so touches keep working if
        // the tracker throws.
        result = super.dispatchTouchEvent(ev);
        try {
            // after runs only when the tracker was obtained; params may still be null if before
            // threw.
            if (methodWrapper!=null)
                methodWrapper.after(params, result, this, ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
