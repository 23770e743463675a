package com.yf.bangchuang.model;

/**
 * Reply holding a list of parties.
 */
public class GrilPartyRet extends ListRet<GrilPartyModel> {
}
