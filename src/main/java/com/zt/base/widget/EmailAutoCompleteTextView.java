/*
 * A text field that suggests full e-mail addresses by joining what was typed before "@" with a
 * list of domain suffixes. Filtering matches only the part from "@" onward against the suffixes.
 * With no "@" yet, it filters on "@" alone, but only while the input has just letters, digits and
 * underscores. Each dropdown row and the chosen replacement rebuild the address from the current
 * prefix plus the suffix.
 */
package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	/**
	 * Default suffix list; setAdapterString replaces it along with the adapter.
	 */
	private String[] emailSufixs = { "@qq.com", "@163.com", "@sina.com",
			"@sina.cn", "@sohu.com", "@gmail.com" };// 默认的dropdown

	public EmailAutoCompleteTextView(Context context) {
		super(context);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 设置dropdown的内容
	 * 
	 * @param adapterString
	 */
	public void setAdapterString(String[] adapterString) {
        if (PatchDispatcher.getPatch(2841, 1) != null) {
            PatchDispatcher.getPatch(2841, 1).dispatch(1, new Object[]{adapterString}, this);
            return;
        }
		// A null or empty array is ignored and keeps the current list.
		if (adapterString != null && adapterString.length > 0) {
			this.emailSufixs = adapterString;
			setAdapter(new EmailAutoCompleteAdapter(getContext(),
					R.layout.auto_complete_item, emailSufixs));
		}
	}

	private void init(Context context) {
        if (PatchDispatcher.getPatch(2841, 2) != null) {
            PatchDispatcher.getPatch(2841, 2).dispatch(2, new Object[]{context}, this);
            return;
        }
		setAdapter(new EmailAutoCompleteAdapter(context,
				R.layout.auto_complete_item, emailSufixs));
		// A threshold of 1 starts suggesting after the first typed character.
		setThreshold(1);// 从输入第一个字符开始就开始做推荐
	}

	/* 选定某项时会调用的方法 */
	@Override
	protected void replaceText(CharSequence text) {
        if (PatchDispatcher.getPatch(2841, 3) != null) {
            PatchDispatcher.getPatch(2841, 3).dispatch(3, new Object[]{text}, this);
            return;
        }

		String oldEmail = getText().toString();

		int indexAt = oldEmail.indexOf("@");
		if (indexAt != -1) {
			oldEmail = oldEmail.substring(0, indexAt);
		}

		String newEmail = oldEmail + text;
		super.replaceText(newEmail);
	}

	// 每个字符输入都会调用
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
        if (PatchDispatcher.getPatch(2841, 4) != null) {
            PatchDispatcher.getPatch(2841, 4).dispatch(4, new Object[]{text, new Integer(keyCode)}, this);
            return;
        }
		// Any exception thrown while filtering is caught and ignored.
		try {
			String firstText = text.toString();

			int i = firstText.indexOf("@");
			if (i == -1) {
				// For example, "tom_1" filters on "@", which matches every suffix since each
				// starts with it. "tom.x" fails the pattern and closes the dropdown.
				if (firstText.matches("^[a-zA-Z0-9_]+$")) {
					super.performFiltering("@", keyCode);
				} else {
					dismissDropDown();
				}
			} else {
				// For example, "tom@si" filters on "@si", leaving "@sina.com" and "@sina.cn".
				firstText = firstText.substring(i);
				super.performFiltering(firstText, keyCode);
			}
		} catch (Exception e) {
		}
	}

	private class EmailAutoCompleteAdapter extends ArrayAdapter<String> {
		public EmailAutoCompleteAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(2842, 1) != null) {
                return (View) PatchDispatcher.getPatch(2842, 1).dispatch(1, new Object[]{new Integer(position), convertView, parent}, this);
            }
			// A recycled row is reused; a new row is inflated only when none is passed in.
			if (null == convertView) {
				LayoutInflater inflater = LayoutInflater.from(getContext());

				convertView = inflater.inflate(R.layout.auto_complete_item,
						null);
			}

			// The row layout must contain a TextView with id tv. Each row shows the typed prefix
			// plus this position's suffix.
			TextView textView = (TextView) convertView.findViewById(R.id.tv);
			String emailPrefix = EmailAutoCompleteTextView.this.getText()
					.toString();
			// 找到@符号的位置
			int i = emailPrefix.indexOf("@");
			if (i != -1) {
				emailPrefix = emailPrefix.substring(0, i);
			}
			String emailSuffix = getItem(position);// 获取@后面的字符串
			textView.setText(emailPrefix + emailSuffix);// 设置autoComplete项里每条记录展示的文本

			return convertView;
		}
	}

}
