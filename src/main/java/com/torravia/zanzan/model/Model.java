package com.torravia.zanzan.model;

/**
 * 与网络通信和数据类有关系的类
 */
public abstract class Model {
}
