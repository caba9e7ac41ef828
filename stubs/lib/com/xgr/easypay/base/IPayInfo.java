// Stand-in for EasyPay (com.xgr.easypay.base.IPayInfo): the order data a payment channel needs.
package com.xgr.easypay.base;

public interface IPayInfo {
}
