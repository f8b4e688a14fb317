/*
 * Shows an ID-number keyboard in a bottom-anchored dialog and types its keys straight into the
 * EditText passed to the constructor. The constructor builds the keyboard view, binds the key
 * listener and stretches the window to the display width. The overridden show and dismiss switch
 * the system soft keyboard off and back on for that same EditText, so only one keyboard serves the
 * field while the dialog is open. The listener edits the EditText's Editable at the cursor: it
 * inserts one character per key and removes one character for the delete key.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.lang.reflect.Method;

/**
 * 身份证安全键盘
 *
 */
public class IDCardKeyboardDialog extends Dialog {

	/**
	 * 显示系统键盘时传入的标志
	 */
	public static final int UIKT_TEXT_MULTI_LINE=0x00020001;
	
	/**
	 * 输入法管理器
	 */
	private InputMethodManager imm;
	
	/**
	 * 安全键盘
	 */
	private Keyboard keyboard;
	
	/**
	 * 安全键盘控件
	 */
	private KeyboardView keyboardView;
	
	/**
	 * 获取上下文对象
	 */
	private Context context;
	
	/**
	 * 输入控件
	 */
	private EditText editText;
	
	/**
	 * 构造初始化
	 * @param context Context
	 * @param etxt EditText
	 */
	public IDCardKeyboardDialog(Context context, EditText etxt) {
		// context and editText are assigned before initView because initView reads context and the
		// key listener it installs writes into editText.
		super(context, R.style.id_card_keyboard_dialog);
		this.context = context;
		this.editText = etxt;
		initView();
		//将窗口展示在底部
		getWindow().setGravity(Gravity.BOTTOM);	
	}

	/**
	 * 初始化安全键盘view
	 */
	private void initView() {
		// Every method here starts with this guard: when PatchDispatcher.getPatch returns a
		// handler for the id pair, the call goes to its dispatch and the rest of the body is
		// skipped, so none of the setup below runs.
		if (PatchDispatcher.getPatch(2528, 1) != null) {
			PatchDispatcher.getPatch(2528, 1).dispatch(1, new Object[0], this);
			return;
		}
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		keyboard = new Keyboard(context, R.xml.keyboard_id_card);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.view_card_id_keybroad, null);
		keyboardView=(KeyboardView) view.findViewById(R.id.keyboard_view);
		
		// Tapping txtHide calls this class's overridden dismiss, so hiding the dialog this way
		// also re-enables the system keyboard for editText.
		TextView txtView=(TextView) view.findViewById(R.id.txtHide);
		txtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(2529, 1) != null) {
					PatchDispatcher.getPatch(2529, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				IDCardKeyboardDialog.this.dismiss();
			}
		});
		
		// The listener field is set by its field initializer, which runs before the constructor
		// body, so it is already non-null when initView attaches it here.
		keyboardView.setKeyboard(keyboard);
		//设置当前按键可用
		keyboardView.setEnabled(true);
		//当按键按下的时候是否显示气泡
		keyboardView.setPreviewEnabled(false);
		//设置按键的监听操作。
		keyboardView.setOnKeyboardActionListener(listener);

		setCanceledOnTouchOutside(true);
		// The content view is set before setALLWidth so the width change applies to the window
		// that now holds this layout.
		setContentView(view);
		setALLWidth();
	}
	
	/**
	 * 整个Dialog控件所占的宽度
	 */
	public void setALLWidth() {
		
		if (PatchDispatcher.getPatch(2528, 2) != null) {
			PatchDispatcher.getPatch(2528, 2).dispatch(2, new Object[0], this);
			return;
		}
		// The context must be an Activity, because any other Context makes this cast throw
		// ClassCastException. The display width is copied into the window attributes so the dialog
		// spans the full screen width.
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		//宽度可根据需要适当调整一下
		lp.width =d.getWidth();
		//将属性值设置到窗口上
		getWindow().setAttributes(lp);
		
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public void show() {
		if (PatchDispatcher.getPatch(2528, 3) != null) {
			PatchDispatcher.getPatch(2528, 3).dispatch(3, new Object[0], this);
			return;
		}
		// The dialog is shown first and only then is the system keyboard hidden and blocked, so
		// focusing editText while the dialog is up does not reopen it.
		super.show();
		disableShowSoftInput();
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public void dismiss() {
		if (PatchDispatcher.getPatch(2528, 4) != null) {
			PatchDispatcher.getPatch(2528, 4).dispatch(4, new Object[0], this);
			return;
		}
		// This mirrors show in reverse: the window closes first, then the system keyboard is
		// allowed again for editText.
		super.dismiss();
		showSoftInput();
	}
	
	/**
	 * 禁止弹出系统键盘
	 */
	public void disableShowSoftInput() {
		if (PatchDispatcher.getPatch(2528, 5) != null) {
			PatchDispatcher.getPatch(2528, 5).dispatch(5, new Object[0], this);
			return;
		}
		try {
			// Hiding with editText's window token closes any system keyboard that is open. The
			// reflective setShowSoftInputOnFocus(false) stops later focus from reopening it. Any
			// exception, such as the method being absent, is swallowed and skips the remaining
			// steps.
			imm.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
			Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, false);
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * 显示系统键盘
	 */
	public void showSoftInput() {
		if (PatchDispatcher.getPatch(2528, 6) != null) {
			PatchDispatcher.getPatch(2528, 6).dispatch(6, new Object[0], this);
			return;
		}
		try {
			// This undoes disableShowSoftInput by asking the input method to show and setting
			// setShowSoftInputOnFocus back to true. Failures are swallowed here as well.
			imm.showSoftInputFromInputMethod(
					editText.getWindowToken(), UIKT_TEXT_MULTI_LINE);
			Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(editText, true);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 安全键盘监听
	 */
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {		
		// Only onKey changes text; the swipe, press, release and onText callbacks do nothing
		// beyond the guard.
		@Override
		public void swipeUp() {
			if (PatchDispatcher.getPatch(2530, 1) != null) {
				PatchDispatcher.getPatch(2530, 1).dispatch(1, new Object[0], this);
				return;
			}
			
		}
		
		@Override
		public void swipeRight() {
			if (PatchDispatcher.getPatch(2530, 2) != null) {
				PatchDispatcher.getPatch(2530, 2).dispatch(2, new Object[0], this);
				return;
			}
		}
		
		@Override
		public void swipeLeft() {
			if (PatchDispatcher.getPatch(2530, 3) != null) {
				PatchDispatcher.getPatch(2530, 3).dispatch(3, new Object[0], this);
				return;
			}
		}
		
		@Override
		public void swipeDown() {
			if (PatchDispatcher.getPatch(2530, 4) != null) {
				PatchDispatcher.getPatch(2530, 4).dispatch(4, new Object[0], this);
				return;
			}
		}
		
		@Override
		public void onText(CharSequence c) {
			if (PatchDispatcher.getPatch(2530, 5) != null) {
				PatchDispatcher.getPatch(2530, 5).dispatch(5, new Object[]{c}, this);
				return;
			}
			
		}
		
		@Override
		public void onRelease(int c) {
			if (PatchDispatcher.getPatch(2530, 6) != null) {
				PatchDispatcher.getPatch(2530, 6).dispatch(6, new Object[]{new Integer(c)}, this);
				return;
			}

		}
		
		@Override
		public void onPress(int c) {
			if (PatchDispatcher.getPatch(2530, 7) != null) {
				PatchDispatcher.getPatch(2530, 7).dispatch(7, new Object[]{new Integer(c)}, this);
				return;
			}
			
		}
		
		//这里是重要的部分
		@Override
		public void onKey(int c, int[] key) {
			if (PatchDispatcher.getPatch(2530, 8) != null) {
				PatchDispatcher.getPatch(2530, 8).dispatch(8, new Object[]{new Integer(c), key}, this);
				return;
			}
			// The cursor position comes from the selection start, so every edit happens at the
			// caret rather than at the end of the text.
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();
			// Delete removes the one character left of the cursor. For example, with "1234" and
			// the cursor at 4, delete(3, 4) leaves "123". At position 0, or when the text is
			// empty, nothing happens.
			if (c == Keyboard.KEYCODE_DELETE) {
				if (editable != null && editable.length() > 0 && start > 0) {
					//删除点的左边元素
					editable.delete(start - 1, start);
				}
			} else {
                // Any other key code, as defined in the keyboard_id_card XML, is cast to a char
                // and inserted at the cursor.
                editable.insert(start, Character.toString((char) c));
			}
			
		}
	};
}
