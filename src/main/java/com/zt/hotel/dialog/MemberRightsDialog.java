/*
 * Shows a full-window dialog with a member's level description, rights description and a grid of
 * right details taken from a HotelMemberRightInfo. The caller sets the info with
 * setMemberRightInfo, and onStart copies it into the views that onCreate found and wired up. The
 * close image dismisses the dialog. Each method first asks PatchDispatcher for a patch under its
 * own index and, if one is returned, hands its arguments to it and skips its own body.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.hotel.R;
import com.zt.hotel.adapter.MemberAdapter;
import com.zt.hotel.model.HotelMemberRightInfo;

public class MemberRightsDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept only so that initViews can build the adapter with the constructor's Context.
     */
    private Context context;

    private TextView levelDescriptionView;
    private TextView rightDescriptionView;
    private UIScrollViewNestGridView rightsGrid;
    private ImageView closeButton;

    private MemberAdapter rightsAdapter;

    private HotelMemberRightInfo memberRightInfo;

    public MemberRightsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is present, none of the setup below runs, so no view fields or adapter are
        // assigned here.
        if(PatchDispatcher.getPatch(4489, 1) != null){
            PatchDispatcher.getPatch(4489, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_hotel_detail_member_info);
        // Only the layout's own background shows, and the layout fills the whole window.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
        initListeners();
    }

    private void initViews() {
        if(PatchDispatcher.getPatch(4489, 2) != null){
            PatchDispatcher.getPatch(4489, 2).dispatch(2, new Object[0], this);
            return;
        }
        levelDescriptionView = findViewById(R.id.dialog_tv_memberLevelDescription);
        rightDescriptionView = findViewById(R.id.dialog_tv_memberRightDescription);
        closeButton = findViewById(R.id.iv_close);
        rightsGrid = findViewById(R.id.gv_member_info);
        // The grid is given an adapter with no rows, which onStart fills once info is available.
        rightsAdapter = new MemberAdapter(context);
        rightsGrid.setAdapter(rightsAdapter);
    }

    private void initListeners() {
        if(PatchDispatcher.getPatch(4489, 3) != null){
            PatchDispatcher.getPatch(4489, 3).dispatch(3, new Object[0], this);
            return;
        }
        closeButton.setOnClickListener(this);
    }

    public void setMemberRightInfo(HotelMemberRightInfo info){
        if(PatchDispatcher.getPatch(4489, 4) != null){
            PatchDispatcher.getPatch(4489, 4).dispatch(4, new Object[]{info}, this);
            return;
        }
        // The info is only stored, so views change at the next onStart; a call made while the
        // dialog is already showing is not displayed until then.
        this.memberRightInfo = info;
    }

    @Override
    protected void onStart() {
        if(PatchDispatcher.getPatch(4489, 5) != null){
            PatchDispatcher.getPatch(4489, 5).dispatch(5, new Object[0], this);
            return;
        }
        super.onStart();
        // With no info set, every view keeps what the layout defined.
        if(memberRightInfo != null){
            // An empty or null level description leaves the view's earlier text, while the other
            // two fields are set even when empty.
            if(!TextUtils.isEmpty(memberRightInfo.getMemberLevelDescription())){
                levelDescriptionView.setText(Html.fromHtml(memberRightInfo.getMemberLevelDescription()));
            }
            rightDescriptionView.setText(memberRightInfo.getMemberRightDescription());
            rightsAdapter.setData(memberRightInfo.getRightDetailInfoList());
        }
    }

    @Override
    public void onClick(View v) {
        if(PatchDispatcher.getPatch(4489, 6) != null){
            PatchDispatcher.getPatch(4489, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        // Only the close image is registered, so any click here closes the dialog.
        dismiss();
    }
}
