/*
 * Holds nine static pairs of parallel lists, one of labels and one of raw audio resource ids, with
 * equal lengths within each pair. Every method builds its list through the generic helper, so each
 * call hands the caller an independent list it may change.
 */
package com.almefen.changeyq.utils;

import com.almefen.changeyq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语音包数据：每个语音包一对方法，名字列表与 R.raw 音频列表按下标一一对应。
 * 每次调用都返回新的列表（YuyinbaoActivity 退出时会清空它拿到的列表）。
 */
public class Yuyinbao {

    @SafeVarargs
    private static <T> List<T> of(T... items) {
        // Arrays.asList alone is fixed-size and backed by the varargs array, so clear() on it
        // would throw UnsupportedOperationException. Copying into an ArrayList gives a list that
        // can grow, shrink and be cleared.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static List<String> setGaoxiaoList() {
        // The only three-entry pair; its resource list must keep the same three in the same order,
        // or a label would play another clip.
        return of("哈哈哈哈", "你瞅啥", "我太难了");
    }

    public static List<Integer> setMGaoxiaoList() {
        return of(R.raw.gaoxiao_1, R.raw.gaoxiao_2, R.raw.gaoxiao_3);
    }

    public static List<String> setGongtingList() {
        return of("皇上驾到", "退下吧");
    }

    public static List<Integer> setMGongtingList() {
        return of(R.raw.gongting_1, R.raw.gongting_2);
    }

    public static List<String> setChijiList() {
        return of("大吉大利", "快上车");
    }

    public static List<Integer> setMChijiList() {
        return of(R.raw.chiji_1, R.raw.chiji_2);
    }

    public static List<String> setLiyunlongList() {
        return of("开炮", "二营长");
    }

    public static List<Integer> setMLiyunlongList() {
        return of(R.raw.liyunlong_1, R.raw.liyunlong_2);
    }

    public static List<String> setDaxiaoList() {
        return of("大笑", "偷笑");
    }

    public static List<Integer> setMDaxiaoList() {
        return of(R.raw.daxiao_1, R.raw.daxiao_2);
    }

    public static List<String> setXiaozhuList() {
        return of("跳泥坑", "我是佩奇");
    }

    public static List<Integer> setMXiaozhuList() {
        return of(R.raw.xiaozhu_1, R.raw.xiaozhu_2);
    }

    public static List<String> setLuoliList() {
        return of("欧尼酱", "哼");
    }

    public static List<Integer> setMLuoliList() {
        return of(R.raw.luoli_1, R.raw.luoli_2);
    }

    public static List<String> setMengmeiList() {
        return of("么么哒", "人家不要嘛");
    }

    public static List<Integer> setMMengmeiList() {
        return of(R.raw.mengmei_1, R.raw.mengmei_2);
    }

    public static List<String> setZhouxingchiList() {
        return of("我养你啊", "做人要有梦想");
    }

    public static List<Integer> setMZhouxingchiList() {
        return of(R.raw.zhouxingchi_1, R.raw.zhouxingchi_2);
    }
}
