/*
 * Builds a horizontal bar of tab buttons from TabEntity items and keeps one tab highlighted. Each
 * item has a default top drawable, a selected top drawable and a label. addRadion, or setData
 * which feeds it, wraps each item's Button in a RelativeLayout and sets the button's id to the
 * item's index. That id links the button back to radioEntities and to the selection field. A click
 * or selectItem moves the highlight by restoring currTabButton's default look and styling the new
 * button. Each public method first asks PatchDispatcher for a replacement; if one is returned, it
 * runs and the method's own body is skipped.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.TabEntity;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;

public class UITabBarView extends LinearLayout  {
	
		/**
		 * Text color of the selected tab. It is read when buttons are built and whenever the
		 * selection moves.
		 */
		private int selectTxtColor = Color.parseColor("#fc6e51");
		
		private int defalultTxtColor = Color.parseColor("#666666");
		
		/**
		 * The button currently drawn as selected. It stays null until a button is built at the
		 * selection index, clicked or chosen through selectItem.
		 */
		private Button currTabButton;
		
		private ArrayList<TabEntity> radioEntities;
		
		private int textSize = 12;
		
		private RadioButtonClickListener radioButtonClickListener;
		
		private boolean isWeight = false;
		
		/**
		 * Index of the selected tab. createRadioButton reads it, so it must be set before items
		 * are added.
		 */
		private int selection = 0;

		/**
		 * Zero means the button height wraps its content; any other value is used as the height in
		 * pixels.
		 */
		private int itemHeight = 0;

		public UITabBarView(Context context) {
			super(context);
			this.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		public UITabBarView(Context context,AttributeSet attributeSet){
			super(context,attributeSet);
			this.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		/**
		 * Replaces radioEntities and appends one wrapper per entry, in list order. A null or empty
		 * list adds no views.
		 */
		public void addRadion(ArrayList<TabEntity> radioButtons) {
			if(PatchDispatcher.getPatch(2664, 1) != null) {
				PatchDispatcher.getPatch(2664, 1).dispatch(1, new Object[]{radioButtons}, this);
				return;
			}
			
			this.radioEntities = radioButtons;
			if(this.radioEntities != null){
				int size = radioButtons.size();
				if(size > 0){
					for(int i=0; i<size; i++){
						this.addView(createRadioButton(radioButtons.get(i), i));
					}
				}
			}
		}
		
		private View createRadioButton(TabEntity radioEntity, int i) {
			if(PatchDispatcher.getPatch(2664, 2) != null)
				return (View)PatchDispatcher.getPatch(2664, 2).dispatch(2, new Object[]{radioEntity, i}, this);
			
			// Weight 1 on every wrapper makes the tabs share the bar width equally, with a 2-pixel
			// gap on the right of each.
			LayoutParams relLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			relLayoutParams.weight = 1.0f;
			relLayoutParams.rightMargin = 2;
			relLayoutParams.gravity = Gravity.CENTER;
			
			RelativeLayout relativeLayout = new RelativeLayout(getContext());
			relativeLayout.setLayoutParams(relLayoutParams);
			
			// The width fills the wrapper when isWeight is set and otherwise wraps the content.
			// The button is centered in its wrapper.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((isWeight ? LayoutParams.FILL_PARENT : LayoutParams.WRAP_CONTENT), itemHeight==0 ? LayoutParams.WRAP_CONTENT : itemHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			
			Button tabButton = new Button(getContext());
			PubFun.setViewBackground(tabButton,null);
			// The id equals the list index. The click listener, resetCurrentTabButton and
			// selectItem rely on it to find the entity and to compare against selection.
			tabButton.setId(i);
			
			// Only the item whose index matches selection at build time gets the selected drawable
			// and color and becomes currTabButton.
			if(selection == i){
				Drawable drawable = getResources().getDrawable(radioEntity.getSelectbg());
				// Bounds are set to the drawable's minimum size because setCompoundDrawables draws
				// with the bounds already set.
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tabButton.setCompoundDrawables(null, drawable, null, null);
				tabButton.setTextColor(this.selectTxtColor);
				this.currTabButton = tabButton;
			}else{
				Drawable drawable = getResources().getDrawable(radioEntity.getDefaultbg());
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tabButton.setCompoundDrawables(null, drawable, null, null);
				tabButton.setTextColor(this.defalultTxtColor);
			}
			
			tabButton.setTextSize(textSize);
			tabButton.setText(radioEntity.getItemTxt());
			tabButton.setOnClickListener(new ButtonClickListener(radioEntity,tabButton));
			
			relativeLayout.addView(tabButton, layoutParams);
			return relativeLayout;
		}
		
		/**
		 * Restores the default drawable and text color on the highlighted button and does nothing
		 * if there is none. It leaves selection unchanged.
		 */
		public void resetCurrentTabButton(){
			if(PatchDispatcher.getPatch(2664, 3) != null) {
				PatchDispatcher.getPatch(2664, 3).dispatch(3, new Object[0], this);
				return ;
			}
			
			if(currTabButton != null){
				int id = currTabButton.getId();
				TabEntity radioEntity = radioEntities.get(id);
								
				Drawable drawable = getResources().getDrawable(radioEntity.getDefaultbg());
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				currTabButton.setCompoundDrawables(null, drawable, null, null);
				currTabButton.setTextColor(this.defalultTxtColor);
			}
		}
		
		public class ButtonClickListener implements OnClickListener {
			Button tabButton;
			TabEntity radioEntity;
			public ButtonClickListener(TabEntity radioEntity,Button tabButton){
				this.tabButton = tabButton;
				this.radioEntity = radioEntity;
			}
			@Override
			public void onClick(View v) {
				if(PatchDispatcher.getPatch(2665, 1) != null) {
					PatchDispatcher.getPatch(2665, 1).dispatch(1, new Object[]{v}, this);
					return ;
				}
				
				// Tapping the tab that is already selected does nothing. Otherwise the old tab is
				// reset, this one is styled and selection is updated, and only then is the
				// listener told the index. setRadioButtonClickListener must have been called
				// before such a click.
				if(tabButton.getId() != selection){
					resetCurrentTabButton();
					Drawable drawable = getResources().getDrawable(radioEntity.getSelectbg());
					drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tabButton.setCompoundDrawables(null, drawable, null, null);
					tabButton.setTextColor(selectTxtColor);
					currTabButton = tabButton;
					selection = tabButton.getId();
					radioButtonClickListener.itemClick(tabButton.getId());
				}
			}
		}
		
		public interface RadioButtonClickListener{
			public void itemClick(int selection);
		}

		/**
		 * The argument indexes child views, so it must lie between 0 and the tab count minus one.
		 * For example, selectItem(2) takes the third wrapper, whose button has id 2, and styles it
		 * with entity 2's selected drawable. Unlike a click, it does not notify the listener.
		 */
		public void selectItem(int selection){
			if(PatchDispatcher.getPatch(2664, 4) != null) {
				PatchDispatcher.getPatch(2664, 4).dispatch(4, new Object[]{selection}, this);
				return;
			}
			
			resetCurrentTabButton();
			RelativeLayout relativeLayout = (RelativeLayout)this.getChildAt(selection);
			Button tabButton = (Button)relativeLayout.getChildAt(0);
			TabEntity radioEntity = radioEntities.get(tabButton.getId());
			Drawable drawable = getResources().getDrawable(radioEntity.getSelectbg());
			drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tabButton.setCompoundDrawables(null, drawable, null, null);
			tabButton.setTextColor(this.selectTxtColor);
			this.currTabButton = tabButton;
			this.selection = tabButton.getId();
			
		}
		public void setRadioButtonClickListener(
				RadioButtonClickListener radioButtonClickListener) {
			if(PatchDispatcher.getPatch(2664, 5) != null) {
				PatchDispatcher.getPatch(2664, 5).dispatch(5, new Object[]{radioButtonClickListener}, this);
				return;
			}
			
			this.radioButtonClickListener = radioButtonClickListener;
		}

		public void setSelectTxtColor(int selectTxtColor) {
			if(PatchDispatcher.getPatch(2664, 6) != null) {
				PatchDispatcher.getPatch(2664, 6).dispatch(6, new Object[]{selectTxtColor}, this);
				return;
			}
			
			this.selectTxtColor = selectTxtColor;
		}

		public void setDefalultTxtColor(int defalultTxtColor) {
			if(PatchDispatcher.getPatch(2664, 7) != null) {
				PatchDispatcher.getPatch(2664, 7).dispatch(7, new Object[]{defalultTxtColor}, this);
				return;
			}
			
			this.defalultTxtColor = defalultTxtColor;
		}

		
		/**
		 * Read only while buttons are built, so it must be set before addRadion or setData.
		 */
		public void setWeight(boolean isWeight) {
			if(PatchDispatcher.getPatch(2664, 8) != null) {
				// the patch receives the flag as a Byte (1 or 0)
				PatchDispatcher.getPatch(2664, 8).dispatch(8, new Object[]{(byte) (isWeight ? 1 : 0)}, this);
				return;
			}
			
			this.isWeight = isWeight;
		}

		/**
		 * Only stores the index, which affects buttons built afterwards. Tabs already on screen
		 * keep their look; selectItem restyles them.
		 */
		public void setSelection(int selection) {
			if(PatchDispatcher.getPatch(2664, 9) != null) {
				PatchDispatcher.getPatch(2664, 9).dispatch(9, new Object[]{selection}, this);
				return;
			}
			
			this.selection = selection;
		}
		public void setItemHeight(int height) {
			if(PatchDispatcher.getPatch(2664, 10) != null) {
				PatchDispatcher.getPatch(2664, 10).dispatch(10, new Object[]{height}, this);
				return;
			}

			this.itemHeight = height;
		}
		/**批量设置数据
		 */
		public void setData(int[] defaultbg,int[] selectbg,String[] itemTxt){
			if (PatchDispatcher.getPatch(2664, 11) != null) {
				PatchDispatcher.getPatch(2664, 11).dispatch(11, new Object[]{defaultbg, selectbg, itemTxt}, this);
				return;
			}

			// The item count comes from itemTxt when it is given, otherwise from defaultbg; with
			// both null no tabs are created. defaultbg and selectbg must have at least that many
			// entries. For example, three labels with three-entry arrays produce entities 0 to 2.
			int length = 0;

			if (itemTxt != null){
				length = itemTxt.length;
			}else if (defaultbg != null){
				length = defaultbg.length;
			}
			ArrayList<TabEntity> tabEntityList = new ArrayList<TabEntity>();
			for (int i = 0;i < length;i++){
				TabEntity tab = new TabEntity();
				tab.setDefaultbg(defaultbg[i]);
				tab.setSelectbg(selectbg[i]);
				tab.setItemTxt(itemTxt != null ? itemTxt[i] : null);
				tabEntityList.add(tab);
			}
			// The built list goes through addRadion, so selection, isWeight and itemHeight apply
			// here as well.
			addRadion(tabEntityList);
		}
}
