/*
 * Shows a full-screen, swipeable preview of images supplied by a subclass, starting at a given
 * index, and lets the user mark the current image as selected or unselected or press a done
 * control. onCreateView inflates the layout. initView binds the widgets and pulls the image list,
 * start index, selection list and multi-choice fragment from the abstract getters. initData then
 * sets the title, selection marker, count badge and click handlers, and attaches a ViewPager whose
 * AlbumImgAdapter builds one ImageView per page through getNowImageView. Selection changes are
 * sent to the multi-choice fragment, and the badge and icons are redrawn from the shared selection
 * list afterwards. Most methods with a body first ask PatchDispatcher for a patch and, if one is
 * returned, hand the call to it instead of running their own code.
 */
package com.zt.base.imagepicker.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.android.asyncimageloader.cache.memory.MemoryCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingProgressListener;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.util.DestFileUtil;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses supply all data through the abstract getters, which initView calls once while the
 * view is created, so the getters must be ready to answer by then. The fragment also listens to
 * its own ViewPager's page changes.
 */
public abstract class CheckedImgViewFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private TextView single_pic_tv_center_title = null;
    private ImageView single_select = null;
    private ImageView album_single_pic_select_btn = null;
    private TextView album_single_done_btn = null;
    private TextView album_single_count_text = null;
    private ViewPager album_single_img;
    /**
     * Tracks whether mNowImageInfo is in mSelectImages; the select handler acts only when this
     * flag and the list agree.
     */
    private boolean isSelected = false;
    private ImageInfo mNowImageInfo;
    private ArrayList<ImageInfo> mImageInfos;
    /**
     * Shared selection list. This class never adds or removes entries itself; after calling the
     * multi-choice fragment it re-reads the size for the badge, the done state and the icon.
     */
    private ArrayList<ImageInfo> mSelectImages;
    /**
     * Index into mImageInfos of the page shown; set from getImagePosition and updated by
     * onPageSelected.
     */
    private int mPosition;
    private ImageView nowImageView;
    private DestMultiPicChoiceFragment mMultiPicChoiceFragment;
    /**
     * Slots 0 and 2 stay null when the start page is the first or last image; getBestImageView may
     * replace slot 1.
     */
    private ImageView[] mNowImageViews = new ImageView[3];  // 用来展示viewPager当前ImageView的前一个、当前、后一个
    private View mSelectView;
    private int initFlag = 0;  // 用来标识viewpager默认会自动执行一次OnPageSelected
    /**
     * False while the selection is empty, in which case the done handler does nothing.
     */
    private boolean isClickAble = true;
    /**
     * Cleared by the first onPageSelected call; until then setDeleteImageView ignores page moves.
     */
    private boolean isFirstLoad = true;  // 第一次加载onPageSelected时不处理
    private RelativeLayout album_single_pic_bottom;
    private RelativeLayout album_single_pic_select_panel;
    private FrameLayout album_single_pic_header;
    /**
     * True while the header and bottom bar are visible; flipped by showTitleListener on each tap
     * of a page.
     */
    private boolean isHeadShow = true;

    /**
     * Returns the fixed tag string unless a patch supplies a different one.
     */
    public static String getTagName() {
        if (PatchDispatcher.getPatch(1890, 1) != null) {
            return (String) PatchDispatcher.getPatch(1890, 1).dispatch(1, new Object[0], null);
        }
        return "CheckedImgViewFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for this method's key, the patch's result is
        // returned and the code below is skipped; the same guard opens the other methods.
        if (PatchDispatcher.getPatch(1890, 2) != null) {
            return (View) PatchDispatcher.getPatch(1890, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.common_gs_itinerary_album_single_pic, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        if (PatchDispatcher.getPatch(1890, 3) != null) {
            PatchDispatcher.getPatch(1890, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        single_pic_tv_center_title = (TextView) view.findViewById(R.id.single_pic_tv_center_title);
        single_select = (ImageView) view.findViewById(R.id.single_select);
        album_single_pic_select_btn = (ImageView) view.findViewById(R.id.album_single_pic_select_btn);
        album_single_done_btn = (TextView) view.findViewById(R.id.album_single_done_btn);
        album_single_count_text = (TextView) view.findViewById(R.id.album_single_count_text);
        album_single_img = (ViewPager) view.findViewById(R.id.album_single_img);
        album_single_pic_bottom = (RelativeLayout) view.findViewById(R.id.album_single_pic_bottom);
        album_single_pic_select_panel = (RelativeLayout) view.findViewById(R.id.album_single_pic_select_panel);
        album_single_pic_header = (FrameLayout) view.findViewById(R.id.album_single_pic_header);


        // The returned references are stored as they are, and these four getters are not called
        // again, so later reads go through these fields.
        mImageInfos = getImages();
        mPosition = getImagePosition();
        mSelectImages = getSelectImages();
        mMultiPicChoiceFragment = getMultiPicFragment();
        // getView is redeclared abstract below, so the subclass decides this view; it is passed as
        // the view argument of each setItemClickListener call.
        mSelectView = getView();

        initData();
    }

    public void initData() {
        if (PatchDispatcher.getPatch(1890, 4) != null) {
            PatchDispatcher.getPatch(1890, 4).dispatch(4, new Object[0], this);
            return;
        }
        // mPosition must be a valid index into mImageInfos, or get throws
        // IndexOutOfBoundsException.
        mNowImageInfo = mImageInfos.get(mPosition);

        // The marker is shown only when the start image is already selected; otherwise isSelected
        // keeps its false default.
        if (mSelectImages.contains(mNowImageInfo)) {  // 初始化选中标志
            single_select.setVisibility(View.VISIBLE);
            isSelected = true;
        }

        single_pic_tv_center_title.setText(getTitleText(mPosition));

        // An empty selection hides the badge and greys the done text; with 3 images selected the
        // badge reads "3" and the done text turns blue.
        if (mSelectImages != null) {  // 初始化数量
            if (mSelectImages.size() == 0) {
                album_single_count_text.setText("");
                album_single_count_text.setVisibility(View.GONE);
                album_single_done_btn.setTextColor(Color.parseColor("#888888"));
            } else {
                album_single_count_text.setVisibility(View.VISIBLE);
                album_single_count_text.setText(mSelectImages.size() + "");
                album_single_done_btn.setTextColor(Color.parseColor("#099fde"));
            }
            // isClickAble starts true, so it only has to be cleared here for an empty selection.
            if (mSelectImages.size() == 0) {
                isClickAble = false;
            }
        }

        View.OnClickListener selectClickListener = new View.OnClickListener() { // 处理选择按钮点击事件
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(1891, 1) != null) {
                    PatchDispatcher.getPatch(1891, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The size before the toggle is kept so the icon logic below can tell a drop from
                // the maximum to one below it.
                int size = mSelectImages.size();
                // Deselect only when the flag and the list agree that the image is selected.
                if (isSelected && mSelectImages.contains(mNowImageInfo)) {
                    isSelected = false;
                    single_select.setVisibility(View.GONE);
                    // Selecting and deselecting both use this same call with a null first
                    // argument; the fragment receives mSelectView and the current index.
                    mMultiPicChoiceFragment.setItemClickListener(null, mSelectView, mPosition);
                } else if (!isSelected && !mSelectImages.contains(mNowImageInfo)) {
                    // The format check on the full path comes before the limit check, so an
                    // unsupported image shows its own message even when the limit is reached.
                    if (!ImagePicker.isSupportImg(mNowImageInfo.allPath)) {
                        final Toast toast = Toast.makeText(getActivity(), "暂不支持该图片格式，请选择其它图片", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    } else if (mSelectImages.size() >= getMaxPicNum()) {
                        Toast.makeText(getActivity(), getMaxTip(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        isSelected = true;
                        single_select.setVisibility(View.VISIBLE);
                        mMultiPicChoiceFragment.setItemClickListener(null, mSelectView, mPosition);
                    }
                }
                // 处理数量
                if (mSelectImages.size() == 0) {
                    album_single_count_text.setText("");
                    album_single_count_text.setVisibility(View.GONE);
                    album_single_done_btn.setTextColor(Color.parseColor("#888888"));
                } else {
                    album_single_done_btn.setTextColor(Color.parseColor("#099fde"));
                    album_single_count_text.setVisibility(View.VISIBLE);
                    album_single_count_text.setText(mSelectImages.size() + "");
                }
                // 处理doneButton是否可点击
                if (mSelectImages.size() == 0) {
                    isClickAble = false;
                } else {
                    isClickAble = true;
                }
                // 处理右上角选中按钮是否可选
                if (mSelectImages.size() == getMaxPicNum()) {
                    // With a limit of 9, selecting the ninth image switches the top-right icon to
                    // the unchecked drawable.
                    album_single_pic_select_btn.setImageResource(R.drawable.common_img_pic_unchecked);
                } else if (mSelectImages.size() == getMaxPicNum()-1 && size == getMaxPicNum()) {
                    album_single_pic_select_btn.setImageResource(R.drawable.common_img_pic_unselected);
                }
            }
        };
        // The icon and the panel around it share one handler, so a tap on either toggles the
        // selection.
        album_single_pic_select_btn.setOnClickListener(selectClickListener);
        album_single_pic_select_panel.setOnClickListener(selectClickListener);

        View.OnClickListener doneClickListener = new View.OnClickListener() { // doneButton点击事件
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(1892, 1) != null) {
                    PatchDispatcher.getPatch(1892, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The done action is forwarded only when a multi-choice fragment exists and at
                // least one image is selected.
                if (mMultiPicChoiceFragment != null && isClickAble) {
                    mMultiPicChoiceFragment.haveDoneAction(album_single_done_btn);
                }
            }
        };
        // The bottom bar, the done text and the badge share one handler, so tapping any of them
        // counts as done.
        album_single_pic_bottom.setOnClickListener(doneClickListener);
        album_single_done_btn.setOnClickListener(doneClickListener);
        album_single_count_text.setOnClickListener(doneClickListener);


        // 准备好viewPager的三个imageView
        if (mPosition != 0) {
            // At index 0 slot 0 stays null. The adapter builds its own page views in
            // instantiateItem; these slots are read by getBestImageView and setDeleteImageView.
            mNowImageViews[0] = getNowImageView(mPosition - 1);
        }
        mNowImageViews[1] = getNowImageView(mPosition);
        // On the last image slot 2 stays null.
        if (mImageInfos.size() > mPosition + 1) {
            mNowImageViews[2] = getNowImageView(mPosition + 1);
        }

        // 处理viewPager的左右滑动和显示
        album_single_img.setAdapter(new AlbumImgAdapter());
        // The listener is added before setCurrentItem, so any page-selected callback raised by the
        // jump reaches onPageSelected.
        album_single_img.addOnPageChangeListener(this);
        album_single_img.setCurrentItem(mPosition);
        album_single_img.setClickable(true);
    }

    /**
     * Full list of images the pager shows, one page each.
     */
    public abstract ArrayList<ImageInfo> getImages();

    /**
     * Start index; it must be within the list returned by getImages.
     */
    public abstract int getImagePosition();

    /**
     * Selection list shared with the multi-choice fragment; it is read here but changed only
     * through that fragment.
     */
    public abstract ArrayList<ImageInfo> getSelectImages();

    /**
     * Limit used both for the add guard and for switching the top-right icon.
     */
    public abstract int getMaxPicNum();

    /**
     * Receives every select toggle and the done action.
     */
    public abstract DestMultiPicChoiceFragment getMultiPicFragment();

    /**
     * Overrides the Fragment method as abstract; its result is stored in mSelectView during
     * initView.
     */
    @Override
    public abstract View getView();


    /**
     * Builds a 1-based counter: index 0 of 5 images gives "预览1/5".
     */
    public String getTitleText(int position) {
        if (PatchDispatcher.getPatch(1890, 5) != null) {
            return (String) PatchDispatcher.getPatch(1890, 5).dispatch(5, new Object[]{position}, this);
        }
        return "预览" + (position + 1) + "/" + mImageInfos.size();
    }

    /**
     * With a limit of 9 the message embeds 9.
     */
    public String getMaxTip() {
        if (PatchDispatcher.getPatch(1890, 6) != null) {
            return (String) PatchDispatcher.getPatch(1890, 6).dispatch(6, new Object[0], this);
        }
        return "最多可上传" + getMaxPicNum() + "张照片";
    }

    /**
     * Creates a new ImageView on every call and starts an asynchronous load into it; the view is
     * returned at once and the picture arrives later through SmallImgLoadingListener. Images are
     * kept in the memory cache only, downsampled by an integer factor and decoded as RGB_565,
     * which uses half the bytes per pixel of ARGB_8888.
     */
    public ImageView getNowImageView(final int position) {
        if (PatchDispatcher.getPatch(1890, 7) != null) {
            return (ImageView) PatchDispatcher.getPatch(1890, 7).dispatch(7, new Object[]{position}, this);
        }

        ImageInfo imageInfo = mImageInfos.get(position);
        ImageView nowImageView = new ImageView(getActivity());
        nowImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String loadUrl = imageInfo.allPath;
        // Falls back to the thumbnail path when the full path is null or empty.
        if (StringUtil.emptyOrNull(loadUrl)) {
            loadUrl = imageInfo.thumbPath;
        }

        SmallImgLoadingListener listener = new SmallImgLoadingListener();
        //DisplayImageOption
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_icon_dialog_loading_center)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(DestFileUtil.getImgUrl(loadUrl), nowImageView, displayOption, listener);

        return nowImageView;
    }

    /**
     * Builds a new view for position and, when position differs from mPosition, stores it in slot
     * 1. It then loads the full image into the neighbour slot in the direction of travel, or into
     * slot 1 when that neighbour is null or position equals mPosition. Example: with mPosition 3
     * and position 4, slot 1 gets the new view and the load goes into slot 2.
     */
    public void getBestImageView(int position) {  // 显示成最合适的ImageView
        if (PatchDispatcher.getPatch(1890, 8) != null) {
            PatchDispatcher.getPatch(1890, 8).dispatch(8, new Object[]{position}, this);
            return;
        }

        ImageView bestImageView = getNowImageView(position);
        ImageView nullView;
        if (mPosition < position) {
            mNowImageViews[1] = bestImageView;
            nullView = mNowImageViews[2];
            if (mNowImageViews[2] == null) {
                nullView = mNowImageViews[1];
            }
        } else if (mPosition > position) {
            mNowImageViews[1] = bestImageView;
            nullView = mNowImageViews[0];
            if (mNowImageViews[0] == null) {
                nullView = mNowImageViews[1];
            }
        } else {
            nullView = mNowImageViews[1];
        }
        // Only the full path is used here, with no thumbnail fallback, and no cache options are
        // set, unlike getNowImageView.
        String loadUrl = mImageInfos.get(position).allPath;
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(DestFileUtil.getImgUrl(loadUrl), nullView, displayOption, new LargeImgLoadingListener());
    }

    /**
     * Without a patch this callback does nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchDispatcher.getPatch(1890, 9) != null) {
            PatchDispatcher.getPatch(1890, 9).dispatch(9, new Object[]{state}, this);
        }
    }

    /**
     * Without a patch this callback does nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchDispatcher.getPatch(1890, 10) != null) {
            PatchDispatcher.getPatch(1890, 10).dispatch(10, new Object[]{position, positionOffset, positionOffsetPixels}, this);
        }
    }

    /**
     * Keeps mPosition, the title, mNowImageInfo and the selection marker in step with the page now
     * shown.
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchDispatcher.getPatch(1890, 11) != null) {
            PatchDispatcher.getPatch(1890, 11).dispatch(11, new Object[]{position}, this);
            return;
        }
        // The first call ends the first-load phase that setDeleteImageView checks.
        isFirstLoad = false;
        mPosition = position;
        single_pic_tv_center_title.setText(getTitleText(mPosition));
        mNowImageInfo = mImageInfos.get(mPosition);
        // Re-syncs isSelected with the list so the next tap on the select control does the right
        // toggle for this image.
        if (mSelectImages.contains(mNowImageInfo)) {
            isSelected = true;
            single_select.setVisibility(View.VISIBLE);
        } else {
            isSelected = false;
            single_select.setVisibility(View.GONE);
        }

    }

    private ImageView deleteImageView;

    /**
     * Records the neighbour slot that leaves the window on a move: moving forward picks slot 0 and
     * moving back picks slot 2. Before the first page selection, or when the index is unchanged,
     * the previous value is kept. The value is only logged in destroyItem.
     */
    public void setDeleteImageView(int currentPosition) {  // 处理imageView滑动后缺失产生的数据缺失
        if (PatchDispatcher.getPatch(1890, 12) != null) {
            PatchDispatcher.getPatch(1890, 12).dispatch(12, new Object[]{currentPosition}, this);
            return;
        }
        if (mPosition < currentPosition && !isFirstLoad) {
            deleteImageView = mNowImageViews[0];
        } else if (mPosition > currentPosition && !isFirstLoad) {
            deleteImageView = mNowImageViews[2];
        }
    }

    /**
     * Listener for full-size loads; only onLoadingComplete and the helpers have code without a
     * patch. An empty uri or a null bitmap evicts the image from both caches and shows a
     * placeholder.
     */
    public class LargeImgLoadingListener implements ImageLoadingListener {

        /**
         * 图片完成时的图片显示方式
         */
        private ScaleType mScaleType = ScaleType.FIT_CENTER;

        /**
         * 请求状态icon
         */
        public int RES_EMPTY_IMAGE = -1;
        /**
         * -1 marks that no custom placeholder was set, so hasLoadingImg is false until
         * setImageStateRes is called.
         */
        private int mDefStateRes = RES_EMPTY_IMAGE;

        /**
         * 图片状态的本地图片
         */
        public void setImageStateRes(int resId) {
            if (PatchDispatcher.getPatch(1895, 1) != null) {
                PatchDispatcher.getPatch(1895, 1).dispatch(1, new Object[]{resId}, this);
                return;
            }
            mDefStateRes = resId;
        }

        @Override
        public void onLoadingCancelled(final String imageUri, final View view) {
            if (PatchDispatcher.getPatch(1895, 2) != null) {
                PatchDispatcher.getPatch(1895, 2).dispatch(2, new Object[]{imageUri, view}, this);
            }
        }

        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
            if (PatchDispatcher.getPatch(1895, 3) != null) {
                PatchDispatcher.getPatch(1895, 3).dispatch(3, new Object[]{imageUri, view, bitmap}, this);
                return;
            }

            if (view != null) {
                final ImageView imageView = (ImageView) view;
                if (StringUtil.emptyOrNull(imageUri) || bitmap == null) {
                    // Evicting first means a later load of the same uri does not find the empty
                    // result in either cache.
                    cleanMemByUrl(imageUri);
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    // Without a custom resource the default loading drawable is shown.
                    imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setScaleType(mScaleType);
                }
            }
        }

        @Override
        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
            if (PatchDispatcher.getPatch(1895, 4) != null) {
                PatchDispatcher.getPatch(1895, 4).dispatch(4, new Object[]{imageUri, view, failReason}, this);
            }
        }

        @Override
        public void onLoadingStarted(final String imageUri, final View view) {
            if (PatchDispatcher.getPatch(1895, 5) != null) {
                PatchDispatcher.getPatch(1895, 5).dispatch(5, new Object[]{imageUri, view}, this);
            }
        }

        private boolean hasLoadingImg() {
            if (PatchDispatcher.getPatch(1895, 6) != null) {
                return (Boolean) PatchDispatcher.getPatch(1895, 6).dispatch(6, new Object[0], this);
            }
            // True only after setImageStateRes stores a value other than -1.
            return mDefStateRes != RES_EMPTY_IMAGE;
        }

        private void cleanMemByUrl(final String url) {
            if (PatchDispatcher.getPatch(1895, 7) != null) {
                PatchDispatcher.getPatch(1895, 7).dispatch(7, new Object[]{url}, this);
                return;
            }
            // The memory entry is removed only if present, and the disc file is deleted only if
            // the cache returns one that exists.
            MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
            if (cache.get(url) != null) {
                cache.remove(url);
            }
            File file = ImageLoader.getInstance().getDiscCache().get(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Listener for page loads. Unlike the large one, it shows a placeholder with CENTER_INSIDE
     * when loading starts, evicts cached entries on failure, and only swaps in a placeholder on an
     * empty result without evicting. The scale type used on success can be changed with
     * setLoadingCompleteScaleType.
     */
    public class SmallImgLoadingListener implements ImageLoadingListener {

        /**
         * 图片完成时的图片显示方式
         */
        private ScaleType mScaleType = ScaleType.FIT_CENTER;

        /**
         * 请求状态icon
         */
        public int RES_EMPTY_IMAGE = -1;
        private int mDefStateRes = RES_EMPTY_IMAGE;

        /**
         * 图片状态的本地图片
         */
        public void setImageStateRes(int resId) {
            if (PatchDispatcher.getPatch(1897, 1) != null) {
                PatchDispatcher.getPatch(1897, 1).dispatch(1, new Object[]{resId}, this);
                return;
            }
            mDefStateRes = resId;
        }

        @Override
        public void onLoadingCancelled(final String imageUri, final View view) {
            if (PatchDispatcher.getPatch(1897, 2) != null) {
                PatchDispatcher.getPatch(1897, 2).dispatch(2, new Object[]{imageUri, view}, this);
            }
        }

        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
            if (PatchDispatcher.getPatch(1897, 3) != null) {
                PatchDispatcher.getPatch(1897, 3).dispatch(3, new Object[]{imageUri, view, bitmap}, this);
                return;
            }

            if (view != null) {
                final ImageView imageView = (ImageView) view;
                if (StringUtil.emptyOrNull(imageUri) || bitmap == null) {
                    imageView.setScaleType(ScaleType.FIT_CENTER);
                    // Uses the custom placeholder if one was set, otherwise the default loading
                    // drawable.
                    imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setScaleType(mScaleType);
                }
            }
        }

        @Override
        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
            if (PatchDispatcher.getPatch(1897, 4) != null) {
                PatchDispatcher.getPatch(1897, 4).dispatch(4, new Object[]{imageUri, view, failReason}, this);
                return;
            }

            if (view != null) {
                // Evicting on failure stops a later load of the same uri from reusing a cached bad
                // entry.
                cleanMemByUrl(imageUri);
                ImageView imageView = (ImageView) view;
                // CENTER_INSIDE keeps the small placeholder at its own size, where FIT_CENTER
                // would stretch it to fill the page.
                imageView.setScaleType(ScaleType.CENTER_INSIDE);
                imageView.setImageResource(hasLoadingImg() ? mDefStateRes : R.drawable.common_pic_loading_s);
            }

        }

        @Override
        public void onLoadingStarted(final String imageUri, final View view) {
            if (PatchDispatcher.getPatch(1897, 5) != null) {
                PatchDispatcher.getPatch(1897, 5).dispatch(5, new Object[]{imageUri, view}, this);
                return;
            }

            if (view != null) {
                final ImageView imageView = (ImageView) view;
                imageView.setScaleType(ScaleType.CENTER_INSIDE);
                // This placeholder replaces whatever the view held, so a reused view does not show
                // a stale picture while loading.
                imageView.setImageResource(R.drawable.common_pic_loading_s);
            }
        }

        /**
         * 图片完成时的图片显示方式
         */
        public void setLoadingCompleteScaleType(ScaleType scaleType) {
            if (PatchDispatcher.getPatch(1897, 6) != null) {
                PatchDispatcher.getPatch(1897, 6).dispatch(6, new Object[]{scaleType}, this);
                return;
            }
            // Applies only to loads that complete after this call; views already shown keep their
            // scale type.
            mScaleType = scaleType;
        }

        private boolean hasLoadingImg() {
            if (PatchDispatcher.getPatch(1897, 7) != null) {
                return (Boolean) PatchDispatcher.getPatch(1897, 7).dispatch(7, new Object[0], this);
            }
            return mDefStateRes != RES_EMPTY_IMAGE;
        }

        private void cleanMemByUrl(final String url) {
            if (PatchDispatcher.getPatch(1897, 8) != null) {
                PatchDispatcher.getPatch(1897, 8).dispatch(8, new Object[]{url}, this);
                return;
            }
            MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
            if (cache.get(url) != null) {
                cache.remove(url);
            }
            File file = ImageLoader.getInstance().getDiscCache().get(url);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Keeps the view it was built with; progress updates reach only a patch, and without one they
     * are ignored.
     */
    private class ProcressListener implements ImageLoadingProgressListener {
        private View mView = null;

        public ProcressListener(View view) {
            mView = view;
        }

        @Override
        public void onProgressUpdate(final String imageUri, final View view, final int current, final int total) {
            if (PatchDispatcher.getPatch(1896, 1) != null) {
                PatchDispatcher.getPatch(1896, 1).dispatch(1, new Object[]{imageUri, view, current, total}, this);
            }
        }
    }

    /**
     * One page per image. Each page's key object is its own ImageView, so isViewFromObject is an
     * identity check.
     */
    public class AlbumImgAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(1894, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(1894, 1).dispatch(1, new Object[0], this)).intValue();
            }
            // Read on each call, so the page count follows the current size of mImageInfos.
            return mImageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (PatchDispatcher.getPatch(1894, 2) != null) {
                return (Boolean) PatchDispatcher.getPatch(1894, 2).dispatch(2, new Object[]{view, object}, this);
            }
            return view == object;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            if (PatchDispatcher.getPatch(1894, 3) != null) {
                PatchDispatcher.getPatch(1894, 3).dispatch(3, new Object[]{container, position, object}, this);
                return;
            }
            ((ViewPager) container).removeView((View) object);
            // Logs the view last chosen by setDeleteImageView; the removed page is the object
            // passed in.
            LogUtil.d("viewPagerTest", "delete " + (deleteImageView));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            if (PatchDispatcher.getPatch(1894, 4) != null) {
                return (Object) PatchDispatcher.getPatch(1894, 4).dispatch(4, new Object[]{container, position}, this);
            }

            // Every instantiation builds a new view and starts a new load; a revisited page can be
            // served from the memory cache.
            ImageView nowImageView = getNowImageView(position);
            // Tapping a page shows or hides the header and bottom bar.
            nowImageView.setOnClickListener(showTitleListener);
            ((ViewPager) container).addView(nowImageView);
            return nowImageView;
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before the adapter first calls
     * instantiateItem. The header and bottom bar are always shown or hidden together.
     */
    private View.OnClickListener showTitleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(1893, 1) != null) {
                PatchDispatcher.getPatch(1893, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            if (isHeadShow) {
                isHeadShow = false;
                album_single_pic_bottom.setVisibility(View.GONE);
                album_single_pic_header.setVisibility(View.GONE);
            } else {
                isHeadShow = true;
                album_single_pic_bottom.setVisibility(View.VISIBLE);
                album_single_pic_header.setVisibility(View.VISIBLE);
            }
        }
    };
}
