/*
 * Builds a grid screen of album images with a selection overlay, and leaves the data and the click
 * behaviour to subclasses through abstract hooks. onCreateView pulls the album fragment, the
 * preselected list and the image list from those hooks, then places the title widgets into a
 * TitleView holder. It attaches the grid adapter and calls initTitleView only when there are
 * images to show. The adapter reads the shared images and checkedImages lists to draw each cell.
 * It routes taps on the picture to openItemClickListener, and taps on the select button or panel
 * to setItemClickListener, while reFreshData redraws cells after the selection changes.
 */
package com.zt.base.imagepicker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;
import com.zt.base.BaseFragment;
import com.zt.base.R;
import com.zt.base.imagepicker.listener.CtripImageLoadingListener;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.util.AsyncImageLoaderHelper;
import com.zt.base.imagepicker.util.DestFileUtil;
import com.zt.base.imagepicker.widget.CheckedGridItemView;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 目的地图片选择Fragment
 * 包含相册列表的Fragment
 * 可以单选（没有单选图片查看界面），也可以是多选
 */
public abstract class DestBasePicChoiceFragment extends BaseFragment
{

    /**
     * Created only in onCreateView, and only when the image list is non-empty; reFreshData depends
     * on it.
     */
    private ImageGridAdapter imageGridAdapter;
    protected GridView mImageGv;
    private TitleView mTitleInfoView;
    protected BaseAlbumFragment baseAlbumFragment;
    /**
     * Reassigned from getImageContent in onCreateView; the adapter reads this field at draw time,
     * so it always sees whatever list is current.
     */
    protected ArrayList<ImageInfo> images = new ArrayList<ImageInfo>(); // 要显示的图片
    /**
     * Holds the selection; when getSelectImgs returns non-null, this field refers to that returned
     * list object itself, so changes made here appear in it.
     */
    protected ArrayList<ImageInfo> checkedImages = new ArrayList<ImageInfo>();
    /**
     * Reassigned on every getView call to the panel of the cell being drawn.
     */
    private RelativeLayout album_pic_select_panel;

    /**
     * Holder for the title and bottom bar widgets, filled in onCreateView and handed to
     * initTitleView so subclasses can set counts, hints and listeners.
     */
    public class TitleView
    {
        public CtripTitleView mNavTv; // title_view
        public TextView mCountTv; // 已选图片数量
        public TextView mTitleTv; // 相册名字
        public TextView mMaxCountHint; // 最多选择图片上限提示信息
        public TextView mChoiceDone; // 完成按钮
        public RelativeLayout mPicBottom;
    }
    
    /**
     * 点击图片行为与设置图片行为不同
     * 
     * @param parent
     * @param view
     * @param position
     */
    public abstract void setItemClickListener(ViewGroup parent, View view, int position);
    
    /**
     * 相册列表中点击图片，一般是查看或者设置图片
     * 
     * @param parent
     * @param view
     * @param position
     */
    public abstract void openItemClickListener(ViewGroup parent, View view, int position);

    /**
     * 最多选择图片的数量
     * 
     * @return
     */
    public abstract int getMaxPicNum();

    /**
     * 相册列表界面返回按钮或已选图片数量
     * 
     * @param titleView
     */
    public abstract void initTitleView(TitleView titleView);

    /**
     * 配置要显示的相册
     * 
     * @return
     */
    public abstract ArrayList<ImageInfo> getImageContent();
    
    /**
     * 已经选择的图片
     * 
     * @return
     */
    public abstract ArrayList<ImageInfo> getSelectImgs();
    
    /**
     * 配置相册页面
     * 
     * @return
     */
    public abstract BaseAlbumFragment getPickerFragment();
    
    /**
     * Text placed in the centre title, set only when images are present.
     */
    public abstract String getDisplayName();
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View convertView = inflater.inflate(R.layout.common_gs_itinerary_album_pic, null);
        //配置相册页面
        baseAlbumFragment = getPickerFragment();
        // Clearing first means the selection starts empty when getSelectImgs returns null;
        // otherwise the field is replaced by the returned list.
        checkedImages.clear();
        //校验已选择图片列表
        if(getSelectImgs() != null)
        {
            checkedImages = getSelectImgs();
        }
        //配置相册内容列表
        images = getImageContent();
        mImageGv  = (GridView) convertView.findViewById(R.id.album_pic_gv);
        
        //主体视图
        mTitleInfoView  = new TitleView();
        mTitleInfoView.mNavTv = (CtripTitleView) convertView.findViewById(R.id.itinerary_pic_title);
        mTitleInfoView.mCountTv = (TextView) convertView.findViewById(R.id.album_count_text);
        mTitleInfoView.mTitleTv = (TextView) convertView.findViewById(R.id.tv_center_title);
        mTitleInfoView.mMaxCountHint = (TextView) convertView.findViewById(R.id.itinerary_pic_tip);
        mTitleInfoView.mChoiceDone = (TextView) convertView.findViewById(R.id.album_done_btn);
        mTitleInfoView.mPicBottom = (RelativeLayout) convertView.findViewById(R.id.album_pic_bottom);
        
        // With no images the view is returned early: no adapter is attached, the title text is not
        // set and initTitleView is not called.
        if(images == null || images.size() == 0)
        {
            return convertView;
        }
        imageGridAdapter = new ImageGridAdapter(getActivity());
        mImageGv.setAdapter(imageGridAdapter);
        
        mTitleInfoView.mTitleTv.setText(getDisplayName());
        initTitleView(mTitleInfoView); 
        return convertView;
    }
    
    /**
     * this's a gridView adapter
     * 
     */
    private class ImageGridAdapter extends BaseAdapter
    {
        private Context mContext;
        /**
         * These two fields are reassigned on each getView call and hold the widgets of the cell
         * drawn last.
         */
        private ImageView mImgView = null;
        private ImageView mSeclectBtn = null;
        // options to ImageLoader to load images
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_pic_loading_s)
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s).cacheInMemory(true).cacheOnDisc(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

        public ImageGridAdapter(Context context)
        {
            mContext = context;
        }

        @Override
        public int getCount()
        {
            // Counts the outer images field as it stands now, so reassigning that field changes
            // the grid on the next refresh.
            return images.size();
        }

        @Override
        public Object getItem(int position)
        {
            return images.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled cells are reused, and new ones are CheckedGridItemView instances, which the
            // cast below relies on.
            if(convertView == null)
            {
                convertView = new CheckedGridItemView(mContext);
            }
            try
            {
                CheckedGridItemView view = (CheckedGridItemView) convertView;
                mImgView = (ImageView) view.findViewById(R.id.img_view);
                mSeclectBtn = (ImageView) view.findViewById(R.id.album_pic_select_btn);
                album_pic_select_panel = (RelativeLayout) view.findViewById(R.id.album_pic_select_panel);
                
                // Fresh listeners are set on each bind so that a recycled cell reports its current
                // position; all three use one listener type that dispatches on the clicked view's
                // id.
                mImgView.setOnClickListener(new OnGridItemSelectListener(position,convertView,parent));
                mSeclectBtn.setOnClickListener(new OnGridItemSelectListener(position,convertView,parent));
                album_pic_select_panel.setOnClickListener(new OnGridItemSelectListener(position,convertView,parent));
                
                int imageId = images.get(position).id;
                ImageInfo imageInfo = images.get(position);
                // A negative id makes this cell throw, which the catch below only logs, so the
                // cell keeps the image and checked state left over from its recycled use.
                if(imageId > -1)
                {
                    ImageView imageView = view.getImageView();
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 优先使用缩略图，没有时使用原图
                    String imgPath = imageInfo.thumbPath;
                    // Falls back to the full path when the thumbnail path is null or empty;
                    // DestFileUtil.getImgUrl turns either path into what the loader is given.
                    if(StringUtil.emptyOrNull(imgPath))
                    {
                        imgPath = imageInfo.allPath;
                    }
                    CtripImageLoadingListener baseAsyncImageLoadingListener = (CtripImageLoadingListener) AsyncImageLoaderHelper
                            .getCtripImageLoadingListener();
                    // FIT_XY applies while loading, and CENTER_CROP is handed to the shared
                    // listener as the scale type for a completed load.
                    baseAsyncImageLoadingListener.setLoadingCompleteScaleType(ImageView.ScaleType.CENTER_CROP);
                    
                    ImageLoader.getInstance().displayImage(DestFileUtil.getImgUrl(imgPath),
                            imageView, options,baseAsyncImageLoadingListener);
                    // contains relies on ImageInfo equality, so a cell counts as checked by
                    // whatever equals that class defines.
                    if(checkedImages.contains(images.get(position)))
                    {
                        view.setChecked(true);
                    }else
                    {
                        view.setChecked(false);
                    }
                   // Every cell's button image switches once the selection reaches the maximum;
                   // e.g. with a maximum of 9 and 9 checked, the unchecked drawable is used.
                   if(checkedImages.size() < getMaxPicNum()){
                	   mSeclectBtn.setImageResource(R.drawable.common_img_pic_unselected);
                   }else{
                	   mSeclectBtn.setImageResource(R.drawable.common_img_pic_unchecked);
                   }
                }else
                {

                    throw new RuntimeException("the pic id is not num");
                }

            }catch(Exception e)
            {
                // Any failure in binding, including the id check above, is only logged, and the
                // view is still returned.
                e.printStackTrace();
            }
            return convertView;
        }
        
        /**
         * Captures the position, cell and parent at bind time, so the hooks get the same arguments
         * whichever child view was tapped.
         */
        private class OnGridItemSelectListener implements View.OnClickListener {
        	
        	private int mPosition;
        	private View mView;
        	private ViewGroup mParent;
        	
        	public OnGridItemSelectListener(int position, View convertView, ViewGroup parent) {
        		mPosition = position;
        		mView = convertView;
        		mParent = parent;
        	}
			@Override
			public void onClick(View v) {
				
                // Picture taps open the viewer, taps on the button or the surrounding panel toggle
                // selection, and any other id does nothing.
                if(v.getId() == R.id.img_view){
                	//点击图片查看该图片
    				openItemClickListener(mParent,mView,mPosition);
                }else if(v.getId() == R.id.album_pic_select_btn || v.getId() == R.id.album_pic_select_panel ){
               	 	//设置图片
               	 setItemClickListener(mParent,mView,mPosition);
                }
			}
		}
    }
    
    /**
     * Redraws every cell; this needs the adapter, which exists only when onCreateView found
     * images.
     */
    public void reFreshData()
    {
        this.imageGridAdapter.notifyDataSetChanged();
    }

}
