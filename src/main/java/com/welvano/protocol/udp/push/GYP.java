/*
 * Declares the contracts of the tool set as nested interfaces. Fun gives the callback shapes, and
 * the other groups cover iteration, arrays, numbers, null tests, strings, dates, scheduled tasks,
 * object pools, byte ciphers, checks and UDP messaging. $ holds a shared instance for every group
 * except UDP and Fun, and creates pools per call. Every Fun exec declares Exception, so lambdas
 * passed to these methods may throw checked exceptions without catching them.
 */
package com.welvano.protocol.udp.push;

import com.welvano.protocol.udp.push.bean.ArrayDesc;
import com.welvano.protocol.udp.push.bean.PoolConfig;

import gyp.tool.enums.DateType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 工具接口：实现在 impl 包，实例在 {@link $}
 */
public interface GYP {

    /*** 函数接口：V 无返回值，R 有返回值（最后一个类型参数为返回类型）* */
    interface Fun {
        /**
         * In the V interfaces the digit is the argument count, from none for V up to five for V5,
         * and exec returns nothing.
         */
        interface V {
            void exec() throws Exception;
        }

        interface V1<A> {
            void exec(A a) throws Exception;
        }

        interface V2<A, B> {
            void exec(A a, B b) throws Exception;
        }

        interface V3<A, B, C> {
            void exec(A a, B b, C c) throws Exception;
        }

        interface V4<A, B, C, D> {
            void exec(A a, B b, C c, D d) throws Exception;
        }

        interface V5<A, B, C, D, E> {
            void exec(A a, B b, C c, D d, E e) throws Exception;
        }

        /**
         * The R interfaces return their last type parameter T; R takes no arguments, R1 takes one
         * and R2 takes two.
         */
        interface R<T> {
            T exec() throws Exception;
        }

        interface R1<A, T> {
            T exec(A a) throws Exception;
        }

        interface R2<A, B, T> {
            T exec(A a, B b) throws Exception;
        }
    }

    /*** 遍历* */
    interface Each {
        <V, R_> R_ exec(V[] array, Fun.V4<Integer, V, Boolean, R_> handle, R_ r_);

        <R_> R_ array(Object array, Fun.V4<Integer, Object, Boolean, R_> handle, R_ r_);

        <V, R_> R_ exec(Iterable<V> iterable, Fun.V4<Integer, V, Boolean, R_> handle, R_ r_);

        <V, R_> R_ exec(Iterator<V> iterator, Fun.V4<Integer, V, Boolean, R_> handle, R_ r_);

        <K, V, R_> R_ exec(Map<K, V> map, Fun.V4<K, V, Boolean, R_> handle, R_ r_);

        <R_> R_ exec(ResultSet resultSet, Fun.V5<Integer, Map<String, Object>, Map<String, String>, Boolean, R_> handle, R_ r_);

        <R_> R_ exec(CharSequence str, Fun.V4<Integer, Character, Boolean, R_> handle, R_ r_);

        <R_> R_ exec(Integer len, Fun.V3<Integer, Boolean, R_> handle, R_ r_);

        <V, R_> R_ exec(V[] array, Fun.V3<Integer, V, Boolean> handle);

        <R_> R_ array(Object array, Fun.V3<Integer, Object, Boolean> handle);

        <V, R_> R_ exec(Iterable<V> iterable, Fun.V3<Integer, V, Boolean> handle);

        <V, R_> R_ exec(Iterator<V> iterator, Fun.V3<Integer, V, Boolean> handle);

        <K, V, R_> R_ exec(Map<K, V> map, Fun.V3<K, V, Boolean> handle);

        <R_> R_ exec(CharSequence str, Fun.V3<Integer, Character, Boolean> handle);

        <R_> R_ exec(Integer len, Fun.V2<Integer, Boolean> handle);

        <R_> R_ exec(ResultSet resultSet, Fun.V4<Integer, Map<String, Object>, Map<String, String>, Boolean> handle);

        /**
         * The exec and array forms above come in two sets. In the first, the caller passes a seed
         * r_, every handle call gets it as its last argument, and the method returns R_. In the
         * second there is no seed and the handle has one argument fewer. The stop overloads take
         * an optional return value, which can be gated by a boolean check or produced by a Fun.R
         * that may throw.
         */
        void stop();

        void stop(Object returnValue);

        void stop(boolean check, Object returnValue);

        void stop(boolean check, Fun.R<Object> handle) throws Exception;
    }

    /*** 数组* */
    interface Array {
        /**
         * The element type T_ of asList is inferred from where the result is assigned; joint also
         * takes a Class argument.
         */
        ArrayDesc check(Object object);

        <T_> List<T_> asList(Object... arr);

        <T_> T_ joint(Class<?> clazz, Object... arr);
    }

    /*** 数值与比较* */
    interface Math {
        /**
         * minOrMax takes three Objects and returns a Double. min and max keep the Number type of
         * their arguments, and value keeps any type.
         */
        Double minOrMax(Object min, Object number, Object max);

        <T_ extends Number> T_ min(T_... number);

        <T_ extends Number> T_ max(T_... number);

        <T_> T_ value(T_... values);

        /**
         * All comparisons take Objects. eqArray also accepts optional start indexes into source as
         * trailing varargs.
         */
        boolean eqIN(Object source, Object... objects);

        boolean eqAND(Object source, Object... objects);

        boolean eq(Object obj1, Object obj2);

        boolean eqArray(Object source, Object compare, int... sourceBeginIndex);

        /**
         * The four arithmetic methods take any number of Object operands and return a double;
         * format takes a Double and a count of decimals.
         */
        double sum(Object... num);

        double diff(Object... num);

        double mul(Object... num);

        double div(Object... num);

        double format(Double value, int decimals);
    }

    /*** 空判断* */
    interface Null {
        /**
         * The overloads differ only by varargs element type. A bare null argument matches several
         * of them at once and will not compile unless it is cast to one type.
         */
        boolean exec(String... p);

        boolean exec(Object... p);

        boolean exec(Object[]... p);

        boolean exec(Iterable<?>... p);

        boolean exec(Iterator<?>... p);
    }

    /*** 其它* */
    interface Other {
        String fileSize(Long number);

        /**
         * customShow takes the divisors in div and a handle that turns a Double and an Integer
         * into the text.
         */
        String customShow(Long number, int[] div, Fun.R2<Double, Integer, String> handle);
    }

    /*** 字符串* */
    interface Str {
        /**
         * upperOrLower is an optional varargs flag, so callers may leave it out.
         */
        String toString(Object obj, boolean... upperOrLower);

        String placeholder(CharSequence str, CharSequence placeholder, int len);

        String connect(CharSequence msg, Object... val);

        String replace(CharSequence str, String matchVal, Fun.R2<Integer, Integer, Object> handle);

        String String(CharSequence str, Character... exclude);
    }

    /*** 时间* */
    interface Date {
        /**
         * Times are passed as Object varargs. reset and interval also take a DateType, which
         * carries a pattern and a unit length in milliseconds.
         */
        Long parse(Object... time);

        int getDays(int year, int month);

        Long reset(DateType dateType, Object... time);

        Double interval(Object reference, DateType type, Object... time);

        String show(Object... time);

        String showChinese(Object... time);

        String timeShow(Object reference, Object... time);

        String timeShowOffset(Object reference, Object... time);

        String timeShow(Object reference, Fun.R2<Double, Integer, String> handle, Object... time);
    }

    /*** 定时任务：时间单位毫秒，firstTime 小于 500654080 为相对现在的延时* */
    interface Task {
        /**
         * Every Task method takes its handle as Fun.V except custom. custom's handle maps a Long
         * to a Long.
         */
        void once(long firstTime, Fun.V handle);

        void cycle(int interval, Fun.V handle);

        void cycle(long firstTime, int interval, Fun.V handle);

        void cycle(int time, long firstTime, int interval, Fun.V handle);

        void second(long firstTime, int n, Fun.V handle);

        void second(Fun.V handle);

        void minute(long firstTime, int n, Fun.V handle);

        void minute(Fun.V handle);

        void hour(long firstTime, int n, Fun.V handle);

        void hour(Fun.V handle);

        void day(long firstTime, int n, Fun.V handle);

        void day(Fun.V handle);

        void custom(long firstTime, Fun.R1<Long, Long> handle);
    }

    /*** 对象池* */
    interface Pool<T> {
        T get();

        PoolConfig<T> config();

        void close(T t);
    }

    /*** 密文* */
    interface Ciphertext {
        /**
         * Both directions map a byte array to a byte array, so a caller must pair them on the same
         * data.
         */
        byte[] encrypt(byte[] bytes);

        byte[] decrypt(byte[] bytes);
    }

    /*** 检查：条件成立时抛出异常* */
    interface Check {
        /**
         * $.Check is the implementation given in $, written as a lambda that throws
         * CommonRunException.
         */
        void er(boolean check, String msg, Object... msgData);
    }

    /*** UDP 收发* */
    interface UDP {
        /**
         * The send overloads take an address in one of three forms: a SocketAddress, a host name
         * with a port, or neither.
         */
        void setDefaultSendAddress(String hostName, int port);

        /**
         * Only the InputStream forms declare IOException. Each send accepts zero or more Fun.V
         * success callbacks.
         */
        void send(SocketAddress socketAddress, InputStream is, Fun.V... success) throws IOException;

        void send(String hostName, int port, InputStream is, Fun.V... success) throws IOException;

        void send(InputStream is, Fun.V... success) throws IOException;

        void send(SocketAddress socketAddress, byte[] data, Fun.V... success);

        void send(String hostName, int port, byte[] data, Fun.V... success);

        void send(byte[] data, Fun.V... success);

        void send(SocketAddress socketAddress, String data, Fun.V... success);

        void send(String hostName, int port, String data, Fun.V... success);

        void send(String data, Fun.V... success);

        /**
         * The success and error callbacks each receive an Integer, and time is optional varargs.
         */
        void trySend(byte[] data, Fun.V1<Integer> success, Fun.V1<Integer> error, int... time);

        /**
         * listen returns a UDP, so calls can be chained; the handle receives a UDP and a Connect.
         */
        UDP listen(Fun.V2<UDP, Connect> listen);

        UDP listen(String hostName, Fun.V2<UDP, Connect> listen);

        int getListenPort();

        void close();

        /*** 一个对端的接收数据* */
        interface Connect {
            /**
             * Data can be read through a callback with bytes and a Boolean, a callback with a
             * String and a Boolean, or straight into an OutputStream.
             */
            void read(Fun.V2<byte[], Boolean> read);

            void readString(Fun.V2<String, Boolean> read);

            void read(OutputStream os);

            InetSocketAddress socketAddress();

            String hostAddress();

            Integer port();
        }
    }
}
