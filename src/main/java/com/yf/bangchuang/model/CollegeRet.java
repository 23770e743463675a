package com.yf.bangchuang.model;

/**
 * Reply holding a list of courses, books or events.
 */
public class CollegeRet extends ListRet<CollegeModel> {
}
