package com.yf.bangchuang.model;

/**
 * Reply holding a project's finance or valuation records.
 */
public class ProjectFinanceListRet extends ListRet<ProjectFinanceModel> {
}
