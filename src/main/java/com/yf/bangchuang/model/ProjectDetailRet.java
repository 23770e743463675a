package com.yf.bangchuang.model;

/**
 * Reply holding the detail fields of a project.
 */
public class ProjectDetailRet extends ListRet<ProjectDetailModel> {
}
