package com.yf.bangchuang.model;

/**
 * Reply holding a list of life posts.
 */
public class LifeRet extends ListRet<LifeModel> {
}
