/*
 * String helpers. toString renders values much like Java literals, recursing through arrays.
 * placeholder computes padding from display width. connect fills "*" markers with its arguments
 * through replace. replace scans one character at a time and tests each candidate position with
 * $.Math.eqArray. String strips excluded characters.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.ArrayDesc;

public class StrImpl implements GYP.Str {

    @Override
    public String toString(Object obj, boolean... upperOrLower) {
        if (obj == null) return "null";
        String res = String.valueOf(obj);
        // A case flag skips all the literal formatting below and only changes case on
        // String.valueOf.
        if (upperOrLower.length != 0) return upperOrLower[0] ? res.toUpperCase() : res.toLowerCase();
        ArrayDesc check = $.Array.check(obj);
        // Arrays become their elements rendered recursively and joined by commas without brackets;
        // stop marks the last element so no trailing comma is added.
        if (check != null) return $.Each.exec($.Array.asList(obj), (index, value, stop, res_) -> {
            if (Class.class.equals(value)) {//Class处理
                String simpleName = ((Class<?>) obj).getSimpleName();//类型名称
                String name = check.clazz.getName();//系统类型名称
                name = name.equals("java.lang." + simpleName) ? simpleName : (name.substring(2, name.lastIndexOf(".") + 1) + simpleName);//去掉前两个字符, 拼接包名与类型名称
                res_.append(name);
            } else {
                res_.append(toString(value)).append(stop ? "" : ",");
            }
        }, new StringBuilder()).toString();
        // e.g. String.class gives "String", other classes keep their full name, 5L gives "5L", 1.5
        // gives "1.5D", 'a' gives "'a'". A String gets a double quote at each end that lacks one.
        if (obj instanceof Class) {//Class处理
            Class<?> c = (Class<?>) obj;
            String name = c.getName();
            res = name.equals("java.lang." + c.getSimpleName()) ? c.getSimpleName() : name;
        } else if (obj instanceof String) res = String.valueOf(
                (res.length() == 0 || res.charAt(0) != '"' ? "\"" : "") +
                        obj +
                        ((res.length() == 0 || res.charAt(res.length() - 1) != '"') ? "\"" : ""));
        else if (obj instanceof Long) res = obj + "L";
        else if (obj instanceof Double) res = obj + "D";
        else if (obj instanceof Float) res = obj + "F";
        else if (obj instanceof Character) res = "'" + obj + "'";
        return String.valueOf(res);
    }

    @Override
    public String placeholder(CharSequence str, CharSequence placeholder, int len) {
        int[] width = {0};
        StringBuilder sb = new StringBuilder();
        $.Each.exec(str, (index, value, stop) -> {
            // Characters above 255 count as two columns, e.g. "ab" plus one such character has
            // width 4, so len 6 yields two placeholders. Only the padding is returned, not str.
            if (value > 255) width[0]++;
            width[0]++;
        });
        $.Each.exec(len - width[0], (index, stop) -> sb.append(placeholder));
        return sb.toString();
    }

    @Override
    public String connect(CharSequence msg, Object... val) {
        int length = val.length;
        if (length == 0) return msg.toString();
        // Occurrences are numbered from 1, e.g. connect("a*b*", 1, 2) gives "a1b2".
        return replace(msg, "*", (position, occurrence) -> length < occurrence ? null : val[occurrence - 1]);
    }

    @Override
    public String replace(CharSequence str, String matchVal, GYP.Fun.R2<Integer, Integer, Object> handle) {
        Character[] matchChars = toCharArray(matchVal);
        if (matchChars.length == 0) return (String) str;
        Character[] strChars = toCharArray(str);
        Integer[] state = {1, 0};//{下一次替换的序号, 最后一次替换结束的位置}
        StringBuilder sb = new StringBuilder();
        $.Each.exec(strChars, (index, value, stop) -> {
            // Positions already consumed by a replacement are skipped, so matches never overlap,
            // e.g. "aa" in "aaa" matches only at index 0.
            if (index < state[1]) return;
            // The first-character test is a cheap filter before eqArray compares the whole match
            // at offset index; eqArray fails when the match would run past the end.
            if (value.equals(matchChars[0]) && $.Math.eqArray(strChars, matchChars, index)) {
                Integer occurrence = state[0]++;
                Object replacement = handle.exec(index, occurrence);
                if (replacement != null) {
                    String replacement_ = String.valueOf(replacement);
                    state[1] = index + matchChars.length;
                    sb.append(replacement_);
                }
            } else sb.append(value);
        });
        return sb.toString();
    }

    @Override
    public String String(CharSequence str, Character... exclude) {
        return $.Each.exec(str, (index, value, stop, res) -> {
            // Characters listed in exclude and the NUL character are dropped; everything else is
            // kept in order.
            if ((!$.Math.eqIN(value, (Object[]) exclude)) && value != 0) res.append(value);
        }, new StringBuilder()).toString();
    }

    /**
     * Boxed Characters let the array pass through $.Each and $.Math.eqArray as an Object array.
     */
    private Character[] toCharArray(CharSequence str) {
        Character[] chars = new Character[str.length()];
        $.Each.exec(chars, (index, value, stop) -> chars[index] = str.charAt(index));
        return chars;
    }
}
