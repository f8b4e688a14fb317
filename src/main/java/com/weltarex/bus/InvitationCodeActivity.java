/*
 * Shows the invitation-code page. onCreate reads one Intent flag, sets up the title bar, finds the
 * views, attaches listeners and fills the description, in that order, because each step uses what
 * the one before it set. The fromPersonalPage flag decides whether the code input area or the
 * get-code button is visible. A text watcher marks the confirm button selected while the code
 * field holds any text. Every method first asks PatchDispatcher for a replacement and skips its
 * own body when one is returned.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;

/**
 * 邀请码
 *
 */
public class InvitationCodeActivity extends BaseBusActivity {
	private LinearLayout  inputCodeLayout;
	private EditText  invitationCodeEdit;
	private TextView  confirmButton;
	private TextView dateText;
	private TextView descText;
	private TextView getCodeButton;
	private TextView codeText;
	private ImageView wxShareButton;
	private ImageView wxCircleShareButton;
	private ImageView qqShareButton;
	private ImageView qzoneShareButton;

	/**
	 * Set only from the isFromPersonalPage extra, false if absent, and read by initDescription.
	 */
	private boolean fromPersonalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(280, 1) != null) {
			PatchDispatcher.getPatch(280, 1).dispatch(1, new Object[]{savedInstanceState}, this);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_invitation_code);
			// readExtras must run before initDescription, and initViews before initListeners and
			// initDescription, which use the views it finds.
			readExtras();
			initTitleBar();
			initViews();
			initListeners();
			initDescription();
		}
	}

	private void readExtras(){
		if (PatchDispatcher.getPatch(280, 2) != null) {
			PatchDispatcher.getPatch(280, 2).dispatch(2, new Object[0], this);
		} else {
			fromPersonalPage = getIntent().getBooleanExtra("isFromPersonalPage", false);
		}
	}
	
	private void initTitleBar(){
		if (PatchDispatcher.getPatch(280, 3) != null) {
			PatchDispatcher.getPatch(280, 3).dispatch(3, new Object[0], this);
		} else {
			// The title is fixed text, not taken from the Intent.
			UITitleBarView titleBar = initTitle("邀请码");
			titleBar.setButtonClickListener(new IButtonClickListener() {
				@Override
				public void right(View view) {
					if (PatchDispatcher.getPatch(281, 1) != null) {
						PatchDispatcher.getPatch(281, 1).dispatch(1, new Object[]{view}, this);
					} else {
						super.right(view);
					}
				}

				@Override
				public boolean left(View view) {
					if (PatchDispatcher.getPatch(281, 2) != null) {
						return (Boolean) PatchDispatcher.getPatch(281, 2).dispatch(2, new Object[]{view}, this);
					} else {
						// The back arrow closes this page and reports the click as handled.
						finish();
						return true;
					}
				}
			});
		}
	}
	
	private void initViews(){
		if (PatchDispatcher.getPatch(280, 4) != null) {
			PatchDispatcher.getPatch(280, 4).dispatch(4, new Object[0], this);
		} else {
			inputCodeLayout = (LinearLayout) findViewById(R.id.ll_input_invitation_code);
			invitationCodeEdit = (EditText) findViewById(R.id.et_invitation_code);
			confirmButton = (TextView) findViewById(R.id.tv_invitation_code_confirm);
			dateText = (TextView) findViewById(R.id.tv_invitation_code_date);
			descText = (TextView) findViewById(R.id.tv_invitation_code_des);
			getCodeButton = (TextView) findViewById(R.id.tv_get_invitation_code);
			codeText = (TextView) findViewById(R.id.tv_invitation_code);
			wxShareButton = (ImageView) findViewById(R.id.iv_share_wx);
			wxCircleShareButton = (ImageView) findViewById(R.id.iv_share_wx_circle);
			qqShareButton = (ImageView) findViewById(R.id.iv_share_qq);
			qzoneShareButton = (ImageView) findViewById(R.id.iv_share_qzone);
		}
	}
	
	private void initListeners(){
		if (PatchDispatcher.getPatch(280, 5) != null) {
			PatchDispatcher.getPatch(280, 5).dispatch(5, new Object[0], this);
		} else {
			// textWatcher is a field initializer, so it already exists when onCreate attaches it
			// here.
			invitationCodeEdit.addTextChangedListener(textWatcher);
			confirmButton.setOnClickListener(this);
			getCodeButton.setOnClickListener(this);
			wxShareButton.setOnClickListener(this);
			wxCircleShareButton.setOnClickListener(this);
			qqShareButton.setOnClickListener(this);
			qzoneShareButton.setOnClickListener(this);
		}
	}
	
	private void initDescription(){
		if (PatchDispatcher.getPatch(280, 6) != null) {
			PatchDispatcher.getPatch(280, 6).dispatch(6, new Object[0], this);
		} else {
			// When the page comes from the personal page, the code entry row is shown and the
			// get-code button hidden; otherwise the reverse.
			if(fromPersonalPage){
				inputCodeLayout.setVisibility(View.VISIBLE);
				getCodeButton.setVisibility(View.GONE);
			}else{
				inputCodeLayout.setVisibility(View.GONE);
				getCodeButton.setVisibility(View.VISIBLE);
			}
			// Html.fromHtml turns the <br> tags into line breaks and renders the font tag's phrase
			// in red.
			descText.setText(Html.fromHtml("将此页面分享给好友<br>好友登录并输入您的邀请码便记为一个邀请<br>邀请最多的人获得<font color='#FF0000'>扫地机器人</font>一个"));
		}
	}
	
	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(280, 7) != null) {
			PatchDispatcher.getPatch(280, 7).dispatch(7, new Object[]{view}, this);
		} else {
			// The base class sees each click before the ids are matched.
			super.onClick(view);
			int id = view.getId();
			if(id == R.id.tv_invitation_code_confirm){

			}else if(id == R.id.tv_get_invitation_code){

			}else if(id == R.id.iv_share_wx){

			}else if(id == R.id.iv_share_wx_circle){

			}else if(id == R.id.iv_share_qq){

			}else if (id == R.id.iv_share_qzone){

			}
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (PatchDispatcher.getPatch(282, 1) != null) {
				PatchDispatcher.getPatch(282, 1).dispatch(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (PatchDispatcher.getPatch(282, 2) != null) {
				PatchDispatcher.getPatch(282, 2).dispatch(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (PatchDispatcher.getPatch(282, 3) != null) {
				PatchDispatcher.getPatch(282, 3).dispatch(3, new Object[]{s}, this);
			} else {
				// The button is selected for any non-empty text, so one character selects it and
				// clearing the field deselects it.
				confirmButton.setSelected(s.length() <= 0 ? false : true);
			}
		}
	};

}
