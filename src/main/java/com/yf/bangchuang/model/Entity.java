package com.yf.bangchuang.model;

//实体类
public class Entity {

}
