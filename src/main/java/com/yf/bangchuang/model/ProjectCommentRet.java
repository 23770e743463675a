package com.yf.bangchuang.model;

/**
 * Reply holding a project's comments.
 */
public class ProjectCommentRet extends ListRet<ProjectCommentModel> {
}
