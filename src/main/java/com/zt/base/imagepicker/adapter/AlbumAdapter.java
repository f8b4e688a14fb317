/*
 * Supplies the rows of an album list, each showing the album's name, its image count, a hint with
 * how many of its images are selected, and a cover picture. Rows are recycled: the first inflation
 * stores a ViewHolder in the row's tag, and later calls reuse its cached child views. The cover
 * comes from the album's first image, loaded asynchronously with the shared options field, or from
 * GalleryHelper when the album holds no images. Every method first hands the call to a patch from
 * PatchDispatcher when one is registered for it.
 */
package com.zt.base.imagepicker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.ImageScaleType;
import com.ctrip.android.asyncimageloader.core.display.SimpleBitmapDisplayer;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.model.AlbumInfo;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.util.AsyncImageLoaderHelper;
import com.zt.base.imagepicker.util.GalleryHelper;

import ctrip.foundation.util.StringUtil;

import java.util.LinkedList;

public class AlbumAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so that a null constructor argument gives zero rows instead of a
	 * failure in getCount; a non-null argument replaces it by reference.
	 */
	private LinkedList<AlbumInfo> albums = new LinkedList<AlbumInfo>();
	private Context mContext;

	public AlbumAdapter(Context context, LinkedList<AlbumInfo> albums){
		this.mContext = context;
		if (albums != null) {
			this.albums = albums;
		}
	}

	@Override
	public int getCount() {
		// When PatchDispatcher has a patch for this class id and method index, the call and its
		// boxed arguments go to the patch and the body below is skipped; every method in this file
		// follows the same pattern.
		if (PatchDispatcher.getPatch(1877, 1) != null) {
			return (int) PatchDispatcher.getPatch(1877, 1).dispatch(1, new Object[0], this);
		}
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(1877, 2) != null) {
			return (Object) PatchDispatcher.getPatch(1877, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(1877, 3) != null) {
			return (long) PatchDispatcher.getPatch(1877, 3).dispatch(3, new Object[]{new Integer(position)}, this);
		}
		// The id is only the position, so ids shift when albums are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(1877, 4) != null) {
			return (View) PatchDispatcher.getPatch(1877, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_gs_itinerary_album_item, null);

			holder = new ViewHolder();
			holder.mAlbumCover = (ImageView) convertView.findViewById(R.id.album_cover);
			holder.mName = (TextView) convertView.findViewById(R.id.album_name);
			holder.mCount = (TextView) convertView.findViewById(R.id.album_count);
			holder.mHint = (TextView) convertView.findViewById(R.id.itinerary_album_select_hint);
			convertView.setTag(holder);

		} else {
			// A recycled row already holds its ViewHolder, so findViewById runs only once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumInfo album = albums.get(position);
		// Appending "" turns the count into text so that setText(CharSequence) is called and not
		// the overload that treats an int as a resource id.
		holder.mCount.setText(album.images.size() + "");
		holder.mName.setText(album.displayName);

		// Both branches set visibility because a recycled row may still show the previous album's
		// hint; for example, selectNumber 3 shows the hint with 3 and selectNumber 0 hides it.
		if(album.selectNumber==0){
			holder.mHint.setVisibility(View.GONE);
		} else {
			holder.mHint.setVisibility(View.VISIBLE);
			holder.mHint.setText("已选" + album.selectNumber + "张");
		}
		
		// With no images there is no path to load, so a thumbnail is looked up by the album id
		// instead.
		if (album.images.size() <= 0) {
			// 这里是获取默认专辑封面图
			Bitmap myBitmap = GalleryHelper.getThumbImage(mContext, album.id);
			holder.mAlbumCover.setImageBitmap(myBitmap);
		} else {
			ImageInfo image = album.images.get(0);
			String imagePath = image.allPath;
			// The thumbnail path wins when it is non-empty; otherwise the full path is loaded.
			if (!StringUtil.emptyOrNull(image.thumbPath)) {
				imagePath = image.thumbPath;
			}
			ImageView coverImageView = holder.mAlbumCover;
			coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			coverImageView.setTag(image.rotate);
			// The path is prefixed to form a file URI for the loader, and the shared listener
			// manages the view's state while the load runs.
			ImageLoader.getInstance().displayImage("file:///"+imagePath, coverImageView, options, AsyncImageLoaderHelper.getCtripImageLoadingListener());
		}
		return convertView;
	}

	/**
	 * Built once per adapter, when the adapter is constructed and before any getView call; it
	 * keeps nothing in memory or disc cache, decodes to RGB_565 at two bytes per pixel, and
	 * applies EXIF rotation.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_pic_loading_s)            // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.common_pic_loading_s)        // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.common_pic_loading_s)        // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(false)                            // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(false)                            // 设置下载的图片是否缓存在磁盘中
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)        // 设置图片以如何的编码方式显示
			.bitmapConfig(Bitmap.Config.RGB_565)            // 设置图片的解码类型
			.considerExifParams(true)                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.displayer(new SimpleBitmapDisplayer())        // 设置图片加入让图片显示出来,改变图片的透明度等等，
			.build();

	/**
	 * Caches the four child views of one row so binding does not search the layout again.
	 */
	class ViewHolder {
		ImageView mAlbumCover;
		TextView mName;
		TextView mCount;
		TextView mHint;
	}
}
