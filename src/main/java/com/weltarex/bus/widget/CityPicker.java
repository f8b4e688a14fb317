/*
 * Builds a three-column province, city and county picker from an area list stored as JSON in
 * SharedPreferences. The constructor parses that list into the province list and two maps that
 * group cities and counties by parent id. onFinishInflate inflates the three ScrollerNumberPicker
 * columns, fills them through AreaCache and registers their scroll listeners. When a column
 * settles on a new row, the columns below it are reloaded and cityCode follows the county column;
 * each non-empty settle sends MSG_SELECTED through handler to the OnSelectingListener. The columns
 * exist only after onFinishInflate, so the getters that read them need the view to have been
 * inflated from a layout.
 */
package com.weltarex.bus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;
import com.weltarex.bus.update.AreaCache;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.ScrollerNumberPicker;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市县选择器。
 */
public class CityPicker extends LinearLayout {
	
	/**
	 * Set in onFinishInflate and null until then.
	 */
	private ScrollerNumberPicker provincePicker;   
    private ScrollerNumberPicker cityPicker;   
    private ScrollerNumberPicker countyPicker;   
    private OnSelectingListener selectingListener;
    private Context context;
    
    /**
     * Tid of the selected county, read from AreaCache's district list; null before onFinishInflate
     * or when that list is empty.
     */
    private String cityCode;
    /**
     * Written only by getCity_string, and holds its last result.
     */
    private String cityName;
    
    /**
     * -1 means no index has been recorded yet, so the first endSelect on that column always takes
     * the change branch. The county index starts at 0, set with cityCode to the first county.
     */
    private int lastProvinceIndex = -1;
    private int lastCityIndex = -1;
    private int lastCountyIndex = -1;
    
    /**
     * Shared AreaCache instance; it supplies the column contents and the tid lists that turn row
     * indices into ids.
     */
    private AreaCache areaHelper;
    
    /**
     * Level 1 entries in stored order; getSelectedProvince reads province row i as
     * provinces.get(i).
     */
    private List<AreaModel> provinces = new ArrayList<>();
    /**
     * Level 2 entries grouped by pid. getSelectedCity looks a list up by the province's tid, so a
     * city's pid must equal its province's tid; countyMap follows the same rule one level down.
     */
    private HashMap<String, ArrayList<AreaModel>> cityMap = new HashMap<>();
    private HashMap<String, ArrayList<AreaModel>> countyMap = new HashMap<>();
    /**
     * Raw parsed list, used only while grouping.
     */
    private List<AreaModel> areaList = new ArrayList<>();

    
    public CityPicker(Context context) {   
        super(context);   
        this.context=context;
        getaddressinfo();
    }   
       
    public CityPicker(Context context, AttributeSet attrs) {   
        super(context, attrs); 
        this.context=context;
        getaddressinfo();
    }   
    
    private static final int MSG_SELECTED = 1;
    
    /**
     * 内部消息处理，通知 {@link OnSelectingListener}。
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() { 
    	public void handleMessage(android.os.Message msg) {
    		if (PatchDispatcher.getPatch(997, 1) != null) {
    			PatchDispatcher.getPatch(997, 1).dispatch(1, new Object[]{msg}, this);
    			return;
    		}
			super.handleMessage(msg);
	        // Only MSG_SELECTED does anything, and it is dropped when no listener is set; the case
	        // falls through to default, which only breaks.
	        switch (msg.what) {
				case MSG_SELECTED:
					if(selectingListener != null)
						selectingListener.onSelectionChanged(true);
				default:
					break;
			}
    	}; 
    };
    
	private void getaddressinfo() {
		if (PatchDispatcher.getPatch(993, 1) != null) {
			PatchDispatcher.getPatch(993, 1).dispatch(1, new Object[0], this);
			return;
		}
		// Entries with a level other than 1, 2 or 3 are skipped, and every entry needs a non-null
		// level for the checks below.
		areaList = JsonTools.getBeanList(SharedPreferencesHelper.getString("BUS_DELIVERY_CITY", ""), AreaModel.class);
		for (AreaModel areaModel : areaList) {
			String level = areaModel.getLevel();
			if (level.equals("1")) {
				provinces.add(areaModel);
			} else if(level.equals("2")) {
				// The first city of a parent creates its list and later ones append, so each list
				// keeps the stored order.
				ArrayList<AreaModel> areas =  cityMap.get(areaModel.getPid());
				if (areas == null) {
					areas = new ArrayList<AreaModel>();
					areas.add(areaModel);
					cityMap.put(areaModel.getPid(), areas);
				} else {
					areas.add(areaModel);
				}
			} else if (level.equals("3")) {
				ArrayList<AreaModel> areas = countyMap.get(areaModel.getPid());
				if (areas == null) {
					areas = new ArrayList<AreaModel>();
					areas.add(areaModel);
					countyMap.put(areaModel.getPid(), areas);
				} else {
					areas.add(areaModel);
				}
			} 
		}
	}
    
    @Override   
    protected void onFinishInflate() {
    	if (PatchDispatcher.getPatch(993, 2) != null) {
    		PatchDispatcher.getPatch(993, 2).dispatch(2, new Object[0], this);
    		return;
    	}
        super.onFinishInflate();   
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker,  
                this);
        areaHelper = AreaCache.getInstance();
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);   
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);   
        countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);  
        // Start state: the first province, the cities for the first area tid and the counties for
        // the first city tid. Both tid lists must be non-empty here or get(0) throws.
        provincePicker.setData(areaHelper.loadAreas(provinces));
        provincePicker.setDefault(0);

        cityPicker.setData(areaHelper.loadCities(cityMap, areaHelper.getAreaTids().get(0)));
        cityPicker.setDefault(0);

        countyPicker.setData(areaHelper.loadDistricts(countyMap, areaHelper.getCityTids().get(0)));
        countyPicker.setDefault(0);
        // Sets lastCountyIndex to 0 and cityCode to the first county, matching the default row.
        resetCounty();

        // 初始化事件监听器  
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {  
  
            @Override  
            public void endSelect(int id, String text) {  
            	if (PatchDispatcher.getPatch(994, 1) != null) {
            		PatchDispatcher.getPatch(994, 1).dispatch(1, new Object[]{new Integer(id),text}, this);
					return;
				}
                // A settle on an empty row is ignored entirely: no index is recorded and nothing
                // is sent.
                if (TextUtils.isEmpty(text)) {
                	return;
                }
                if(lastProvinceIndex != id) {  
                    // If the city column shows nothing, this returns before recording the
                    // index or notifying. A later endSelect with the same id then tries the change
                    // branch again.
                    String selectDay = cityPicker.getSelectedText();  
                    if (selectDay == null || selectDay.equals("")) {  
                        return;  
                    }
                    
                    
                    // Cities are loaded by the province's index into the area tid list, then
                    // counties for the first city tid, and both columns go back to row 0.
                    cityPicker.setData(areaHelper.loadCities(cityMap, areaHelper.getAreaTids().get(id)));
					cityPicker.setDefault(0);
                    
                    countyPicker.setData(areaHelper.loadDistricts(countyMap, areaHelper.getCityTids().get(0)));
					countyPicker.setDefault(0);
                    
                    // Row 0 is now showing, so a later settle on city row 0 counts as unchanged.
                    lastCityIndex = 0;
                    resetCounty();
                    // Only an id strictly greater than the list size is moved back: with 34 rows,
                    // id 35 sets row 33.
                    int lastDay = Integer.valueOf(provincePicker.getListSize());
                    if (id > lastDay) {  
                    	provincePicker.setDefault(lastDay - 1);  
                    }

                }
                
        		// Recorded and sent on every non-empty settle, even when the row did not change.
        		lastProvinceIndex = id;
        		Message msg = new Message();
        		msg.what = MSG_SELECTED;
        		handler.sendMessage(msg);
            }

			@Override
			public void selecting(int id, String selectedText) {
				if (PatchDispatcher.getPatch(994, 2) != null) {
					PatchDispatcher.getPatch(994, 2).dispatch(2, new Object[]{new Integer(id),selectedText}, this);
					return;
				}
			} 
            
        });  
          
        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {  
            // 滚动完毕  
            @Override  
            public void endSelect(int id, String text) {
            	if (PatchDispatcher.getPatch(995, 1) != null) {
            		PatchDispatcher.getPatch(995, 1).dispatch(1, new Object[]{new Integer(id),text}, this);
					return;
				}
                if (TextUtils.isEmpty(text)) {
                	return;
                }
                if(lastCityIndex != id) {  
                    // The city branch needs non-empty province text; otherwise it returns before
                    // recording or sending.
                    String selectYear = provincePicker.getSelectedText();  
                    if (selectYear == null || selectYear.equals("")) {  
                        return;  
                    }  
                    
                    // Counties for the chosen city are looked up by its index into the city tid
                    // list; resetCounty then points cityCode at the first of them.
                    countyPicker.setData(areaHelper.loadDistricts(countyMap, areaHelper.getCityTids().get(id)));
                    resetCounty();
					countyPicker.setDefault(0);
                    
                    int lastCity = Integer.valueOf(cityPicker.getListSize());  
                    if (id > lastCity) {  
                    	cityPicker.setDefault(lastCity - 1);  
                    }

                }  
        		// Sent whether or not the row changed.
        		lastCityIndex = id;  
        		Message msg = new Message();
        		msg.what = MSG_SELECTED;
        		handler.sendMessage(msg);
            }  
            @Override  
            public void selecting(int id, String selectedText) {
            	if (PatchDispatcher.getPatch(995, 2) != null) {
            		PatchDispatcher.getPatch(995, 2).dispatch(2, new Object[]{new Integer(id),selectedText}, this);
					return;
				}
			}  
  
        });  
        countyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {  
            // 滚动完毕  
            @Override  
            public void endSelect(int id, String text) {
            	if (PatchDispatcher.getPatch(996, 1) != null) {
            		PatchDispatcher.getPatch(996, 1).dispatch(1, new Object[]{new Integer(id),text}, this);
					return;
				}
                if (TextUtils.isEmpty(text)) {
                	return;
                }
                // Both upper columns must show text before cityCode changes; otherwise the settle
                // is dropped and lastCountyIndex keeps its old value.
                if (lastCountyIndex != id) {
                    String selectYear = provincePicker.getSelectedText();  
                    if (selectYear == null || selectYear.equals("")) {  
                        return;  
                    }  
                    
                    String selectMonth = cityPicker.getSelectedText();  
                    if (selectMonth == null || selectMonth.equals("")) {  
                        return;  
                    }
                    // cityCode is set here and to the first county whenever the county column is
                    // reloaded.
                    cityCode = areaHelper.getDistrictTids().get(id);
                    
                    // Same clamping as the other columns: only an id above the list size moves
                    // back to the last row.
                    int lastDay = Integer.valueOf(countyPicker.getListSize());
                    if (id > lastDay) {  
                        countyPicker.setDefault(lastDay - 1);  
                    }
                }  
        		lastCountyIndex = id;  
        		Message msg = new Message();
        		msg.what = MSG_SELECTED;
        		handler.sendMessage(msg);
            }  
            @Override  
            public void selecting(int id, String selectedText) {
            	if (PatchDispatcher.getPatch(996, 2) != null) {
            		PatchDispatcher.getPatch(996, 2).dispatch(2, new Object[]{new Integer(id),selectedText}, this);
					return;
				}
			}  
        });  
    }
    
    /**
     * Called after each county reload, so lastCountyIndex matches the default row 0 and a settle
     * on row 0 sends a notice without changing cityCode.
     */
    private void resetCounty() {
    	lastCountyIndex = 0;
    	// An empty district list leaves cityCode null, and getCity_code_string then returns null.
    	cityCode = areaHelper.getDistrictTids().isEmpty() ? null : areaHelper.getDistrictTids().get(0);
    }
    
    public void setOnSelectingListener(OnSelectingListener selectingListener) {
    	if (PatchDispatcher.getPatch(993, 3) != null) {
    		PatchDispatcher.getPatch(993, 3).dispatch(3, new Object[]{selectingListener}, this);
    		return;
    	}
    	this.selectingListener = selectingListener;
    }
    

    public String getCity_code_string(){
    	if (PatchDispatcher.getPatch(993, 4) != null) {
    		return (String) PatchDispatcher.getPatch(993, 4).dispatch(4, new Object[0], this);
    	}
    	return cityCode;
    }
    
    public String getCity_string() {
    	if (PatchDispatcher.getPatch(993, 5) != null) {
    		return (String) PatchDispatcher.getPatch(993, 5).dispatch(5, new Object[0], this);
    	}
       // Joins the three column texts with no separator and also stores the result in cityName; a
       // null text appears as "null" in the result.
       return cityName = provincePicker.getSelectedText()+cityPicker.getSelectedText()+countyPicker.getSelectedText(); 
    }
    
    public AreaModel getSelectedProvince() {
    	int position;
    	if (PatchDispatcher.getPatch(993, 6) != null) {
    		return (AreaModel) PatchDispatcher.getPatch(993, 6).dispatch(6, new Object[0], this);
    	}
    	// The picker index is clamped into the list: a negative index gives 0, and an index past
    	// the end gives the last row, so with 5 provinces index 7 gives 4. provinces must not be
    	// empty, or get throws.
    	if ((position = provincePicker.getSelected()) >= 0) {
    		if (position > provinces.size()-1) {
    			position = provinces.size()-1;
    		}
    	} else {
    		position = 0;
    	}
    	return provinces.get(position);
    }
    
    public AreaModel getSelectedCity() {
    	if (PatchDispatcher.getPatch(993, 7) != null) {
    		return (AreaModel) PatchDispatcher.getPatch(993, 7).dispatch(7, new Object[0], this);
    	}
    	// Uses the city list under the selected province's tid, with the same clamping; cityMap
    	// must hold that tid, or the lookup fails on null.
    	AreaModel selectedProvince = getSelectedProvince();
    	int position;
    	if ((position = cityPicker.getSelected()) >= 0) {
    		if (position > cityMap.get(selectedProvince.getTid()).size()-1) {
    			position = cityMap.get(selectedProvince.getTid()).size()-1;
    		}
    	} else {
    		position = 0;
    	}
    	return cityMap.get(selectedProvince.getTid()).get(position);
    }
    
    public AreaModel getSelectedCountry() {
    	if (PatchDispatcher.getPatch(993, 8) != null) {
    		return (AreaModel) PatchDispatcher.getPatch(993, 8).dispatch(8, new Object[0], this);
    	}
    	// Resolves the city first, then clamps into the counties under that city's tid; countyMap
    	// must hold that tid.
    	AreaModel selectedCity = getSelectedCity();
    	int position;
    	if ((position = countyPicker.getSelected()) >= 0) {
    		if (position > countyMap.get(selectedCity.getTid()).size()-1) {
    			position = countyMap.get(selectedCity.getTid()).size()-1;
    		}
    	} else {
    		position = 0;
    	}
    	return countyMap.get(selectedCity.getTid()).get(position);
    }
  
    
    /**
     * 选择地点改变监听器。
     */
    public interface OnSelectingListener {
       /**
        * 当城市选择改变时，调用此方法。
        */
        void onSelectionChanged(boolean flag);
    }
}
