/*
 * Shows the same recommendation list as MainArticlesFragment, but getUrl appends a fixed city
 * parameter, so every page request asks for that city.
 */
package com.example.homemall.ui.fragment.mainfragment;

public class LocalArticlesFragment extends MainArticlesFragment {
    public static LocalArticlesFragment createMainArticleFragment(){
        return new LocalArticlesFragment();
    }

    @Override
    protected String getUrl() {
        String address = "北京";
        return super.getUrl() + "&city="+address;
    }
}
