/*
 * Empty bean class that declares no fields or methods.
 */
package com.cc.data.bean;

public class CeshiBean {
}
