// Stand-in for citypicker (com.lljjcoder.citywheel region data): a small built-in region table, five provinces with cities and districts, as JSON.
package com.lljjcoder.citywheel;

/**
 * Provinces, each with "cityList" of cities, each with "cityList" of districts. Ids are the
 * six-digit administrative codes, so callers may parse them as numbers.
 */
final class RegionData {
    private RegionData() {
    }

    static final String JSON = "["
            + p("110000", "北京市", c("110100", "北京市",
                    d("110101", "东城区"), d("110102", "西城区"), d("110105", "朝阳区"), d("110108", "海淀区")))
            + "," + p("310000", "上海市", c("310100", "上海市",
                    d("310101", "黄浦区"), d("310104", "徐汇区"), d("310115", "浦东新区")))
            + "," + p("440000", "广东省",
                    c("440100", "广州市", d("440103", "荔湾区"), d("440104", "越秀区"), d("440106", "天河区"))
                    + "," + c("440300", "深圳市", d("440303", "罗湖区"), d("440304", "福田区"), d("440305", "南山区")))
            + "," + p("330000", "浙江省",
                    c("330100", "杭州市", d("330102", "上城区"), d("330106", "西湖区"), d("330108", "滨江区"))
                    + "," + c("330200", "宁波市", d("330203", "海曙区"), d("330205", "江北区")))
            + "," + p("510000", "四川省",
                    c("510100", "成都市", d("510104", "锦江区"), d("510105", "青羊区"), d("510107", "武侯区"))
                    + "," + c("510700", "绵阳市", d("510703", "涪城区"), d("510704", "游仙区")))
            + "]";

    private static String p(String id, String name, String cities) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"cityList\":[" + cities + "]}";
    }

    private static String c(String id, String name, String... districts) {
        StringBuilder list = new StringBuilder();
        for (String district : districts) {
            list.append(list.length() == 0 ? "" : ",").append(district);
        }
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"cityList\":[" + list + "]}";
    }

    private static String d(String id, String name) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}";
    }
}
