package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.ArrayDesc;

import gyp.tool.exception.FunStopException;

import java.io.File;
import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 遍历实现类
 *
 *
 */
public class EachImpl implements GYP.Each {

	/**
	 * Null input skips handle and returns r_. A FunStopException ends the traversal early and
	 * returns its value instead of r_ when that value is non-null. The innermost traversal catches
	 * it, so a stop inside nested loops ends only that loop. Checked exceptions are wrapped in
	 * RuntimeException.
	 */
	private <V, R_> R_ common(V v, GYP.Fun.V1<V> handle, R_ r_) {
		// 判断是否为空
		if (v != null) {
			try {
				// 执行操作
				handle.exec(v);
			} catch (FunStopException e) {
				if (e.returnValue != null) {
					return $.parseTo(e.returnValue);
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return r_;
	}

	/**
	 * 遍历数组
	 * 
	 * @param array   数组
	 * @param handle  操作
	 * @param <V>     数组类型
	 * @param <R_>    返回数据类型
	 * @param r_      数据
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(V[] array, GYP.Fun.V4<Integer, V, Boolean, R_> handle, R_ r_) {
		return common(array, val -> {
			// The last flag is true only at the final index.
			time(val.length, (i, e) -> handle.exec(i, val[i], e, r_));
		}, r_);
	}

	/**
	 * 遍历数组
	 *
	 * @param array  数组
	 * @param handle 操作
	 * @param <R_>   返回数据类型
	 * @param r_     数据
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ array(Object array, GYP.Fun.V4<Integer, Object, Boolean, R_> handle, R_ r_) {
		return common(array, val -> {
			// Non-array values run no iterations and return r_ unchanged.
			ArrayDesc check = $.Array.check(val);
			if (check != null) {
				time(check.length, (i, e) -> handle.exec(i, Array.get(val, i), e, r_));
			}
		}, r_);
	}

	/**
	 * 遍历迭代对象
	 *
	 * @param iterable 迭代对象
	 * @param handle   操作
	 * @param r_       数据
	 * @param <V>      迭代对象类型
	 * @param <R_>     返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(Iterable<V> iterable, GYP.Fun.V4<Integer, V, Boolean, R_> handle, R_ r_) {
		return iterable == null ? r_ : exec(iterable.iterator(), handle, r_);
	}

	/**
	 * 遍历迭代器
	 *
	 * @param iterator 迭代器
	 * @param handle   操作
	 * @param r_       数据
	 * @param <V>      迭代器类型
	 * @param <R_>     返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(Iterator<V> iterator, GYP.Fun.V4<Integer, V, Boolean, R_> handle, R_ r_) {
		return common(iterator, val -> {
			int i = 0;
			while (val.hasNext()) {
				// The last flag is read after next, so it is true exactly for the final element.
				handle.exec(i++, val.next(), !val.hasNext(), r_);
			}
		}, r_);
	}

	/**
	 * 遍历 Map
	 *
	 * @param map    Map
	 * @param handle 操作
	 * @param r_     数据
	 * @param <K>    Map 键类型
	 * @param <V>    Map 值类型
	 * @param <R_>   返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <K, V, R_> R_ exec(Map<K, V> map, GYP.Fun.V4<K, V, Boolean, R_> handle, R_ r_) {
		// The entry key takes the place of the index.
		return map == null ? r_
				: exec(map.entrySet(), (i, v, e, r) -> handle.exec(v.getKey(), v.getValue(), e, r_), r_);
	}

	/**
	 * 遍历数据表行数据  {列名,列值}
	 *
	 * @param resultSet 数据表行数据
	 * @param handle    操作
	 * @param r_        数据
	 * @param <R_>      返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(ResultSet resultSet, GYP.Fun.V5<Integer, Map<String, Object>, Map<String, String>, Boolean, R_> handle,
			R_ r_) {
		return common(resultSet, val -> {
			ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
			Map<String, String> map = new LinkedHashMap<>();
			// JDBC columns are 1-based, hence i + 1. The label map holds "type - class name", is
			// built once, and is shared by all rows. Duplicate labels keep only one entry.
			time(resultSetMetaData.getColumnCount(), (i, e) -> {
				map.put(resultSetMetaData.getColumnLabel(i + 1),
						resultSetMetaData.getColumnType(i + 1) + " - " + resultSetMetaData.getColumnClassName(i + 1));
			});
			int i = 0;
			while (resultSet.next()) {
				// Each row gets a new map in column order, with values looked up by label.
				handle.exec(i++, exec(map, (kk, vv, e, r) -> r.put(kk, resultSet.getObject(kk)), new LinkedHashMap<>()),
						map, resultSet.isLast(), r_);
			}
		}, r_);
	}

	/**
	 * 遍历字符串
	 *
	 * @param str    字符串
	 * @param handle 操作
	 * @param r_     数据
	 * @param <R_>   返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(CharSequence str, GYP.Fun.V4<Integer, Character, Boolean, R_> handle, R_ r_) {
		return common(str, val -> {
			time(str.length(), (i, e) -> {
				handle.exec(i, str.charAt(i), e, r_);
			});
		}, r_);
	}

	/**
	 * 循环（带数据）
	 *
	 * @param len    循环次数
	 * @param handle 操作
	 * @param r_     数据
	 * @param <R_>   数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(Integer len, GYP.Fun.V3<Integer, Boolean, R_> handle, R_ r_) {
		// A null or non-positive count runs nothing and returns r_.
		return common(len, val -> {
			time(val, (i, e) -> handle.exec(i, e, r_));
		}, r_);
	}

	/**
	 * 遍历数组
	 *
	 * @param array  数组
	 * @param handle 操作
	 * @param <V>    数组类型
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(V[] array, GYP.Fun.V3<Integer, V, Boolean> handle) {
		// These overloads pass null data, so they return null unless stop supplies a value.
		return exec(array, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 遍历数组
	 *
	 * @param array  数组
	 * @param handle 操作
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ array(Object array, GYP.Fun.V3<Integer, Object, Boolean> handle) {
		return array(array, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 遍历迭代对象
	 *
	 * @param iterable 迭代对象
	 * @param handle   操作
	 * @param <V>      迭代对象类型
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(Iterable<V> iterable, GYP.Fun.V3<Integer, V, Boolean> handle) {
		return exec(iterable, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 遍历迭代器
	 *
	 * @param iterator 迭代器
	 * @param handle   操作
	 * @param <V>      迭代器类型
	 * @return 返回数据类型
	 */
	@Override
	public <V, R_> R_ exec(Iterator<V> iterator, GYP.Fun.V3<Integer, V, Boolean> handle) {
		return exec(iterator, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 遍历 Map
	 *
	 * @param map    Map
	 * @param handle 操作
	 * @param <K>    Map 键类型
	 * @param <V>    Map 值类型
	 * @return 返回数据类型
	 */
	@Override
	public <K, V, R_> R_ exec(Map<K, V> map, GYP.Fun.V3<K, V, Boolean> handle) {
		return exec(map, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 遍历字符串
	 *
	 * @param str    字符串
	 * @param handle 操作
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(CharSequence str, GYP.Fun.V3<Integer, Character, Boolean> handle) {
		return exec(str, (i, v, e, r) -> handle.exec(i, v, e), null);
	}

	/**
	 * 循环
	 *
	 * @param len    循环次数
	 * @param handle 操作
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(Integer len, GYP.Fun.V2<Integer, Boolean> handle) {
		return exec(len, (i, e, r) -> handle.exec(i, e), null);
	}

	/**
	 * 遍历数据表行数据  {列名,列值}
	 *
	 * @param resultSet 数据表行数据
	 * @param handle    操作
	 * @param <R_>      返回数据类型
	 * @return 返回数据类型
	 */
	@Override
	public <R_> R_ exec(ResultSet resultSet, GYP.Fun.V4<Integer, Map<String, Object>, Map<String, String>, Boolean> handle) {
		return exec(resultSet, (i, v, e, k, r) -> handle.exec(i, v, e, k), null);
	}

	/**
	 * 停止
	 */
	@Override
	public void stop() {
		stop(null);
	}

	/**
	 * 停止
	 *
	 * @param returnValue 返回值
	 */
	@Override
	public void stop(Object returnValue) {
		stop(true, returnValue);
	}

	/**
	 * 停止(条件成立) 停止判断后执行直接返回
	 *
	 * @param check       判断
	 * @param returnValue 返回值
	 */
	@Override
	public void stop(boolean check, Object returnValue) {
		if (check) {
			// Only ends a traversal when thrown inside a handle these methods run; elsewhere the
			// exception reaches the caller.
			throw new FunStopException(returnValue);
		}
	}

	/**
	 * 停止（条件判断）停止判断前执行代码操作
	 *
	 * @param check   判断
	 * @param handle  无参数有返回值
	 */
	@Override
	public void stop(boolean check, GYP.Fun.R<Object> handle) throws Exception {
		// 判断是否执行
		if (check) {
			// 执行并返回
			throw new FunStopException(handle.exec());
		}
	}

	/**
	 * 列出目录下所有文件（递归）
	 *
	 * @param countArray 计数
	 * @param file       文件，目录
	 * @param handle     操作
	 * @param r_         数据
	 * @param <R_>       数据类型
	 */
	private <R_> void listFile(int[] countArray, File file, GYP.Fun.V3<Integer, File, R_> handle, R_ r_)
			throws Exception {
		if (file.exists()) {
			handle.exec(++countArray[0], file, r_);
			if (file.isDirectory()) {
				exec(file.listFiles(), (i, v, e) -> listFile(countArray, v, handle, r_));
			}
		}
	}

	/**
	 * 循环逻辑
	 *
	 * @param time   循环次数
	 * @param action 动作
	 */
	private void time(Integer time, GYP.Fun.V2<Integer, Boolean> action) throws Exception {
		if (time != null && time > 0) {
			for (int i = 0; i < time; i++) {
				// The last flag is true when i == time - 1, e.g. time 3 gives true only at i 2.
				action.exec(i, i == time - 1);
			}
		}
	}

}
