/*
 * Backs a RecyclerView of share buttons. The constructor fills datas, a list of per-button maps,
 * from one of three sources chosen by isContainerType, and the bind methods turn each map into an
 * icon, a label and two view tags. Type 1 lists IM conversations plus a trailing more-contacts
 * entry, type 2 builds a small fixed set of image-sharing buttons, and any other value builds
 * every enabled share type the shareTypes bit mask allows. Taps go to the registered
 * OnItemClickListener with the item view, and its tags tell the listener which button was chosen.
 */
package ctrip.business.share;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.display.RoundedBitmapDisplayer;

import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTShareRecyclerAdapter  extends RecyclerView.Adapter<CTShareRecyclerAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Bit mask of allowed share types, read only by the two init methods. A bit per type, e.g.
     * 0x01 WeChat friend, 0x08 QQ, 0x1000 build picture.
     */
    private int shareTypes;
    /**
     * One map per button, keyed by "sharetype", "item" (label), "image" (drawable id) or
     * "imagePath" (URL), "imID" and, for the full list, "position". Stays null when the IM branch
     * finds no IM user or no config source.
     */
    private ArrayList<HashMap<String, Object>> datas;
    /**
     * Image options for IM avatars only, built once in the constructor and reused for every bind.
     */
    private DisplayImageOptions options;
    /**
     * Receives the tapped item view; the share type and IM id are read from its tags, not passed
     * as arguments.
     */
    public interface OnItemClickListener{
        void onItemClick(View v);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * isContainerType 1 selects IM contacts, 2 the image-share buttons, and anything else the full
     * share list; shareTypes must be set before the init methods run, which the assignment order
     * here ensures.
     */
    public CTShareRecyclerAdapter(Context context, int shareTypes,int isContainerType){
        mContext = context;
        this.shareTypes = shareTypes;

        if (isContainerType == 1){
            CTShareConfig.IShareConfigSource shareConfig = CTShareConfig.getInstance().getShareConfigSource();
          // With no config source or a non-IM user, nothing is built and getItemCount reports 0.
          if (shareConfig != null && shareConfig.isIMUser()){
              JSONArray jsonArray = shareConfig.getIMList(4);
              try {
                  // The list is created before parsing, so a JSONException part-way leaves the
                  // rows parsed so far and the more entry below is still appended.
                  datas = new ArrayList<>();
                  // IM contacts are only listed when there are at most four of them
                  for(int i= 0 ; i < jsonArray.length() && jsonArray.length() <= 4; i++) {
                      JSONObject jsonObject =  jsonArray.getJSONObject(i);
                      HashMap<String, Object> item = new HashMap<>();
                      // Each conversation row carries its avatar URL under "imagePath" rather than
                      // a drawable id, which is what makes onBindViewHolder load it through
                      // ImageLoader.
                      item.put("sharetype", CTShare.CTShareType.CTShareTypeIMDetail);
                      item.put("imagePath", jsonObject.getString("avatarUrl"));
                      item.put("item", jsonObject.getString("displayTitle"));
                      item.put("imID", jsonObject.getString("conversationId"));
                      datas.add(item);
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
              // Added in every IM-user case, even when the contact list was skipped for having
              // more than four entries, so the row always ends with a more-contacts button whose
              // imID is the literal "more".
              HashMap<String, Object> item = new HashMap<>();
              item.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
              item.put("image", R.drawable.ico_share_sdk_more_im);
              item.put("item", mContext.getResources().getString(R.string.share_sdk_more_im));
              item.put("imID", "more");
              datas.add(item);
          }
        }else if (isContainerType == 2){
            // Image-share mode; returns null when there is no context or resources, giving an
            // empty list.
            datas = initImageShareButton();
        } else{
            datas = initAllShareButton();
        }
        // Avatars fall back to the default share icon when the URL is empty or fails, are cached
        // in memory and on disk, and are drawn with rounded corners of radius 90.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ico_share_sdk_default)
                .showImageOnFail(R.drawable.ico_share_sdk_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
    }

    /**
     * Caches the icon and label views of the alter_share_sdk_item layout so binding does not look
     * them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImg;
        TextView mText;
        public ViewHolder(View itemView){
            super(itemView);
            mImg = (ImageView)itemView.findViewById(R.id.item_imageView_share_sdk);
            mText = (TextView)itemView.findViewById(R.id.item_textView_share_sdk);
        }
    }

    /**
     * Delegates to the RecyclerView default, which ignores the payloads and calls the two-argument
     * onBindViewHolder, so partial updates rebind the whole item.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Inflates against the parent without attaching, so the RecyclerView keeps control of adding
     * the view.
     */
    @Override
    public CTShareRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.alter_share_sdk_item, viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // One listener per created view; it calls onItemClickListener at tap time, so the listener
        // set through setOnItemClickListener before the first tap is the one used.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.onItemClick(v);
            }
        });
        return viewHolder;

    }

    /**
     * Reads each key defensively: a missing label becomes an empty string, a missing type
     * CTShareTypeNone, a missing image id 0 and a missing imID an empty string.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        HashMap<String,Object> map = datas.get(i);
        String item = "";
        if ((map.get("item") != null)) {
            item = ((String) map.get("item"));
        }
        CTShare.CTShareType shareType = CTShare.CTShareType.CTShareTypeNone;
        if (map.get("sharetype") != null) {
            shareType = (CTShare.CTShareType)map.get("sharetype");
        }
        int image = 0;
        // Only IM conversation rows load a remote image; an empty URL shows the options' default
        // icon.
        if (shareType == CTShare.CTShareType.CTShareTypeIMDetail){
            String url ="";
            if (map.get("imagePath") != null){
                url =(String)map.get("imagePath") ;
            }
            ImageLoader.getInstance().displayImage(url,viewHolder.mImg,options);
        }else {
            if (map.get("image") != null) {
                image = (Integer)map.get("image");
            }
            String imageUri = "drawable://" + image;
            viewHolder.mImg.setImageResource(image);
        }
          viewHolder.mText.setText(item);
        String imID="";
        if ((map.get("imID") != null)) {
            imID = ((String) map.get("imID"));
        }
        // Tags are set on every bind because views are recycled; without resetting them a reused
        // view would report the previous row's type or IM id to the click listener.
        viewHolder.itemView.setTag(R.id.share_type,shareType);
        viewHolder.itemView.setTag(R.id.share_im_id,imID);
    }

    /**
     * Null datas counts as an empty list.
     */
    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }


    /**
     * Builds the image-share buttons in a fixed order: save photo, WeChat friend, WeChat circle,
     * Sina Weibo, QQ. Each needs both its bit in shareTypes and isShowShareBtWithShareType, so a
     * mask of 0 yields an empty list. Example: shareTypes 0x1003 with all types enabled gives save
     * photo, WeChat friend and WeChat circle.
     */
    private ArrayList<HashMap<String, Object>> initImageShareButton(){
        ArrayList<HashMap<String, Object>> itemList = null;
        if (mContext == null)
            return itemList;
        Resources resources = mContext.getResources();
        if (resources == null)
            return itemList;


        itemList = new ArrayList<HashMap<String, Object>>();
        // Bit 0x1000 selects saving the shared picture; it is checked first so that button leads
        // the row.
        if (((shareTypes & 0x1000) == 0x1000) && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeBuildPic)) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", R.drawable.ico_share_sdk_save_photo);
            item.put("item", resources.getString(R.string.share_sdk_save_photo));
            item.put("sharetype", CTShare.CTShareType.CTShareTypeBuildPic);
            itemList.add(item);
        }

        //分享到微信好友，并且有微信好友类型
        if (((shareTypes & 0x01) == 0x01) && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeWeixinFriend)) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", R.drawable.ico_share_sdk_wechat);
            item.put("item", resources.getString(R.string.share_sdk_wechat));
            item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinFriend);
            itemList.add(item);
        }


        //分享到微信朋友，并且有微信朋友类型
        if (((shareTypes & 0x02) == 0x02) && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeWeixinCircle)) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", R.drawable.ico_share_sdk_friends);
            item.put("item", resources.getString(R.string.share_sdk_wechat_friend));
            item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinCircle);
            itemList.add(item);
        }

        if (((shareTypes & 0x04) == 0x04) && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeSinaWeibo)) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", R.drawable.ico_share_sdk_sina);
            item.put("item", resources.getString(R.string.share_sdk_sina));
            item.put("sharetype", CTShare.CTShareType.CTShareTypeSinaWeibo);
            itemList.add(item);
        }
        if (((shareTypes & 0x08) == 0x08) && CTShareUtil.getInstance().isShowShareBtWithShareType(CTShare.CTShareType.CTShareTypeQQ)) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", R.drawable.ico_share_sdk_qq);
            item.put("item", resources.getString(R.string.share_sdk_qq));
            item.put("sharetype", CTShare.CTShareType.CTShareTypeQQ);
            itemList.add(item);
        }


        // No "position" key is set on these maps, unlike the full list.
        return itemList;
    }

    /**
     * Builds the full button list in CTShareType declaration order, skipping types
     * isShowShareBtWithShareType rejects. A positive shareTypes keeps only types whose bit is set;
     * zero or a negative value keeps every type except that 0 drops BuildPic. Example: shareTypes
     * 0x09 with both types enabled gives WeChat friend at position 0 and QQ at position 1. The
     * bits here differ from CTShareView.initAllShareButton, e.g. IMFriend is 0x400 here and 0x100
     * there.
     */
    private ArrayList<HashMap<String, Object>> initAllShareButton(){
        ArrayList<HashMap<String, Object>> itemList = null;
        if (mContext != null) {
            Resources resources = mContext.getResources();

            if (resources != null) {
                itemList = new ArrayList<HashMap<String, Object>>();
                // Iterating values() ties button order to the enum's declaration order, so
                // reordering the enum reorders the buttons.
                CTShare.CTShareType  shwoAll[] =CTShare.CTShareType.values();

                for (CTShare.CTShareType shareItem:shwoAll){
                    if (CTShareUtil.getInstance().isShowShareBtWithShareType(shareItem)){
                        HashMap<String, Object> item = null;
                        switch (shareItem){
                            case CTShareTypeWeixinFriend:
                                // continue jumps to the next enum value, skipping the add below;
                                // break keeps the built item.
                                if (shareTypes > 0 && (shareTypes & 0x01) != 0x01) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();

                                item.put("image", R.drawable.ico_share_sdk_wechat);
                                item.put("item", resources.getString(R.string.share_sdk_wechat));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinFriend);
                                break;
                            case CTShareTypeWeixinCircle:
                                if (shareTypes > 0 && (shareTypes & 0x02) != 0x02) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();

                                item.put("image", R.drawable.ico_share_sdk_friends);
                                item.put("item", resources.getString(R.string.share_sdk_wechat_friend));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeWeixinCircle);
                                break;
                            case CTShareTypeSinaWeibo:
                                if (shareTypes > 0 && (shareTypes & 0x04) != 0x04) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_sina);
                                item.put("item", resources.getString(R.string.share_sdk_sina));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeSinaWeibo);
                                break;
                            case CTShareTypeQQ:
                                if (shareTypes > 0 && (shareTypes & 0x08) != 0x08) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_qq);
                                item.put("item", resources.getString(R.string.share_sdk_qq));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeQQ);
                                break;
                            case CTShareTypeQQZone:
                                if (shareTypes > 0 && (shareTypes & 0x10) != 0x10) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_qzone);
                                item.put("item", resources.getString(R.string.share_sdk_qzone));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeQQZone);
                                break;
                            case CTShareTypeSMS:
                                if (shareTypes > 0 && (shareTypes & 0x20) != 0x20) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_message);
                                item.put("item", resources.getString(R.string.share_sdk_sms));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeSMS);
                                break;
                            case CTShareTypeEmail:
                                if (shareTypes > 0 && (shareTypes & 0x40) != 0x40) {
                                    continue;
                                }

                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_email);
                                item.put("item", resources.getString(R.string.share_sdk_email));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeEmail);
                                break;
                            case CTShareTypeCopy:
                                if (shareTypes > 0 && (shareTypes & 0x80) != 0x80) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_clipboard);
                                item.put("item", resources.getString(R.string.share_sdk_copy));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeCopy);
                                break;
                            case CTShareTypeOSMore:
                                if (shareTypes > 0 && (shareTypes & 0x100) != 0x100) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_more);
                                item.put("item", resources.getString(R.string.share_sdk_more_info_button_text));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeOSMore);
                                break;
                            // Needs bit 0x400 when the mask is positive, is dropped when 0x800 is
                            // also set, and is added only for an IM user with a config source;
                            // otherwise item stays null.
                            case CTShareTypeIMFriend:
                                if (shareTypes > 0 && (shareTypes & 0x400) != 0x400) {
                                    continue;
                                }
                                // Example: 0x400 alone shows the IM button; 0xC00 hides it.
                                if ((shareTypes & 0x800) == 0x800 && (shareTypes & 0x400) == 0x400)
                                    continue;
                                CTShareConfig.IShareConfigSource shareConfigSource = CTShareConfig.getInstance().getShareConfigSource();
                                if (shareConfigSource != null && shareConfigSource.isIMUser() ){
                                    item = new HashMap<String, Object>();
                                    item.put("image", R.drawable.ico_share_sdk_im);
                                    item.put("item", resources.getString(R.string.share_sdk_im));
                                    item.put("sharetype", CTShare.CTShareType.CTShareTypeIMFriend);
                                }
                                break;
                            // Unlike the other types, a mask of exactly 0 hides the picture
                            // button; a negative mask still shows it.
                            case CTShareTypeBuildPic:
                                if (shareTypes == 0)
                                    continue;
                                if (shareTypes > 0 && (shareTypes & 0x1000) != 0x1000) {
                                    continue;
                                }
                                item = new HashMap<String, Object>();
                                item.put("image", R.drawable.ico_share_sdk_images);
                                item.put("item", resources.getString(R.string.share_sdk_images));
                                item.put("sharetype", CTShare.CTShareType.CTShareTypeBuildPic);
                                break;

                        }
                        // Types without a case here (such as IM detail or none) leave item null
                        // and are not added.
                        if (item!= null)
                        {
                            // The size check runs before adding, so the list stops at 11 buttons;
                            // later enum values beyond that are dropped.
                            if (itemList.size() <= 10)
                                itemList.add(item);
                        }
                    }
                }
                // Numbers the kept buttons 0, 1, 2… in list order after filtering, so positions
                // have no gaps.
                int size = 0;
                for (HashMap<String, Object> obj : itemList) {
                    obj.put("position", size);
                    size++;
                }
            }
        }
        return  itemList;
    }
}
