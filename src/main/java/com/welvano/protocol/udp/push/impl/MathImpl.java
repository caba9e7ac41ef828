/*
 * Numeric and equality helpers. sum, diff, mul and div all go through common. common reads each
 * argument through its String form as a double, folds the values left to right and rounds the
 * result to two decimals with format. minOrMax clamps a value by comparing with diff and returns
 * it through sum, so its result is rounded too. eq treats two Numbers as equal when their double
 * values match and otherwise uses equals. eqIN, eqAND and eqArray build on eq, and eqArray
 * recurses into nested arrays described by $.Array.check.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.ArrayDesc;

import java.lang.reflect.Array;

public class MathImpl implements GYP.Math {

    @Override
    public Double minOrMax(Object min, Object number, Object max) {
        // With only one bound given, only that side is checked. With neither bound, number just
        // passes through sum, e.g. minOrMax(null, 3.456, null) gives 3.46.
        if (min == null || max == null) {
            if (min != null) {
                if (diff(number, min) < 0) return sum(min);//大于最小值
            }
            if (max != null) {
                if (diff(max, number) < 0) return sum(max);//小于最大值
            }
            return sum(number);
        }
        // diff(max, min) is below zero only when max is under min. Equal bounds are accepted and
        // pin every result to that value.
        if (diff(max, min) < 0) throw new RuntimeException("错误上下限:" + min + "~" + max);
        // e.g. min 1, number 0.5, max 10: diff is -0.5, so 1.0 comes back. Because diff rounds to
        // two decimals, a shortfall under 0.005 rounds to zero and is not clamped.
        if (diff(number, min) < 0) return sum(min);//大于最小值
        if (diff(max, number) < 0) return sum(max);//小于最大值
        return sum(number);
    }

    @SafeVarargs
    @Override public final <T_ extends Number> T_ min(T_... number) {
        // res[0] starts null, takes the first value, then any strictly smaller one by double
        // value, so a tie keeps the earlier element.
        return $.parseTo($.Each.exec(number, (index, value, stop, res) -> {
            if (res[0] == null || ((Number) res[0]).doubleValue() > value.doubleValue()) res[0] = value;
        }, new Object[]{null})[0]);
    }

    @SafeVarargs
    @Override public final <T_ extends Number> T_ max(T_... number) {
        return $.parseTo($.Each.exec(number, (index, value, stop, res) -> {
            if (res[0] == null || ((Number) res[0]).doubleValue() < value.doubleValue()) res[0] = value;
        }, new Object[]{null})[0]);
    }

    @SafeVarargs
    @Override public final <T_> T_ value(T_... values) {
        // Returns the first value that $.Null.exec does not report as null; it throws when there
        // is none, including when no values are passed.
        if (values.length != 0) for (T_ value : values) if (!$.Null.exec(value)) return value;
        throw new RuntimeException("没有找到一个非空的值!");
    }

    @Override public final boolean eqIN(Object source, Object... objects) {
        // With no objects eqIN is false, while eqAND below is true for the same empty input.
        if (objects.length > 0) for (Object obj : objects) if (eq(source, obj)) return true;
        return false;
    }

    @Override public final boolean eqAND(Object source, Object... objects) {
        if (objects.length > 0) for (Object obj : objects) if (!eq(source, obj)) return false;
        return true;
    }

    @Override
    public boolean eq(Object obj1, Object obj2) {
        // Two nulls are equal and a single null is not. e.g. eq(1, 1.0) is true because both give
        // 1.0, while eq(1, "1") falls to Integer.equals and is false.
        boolean res = true;
        if (obj1 != null && obj2 != null) {
            if (obj1 instanceof Number && obj2 instanceof Number) {
                if (((Number) obj1).doubleValue() != ((Number) obj2).doubleValue()) res = false;

            } else res = obj1.equals(obj2);
        } else if (obj1 != null || obj2 != null) res = false;
        return res;
    }

    @Override
    public boolean eqArray(Object source, Object compare, int... sourceBeginIndex) {
        // begin is the offset into source where compare's first element is matched; nested arrays
        // recurse with offset 0.
        int begin = sourceBeginIndex.length == 0 ? 0 : sourceBeginIndex[0];
        ArrayDesc check = $.Array.check(source), check_ = $.Array.check(compare);
        // Both sides must be arrays of the same dimension with compatible element classes before
        // any element is looked at.
        if (check == null || check_ == null || check.dimension != check_.dimension || !eqClass(check.clazz, check_.clazz))
            return false;
        Object res = $.Each.array(compare, (index, value, stop) -> {
            // If compare runs past the end of source, that counts as a mismatch. Every check calls
            // $.Each.stop with false, and only a walk that yields null counts as equal.
            $.Each.stop(index + begin >= check.length, false);
            ArrayDesc c = $.Array.check(value);
            if (c == null) $.Each.stop(!eq(Array.get(source, index + begin), value), false);
            else $.Each.stop(!eqArray(Array.get(source, index + begin), value), false);
        });
        return res == null;
    }

    /**
     * A null class on either side counts as compatible. Primitives are mapped to wrappers, so int
     * and Integer match. one.isAssignableFrom also lets Number accept int, but not the other way
     * round.
     */
    private boolean eqClass(Class<?> one, Class<?> two) {
        if (one == null || two == null) return true;
        Class<?> wrapperClass = getWrapperClass(one), wrapperClass_ = getWrapperClass(two);
        return wrapperClass.equals(wrapperClass_) || one.isAssignableFrom(wrapperClass_);
    }
    /**
     * Non-primitive classes, and void, are returned unchanged.
     */
    private static Class<?> getWrapperClass(Class<?> clazz) {
        if (byte.class.equals(clazz)) return Byte.class;
        if (short.class.equals(clazz)) return Short.class;
        if (int.class.equals(clazz)) return Integer.class;
        if (long.class.equals(clazz)) return Long.class;
        if (float.class.equals(clazz)) return Float.class;
        if (double.class.equals(clazz)) return Double.class;
        if (boolean.class.equals(clazz)) return Boolean.class;
        if (char.class.equals(clazz)) return Character.class;
        return clazz;
    }

    @Override
    public double sum(Object... num) {
        return common((r, v) -> r + v, num);
    }

    @Override
    public double diff(Object... num) {
        return common((r, v) -> r - v, num);
    }

    @Override
    public double mul(Object... num) {
        return common((r, v) -> r * v, num);
    }

    @Override
    public double div(Object... num) {
        return common((r, v) -> r / v, num);
    }

    /**
     * multiple is 10 to the power decimals. Adding 0.5 with the value's sign before truncating
     * rounds half away from zero, e.g. format(-2.345, 2) gives -234.5 - 0.5, cast to -235, so
     * -2.35 (subject to binary representation).
     */
    @Override
    public double format(Double value, int decimals) {
        long multiple = 1;
        for (int i = decimals; i != 0; i--) multiple *= 10;
        return (double) (long) (value * multiple + (value >= 0 ? 0.5 : -0.5)) / multiple;
    }

    private double common(GYP.Fun.R2<Double, Double, Double> handle, Object... num) {
        if (num.length == 0) throw new RuntimeException("计算数据为空!");
        // Anything whose String form parses as a double is accepted, so numeric strings work; null
        // or text makes Double.parseDouble throw NumberFormatException.
        double[] res = {Double.parseDouble(String.valueOf(num[0]))};
        $.Each.exec(num, (index, value, stop) -> {
            // Index 0 is skipped because it seeded res, e.g. diff(10, 3, 2.5) gives 10-3 = 7, then
            // 7-2.5 = 4.5.
            if (index != 0) res[0] = handle.exec(res[0], Double.parseDouble(String.valueOf(value)));
        });
        // Only the final result is rounded; the intermediate steps keep full precision.
        return format(res[0], 2);
    }
}
