package com.yf.bangchuang.model;

//对象类型
enum FileType {
    /**
     * 文件
     */
    FILE,
    /**
     * 目录
     */
    DIRECTORY
}
