/*
 * Base for ListView header sections: the constructor keeps the Activity and an inflater made from
 * it, and fillView screens the data before the subclass's getView builds the header and attaches
 * it to the list.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

/**
 * Description: 抽取的listview的headerView抽象类
 *
 */
public abstract class AbsHeaderView<T> {
    protected Activity mActivity;//Activity对象
    protected LayoutInflater mInflate;
    protected T mEntity;//封装在header实体中的数据

    public AbsHeaderView(Activity activity) {
        mActivity = activity;
        mInflate = LayoutInflater.from(activity);
    }

    /**
     * Returns false without building anything for null or an empty List; otherwise it records the
     * entity first, so getView can rely on mEntity being set.
     */
    public boolean fillView(T entity, ListView listview) {
        if (null == entity) {
            return false;
        }

        if (entity instanceof List) {//对entity类型为List的额外判空处理
            List list = (List) entity;
            if (list.size() == 0) {
                return false;
            }
        }

        mEntity = entity;
        getView(entity, listview);

        return true;
    }

    protected abstract void getView(T entity, ListView listview);

}
