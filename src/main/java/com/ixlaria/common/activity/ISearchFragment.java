/*
 * Search screens receive keyword triples and can be told to refresh.
 */
package com.ixlaria.common.activity;

public interface ISearchFragment {

    void setKeyword(String action, String key, String value);

    void autoRefresh();
}
