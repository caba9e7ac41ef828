package com.welvano.protocol.udp.push.bean;

/**
 * 数组描述
 *
 */
public class ArrayDesc {

	/**
	 * 数组维数
	 */
	public int dimension;
	/**
	 * 元素类型；
	 * 基本类型数组为对应的基本类型
	 * 对象数组为元素的类
	 */
	public Class<?> clazz;
	/**
	 * 数组长度
	 */
	public int length;
}
