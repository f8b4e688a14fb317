/*
 * Binds a list of User accounts into rows of list_item_t6_account. Each row shows the account's
 * login, a check icon and colors that mark the current user while highlightCurrent is true, and a
 * delete button whose taps reach the AccountDeleteListener. Each method below first asks
 * PatchDispatcher for a patch under a fixed pair of numbers; when one exists, the call goes to its
 * dispatch and the body is skipped.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.User;
import com.zt.base.uc.IcoView;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

public class AccountAdapter extends CommonAdapter {

	private AccountDeleteListener deleteListener;
	private boolean highlightCurrent = true;
	
	/**
	 * Java runs these initializers after the CommonAdapter constructor returns, so each adapter
	 * reads its colors and icon strings from mContext once, when it is built.
	 */
	protected int mainColor = mContext.getResources().getColor(R.color.main_color);
	protected int textColorNormal = mContext.getResources().getColor(R.color.gray_6);
	protected int iconColorNormal = mContext.getResources().getColor(R.color.gray_c);
	protected String checkedIcon = mContext.getResources().getString(R.string.ico_font_single_check_044);
	protected String uncheckedIcon = mContext.getResources().getString(R.string.ico_font_single_check_not_045);
	
	public AccountAdapter(Context context, List<User> data) {
		super(context, data, R.layout.list_item_t6_account);
	}
	
	public void setHighlightCurrent(boolean highlightCurrent) {
		 if (PatchDispatcher.getPatch(5517, 1)!=null) { PatchDispatcher.getPatch(5517, 1).dispatch(1, new Object[]{new Byte(highlightCurrent ? (byte) 1 : (byte) 0)}, this);return;}
		// No refresh is requested here, so rows already on screen keep their look until they are
		// bound again.
		this.highlightCurrent = highlightCurrent;
	}


	@Override
	protected void convert(CommonViewHolder holder, Object item) {
		bindAccountView(holder, (User) item);
	}
	
	protected void bindAccountView(CommonViewHolder holder, final User user) {
		 if (PatchDispatcher.getPatch(5517, 2)!=null) { PatchDispatcher.getPatch(5517, 2).dispatch(2, new Object[]{holder,user}, this);return;}
		IcoView accountLeft = (IcoView) holder.getView(R.id.account_left);
		TextView accountName = (TextView) holder.getView(R.id.account_login);
		View delBtn = holder.getView(R.id.account_del);
		// The User is stored on the button's tag and read back at click time, so a recycled row
		// reports the account it was last bound to.
		delBtn.setTag(user);
		accountName.setText(user.getLogin());
		// With highlighting off, every row, the current user's included, gets the normal colors
		// and the unchecked icon.
		if (this.highlightCurrent && user.isCurrentUser()) {
			accountName.setTextColor(mainColor);
			accountLeft.setTextColor(mainColor);
			accountLeft.setIconText(checkedIcon);
		} else {
			accountName.setTextColor(textColorNormal);
			accountLeft.setTextColor(iconColorNormal);
			accountLeft.setIconText(uncheckedIcon);
		}
		delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (PatchDispatcher.getPatch(5518, 1)!=null) { PatchDispatcher.getPatch(5518, 1).dispatch(1, new Object[]{v}, this);return;}
				// The listener is fetched when the button is tapped, not when the row is bound, so
				// one set after drawing is still used; with none set, a tap does nothing.
				if (getDeleteListener() != null) {
					getDeleteListener().onDelClick((User) v.getTag());
				}
			}
		});
	}
	
	public AccountDeleteListener getDeleteListener() {
		 if (PatchDispatcher.getPatch(5517, 3)!=null) { return (AccountDeleteListener) PatchDispatcher.getPatch(5517, 3).dispatch(3, new Object[0], this);}
		return deleteListener;
	}

	public void setDeleteListener(AccountDeleteListener deleteListener) {
		 if (PatchDispatcher.getPatch(5517, 4)!=null) { PatchDispatcher.getPatch(5517, 4).dispatch(4, new Object[]{deleteListener}, this);return;}
		this.deleteListener = deleteListener;
	}


	public interface AccountDeleteListener {
		void onDelClick(User account);
	}

}
