package com.yf.bangchuang.model;

/**
 * Reply holding a list of wishes.
 */
public class WishRet extends ListRet<WishModel> {
}
