package com.welvano.protocol.udp.push.bean;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

/**
 * 池配置
 *
 *
 */
public class PoolConfig<T> {

	/**
	 * 实列对象最小数量min(不能小于零)
	 */
	public final int MIN;
	/**
	 * 实列对象最大数量max(不能小于零)
	 */
	public final int MAX;
	/**
	 * 初始化对象数量需要符合公式 `min<=init<=max`
	 */
	public final int INIT;
	/**
	 * 实列对象空闲最大数量maxIdle(最大空闲数量最小为最小数量min)
	 */
	public final int MAX_IDLE;
	/**
	 * 实列对象空闲时间(时间单位秒)
	 */
	public final int IDLE_TIME;

	/**
	 * 创建实例对象函数
	 */
	public final GYP.Fun.R1<GYP.Pool<T>, T> CREATE;
	/**
	 * 关闭对象函数
	 */
	public final GYP.Fun.V1<T> CLOSE;
	/**
	 * 连接池名称
	 */
	public final String NAME;


	/**
	 * These counters are never set in this class; toString only reports them.
	 */
	public int CURRENT_ACTIVE;

	public int CURRENT_IDLE;

	/**
	 * 连接池服务
	 *
	 * @param create
	 *            获取对象实列
	 * @param close
	 *            关闭对象
	 * @param name
	 */
	public PoolConfig(GYP.Fun.R1<GYP.Pool<T>, T> create, GYP.Fun.V1<T> close, String... name) {
		// Defaults are init 10 and max 30, which also makes min and maxIdle 10 and idleTime 0.
		this(10, 30, create, close, name);
	}

	/**
	 * 连接池服务
	 *
	 * @param init
	 * @param max
	 * @param create
	 *            获取对象实列
	 * @param close
	 *            关闭对象
	 * @param name
	 */
	public PoolConfig(int init, int max, GYP.Fun.R1<GYP.Pool<T>, T> create, GYP.Fun.V1<T> close, String... name) {
		// init also serves as min and maxIdle, and idleTime is 0, so the full constructor's checks
		// pass whenever 0 <= init <= max.
		this(init, init, max, init, 0, create, close, name);
	}

	/**
	 * 连接池服务
	 *
	 * @param init
	 * @param min
	 * @param max
	 * @param maxIdle
	 * @param idleTime
	 * @param create
	 *            获取对象实列
	 * @param close
	 *            关闭对象
	 * @param name
	 */
	public PoolConfig(int init, int min, int max, int maxIdle, int idleTime,
					   GYP.Fun.R1<GYP.Pool<T>, T> create, GYP.Fun.V1<T> close, String... name) {
		$.Check.er(min < 0, "min <*> 不能小于0", min);
		$.Check.er(max < 0, "max <*> 不能小于0", max);
		this.MIN = min;
		this.MAX = max;
		// This is checked after min and max. If min > max, no init can pass, so that combination
		// always fails here.
		$.Check.er(init < min || init > max, "init <*> 不在范围<*>~<*>间", init, min, max);
		this.INIT = init;
		$.Check.er(maxIdle < min, "maxIdle <*> 不能小于 <*>", maxIdle, min);
		this.MAX_IDLE = maxIdle;
		this.IDLE_TIME = idleTime;

		$.Check.er(create == null, "获取实列对象的函数不能为空");
		this.CREATE = create;
		$.Check.er(close == null, "关闭函数不能为空");
		this.CLOSE = close;
		// Only the first name is used. Extra names are ignored, and passing no name gives the
		// default.
		String poolName = "未命名";
		if (name.length != 0) {
			poolName = name[0];
		}
		this.NAME = poolName;
	}

	@Override
	public String toString() {
		return $.Str.connect("Pool <*> \n\t初始大小:\t*\n\t最小数量:\t*\n\t最大数量:\t*\n\t最大空闲:\t*\n\t空闲时间:\t*秒\n\t当前空闲:\t*\n\t当前活跃:\t*",
				this.NAME, this.INIT, this.MIN, this.MAX, this.MAX_IDLE, this.IDLE_TIME, this.CURRENT_IDLE, this.CURRENT_ACTIVE);
	}
}
