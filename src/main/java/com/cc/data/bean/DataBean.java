package com.cc.data.bean;

/**
 * The answer envelope of every POST endpoint: {"code":int,"msg":String,"flag":bool,"data":...}.
 * flag true (code 0) is success; otherwise msg carries the text to show.
 */
public class DataBean<T> {
    private int code;
    private String msg;
    private boolean flag;
    private T data;

    /**
     * Gson fills this form; a missing key leaves code 0, flag false, and msg and data null.
     */
    public DataBean() {
    }

    public DataBean(int code, String msg, boolean flag, T data) {
        this.code = code;
        this.msg = msg;
        this.flag = flag;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Test flag, not code: a missing code also reads as 0.
     */
    public boolean isFlag() {
        return flag;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // data prints through its own toString.
        return "DataBean{code=" + code + ", msg='" + msg + "', flag=" + flag + ", data=" + data + "}";
    }
}
