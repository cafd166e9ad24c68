package com.prinetra.commont.bean;

/**
 * 作者信息
 */
public class Author_Info extends Base_Bean {

}
