/*
 * Shows a full-screen popup below an anchor view, holding a grid of order types on a
 * half-transparent background. The four-argument constructor inflates the content view, attaches
 * the caller's item-click listener to the grid, and sets the size, focus, animation and
 * background. The grid's adapter is only created in showAt, from the list given to the
 * constructor, so updateOrderTypes has an adapter to update only after showAt has run. Touching
 * the content view dismisses the popup, and each dismissal calls the caller's dismiss listener.
 * Each method first delegates to a patch when PatchDispatcher returns one.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.OrderTypeAdapter;
import com.weltarex.bus.model.OrderTypeModel;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class OrderTypePopupWindow extends PopupWindow
{
	public interface OnPopupDismissListener
	{
		public void onPopupDismissed();
	}

	private LayoutInflater inflater = null;
	private Context context;
	
	private List<OrderTypeModel> orderTypes;
	private GridView gridView;
	
	private OrderTypeAdapter orderTypeAdapter;
	
	private View contentView;
	
	private OnPopupDismissListener dismissListener;
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Leaves every field null; initGrid, setupPopup and showAt all depend on fields that only the
	 * four-argument constructor sets.
	 */
	public OrderTypePopupWindow(Context context)
	{

	}

	public OrderTypePopupWindow(Context context,List<OrderTypeModel> orderTypes,AdapterView.OnItemClickListener itemClickListener,OnPopupDismissListener dismissListener)
	{
		inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Must be inflated before initGrid and setupPopup run, because both read contentView.
		contentView = inflater.inflate(R.layout.layout_order_type,null);
		this.context = context;
		this.orderTypes = orderTypes;
		this.itemClickListener = itemClickListener;
		this.dismissListener = dismissListener;
		initGrid();
		setupPopup();
	}

	private void initGrid()
	{
		if (PatchDispatcher.getPatch(1011, 1) != null) {
			PatchDispatcher.getPatch(1011, 1).dispatch(1, new Object[0], this);
			return;
		}
		gridView = (GridView) contentView.findViewById(R.id.gvOrderType);
		gridView.setOnItemClickListener(itemClickListener);
	}

	private void setupPopup()
	{
		if (PatchDispatcher.getPatch(1011, 2) != null) {
			PatchDispatcher.getPatch(1011, 2).dispatch(2, new Object[0], this);
			return;
		}
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		// 0x80000000 is black at half alpha, which dims whatever lies under the full-screen popup.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		setBackgroundDrawable(dw);
		
		contentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v,MotionEvent event)
			{
				if (PatchDispatcher.getPatch(1012, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(1012, 1).dispatch(1, new Object[]{v, event}, this);
				}
				
				// Any touch that reaches the content view closes the popup and consumes the event.
				dismiss();
				return true;
			}
		});
		
		this.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (PatchDispatcher.getPatch(1013, 1) != null) {
					PatchDispatcher.getPatch(1013, 1).dispatch(1, new Object[0], this);
					return;
				}
				// Called on every dismissal, including the one triggered by a touch above.
				dismissListener.onPopupDismissed();
			}
		});
	}
	
	public void showAt(View view)
	{
		if (PatchDispatcher.getPatch(1011, 3) != null) {
			PatchDispatcher.getPatch(1011, 3).dispatch(3, new Object[]{view}, this);
			return;
		}
		// Each call builds a fresh adapter from the list given to the constructor;
		// updateOrderTypes does not change that field.
		orderTypeAdapter = new OrderTypeAdapter(orderTypes,context);
		gridView.setAdapter(orderTypeAdapter);
		showAsDropDown(view,0,0);
	}
	
	public void updateOrderTypes(List<OrderTypeModel> orderTypes)
	{
		if (PatchDispatcher.getPatch(1011, 4) != null) {
			PatchDispatcher.getPatch(1011, 4).dispatch(4, new Object[]{orderTypes}, this);
			return;
		}
		// Needs showAt to have run first, because only showAt creates the adapter.
		orderTypeAdapter.replaceList(orderTypes);
	}

}
