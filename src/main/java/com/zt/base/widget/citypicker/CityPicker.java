/*
 * Shows three linked scroll wheels for province, city and county, filled from a JSON asset of
 * AreaModel records. setAddressinfo sorts records by level into a province list and two maps of
 * children keyed by parent Pid, then loads the first province, its cities and the first city's
 * counties. When a wheel stops on a new row, its listener reloads the wheels below it from
 * CitycodeUtil's code lists, records the index and posts REFRESH_VIEW, which tells the
 * OnSelectingListener. Methods that touch the wheels need onFinishInflate to have run first,
 * because it inflates the layout and finds them. Most methods first defer to a PatchDispatcher
 * patch when one is returned.
 */
package com.zt.base.widget.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.ScrollerNumberPicker;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout{

	private Context context;

	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;

	/**
	 * These start at -1 so the first stop on any wheel always counts as a change, even at row 0.
	 */
	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;

	/**
	 * The only message code the handler acts on; every endSelect that passes its checks sends it.
	 */
	private static final int REFRESH_VIEW = 0x001;

	private OnSelectingListener onSelectingListener;
	
	/**
	 * Set in onFinishInflate from the shared singleton; the listeners index its code lists by
	 * wheel position to choose the child list to show.
	 */
	private CitycodeUtil citycodeUtil;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CityPicker(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only appended to, never cleared, so calling setAddressinfo twice lists every province twice.
	 */
	private List<AreaModel> province_list = new ArrayList<AreaModel>();
	private HashMap<String, ArrayList<AreaModel>> city_map = new HashMap<String, ArrayList<AreaModel>>();  // 市的信息列表
	private HashMap<String, ArrayList<AreaModel>> country_map = new HashMap<String, ArrayList<AreaModel>>(); // 区的信息列表

	public final static String CITY_FLIGHT_JSON_PATH ="userAddress.json";

	public final static String CITY_TRAIN_JSON_PATH ="area.json";
	
	/**
	 * Reads the named asset as UTF-8 and parses it into AreaModel records. It needs the wheels
	 * from onFinishInflate and at least one province and one city, because index 0 of the code
	 * lists is read.
	 */
	public void setAddressinfo(String path) {
        if (PatchDispatcher.getPatch(2872, 1) != null) {
            PatchDispatcher.getPatch(2872, 1).dispatch(1, new Object[]{path}, this);
        } else {
            String addressinfo = AppFileUtil.readAssetsByName(context, path, "utf-8");
            ArrayList<AreaModel> data = (ArrayList<AreaModel>) JsonTools.getBeanList(addressinfo, AreaModel.class);
            for (int i = 0; i < data.size(); i++) {
                AreaModel areaModel = data.get(i);
                String areaLevel = areaModel.getLevel();
                if (areaLevel.equals("1")) { // 设置省
                    province_list.add(areaModel);
                } else if (areaLevel.equals("2")) { // 设置市
                    // Cities are grouped under their parent's id; the first city of a parent
                    // creates the list and later ones append to it.
                    ArrayList<AreaModel> areas_city = city_map.get(areaModel.getPid());
                    if (areas_city == null) {
                        areas_city = new ArrayList<AreaModel>();
                        areas_city.add(areaModel);
                        city_map.put(areaModel.getPid(), areas_city);
                    } else {
                        areas_city.add(areaModel);
                    }
                } else if (areaLevel.equals("3")) { // 设置区
                    ArrayList<AreaModel> areas = country_map.get(areaModel.getPid());
                    if (areas == null) {
                        areas = new ArrayList<AreaModel>();
                        areas.add(areaModel);
                        country_map.put(areaModel.getPid(), areas);
                    } else {
                        areas.add(areaModel);
                    }
                }
            }
            // The first province, its cities and the first city's counties are shown, with each
            // wheel set to row 0.
            provincePicker.setData(citycodeUtil.getProvince(province_list));
            provincePicker.setDefault(0);
            cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince_list_code().get(0)));
            cityPicker.setDefault(0);
            counyPicker.setData(citycodeUtil.getCouny(country_map, citycodeUtil.getCity_list_code().get(0)));
            counyPicker.setDefault(0);
        }
    }

	// 显示更新
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		    if (PatchDispatcher.getPatch(2876, 1) != null) {
		        PatchDispatcher.getPatch(2876, 1).dispatch(1, new Object[]{msg}, this);
		    } else {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REFRESH_VIEW:
                        // A null listener is skipped; selected is always passed true.
                        if (onSelectingListener != null)
                            onSelectingListener.selected(true);
                        break;
                    default:
                        break;
                }
            }
		}
	};
	
	/**
	 * Inflates R.layout.city_picker into this layout and binds the three wheels, so none exist
	 * before this runs. The wheels' endSelect listeners are chained: province reloads city and
	 * county, city reloads county, and county only records its code.
	 */
	@Override
    protected void onFinishInflate() {
        if (PatchDispatcher.getPatch(2872, 2) != null) {
            PatchDispatcher.getPatch(2872, 2).dispatch(2, new Object[0], this);
        } else {
            super.onFinishInflate();
            LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
            citycodeUtil = CitycodeUtil.getSingleton();
            provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
            cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
            counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

            provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) { // 滚动停止回调
                    if (PatchDispatcher.getPatch(2873, 1) != null) {
                        PatchDispatcher.getPatch(2873, 1).dispatch(1, new Object[]{id, text}, this);
                    } else {
                        // An empty or null row text ends the callback with no index update and no
                        // message.
                        if (text == null || text.equals(""))
                            return;
                        // On a new province row, cities are reloaded for the code at that row and
                        // counties for the first city's code. temCityIndex is reset to 0 to match
                        // the reset city wheel. The reload is skipped if the city or county wheel
                        // shows no text.
                        if (tempProvinceIndex != id) {
                            String selectCity = cityPicker.getSelectedText();
                            if (selectCity == null || selectCity.equals(""))
                                return;
                            String selectCouny = counyPicker.getSelectedText();
                            if (selectCouny == null || selectCouny.equals(""))
                                return;
                            cityPicker.setData(citycodeUtil.getCity(city_map, citycodeUtil.getProvince_list_code().get(id)));
                            cityPicker.setDefault(0);
                            temCityIndex = 0;
                            counyPicker.setData(citycodeUtil.getCouny(country_map, citycodeUtil.getCity_list_code().get(0)));
                            counyPicker.setDefault(0);
                            // If the reported row is past the list size, the wheel is moved to the
                            // last row. For example, with 34 rows and id 35, setDefault(33) is
                            // called.
                            int lastIndex = Integer.valueOf(provincePicker.getListSize());
                            if (id > lastIndex) {
                                provincePicker.setDefault(lastIndex - 1);
                            }
                        }
                        // Runs for unchanged rows too, so a stop on the same row still notifies
                        // the listener.
                        tempProvinceIndex = id;
                        Message message = new Message();
                        message.what = REFRESH_VIEW;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void selecting(int id, String text) { // 滚动中回调
                    if (PatchDispatcher.getPatch(2873, 2) != null) {
                        PatchDispatcher.getPatch(2873, 2).dispatch(2, new Object[]{id, text}, this);
                    }
                }
            });

            cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) { // 滚动停止回调
                    if (PatchDispatcher.getPatch(2874, 1) != null) {
                        PatchDispatcher.getPatch(2874, 1).dispatch(1, new Object[]{id, text}, this);
                    } else {
                        if (text == null || text.equals(""))
                            return;
                        // On a new city row, only the county wheel is reloaded, for the city code
                        // at that row, and set to row 0.
                        if (temCityIndex != id) {
                            String selectProvince = provincePicker.getSelectedText();
                            if (selectProvince == null || selectProvince.equals(""))
                                return;
                            String selectCouny = counyPicker.getSelectedText();
                            if (selectCouny == null || selectCouny.equals(""))
                                return;
                            counyPicker.setData(citycodeUtil.getCouny(country_map, citycodeUtil.getCity_list_code().get(id)));
                            counyPicker.setDefault(0);
                            int lastIndex = Integer.valueOf(cityPicker.getListSize());
                            if (id > lastIndex) {
                                cityPicker.setDefault(lastIndex - 1);
                            }
                        }
                        temCityIndex = id;
                        Message message = new Message();
                        message.what = REFRESH_VIEW;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void selecting(int id, String text) { // 滚动中回调
                    if (PatchDispatcher.getPatch(2874, 2) != null) {
                        PatchDispatcher.getPatch(2874, 2).dispatch(2, new Object[]{id, text}, this);
                    }
                }
            });

            counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) { // 滚动停止回调
                    if (PatchDispatcher.getPatch(2875, 1) != null) {
                        PatchDispatcher.getPatch(2875, 1).dispatch(1, new Object[]{id, text}, this);
                    } else {
                        if (text == null || text.equals(""))
                            return;
                        // city_code_string is taken from the county code list only when the county
                        // row changes. It stays null until the county wheel is first stopped on a
                        // row.
                        if (tempCounyIndex != id) {
                            String selectProvince = provincePicker.getSelectedText();
                            if (selectProvince == null || selectProvince.equals(""))
                                return;
                            String selectCity = cityPicker.getSelectedText();
                            if (selectCity == null || selectCity.equals(""))
                                return;
                            city_code_string = citycodeUtil.getCouny_list_code().get(id);
                            int lastIndex = Integer.valueOf(counyPicker.getListSize());
                            if (id > lastIndex) {
                                counyPicker.setDefault(lastIndex - 1);
                            }
                        }
                        tempCounyIndex = id;
                        Message message = new Message();
                        message.what = REFRESH_VIEW;
                        handler.sendMessage(message);
                    }
                }

                @Override
                public void selecting(int id, String text) { // 滚动中回调
                    if (PatchDispatcher.getPatch(2875, 2) != null) {
                        PatchDispatcher.getPatch(2875, 2).dispatch(2, new Object[]{id, text}, this);
                    }
                }
            });
        }
    }
	
	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        if (PatchDispatcher.getPatch(2872, 3) != null) {
            PatchDispatcher.getPatch(2872, 3).dispatch(3, new Object[]{onSelectingListener}, this);
        } else {
            this.onSelectingListener = onSelectingListener;
        }
    }

	/**
	 * Written only by the county listener above; getCity_string overwrites city_string on each
	 * call.
	 */
	private String city_code_string;
	private String city_string;

	public String getCity_code_string() {
        if (null != PatchDispatcher.getPatch(2872, 4)) {
            return (String) PatchDispatcher.getPatch(2872, 4).dispatch(4, new Object[0], this);
        }

        return city_code_string;
    }

	/**
	 * Joins the three wheels' current texts with no separator; for example, "A", "B" and "C" give
	 * "ABC".
	 */
	public String getCity_string() {
        if (null != PatchDispatcher.getPatch(2872, 5)) {
            return (String) PatchDispatcher.getPatch(2872, 5).dispatch(5, new Object[0], this);
        }

        city_string = provincePicker.getSelectedText() + cityPicker.getSelectedText() + counyPicker.getSelectedText();
        return city_string;
    }

	/**
	 * 回调接口
	 *
	 */
	public interface OnSelectingListener {
		void selected(boolean selected);
	}

	/**
	 * 当前已选中的省份
	 */
	public AreaModel getSelectedProvince() {
        if (null != PatchDispatcher.getPatch(2872, 6)) {
            return (AreaModel) PatchDispatcher.getPatch(2872, 6).dispatch(6, new Object[0], this);
        }

        // The wheel position is clamped into the list range. For example, with 34 provinces, -1
        // becomes 0 and 40 becomes 33. An empty list gives index -1, so get throws.
        int position = provincePicker.getSelected();
        if (position < 0) {
            position = 0;
        } else if (position > province_list.size() - 1) {
            position = province_list.size() - 1;
        }
        return province_list.get(position);
    }

	/**
	 * 当前已选中的城市
	 */
	public AreaModel getSelectedCity() {
        if (null != PatchDispatcher.getPatch(2872, 7)) {
            return (AreaModel) PatchDispatcher.getPatch(2872, 7).dispatch(7, new Object[0], this);
        }

        // Cities are read under the selected province's Tid, so city_map must hold a list for it
        // or the size call throws. The position is clamped as in getSelectedProvince.
        AreaModel areaModel = getSelectedProvince();
        int position = cityPicker.getSelected();
        if (position < 0) {
            position = 0;
        } else if (position > city_map.get(areaModel.getTid()).size() - 1) {
            position = city_map.get(areaModel.getTid()).size() - 1;
        }
        return city_map.get(areaModel.getTid()).get(position);
    }

	/**
	 * 当前已选中的地区
	 */
	public AreaModel getSelectedCountry() {
        if (null != PatchDispatcher.getPatch(2872, 8)) {
            return (AreaModel) PatchDispatcher.getPatch(2872, 8).dispatch(8, new Object[0], this);
        }

        // Builds on getSelectedCity and reads counties under that city's Tid. The position is
        // clamped the same way.
        AreaModel areaModel = getSelectedCity();
        int position = counyPicker.getSelected();
        if (position < 0) {
            position = 0;
        } else if (position > country_map.get(areaModel.getTid()).size() - 1) {
            position = country_map.get(areaModel.getTid()).size() - 1;
        }
        return country_map.get(areaModel.getTid()).get(position);
    }
}
