/*
 * A page fragment that shows one block of artisan text in an aligned text view inside a scroll
 * view. getInstance stores the text in both a field and the arguments Bundle. The view-creation
 * step reads it back from the Bundle, and initData writes it to the text view, so initData needs
 * the views to exist first. The ScrollView is exposed to the enclosing scrollable layout.
 */
package com.example.homemall.ui.fragment.userdetailinfofragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.example.homemall.R;
import com.ixlaria.common.activity.BaseFragment;
import com.scrollablelayout.ScrollableHelper;

import me.codeboy.android.aligntextview.AlignTextView;

public class ArtisanDetailPageInfoFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private String artisanContent = "";
    private AlignTextView mArtisanInfoTv;
    private ScrollView mScrollView;

    public void setArtisanContent(String artisanContent) {
        this.artisanContent = artisanContent;
    }

    /**
     * Content reaches the new instance through a setter and the arguments Bundle, so a rebuilt
     * fragment keeps it.
     */
    public static ArtisanDetailPageInfoFragment getInstance(String artisanContent) {
        ArtisanDetailPageInfoFragment artisanDetailPageInfoFragment = new ArtisanDetailPageInfoFragment();
        artisanDetailPageInfoFragment.setArtisanContent(artisanContent);
        Bundle args = new Bundle();
        args.putString("artisanContent", artisanContent);
        artisanDetailPageInfoFragment.setArguments(args);
        return artisanDetailPageInfoFragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artisan_detail_info, container, false);
        if (getArguments() != null) {
            // Bundle.getString with a default returns the field's current value when the key is
            // absent or maps to null.
            artisanContent = getArguments().getString("artisanContent", artisanContent);
        }
        mArtisanInfoTv = view.findViewById(R.id.tv_user_info);
        mScrollView = view.findViewById(R.id.scroll_view);
        return view;
    }

    @Override
    protected void initData() {
        // mArtisanInfoTv is assigned only in onCreateCustomView, so this must run after it.
        mArtisanInfoTv.setText(artisanContent);
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper asks this container for the view whose scroll state it checks; here
        // that is the whole ScrollView.
        return mScrollView;
    }
}
