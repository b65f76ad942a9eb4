/*
 * Contract for creating, wiring, showing and hiding an empty-state view.
 */
package com.ixlaria.common.activity;

import android.view.View;

public interface IEmptyView {
    View initEmptyView();

    void setOnEmptyClickListener(View.OnClickListener onClickListener);

    void showEmptyView();

    void hideEmptyView();
}
