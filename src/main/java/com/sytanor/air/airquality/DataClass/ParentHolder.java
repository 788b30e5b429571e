/*
 * Base for adapter row holders: the constructor builds the row view through the subclass's
 * initView and tags that view with the holder, so a recycled view leads back to its holder through
 * getTag; refreshView later binds one position of the data list.
 */
package com.sytanor.air.airquality.DataClass;

import android.view.View;

import java.util.List;

/**
 * ViewHolder父类，让所有的适配器使用统一的ViewHolder结构
 */

public abstract class ParentHolder<T> {
    private View convertView;

    public ParentHolder() {
        // initView runs inside this constructor, before the subclass's field initializers and
        // constructor body, so it must not rely on subclass fields; a null return throws at
        // setTag.
        convertView = initView();
        convertView.setTag(this);
    }

    //优化findViewById
    protected <T extends View> T findID(View base, int id) {
        // Unchecked cast: because of erasure, a wrong target type fails with a ClassCastException
        // at the caller's assignment, not here.
        return (T) base.findViewById(id);
    }

    public View getConvertView() {
        return convertView;
    }

    //刷新数据
    public abstract void refreshView(List<T> datas, final int position, boolean despState);

    //初始化控件
    public abstract View initView();
}
