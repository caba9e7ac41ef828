package gyp.tool.bean;

/**
 * 单个时间值（毫秒），DateImpl.parse 直接取 LONG
 */
public class TimeSingle {
    /**
     * Milliseconds in a public mutable field, read and written directly without accessors.
     */
    public long LONG;
}
