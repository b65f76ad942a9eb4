/*
 * Hook for a module that receives its setup data as one string.
 */
package com.ixlaria.common.activity;

public interface IBaseModule {

    void init(String data);
}
