/*
 * Unchecked exception whose message is built by $.Str.connect, filling the template with the given
 * arguments.
 */
package com.welvano.protocol.udp.push.exception;

import com.welvano.protocol.udp.push.$;

/**
 * 该异常类作为业务常见运行期异常，需要代码人员注意的情否
 *
 *
 */
public class CommonRunException extends RuntimeException {

	/**
	 *  消息
	 * @param msg
	 * @param msgData
	 */
	public CommonRunException(String msg, Object... msgData) {
		super($.Str.connect(msg, msgData));
	}

}
