/*
 * Binds a list of objects of any type to rows inflated from one layout, using two parallel arrays:
 * view ids and the names of fields to read from each item. createViewFromResource inflates a row
 * once and keeps the found views in an array stored as the row's tag. bindView then reads the i-th
 * named field through ClassUtils.getFieldVal and writes it into the i-th view, choosing how by the
 * view's kind. Ids past the end of the name array get no data; they can instead get a click
 * listener that reports to the IOnEventListenerCallBack. Every public method first asks
 * PatchDispatcher.getPatch for a handler under class number 1401 and its own method number; when
 * one exists, the boxed arguments go to its dispatch and the local body is skipped.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ClassUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于ListView数据的适配,具备较强的封装性.调用很方便
 */
public class ListPowerAdapter<T> extends BaseAdapter {

    /**
     * Field names read from each item; entry i feeds the view at resoureId[i], so this array's
     * length decides how many leading views get data and which remaining views become click-only.
     */
    private String[] columnName;
    private Context context;
    /**
     * The one list that the mutators change and that getCount, getItem and bindView read;
     * getAllList hands out this same list, so edits made through it need a manual
     * notifyDataSetChanged.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * Row layout used by getView; mDropDownResource starts with the same value and only changes
     * through setDropDownViewResource.
     */
    private int mResource;
    private int mDropDownResource;
    /**
     * View ids looked up once per inflated row; their order must match columnName, and their count
     * sets the size of the cached holder array.
     */
    private int[] resoureId;
    private LayoutInflater mInflater;
    /**
     * Optional hook that bindView calls after the default binding of each non-null view, so it can
     * override what was just set.
     */
    private ViewBinder mViewBinder;
    private IOnEventListenerCallBack onEventListenerCallBack;
    /**
     * When true, views without a matching field name get a click listener during binding; while
     * false, no listeners are attached.
     */
    private boolean hasClick = false;

    public static String IS_SELECTED = "is_selected";   //判断列表中是否被选中的字段变量
    public static String IS_CECKED = "is_checked";  //判断列表中是否被选中的字段变量

    /**
     * Receives clicks from the views that bindView wires up when hasClick is set; position and
     * itemData are the values captured when that row was last bound.
     */
    public interface IOnEventListenerCallBack {
        /**
         * 当你给控件设置了setOnclickListener需要监听时请重写本方法
         *
         * @param v        被点击的view
         * @param position 被点击是对应的item的position
         * @param itemData 被点击的对象
         */
        void onClickListener(View v, int position, Object itemData);
    }

    /**
     * While this is null, URL-like image values are left unbound, because the adapter does not
     * load remote images itself.
     */
    private IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack;

    public interface IAdapterLoadNetWorkImgCallBack {

        /**
         * 加载网络图片回调
         *
         * @param url      图片路径
         * @param v        imageView
         * @param position
         */
        void loadImgCallBack(String url, ImageView v, int position);
    }

    /**
     * 构造函数，初始化这个适配器
     *
     * @param context  app context
     * @param resource item的布局
     * @param resoureId 这个item中要添加值的控件的id
     * @param cla       指定的类
     * @param columnName 对应类里面的变量名称
     */
    public ListPowerAdapter(Context context, int resource, int[] resoureId, Class<?> cla, String[] columnName) {
        // Row and drop-down layouts start as the same resource, so a drop-down list uses the row
        // layout until setDropDownViewResource is called.
        mDropDownResource = mResource = resource;
        this.resoureId = resoureId;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.columnName = columnName;
        this.context = context;
    }

    /**
     * 清空数据
     */
    public void clearList(boolean isNotify) {
        // The boolean is boxed as a Byte of 1 or 0 because dispatch takes an Object array; every
        // boolean argument in these classes is passed this way.
        if (PatchDispatcher.getPatch(1401, 1) != null) {
            PatchDispatcher.getPatch(1401, 1).dispatch(1,
                    new Object[]{new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Unlike clear(), this can refresh the list at once when isNotify is true.
            if (mData != null)
                mData.clear();
            if (isNotify)
                notifyDataSetChanged();
        }
    }

    /**
     * 添加所有数据
     *
     * @param isNotify
     */
    public void addAll(List<T> t, boolean isNotify) {
        if (PatchDispatcher.getPatch(1401, 2) != null) {
            PatchDispatcher.getPatch(1401, 2).dispatch(2,
                    new Object[]{t, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
        } else {
            // A null or empty list is ignored, and then no refresh happens even when isNotify is
            // true.
            if (t != null && t.size() > 0) {
                mData.addAll(t);
                if (isNotify)
                    notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加一个实体
     *
     * @param isNotify 是否刷新界面的数据
     */
    public void add(T t, boolean isNotify) {
        if (PatchDispatcher.getPatch(1401, 3) != null) {
            PatchDispatcher.getPatch(1401, 3).dispatch(3,
                    new Object[]{t, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
        } else {
            // A null item is dropped without a refresh, so this path never puts null into mData.
            if (t != null) {
                mData.add(t);
                if (isNotify)
                    notifyDataSetChanged();
            }
        }
    }

    public void add(T t, int index, boolean isNotify) {
        if (PatchDispatcher.getPatch(1401, 4) != null) {
            PatchDispatcher.getPatch(1401, 4).dispatch(4,
                    new Object[]{t, index, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this);
        } else {
            if (t != null) {
                // index must lie between 0 and the current size; for example, index 3 on a 2-item
                // list makes List.add throw IndexOutOfBoundsException.
                mData.add(index, t);
                if (isNotify)
                    notifyDataSetChanged();
            }
        }
    }

    public List<T> getAllList() {
        if (PatchDispatcher.getPatch(1401, 5) != null) {
            return (List<T>) PatchDispatcher.getPatch(1401, 5).dispatch(5,
                    new Object[0], this);
        } else {
            return mData;
        }
    }

    /**
     * 移除指定下标的数据
     *
     * @param position
     */
    public void remove(int position) {
        if (PatchDispatcher.getPatch(1401, 6) != null) {
            PatchDispatcher.getPatch(1401, 6).dispatch(6,
                    new Object[]{position}, this);
        } else {
            // Always refreshes; a position outside the list makes List.remove throw.
            mData.remove(position);
            notifyDataSetChanged();
        }

    }

    /**
     * 清空
     */
    public void clear() {
        if (PatchDispatcher.getPatch(1401, 7) != null) {
            PatchDispatcher.getPatch(1401, 7).dispatch(7,
                    new Object[0], this);
        } else {
            // Empties the list without notifying, so the ListView keeps its old rows until
            // notifyDataSetChanged is called.
            mData.clear();
        }
    }

    public void updateData(String key, int field, int replace) {
        if (PatchDispatcher.getPatch(1401, 8) != null) {
            PatchDispatcher.getPatch(1401, 8).dispatch(8,
                    new Object[]{key, field, replace}, this);
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1401, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(1401, 9).dispatch(9,
                    new Object[0], this);
        } else {
            return mData.size();
        }
    }

    @Override
    public T getItem(int position) {
        if (PatchDispatcher.getPatch(1401, 10) != null) {
            return (T) PatchDispatcher.getPatch(1401, 10).dispatch(10,
                    new Object[]{position}, this);
        } else {
            return mData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(1401, 11) != null) {
            return (Long) PatchDispatcher.getPatch(1401, 11).dispatch(11,
                    new Object[]{position}, this);
        } else {
            // The id is just the position, so ids move when items are inserted or removed before
            // them.
            return (long) position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1401, 12) != null) {
            return (View) PatchDispatcher.getPatch(1401, 12).dispatch(12,
                    new Object[]{position, convertView, parent}, this);
        } else {
            return createViewFromResource(position, convertView, parent,
                    mResource);
        }
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        if (PatchDispatcher.getPatch(1401, 13) != null) {
            return (View) PatchDispatcher.getPatch(1401, 13).dispatch(13,
                    new Object[]{position, convertView, parent, resource}, this);
        } else {
            View v;

            // A row is inflated only when the list offers no recycled view; findViewById runs here
            // once and the results stay in the tag, so rebinding a recycled row skips the lookups.
            if (convertView == null) {
                v = mInflater.inflate(resource, parent, false);
                int[] _resourID = resoureId;
                int len = _resourID.length;
                final View[] holder = new View[len];
                for (int i = 0; i < len; i++) {
                    // An entry stays null when the layout has no view with that id; bindView skips
                    // null entries.
                    holder[i] = v.findViewById(_resourID[i]);
                }
                v.setTag(holder);
            } else {
                // A recycled view is expected to carry the View array built above as its tag,
                // because bindView casts the tag to that array.
                v = convertView;
            }
            // Binding runs for new and recycled rows alike, so a reused row shows the data of its
            // new position.
            bindView(position, v);
            return v;
        }
    }

    /**
     * 设置下拉的视图资源id
     */
    public void setDropDownViewResource(int resource) {
        if (PatchDispatcher.getPatch(1401, 14) != null) {
            PatchDispatcher.getPatch(1401, 14).dispatch(14,
                    new Object[]{resource}, this);
        } else {
            this.mDropDownResource = resource;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1401, 15) != null) {
            return (View) PatchDispatcher.getPatch(1401, 15).dispatch(15,
                    new Object[]{position, convertView, parent}, this);
        } else {
            // Builds drop-down rows the same way as getView, only from mDropDownResource.
            return createViewFromResource(position, convertView, parent,
                    mDropDownResource);
        }
    }

    private void bindView(int position, View view) {

        if (PatchDispatcher.getPatch(1401, 16) != null) {
            PatchDispatcher.getPatch(1401, 16).dispatch(16,
                    new Object[]{position, view}, this);
        } else {
            // A null item returns early, so a recycled row keeps the values of the item it showed
            // before.
            T t = mData.get(position);
            if (t == null) {
                return;
            }

            Object data;
            Object nullObj = null;
            String text;
            View[] holder = (View[]) view.getTag();
            int len = resoureId.length;
            for (int i = 0; i < len; i++) {
                View v = holder[i];
                if (v != null) {
                    // Only the first columnName.length views receive field values; with 4 ids and
                    // 3 names, view 3 falls to the click branch below.
                    if (i <= columnName.length - 1) {
                        try {
                            // Any failure to read the field turns into null, which binds as empty
                            // text.
                            data = ClassUtils.getFieldVal(columnName[i], t);
                        } catch (Exception e) {
                            data = nullObj;
                        }
                        if (data == null) {
                            text = "";
                        } else {
                            text = data.toString();
                        }
                        if (text == null) {
                            text = "";
                        }
                        // Checkable is tested before TextView because widgets such as CheckBox are
                        // both; testing TextView first would set their text instead of their
                        // checked state.
                        if (v instanceof Checkable) {
                            // A Checkable must map to a Boolean field; any other value type throws
                            // IllegalStateException.
                            if (data instanceof Boolean) {
                                ((Checkable) v).setChecked((Boolean) data);
                            } else {
                                throw new IllegalStateException(v.getClass()
                                        .getName()
                                        + " should be bound to a Boolean, not a "
                                        + data.getClass());
                            }
                        } else if (v instanceof TextView) {
                            setViewText((TextView) v, text);
                        } else if (v instanceof ImageView) {
                            // Image values are tried in order: an Integer as a resource id, a
                            // Drawable as is, URL-like text to the load callback, any other
                            // non-empty text to the String overload. For example, "icon.png" goes
                            // to the callback because of its suffix, while "123" reaches
                            // setViewImage(ImageView, String).
                            if (data instanceof Integer) {
                                setViewImage((ImageView) v, (Integer) data, null);
                            } else if (data instanceof Drawable) {
                                setViewImage((ImageView) v, 0, (Drawable) data);
                            } else if (text.startsWith("http://") || text.startsWith("https://") || text.endsWith("png")
                                    || text.endsWith("jpg") || text.endsWith("gif")) {

                                if (adapterLoadNetWorkImgCallBack != null) {
                                    adapterLoadNetWorkImgCallBack.loadImgCallBack(text, (ImageView) v, position);
                                }

                            } else if (!TextUtils.isEmpty(text)) {
                                setViewImage((ImageView) v, text);
                            }

                        } else if (v instanceof LinearLayout
                                || v instanceof RelativeLayout) {
                            // 布局容器不绑定数据
                        } else {
                            // Any other view type throws, so each id paired with a field name must
                            // be a Checkable, TextView, ImageView, LinearLayout or RelativeLayout.
                            throw new IllegalStateException(v.getClass()
                                    .getName()
                                    + " is not a "
                                    + " view that can be bounds by this SimpleAdapter");
                        }
                    } else {
                        // Views beyond the named fields act only as click targets, and only while
                        // hasClick is set.
                        if (hasClick) {
                            setClickListener(v, position, t);
                        }
                    }
                    // The binder runs for every non-null view, data and click targets alike, after
                    // the default binding.
                    if (mViewBinder != null) {
                        mViewBinder.binderViewValue(view, v, position);
                    }
                }

            }

        }

    }

    public ViewBinder getViewBinder() {
        if (PatchDispatcher.getPatch(1401, 17) != null) {
            return (ViewBinder) PatchDispatcher.getPatch(1401, 17).dispatch(17,
                    new Object[0], this);
        } else {
            return mViewBinder;
        }
    }

    /**
     * rootView is the whole row and view is the current holder entry; the method is called once
     * per non-null entry each time a row binds.
     */
    public static interface ViewBinder {
        void binderViewValue(View rootView, View view, int position);
    }

    public void setViewBinder(ViewBinder viewBinder) {
        if (PatchDispatcher.getPatch(1401, 18) != null) {
            PatchDispatcher.getPatch(1401, 18).dispatch(18,
                    new Object[]{viewBinder}, this);
        } else {
            mViewBinder = viewBinder;
        }
    }

    /**
     * 设置图片
     */
    public void setViewImage(ImageView v, int value, Drawable drable) {
        if (PatchDispatcher.getPatch(1401, 19) != null) {
            PatchDispatcher.getPatch(1401, 19).dispatch(19,
                    new Object[]{v, value, drable}, this);
        } else {
            // A non-null drawable wins; otherwise value is used as a resource id, which is why
            // bindView passes null with an Integer and 0 with a Drawable.
            if (drable != null) {
                v.setImageDrawable(drable);
            } else {
                v.setImageResource(value);
            }

        }
    }

    /**
     * 设置图片
     */
    public void setViewImage(ImageView v, String value) {
        if (PatchDispatcher.getPatch(1401, 20) != null) {
            PatchDispatcher.getPatch(1401, 20).dispatch(20,
                    new Object[]{v, value}, this);
        } else {
            // Text that parses as a whole number, such as "123", is taken as a resource id;
            // anything else, like a content or file path, is parsed as a URI.
            try {
                v.setImageResource(Integer.parseInt(value));
            } catch (NumberFormatException nfe) {
                v.setImageURI(Uri.parse(value));
            }
        }
    }

    public void setViewText(TextView v, String text) {
        if (PatchDispatcher.getPatch(1401, 21) != null) {
            PatchDispatcher.getPatch(1401, 21).dispatch(21,
                    new Object[]{v, text}, this);
        } else {
            v.setText(text);
        }
    }

    /**
     * 设置点击事件
     *
     * @param v
     */
    private void setClickListener(View v, final int position,
                                  final Object dataItem) {
        if (PatchDispatcher.getPatch(1401, 22) != null) {
            PatchDispatcher.getPatch(1401, 22).dispatch(22,
                    new Object[]{v, position, dataItem}, this);
        } else {
            // The listener captures the position and item of this bind; because recycled rows are
            // rebound, it is replaced each time the view is reused.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner handler checks its own pair (1402, 1) and passes the listener
                    // itself, not the adapter, as the dispatch target.
                    if (PatchDispatcher.getPatch(1402, 1) != null) {
                        PatchDispatcher.getPatch(1402, 1).dispatch(1,
                                new Object[]{v}, this);
                    } else {
                        // Clicks are ignored while no callback is set.
                        if (onEventListenerCallBack != null) {
                            onEventListenerCallBack.onClickListener(v, position, dataItem);
                        }
                    }
                }
            });
        }
    }

    public void setOnEventListenerCallBack(IOnEventListenerCallBack callBack) {
        if (PatchDispatcher.getPatch(1401, 23) != null) {
            PatchDispatcher.getPatch(1401, 23).dispatch(23,
                    new Object[]{callBack}, this);
        } else {
            this.onEventListenerCallBack = callBack;
        }
    }

    public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) {
        if (PatchDispatcher.getPatch(1401, 24) != null) {
            PatchDispatcher.getPatch(1401, 24).dispatch(24,
                    new Object[]{callBack}, this);
        } else {
            this.adapterLoadNetWorkImgCallBack = callBack;
        }
    }

    /**
     * 是否需要绑定监听事件
     *
     * @param hasClick
     */
    public void setHasBindClick(boolean hasClick) {
        if (PatchDispatcher.getPatch(1401, 25) != null) {
            PatchDispatcher.getPatch(1401, 25).dispatch(25,
                    new Object[]{new Byte(hasClick ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Takes effect only on rows bound afterwards; rows already on screen keep their
            // current listeners until they are rebound.
            this.hasClick = hasClick;
        }
    }
}
