package com.yf.bangchuang.model;

/**
 * Reply holding the vocation list.
 */
public class VocationRet extends ListRet<VocationModel> {
}
