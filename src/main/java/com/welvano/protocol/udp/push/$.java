/*
 * Gathers one shared instance of most GYP interfaces into static final fields, created once when
 * the class loads, so callers write $.Str, $.Date and so on. Check is given inline as a lambda.
 * parseTo and Pool are plain static methods, and Pool builds a new PoolImpl on every call instead
 * of sharing one.
 */
package com.welvano.protocol.udp.push;

import com.welvano.protocol.udp.push.bean.PoolConfig;
import com.welvano.protocol.udp.push.exception.CommonRunException;
import com.welvano.protocol.udp.push.impl.ArrayImpl;
import com.welvano.protocol.udp.push.impl.CiphertextImpl;
import com.welvano.protocol.udp.push.impl.DateImpl;
import com.welvano.protocol.udp.push.impl.EachImpl;
import com.welvano.protocol.udp.push.impl.MathImpl;
import com.welvano.protocol.udp.push.impl.NullImpl;
import com.welvano.protocol.udp.push.impl.OtherImpl;
import com.welvano.protocol.udp.push.impl.PoolImpl;
import com.welvano.protocol.udp.push.impl.StrImpl;
import com.welvano.protocol.udp.push.impl.TaskImpl;

/**
 * 工具入口：GYP 各接口的实例
 */
public class $ {
    public static final GYP.Each Each = new EachImpl();
    public static final GYP.Array Array = new ArrayImpl();
    public static final GYP.Math Math = new MathImpl();
    public static final GYP.Null Null = new NullImpl();
    public static final GYP.Other Other = new OtherImpl();
    public static final GYP.Str Str = new StrImpl();
    public static final GYP.Date Date = new DateImpl();
    public static final GYP.Task Task = new TaskImpl();
    public static final GYP.Ciphertext Ciphertext = new CiphertextImpl();
    /*** 条件成立时抛出 CommonRunException，msg 中的 * 依次换成 msgData* */
    public static final GYP.Check Check = (check, msg, msgData) -> {
        if (check) throw new CommonRunException(msg, msgData);
    };

    /*** 类型转换（未检查）* */
    @SuppressWarnings("unchecked")
    public static <T> T parseTo(Object obj) {
        // The cast is unchecked and erased, so it never fails here. A wrong target type shows up
        // as a ClassCastException where the caller uses the result.
        return (T) obj;
    }

    /*** 创建对象池* */
    public static <T> GYP.Pool<T> Pool(PoolConfig<T> poolConfig) {
        // Each call returns a separate pool built from the config passed in.
        return new PoolImpl<>(poolConfig);
    }
}
