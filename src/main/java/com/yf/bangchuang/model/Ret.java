package com.yf.bangchuang.model;

/**
 * Reply holding a list of news or trend items (Msg).
 */
public class Ret extends ListRet<Msg> {
}
