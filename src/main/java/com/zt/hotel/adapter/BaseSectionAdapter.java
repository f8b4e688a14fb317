/*
 * Gives a MultiSectionAdapter.Section a default shape in which one model object backs the section
 * and subclasses draw its group rows. getGroupView2 inflates the layout named by getGroupType2
 * when no view is recycled, attaches a ViewHolder to the view under a fixed tag key, and hands
 * both to the subclass's bindView. Children get the same treatment through onBind, which does
 * nothing by default, and getChildCount reports none. The ViewHolder caches findViewById results
 * per row, and tracking helpers choose which analytics key to log depending on whether an event
 * key was set.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.UmengEventUtil;

public abstract class BaseSectionAdapter<T> implements MultiSectionAdapter.Section {

    protected final LayoutInflater inflater;

    protected Context context;

    /**
     * Shared by getData, getGroup2 and subclasses; null until setData or the two-argument
     * constructor supplies it.
     */
    protected T data;

    // view tag key under which the ViewHolder is cached
    final int tagKey = 538379031;

    /**
     * Called for every group row once the view and its holder exist; the first two arguments are
     * the section position and the group position as getGroupView2 receives them. The view may be
     * recycled, so every field it shows must be set on each call.
     */
    abstract void bindView(int groupPosition, int childPosition, View view, ViewHolder viewHolder, boolean isExpanded);

    public T getData(){
        if(PatchDispatcher.getPatch(4343, 1) != null){return (T)PatchDispatcher.getPatch(4343, 1).dispatch(1, new Object[0], this);}
        return data;
    }

    public void setData(T data){
        if(PatchDispatcher.getPatch(4343, 2) != null){PatchDispatcher.getPatch(4343, 2).dispatch(2, new Object[]{data}, this);}
        else
        this.data = data;
    }

    public BaseSectionAdapter(Context context) {
        this(context, null);
    }

    /**
     * The inflater is taken from the context once here; the context is kept for subclasses and for
     * the analytics calls.
     */
    public BaseSectionAdapter(Context context, T data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getChildCount(int groupPosition) {
        if(PatchDispatcher.getPatch(4343, 3) != null){return (Integer)PatchDispatcher.getPatch(4343, 3).dispatch(3, new Object[]{groupPosition}, this);}
        // No children by default, so groups from this base have nothing to expand unless a
        // subclass overrides it.
        return 0;
    }

    @Override
    public Object getGroup2() {
        if(PatchDispatcher.getPatch(4343, 4) != null){return (Object)PatchDispatcher.getPatch(4343, 4).dispatch(4, new Object[0], this);}
        return data;
    }

    @Override
    public Object getChild2(int childPosition) {
        if(PatchDispatcher.getPatch(4343, 5) != null){return (Object)PatchDispatcher.getPatch(4343, 5).dispatch(5, new Object[]{childPosition}, this);}
        return null;
    }

    @Override
    public View getGroupView2(int sectionPosition, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(PatchDispatcher.getPatch(4343, 6) != null){return (View)PatchDispatcher.getPatch(4343, 6).dispatch(6, new Object[]{sectionPosition,groupPosition,new Byte(isExpanded ? (byte)1 : (byte)0),convertView,parent}, this);}
        // Only a missing view is inflated, using the parent for layout params without attaching
        // it; a recycled convertView is reused as-is, relying on the list to pass back a view of
        // the same group type.
        if (convertView == null) {
            convertView = inflater.inflate(getGroupType2(groupPosition), parent, false);
        }

        // The holder is stored on the view itself, so it follows the view through recycling and
        // its cached children always belong to that view.
        ViewHolder holder = (ViewHolder) convertView.getTag(tagKey);

        if (holder == null) {
            holder = new ViewHolder();
            convertView.setTag(tagKey, holder);
        }

        bindView(sectionPosition, groupPosition, convertView, holder, isExpanded);

        return convertView;
    }


    /**
     * Child counterpart of bindView, called from getChildView2; empty unless overridden.
     */
    void onBind(View convertView, ViewHolder holder, int sectionPosition, int childPosition) {
    	if(PatchDispatcher.getPatch(4343, 7) != null){PatchDispatcher.getPatch(4343, 7).dispatch(7, new Object[]{convertView,holder,sectionPosition,childPosition}, this);}
    }

    @Override
    public View getChildView2(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(PatchDispatcher.getPatch(4343, 8) != null){return (View)PatchDispatcher.getPatch(4343, 8).dispatch(8, new Object[]{groupPosition,childPosition,new Byte(isLastChild ? (byte)1 : (byte)0),convertView,parent}, this);}
        if (convertView == null) {
            convertView = inflater.inflate(getChildType2(childPosition), parent, false);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag(tagKey);
        if (holder == null) {
            holder = new ViewHolder();
            convertView.setTag(tagKey, holder);
        }

        onBind(convertView, holder, groupPosition, childPosition);

        return convertView;
    }

    @Override
    public int getChildType2(int childPosition) {
        if(PatchDispatcher.getPatch(4343, 9) != null){return (Integer)PatchDispatcher.getPatch(4343, 9).dispatch(9, new Object[]{childPosition}, this);}
        return 0;
    }

    @Override
    public int[] getChildTypes() {
        if(PatchDispatcher.getPatch(4343, 10) != null){return (int[])PatchDispatcher.getPatch(4343, 10).dispatch(10, new Object[0], this);}
        return new int[0];
    }

    @Override
    public int[] getGroupTypes() {
        if(PatchDispatcher.getPatch(4343, 11) != null){return (int[])PatchDispatcher.getPatch(4343, 11).dispatch(11, new Object[0], this);}
        // Declares the single layout this section uses by asking getGroupType2 with -1, since no
        // real row is involved; a subclass whose type depended on position would be registered
        // only with its answer for -1.
        return new int[]{getGroupType2(-1)};
    }

    class ViewHolder {

        private final SparseArray<View> views = new SparseArray<View>(32);

        /**
         * Looks up a child once per id and reuses it; a null result is not cached, so a missing id
         * is searched again on every call. rowView must be the view this holder is tagged on, or
         * cached entries would point into another row.
         */
        final View findView(View rowView, int id) {
            if(PatchDispatcher.getPatch(4344, 1) != null){return (View)PatchDispatcher.getPatch(4344, 1).dispatch(1, new Object[]{rowView,id}, this);}
            View view = views.get(id);
            if (view == null) {
                view = rowView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return view;
        }

    }

    /**
     * Empty by default; once set, trackEvent switches from the default key to the custom one.
     */
    private String eventKey = "";

    public void setEventKey(String eventKey){
        if(PatchDispatcher.getPatch(4343, 12) != null){PatchDispatcher.getPatch(4343, 12).dispatch(12, new Object[]{eventKey}, this);}
        else
        this.eventKey = eventKey;
    }

    public String getEventKey(){
        if(PatchDispatcher.getPatch(4343, 13) != null){return (String)PatchDispatcher.getPatch(4343, 13).dispatch(13, new Object[0], this);}
        return eventKey;
    }

    protected void trackEvent(String defaultKey, String customKey){
        if(PatchDispatcher.getPatch(4343, 14) != null){PatchDispatcher.getPatch(4343, 14).dispatch(14, new Object[]{defaultKey,customKey}, this);}
        else{
            // At most one key is logged: with no event key the defaultKey is logged, with one the
            // customKey. For example, an event key set with an empty customKey logs nothing. The
            // eventKey value itself is never passed to the logger.
            if(TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(defaultKey)){
                UmengEventUtil.addUmentEventWatch(context, defaultKey);
            } else if(!TextUtils.isEmpty(eventKey) && !TextUtils.isEmpty(customKey)) {
                UmengEventUtil.addUmentEventWatch(context, customKey);
            }
        }
    }

    protected void trackClick(String defaultKey){
        if(PatchDispatcher.getPatch(4343, 15) != null){PatchDispatcher.getPatch(4343, 15).dispatch(15, new Object[]{defaultKey}, this);}
        else
        trackEvent(defaultKey, "");
    }

    protected boolean hasEventKey(){
        if(PatchDispatcher.getPatch(4343, 16) != null){return (Boolean)PatchDispatcher.getPatch(4343, 16).dispatch(16, new Object[0], this);}
        return !TextUtils.isEmpty(eventKey);
    }

}
