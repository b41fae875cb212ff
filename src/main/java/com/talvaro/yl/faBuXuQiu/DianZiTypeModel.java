package com.talvaro.yl.faBuXuQiu;

/**
 * Electronic-receipt types of the demand form; FaBuXuQiuActivity keeps a field of it and reads none
 * of its members.
 */
public class DianZiTypeModel {
}
