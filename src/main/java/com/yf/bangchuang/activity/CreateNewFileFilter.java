package com.yf.bangchuang.activity;

/**
 * Keeps the JPEG and PNG pictures of a folder chosen in LifeCreateNewActivity.
 */
class CreateNewFileFilter extends CreateFileFilter {

	CreateNewFileFilter(LifeCreateNewActivity activity) {
	}
}
