/*
 * Adds multi-select behaviour to the base grid: tapping a select control toggles an image in
 * checkedImages up to getMaxPicNum, and tapping the picture opens a viewer fragment over the same
 * lists. initTitleView stores the TitleView holder that setItemClickListener later updates, so it
 * must run before any toggle; the base class calls it only when images exist. Each toggle notifies
 * the album fragment when one is set, refreshes the grid, and resets the count, the done button
 * state and the max hint. Subclasses supply the done action and the title click listeners.
 */
package com.zt.base.imagepicker.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.listener.CheckedImgViewListener;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.widget.CheckedGridItemView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

import java.util.ArrayList;

/**
 * 多选目的图片控件
 * 
 * @see com.zt.base.imagepicker.ui.DestBasePicChoiceFragment
 */
public abstract class DestMultiPicChoiceFragment extends DestBasePicChoiceFragment
{
	
    /**
     * Set in initTitleView; setItemClickListener dereferences it on every supported toggle.
     */
    private TitleView mTitleView;
    
    /**
     * only for multi image choice
     */
    public void setItemClickListener(ViewGroup parent, View view, int position)
    {
        // update the checkedImages select status
        int checkImgCount = checkedImages.size();
        // Images whose full path ImagePicker.isSupportImg rejects are not toggled, and a centred
        // toast is shown instead.
        if(position>=images.size()||ImagePicker.isSupportImg(images.get(position).allPath)){
            if((view instanceof CheckedGridItemView))
            {
                CheckedGridItemView tem = (CheckedGridItemView) view;
                // The cell is flipped before the limit check, so a refused add must flip it back.
                tem.setChecked(!tem.isChecked());
                if(checkedImages.contains(images.get(position)))
                {
                    checkedImages.remove(images.get(position));
                    // notify the album page
                    if(baseAlbumFragment != null)
                        baseAlbumFragment.reFreshSelectImages(images.get(position));
                }else if(!checkedImages.contains(images.get(position)))
                {
                    // Adding is refused once the count equals the maximum; e.g. with a maximum of
                    // 9 and 9 checked, the tenth tap shows the limit toast and returns before the
                    // title and grid are refreshed.
                    if(checkedImages.size() >= getMaxPicNum())
                    {
                        Toast.makeText(getActivity(), getMaxTip(), Toast.LENGTH_SHORT).show();
                        tem.setChecked(false);
                        return;
                    }
                    checkedImages.add(images.get(position));
                    // notify the album page
                    if(baseAlbumFragment != null)
                        baseAlbumFragment.reFreshSelectImages(images.get(position));
                }
                // refresh the selected number in the title view
                if(checkedImages.size() > 0)
                {
                    // A non-empty selection enables the done button, the bottom bar and the count,
                    // and turns the done text blue; an empty selection disables them and greys the
                    // text.
                    mTitleView.mChoiceDone.setClickable(true);
                    mTitleView.mChoiceDone.setTextColor(Color.parseColor("#099fde"));
                    mTitleView.mPicBottom.setClickable(true);
                    mTitleView.mCountTv.setClickable(true);
                }else
                {
                    mTitleView.mChoiceDone.setClickable(false);
                    mTitleView.mChoiceDone.setTextColor(Color.parseColor("#888888"));
                    mTitleView.mPicBottom.setClickable(false);
                    mTitleView.mCountTv.setClickable(false);
                }
                if(checkedImages.size() == 0) {
                    mTitleView.mCountTv.setText("");
                    mTitleView.mCountTv.setVisibility(View.GONE);
                } else {
                    mTitleView.mCountTv.setText(checkedImages.size() + "");
                    mTitleView.mCountTv.setVisibility(View.VISIBLE);
                }
                // Redraws all cells so that every select button reflects whether the limit is now
                // reached.
                reFreshData();
                mTitleView.mMaxCountHint.setText(getMaxPicSizeTip());
            }
        }else{
            Toast toast = Toast.makeText(getActivity(), "暂不支持该图片格式，请选择其它图片", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * only for multi image choice
     */
    public void openItemClickListener(ViewGroup parent, View view, int position)
    {
        // If a fragment is already found under CheckedImgViewFragment's tag, nothing is opened.
        if(getActivity().getSupportFragmentManager().findFragmentByTag(CheckedImgViewFragment.getTagName()) != null)
            return;
        CheckedImgViewFragment checkedImgViewFragment = getCheckedImgViewFragment(images,checkedImages,position, getMaxPicNum(), view);
        CtripFragmentExchangeController.addFragment(getActivity().getSupportFragmentManager(), checkedImgViewFragment, ExtendCheckedImgViewFragment.getTagName());
    }
    
    /**
     * The viewer gets the live images and checkedImages lists rather than copies, so selections
     * made there change this fragment's state; the listener also hands back this fragment itself.
     */
    public ExtendCheckedImgViewFragment getCheckedImgViewFragment(final ArrayList<ImageInfo> imageInfos,final ArrayList<ImageInfo> checkedImages,final int position,final int maxPicNum,final View view) {
        ExtendCheckedImgViewFragment checkedImgViewFragment = new ExtendCheckedImgViewFragment();
        checkedImgViewFragment.setCheckedImgListener(new CheckedImgViewListener() {
            
            @Override
            public View getView() {
                return view;
            }
            
            @Override
            public int getMaxPicNum() {
                return maxPicNum;
            }
            
            @Override
            public int getImagePosition() {
                return position;
            }
            
            @Override
            public ArrayList<ImageInfo> getSelectImages() {
                return checkedImages;
            }
            
            @Override
            public ArrayList<ImageInfo> getImages() {
                return imageInfos;
            }
            
            @Override
            public DestMultiPicChoiceFragment getMultiPicFragment() {
                return DestMultiPicChoiceFragment.this;
            }
        });
        return checkedImgViewFragment;
    }

    public void initTitleView(TitleView titleView)
    {
        this.mTitleView = titleView;
        // Shows the count and the blue done text only when preselected images exist; clickability
        // is left as the layout sets it until the first toggle.
        if(checkedImages != null && checkedImages.size() != 0)
        {
            mTitleView.mCountTv.setText(checkedImages.size() + "");
            // set visiable as goto this activity from itinerary
            mTitleView.mCountTv.setVisibility(View.VISIBLE);
            titleView.mChoiceDone.setTextColor(Color.parseColor("#099fde"));
        }else
        {
            mTitleView.mCountTv.setText("");
            mTitleView.mCountTv.setVisibility(View.GONE);
            titleView.mChoiceDone.setTextColor(Color.parseColor("#888888"));
        }
        mTitleView.mMaxCountHint.setText(getMaxPicSizeTip());
        titleView.mNavTv.setTitleButtonEnable(true);
        // Runs last, so subclass listeners find the title already set up.
        initClickListener(titleView);
    }

    /**
     * Formats as count over maximum; e.g. 3 with a maximum of 9 gives "3/9".
     */
    public String getPicSizeTip(int num) {
        return num + "/" + getMaxPicNum();
    }

    public String getMaxPicSizeTip() {
        return "最多可选择"+getMaxPicNum()+"张照片";
    }

    /**
     * Toast text shown when an add would go past the maximum.
     */
    public String getMaxTip() {
        return "最多可上传" + getMaxPicNum() + "张照片";
    }

    public abstract void haveDoneAction(TextView mCountTv);

    /**
     * titleLayout back button click listener
     */
    public abstract void initClickListener(TitleView titleView);
}
