/*
 * Blank tests over varargs. Each overload returns true if any argument is null or empty in its own
 * sense, so one blank argument is enough. A String counts when it is empty or made only of the
 * space character; tabs and other whitespace do not count. Arrays count when they have length
 * zero, and iterables and iterators when there is no next element.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

import java.util.Iterator;

public class NullImpl implements GYP.Null {

    @Override public boolean exec(String... p) {
        return check(p, o -> o == null || o.isEmpty() || o.matches("[ ]+"));
    }
    @Override public boolean exec(Object... p) {
        return check(p, o -> {
            if (o == null) return true;
            else if (o instanceof String) return ((String) o).isEmpty() || ((String) o).matches("[ ]+");
            return false;
        });
    }
    @Override public boolean exec(Object[]... p) {
        return check(p, o -> o == null || o.length == 0);
    }
    @Override public boolean exec(Iterable<?>... p) {
        return check(p, o -> o == null || exec(o.iterator()));
    }
    @Override public boolean exec(Iterator<?>... p) {
        return check(p, o -> o == null || !o.hasNext());
    }

    private <V> boolean check(V[] p, GYP.Fun.R1<V, Boolean> handle) {
        boolean[] flag = {false};
        // check ORs the per-element results, so calling with no arguments returns false.
        if (p.length != 0) $.Each.exec(p, (index, value, stop) -> flag[0] |= handle.exec(value));
        return flag[0];
    }
}
