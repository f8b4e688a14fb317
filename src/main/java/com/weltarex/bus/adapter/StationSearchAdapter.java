/*
 * Shows station search results, one station name per row, with the current keyword drawn in color
 * through Html.fromHtml. setData replaces the results and redraws. setKeyword only stores the
 * term, so it must be set before rows bind for the new term to be highlighted. getView reuses rows
 * through a TitleHolder kept as the view tag. Every method except the constructor first hands the
 * call to a PatchDispatcher patch when one exists for its key; the static isLetters passes null as
 * the target.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.CityToStation.Station;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StationSearchAdapter extends BaseListAdapter<CityToStation.Station>{
	public static int MODE_PLAIN = 1;//普通模式
	public static int MODE_FULL = 2;
	private int mode = MODE_PLAIN;
	
	int itemSpacing = 8;
	int lineSpacing = 7;
	int startGap = 10;
	int endGap = 13;
	
	public StationSearchAdapter(List<CityToStation.Station> objects, Context context) {
		super(objects, context);
		
		// Replaces the field defaults with dp values converted to pixels for this context's screen
		// density.
		itemSpacing = PubFun.dip2px(context, 7);
		lineSpacing = PubFun.dip2px(context, 6);
		startGap = PubFun.dip2px(context, 10);
		endGap = PubFun.dip2px(context, 13);
	}

	public void setData(List<Station> data){
        if (PatchDispatcher.getPatch(378, 1) != null) {
            PatchDispatcher.getPatch(378, 1).dispatch(1, new Object[]{data}, this);
            return;
        }

		items = data;
		
		notifyDataSetChanged();
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(378, 2) != null) {
            return (View) PatchDispatcher.getPatch(378, 2).dispatch(2, new Object[]{new Integer(position),convertView,parent}, this);
        }

		TitleHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_bus_station_search_item, null);
			holder = new TitleHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.bus_station_search_tv);
			convertView.setTag(holder);
		}
		else {
			holder = (TitleHolder) convertView.getTag();
		}
		
		CityToStation.Station data = getItem(position);
		// The plain name is set first; highlightKeyword may then replace it with styled text, and
		// when it skips highlighting the plain text stays.
		holder.titleView.setText(data.stationName);
		highlightKeyword("", data.stationName, holder.titleView);

		return convertView;
	}

	private void highlightKeyword(String oriCity,String station,TextView textView){
        if (PatchDispatcher.getPatch(378, 3) != null) {
            PatchDispatcher.getPatch(378, 3).dispatch(3, new Object[]{oriCity,station,textView}, this);
            return;
        }

        // Highlighting is skipped when the keyword is made only of ASCII letters, such as "bj",
        // leaving getView's plain text. A keyword with any other character, such as Chinese
        // characters or a digit, is highlighted.
        if (!isLetters(keyword)) {
            String html = "<font>"+station+"</font>";
            try {
                // Pattern.quote makes regex symbols in the keyword match literally, and
                // quoteReplacement stops $ or \ in it from being read as group references. Every
                // occurrence is wrapped in a colored font tag. If replaceAll throws, the uncolored
                // html is shown.
                html = html.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='#fc6e51'>"+keyword+"</font>"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            textView.setText(Html.fromHtml(html));

            // With no origin city only the station is shown; otherwise the text reads as origin, a
            // dash, then the station.
            if(StringUtil.emptyOrNull(oriCity))
                textView.setText(Html.fromHtml(html));
            else textView.setText(Html.fromHtml("<font>"+oriCity+"</font><font> - </font>" + html));
        }
	}

	private class TitleHolder{
		public TextView titleView;
	}

	private String keyword;

    public void setKeyword(String keyword){
        if (PatchDispatcher.getPatch(378, 4) != null) {
            PatchDispatcher.getPatch(378, 4).dispatch(4, new Object[]{keyword}, this);
            return;
        }

		this.keyword = keyword;
	}
	
	public void setMode(int mode){
        if (PatchDispatcher.getPatch(378, 5) != null) {
            PatchDispatcher.getPatch(378, 5).dispatch(5, new Object[]{new Integer(mode)}, this);
            return;
        }

		this.mode = mode;
	}

    public static boolean isLetters(String str){
        if (PatchDispatcher.getPatch(378, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(378, 7).dispatch(7, new Object[]{str}, null);
        }

        // Returns true only when every character is in A-Z or a-z. For example "Bj" gives true and
        // "B1" gives false. A string that emptyOrNull rejects gives false.
        if(!StringUtil.emptyOrNull(str)){
            for(int i=0;i<str.length();i++){
                char c = str.charAt(i);
                if( ! (((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z')))){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /*---------------------------------------callback code areas--------------------------------------------*/
	public interface KeywordSelectListener{
		public void onTextSelected(String name);
	}
	
	private KeywordSelectListener listener;
	
	public void setListener(KeywordSelectListener listener) {
        if (PatchDispatcher.getPatch(378, 6) != null) {
            PatchDispatcher.getPatch(378, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }

		this.listener = listener;
	}
}
