package com.yf.bangchuang.model;

/**
 * Reply holding a list of questions or answers.
 */
public class CollegeKnowRet extends ListRet<CollegeKnowModel> {
}
