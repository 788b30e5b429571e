/*
 * Serves a ListView from a caller-owned list, inflating one layout per row. For a new row it
 * creates a holder object of the given class by reflection, lets BaseActivity.initComponents fill
 * it from the view, and stores it as the view's tag; recycled rows reuse that tag. Every getView
 * then hands position, view, holder and data item to HandleCallBack, which binds the row.
 * removeItem and removeItemAll change the shared list and notify the ListView.
 */
package com.sytanor.air.airquality.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytanor.air.airquality.Activity.BaseActivity;

import java.util.List;

/**
 * ListView，CommonAdapter 数据适配器基类，Adapter绑定数据列表操作和控制逻辑;
 */

public class CommonAdapter extends BaseAdapter {
    private Context mContext = null;
    private List mData = null;
    private HandleCallBack mHandler = null;
    private int mLayoutId;
    private LayoutInflater mInflater;
    /**
     * Needs a no-argument constructor that newInstance can call; otherwise rows get a null holder.
     */
    private Class mClazz;

    public CommonAdapter(Context context, List data, int layoutId, Class clazz, HandleCallBack handler) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
        mClazz = clazz;
        mHandler = handler;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 返回数据长度
     * @return Data is message
     */
    public int getCount() {
        // mData must be non-null from construction on.
        return mData.size();
    }

    /**
     * 返回第n 个数据
     * @param position
     * @return clazz
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 返回data 数据
     * @return
     */
    public List getList() {
        // This is the backing list itself, so callers who change it must call
        // notifyDataSetChanged.
        return mData;
    }

    /**
     * 移除position 数据
     * @param position
     */
    public void removeItem(int position) {
        mData.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * 移除全部的数据
     */
    public void removeItemAll() {
        mData.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 返回第n 的id
     * @param position
     * @return
     */
    public long getItemId(int position) {
        // The id is just the position, so ids shift after removeItem.
        return position;
    }


    /**
     * 重写getView 然后根据callback 生成的getView 情况判断，
     * 有没有在convertView 上添加一个clazz,有则直接根据逻辑，将数据设置给clazz，没有则clazz 为null 了；
     * @param position
     * @param rootView
     * @param parent
     * @return
     */
    public View getView(int position, View rootView, ViewGroup parent) {
        View convertView = rootView;
        /*
        初始化view->new，
        如果tag的值不为null->convertView
         */
        Object object;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, null);
            try {
                // On any failure the holder is null, yet it is still passed on and set as the tag,
                // so the callback must accept a null holder.
                object = mClazz.newInstance();
            } catch (Exception e) {
                object = null;
                e.printStackTrace();
            }
            BaseActivity.initComponents(mContext, convertView, object);
            convertView.setTag(object);
        } else {
            object = convertView.getTag();
        }
        // Runs for new and recycled rows alike, so the callback must set every child view, since a
        // recycled row still shows its old content.
        mHandler.handle(position, convertView, parent, object, mData.get(position));
        return convertView;
    }


    /**
     * 回调接口，用callback 生成object，然后将数据设置给object,然后view.setTag(object)，这个object 是集成了ViewHolder 之上的，然后当getView 再次获取的时候，
     * 展开object，根据逻辑去设置子控件的内容；
     */
    public interface HandleCallBack {
        public void handle(int position, View view, ViewGroup parent, Object viewHolder, Object data);
    }
}
