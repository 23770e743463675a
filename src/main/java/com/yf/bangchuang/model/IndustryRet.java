package com.yf.bangchuang.model;

/**
 * Reply holding the industry list.
 */
public class IndustryRet extends ListRet<IndustryModel> {
}
