/*
 * RecyclerView holder that caches child views by id, so repeated binds skip the findViewById
 * search. getView looks each id up once, stores the result in a SparseArray and casts it to the
 * type the caller expects. Every setter goes through getView, so the cache fills as the setters
 * are used.
 */
package com.ixlaria.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;

/**
 * RecyclerView的ViewHolder封装
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    //当前Context
    private SoftReference<Context> contextSoftReference;
    //缓存View
    private final SparseArray<View> views;
    private View convertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // The Context is held through a SoftReference, so the holder does not keep it strongly
        // reachable.
        contextSoftReference = new SoftReference<Context>(itemView.getContext());
        views = new SparseArray<>();
        convertView = itemView;
    }

    /**
     * 根据id获取相应的View
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // When the id is missing, findViewById returns null and null is cached. Since get then
        // returns null again, the search repeats on each call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Using an id of the wrong kind, such as setChecked on a TextView,
        // throws ClassCastException in the setter; a missing id throws NullPointerException there.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setChecked(int viewId, boolean isChecked) {
        CheckBox checkbox = getView(viewId);
        checkbox.setChecked(isChecked);
    }

    public void setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView textView = getView(viewId);
        textView.setTextColor(textColor);
    }

    public void setProgressBar(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(progress);
    }

}
