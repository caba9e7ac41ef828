/*
 * Array helpers built on reflection and $.Each. check describes an array from its runtime class
 * name, asList flattens values, collections and nested arrays into one list, and joint copies that
 * flattened list into a new typed array.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.ArrayDesc;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 数组实现类
 *
 *
 */
public class ArrayImpl implements GYP.Array{

	@Override
	public ArrayDesc check(Object object) {
		ArrayDesc arrayDesc = new ArrayDesc();
		if (object != null) {
			String name = object.getClass().getName();
			$.Each.exec(name, (k, v, e) -> {
				if (v == '[') {
					arrayDesc.dimension++;
				}
			});
			if (arrayDesc.dimension > 0) {
				arrayDesc.length = Array.getLength(object);
				// The element code sits right after the run of '[': "[[I" gives dimension 2 and
				// 'I' at index 2, so int.class, while "[Ljava.lang.String;" gives 'L' and the
				// class name between 'L' and ';'.
				char typeCode = name.charAt(arrayDesc.dimension);
				switch (typeCode) {
					case 'Z':
						arrayDesc.clazz = boolean.class;
						break;
					case 'B':
						arrayDesc.clazz = byte.class;
						break;
					case 'S':
						arrayDesc.clazz = short.class;
						break;
					case 'C':
						arrayDesc.clazz = char.class;
						break;
					case 'I':
						arrayDesc.clazz = int.class;
						break;
					case 'F':
						arrayDesc.clazz = float.class;
						break;
					case 'J':
						arrayDesc.clazz = long.class;
						break;
					case 'D':
						arrayDesc.clazz = double.class;
						break;
					case 'L':
						try {
							arrayDesc.clazz = Class.forName(name.substring(arrayDesc.dimension + 1, name.length() - 1));
						} catch (ClassNotFoundException e) {
						}
						break;
				}
			}
		}
		// A null or non-array input yields null; an object element class that cannot be loaded
		// leaves clazz null but still returns the descriptor.
		return arrayDesc.dimension == 0 ? null : arrayDesc;
	}

	@Override
	public <T_> List<T_> asList(Object... arr) {
		return $.Each.exec(arr, (i, v, e, r) -> {
			if (v != null) {
				if ($.Array.check(v) == null && !(v instanceof Collection)) {
					r.add($.parseTo(v));
				} else {
					if (v instanceof Collection) {
						r.addAll($.parseTo(v));
					} else {
						// Each array element is sent back through asList, so nested arrays flatten
						// fully: asList(1, new int[]{2, 3}, a list of 4 and 5) gives [1, 2, 3, 4,
						// 5]. Collection members are added as they are, without further
						// flattening, and null arguments are skipped.
						$.Each.array(v, (i_, v_, e_) -> r.addAll(asList(v_)));
					}
				}
			}
		}, new ArrayList<T_>(arr.length));
	}

	@Override
	public <T_> T_ joint(Class<?> clazz, Object... arr) {
		List<?> list = asList(arr);
		// List elements must fit clazz, or Array.set throws IllegalArgumentException.
		Object array = Array.newInstance(clazz, list.size());
		$.Each.exec(list, (i, v, e) -> {
			Array.set(array, i, v);
		});
		return $.parseTo(array);
	}
}
