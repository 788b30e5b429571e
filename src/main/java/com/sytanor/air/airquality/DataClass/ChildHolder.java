/*
 * Holder whose constructor calls initView and tags the returned view with itself. Subclasses build
 * the view in initView and bind data in refreshView.
 */
package com.sytanor.air.airquality.DataClass;

import android.view.View;

import java.util.List;

public abstract class ChildHolder<T> {

    private View convertView;

    public ChildHolder() {
        // Runs before subclass field initializers, so initView must not rely on them.
        convertView = initView();
        convertView.setTag(this);
    }


    protected <T extends View> T findID(View v, int id) {
        return (T) v.findViewById(id);
    }

    public abstract View initView();


    public View getConvertView() {
        return this.convertView;
    }

    public abstract void refreshView(List<T> data, int position);
}
