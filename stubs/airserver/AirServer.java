// Stand-in for the app's air-quality server (Configs.URL): answers every path the app posts from the CSV data set in stubs/airserver/data.
package airserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Replies are JSON with "status" ("0", or "6" when an update is offered; negative on errors) and
 * every leaf value a string. Times follow the data's own clock: the latest hour in hourly.csv.
 * Run on its own: java stubs/airserver/AirServer.java 8080 (from the project root).
 */
public class AirServer {

    static final DateTimeFormatter HOUR_IN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String[] STATES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    static final String[] LEVELS = {"一级", "二级", "三级", "四级", "五级", "六级"};
    static final String[] COLORS = {"#00e400", "#ffff00", "#ff7e00", "#ff0000", "#99004c", "#7e0023"};
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    // Pollutants in the order of every value array: pm25, pm10, so2, no2, co, o3 (1 h), o3 (8 h).
    static final String[] NAMES = {"PM2.5", "PM10", "SO2", "NO2", "CO", "O3", "O3_8"};
    static final int[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    static final double[] PM25 = {0, 35, 75, 115, 150, 250, 350, 500};
    static final double[] PM10 = {0, 50, 150, 250, 350, 420, 500, 600};
    static final double[] SO2_1H = {0, 150, 500, 650, 800};
    static final double[] SO2_24H = {0, 50, 150, 475, 800, 1600, 2100, 2620};
    static final double[] NO2_1H = {0, 100, 200, 700, 1200, 2340, 3090, 3840};
    static final double[] NO2_24H = {0, 40, 80, 180, 280, 565, 750, 940};
    static final double[] CO_1H = {0, 5, 10, 35, 60, 90, 120, 150};
    static final double[] CO_24H = {0, 2, 4, 14, 24, 36, 48, 60};
    static final double[] O3_1H = {0, 160, 200, 300, 400, 800, 1000, 1200};
    static final double[] O3_8H = {0, 100, 160, 215, 265, 800};
    static final double[][] HOURLY = {PM25, PM10, SO2_1H, NO2_1H, CO_1H, O3_1H, O3_8H};
    static final double[][] DAILY = {PM25, PM10, SO2_24H, NO2_24H, CO_24H, O3_1H, O3_8H};

    final Map<String, String[]> counties = new LinkedHashMap<>();        // code -> code,name,region,lat,lng
    final List<String[]> stations = new ArrayList<>();                   // code,name,county,type,lat,lng
    final Map<String, TreeMap<LocalDateTime, double[]>> hourly = new HashMap<>();
    final Map<String, TreeMap<LocalDate, double[]>> daily = new HashMap<>();
    final TreeMap<LocalDateTime, double[]> cityHourly = new TreeMap<>();
    final TreeMap<LocalDate, double[]> cityDaily = new TreeMap<>();
    final List<String[]> forecast = new ArrayList<>();
    final TreeMap<LocalDateTime, String[]> weather = new TreeMap<>();
    final List<String[]> cities = new ArrayList<>();
    final List<String[]> ranking = new ArrayList<>();
    final Map<String, String> meta = new HashMap<>();
    final List<String[]> versions = new ArrayList<>();
    final Path dir;
    // The city the server reports on (meta.csv): its name, short name and code.
    final String cityName, cityShort, cityCode;
    LocalDateTime latest;
    String cityLat = "", cityLng = "";

    AirServer(Path dir) throws IOException {
        this.dir = dir;
        for (String[] r : csv("counties.csv")) counties.put(r[0], r);
        stations.addAll(csv("stations.csv"));
        for (String[] r : csv("hourly.csv")) {
            if (!hourly.containsKey(r[0])) hourly.put(r[0], new TreeMap<LocalDateTime, double[]>());
            hourly.get(r[0]).put(LocalDateTime.parse(r[1], HOUR_IN), numbers(r, 2, 7));
        }
        for (String[] r : csv("daily.csv")) {
            if (!daily.containsKey(r[0])) daily.put(r[0], new TreeMap<LocalDate, double[]>());
            daily.get(r[0]).put(LocalDate.parse(r[1]), numbers(r, 2, 8));
        }
        forecast.addAll(csv("forecast.csv"));
        for (String[] r : csv("weather.csv")) weather.put(LocalDateTime.parse(r[0], HOUR_IN), r);
        cities.addAll(csv("cities.csv"));
        ranking.addAll(csv("ranking.csv"));
        for (String[] r : csv("meta.csv")) meta.put(r[0], r[1]);
        versions.addAll(csv("versions.csv"));
        cityName = meta.get("city");
        cityShort = meta.get("city_short");
        cityCode = meta.get("city_code");

        // O3 8-hour moving average: the mean of this hour and the seven before it that exist.
        latest = LocalDateTime.MIN;
        for (TreeMap<LocalDateTime, double[]> series : hourly.values()) {
            for (Map.Entry<LocalDateTime, double[]> e : series.entrySet()) {
                double sum = 0;
                int n = 0;
                for (double[] v : series.subMap(e.getKey().minusHours(7), true, e.getKey(), true).values()) {
                    sum += v[5];
                    n++;
                }
                e.getValue()[6] = sum / n;
                if (e.getKey().isAfter(latest)) latest = e.getKey();
            }
        }
        // The city's hours are the mean of its national (国控) stations, its days the mean of the counties.
        List<TreeMap<LocalDateTime, double[]>> national = new ArrayList<>();
        double lat = 0, lng = 0;
        for (String[] s : stations) {
            if (s[3].equals("国控") && hourly.containsKey(s[0])) {
                national.add(hourly.get(s[0]));
                lat += Double.parseDouble(s[4]);
                lng += Double.parseDouble(s[5]);
            }
        }
        if (!national.isEmpty()) {
            cityLat = String.format("%.4f", lat / national.size());
            cityLng = String.format("%.4f", lng / national.size());
        }
        mean(national, cityHourly);
        mean(new ArrayList<>(daily.values()), cityDaily);
    }

    static <K> void mean(List<TreeMap<K, double[]>> all, TreeMap<K, double[]> out) {
        Map<K, Integer> count = new HashMap<>();
        for (TreeMap<K, double[]> series : all) {
            for (Map.Entry<K, double[]> e : series.entrySet()) {
                double[] sum = out.get(e.getKey());
                if (sum == null) out.put(e.getKey(), sum = new double[7]);
                for (int i = 0; i < 7; i++) sum[i] += e.getValue()[i];
                count.put(e.getKey(), count.containsKey(e.getKey()) ? count.get(e.getKey()) + 1 : 1);
            }
        }
        for (Map.Entry<K, double[]> e : out.entrySet()) {
            for (int i = 0; i < 7; i++) e.getValue()[i] /= count.get(e.getKey());
        }
    }

    /** Columns from..to of a row as the first values of a 7-value array (the rest NaN). */
    static double[] numbers(String[] r, int from, int to) {
        double[] v = new double[7];
        java.util.Arrays.fill(v, Double.NaN);
        for (int i = from; i <= to; i++) v[i - from] = Double.parseDouble(r[i]);
        return v;
    }

    List<String[]> csv(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size(); i++) {
            if (!lines.get(i).trim().isEmpty()) rows.add(lines.get(i).split(",", -1));
        }
        return rows;
    }

    // ---- air quality index (HJ 633) ----

    static int iaqi(double c, double[] bp) {
        if (Double.isNaN(c)) return -1;
        if (c <= 0) return 0;
        for (int i = 1; i < bp.length; i++) {
            if (c <= bp[i]) {
                return (int) Math.ceil(IAQI[i - 1] + (IAQI[i] - IAQI[i - 1]) * (c - bp[i - 1]) / (bp[i] - bp[i - 1]) - 1e-9);
            }
        }
        return IAQI[bp.length - 1];
    }

    /** Rounded values, their sub-indices, the AQI, its level and primary pollutants. */
    static class Quality {
        final double[] v = new double[7];
        final int[] iaqi = new int[7];
        int aqi;
        int level;
        String primary = "";

        Quality(double[] raw, boolean day) {
            for (int i = 0; i < 7; i++) {
                v[i] = Double.isNaN(raw[i]) ? Double.NaN : (i == 4 ? Math.round(raw[i] * 10) / 10.0 : Math.round(raw[i]));
                iaqi[i] = iaqi(v[i], day ? DAILY[i] : HOURLY[i]);
                // An hour's AQI takes the 1-hour O3; a day's takes both its O3 maxima.
                if (day || i < 6) aqi = Math.max(aqi, iaqi[i]);
            }
            level = levelOf(aqi);
            if (aqi > 50) {
                // Both O3 values name one pollutant: O3_8 is listed only when the 1-hour O3 is not.
                for (int i = 0; i < 7; i++) {
                    if (iaqi[i] == aqi && (day || i < 6) && !(i == 6 && iaqi[5] == aqi)) primary += (primary.isEmpty() ? "" : ",") + NAMES[i];
                }
            }
        }

        String value(int i) {
            if (Double.isNaN(v[i])) return "";
            return i == 4 ? String.format("%.1f", v[i]) : String.valueOf((long) v[i]);
        }

        String sub(int i) {
            return iaqi[i] < 0 ? "" : String.valueOf(iaqi[i]);
        }
    }

    static int levelOf(int aqi) {
        return aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5;
    }

    // ---- rows ----

    /** Fields of an hourly or daily row in the keys of the BatchDataController DataClasses. */
    static Map<String, Object> reading(Quality q, Map<String, Object> row) {
        row.put("aqi", String.valueOf(q.aqi));
        row.put("aqilevel", LEVELS[q.level]);
        row.put("aqilevelstate", STATES[q.level]);
        row.put("primpollute", q.primary);
        String[] keys = {"pm25", "pm10", "so2", "no2", "co", "o3", "o38"};
        for (int i = 0; i < 7; i++) {
            row.put(keys[i], q.value(i));
            row.put(keys[i] + "iaqi", q.sub(i));
        }
        return row;
    }

    /** A place: code, name, type ("" if none), county code, county name, latitude, longitude. */
    Map<String, Object> place(String code, String name, String type, String countyCode, String lat, String lng) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pointcode", code);
        row.put("pointname", name);
        if (!type.isEmpty()) row.put("pointtype", type.equals("国控") ? "0" : "1");
        String[] county = counties.get(countyCode);
        row.put("regioncode", countyCode);
        row.put("regionname", county != null ? county[1] : name);
        row.put("latitude", lat);
        row.put("longitude", lng);
        return row;
    }

    Map<String, Object> hourRow(String[] station, LocalDateTime t, double[] v) {
        Map<String, Object> row = station == null
                ? place(cityCode, cityName, "", cityCode, cityLat, cityLng)
                : place(station[0], station[1], station[3], station[2], station[4], station[5]);
        Quality q = new Quality(v, false);
        reading(q, row);
        row.put("monitortime", t.format(SECONDS));
        return row;
    }

    Map<String, Object> dayRow(String[] county, LocalDate d, double[] v) {
        Map<String, Object> row = county == null
                ? place(cityCode, cityName, "", cityCode, cityLat, cityLng)
                : place(county[0], county[1], "", county[0], county[3], county[4]);
        Quality q = new Quality(v, true);
        reading(q, row);
        row.put("monitortime", d.toString());
        row.put("day", d.toString());
        row.put("level", String.valueOf(q.level + 1));
        return row;
    }

    /** A day in the keys of the HomeController classes (CountyRankingInfo, CalendarAQIInfo). */
    Map<String, Object> reportRow(String[] county, LocalDate d, double[] v) {
        Map<String, Object> row = new LinkedHashMap<>();
        Quality q = new Quality(v, true);
        row.put("stationid", county == null ? cityCode : county[0]);
        row.put("stationname", county == null ? cityName : county[1]);
        row.put("cityname", cityName);
        row.put("x", county == null ? cityLng : county[4]);
        row.put("y", county == null ? cityLat : county[3]);
        row.put("aqi", String.valueOf(q.aqi));
        row.put("aqilevel", LEVELS[q.level]);
        row.put("qqitype", STATES[q.level]);
        row.put("aqicolorvalue", COLORS[q.level]);
        row.put("pripollutants", q.primary);
        String[] keys = {"pm25p", "pm10p", "so2p", "no2p", "cop", "o3p", "o3p8"};
        String[] subs = {"pm25iaqi", "pm10iaqi", "so2iaqi", "no2iaqi", "coiaqi", "o3iaqi", "o3iaqi8"};
        for (int i = 0; i < 7; i++) {
            row.put(keys[i], q.value(i));
            row.put(subs[i], q.sub(i));
        }
        row.put("reptime", d.toString());
        row.put("date", d.toString());
        return row;
    }

    // ---- lookups ----

    String[] station(String name) {
        for (String[] s : stations) if (s[1].equals(name) || s[0].equals(name)) return s;
        return null;
    }

    String[] county(String name) {
        for (String[] c : counties.values()) if (c[1].equals(name) || c[0].equals(name)) return c;
        return null;
    }

    boolean isCity(String name) {
        return name.equals(cityName) || name.equals(cityShort) || name.equals(cityCode);
    }

    LocalDate lastDay() {
        return cityDaily.isEmpty() ? latest.toLocalDate().minusDays(1) : cityDaily.lastKey();
    }

    /** Competition ranks (1, 2, 2, 4) of values already in order, equal values sharing a rank. */
    static List<Integer> ranks(List<Integer> ordered) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < ordered.size(); i++) {
            out.add(i > 0 && ordered.get(i).equals(ordered.get(i - 1)) ? out.get(i - 1) : i + 1);
        }
        return out;
    }

    // ---- replies ----

    Map<String, Object> answer(String path, Map<String, String> form, String version, String host) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "0");
        switch (path) {
            case "BatchDataController/home":
                reply.put("CurrentCQAQI", cityHourly.isEmpty() ? null : hourRow(null, cityHourly.lastKey(), cityHourly.lastEntry().getValue()));
                Map.Entry<LocalDateTime, String[]> w = weather.floorEntry(latest);
                if (w != null) {
                    Map<String, Object> weatherRow = new LinkedHashMap<>();
                    weatherRow.put("info", w.getValue()[1]);
                    weatherRow.put("direct", w.getValue()[2]);
                    weatherRow.put("power", w.getValue()[3]);
                    weatherRow.put("temperature", w.getValue()[4]);
                    weatherRow.put("humidity", w.getValue()[5]);
                    reply.put("Weather", weatherRow);
                }
                update(reply, version, host);
                break;
            case "BatchDataController/versionVerify":
                update(reply, version, host);
                break;
            case "BatchDataController/getBatchAQI":
                reply.put("CurrentBatchAQI", forecast());
                break;
            case "BatchDataController/getThirtySixHourAQI":
                reply.put("ThirtySixHourAQI", thirtySixHours(form.containsKey("stationname") ? form.get("stationname") : ""));
                break;
            case "BatchDataController/getStationHourData":
                List<Object> list = new ArrayList<>();
                for (String[] s : stations) {
                    TreeMap<LocalDateTime, double[]> series = hourly.get(s[0]);
                    if (series == null || series.floorEntry(latest) == null) continue;
                    Map<String, Object> row = hourRow(s, series.floorKey(latest), series.floorEntry(latest).getValue());
                    row.put("serialnumber", String.valueOf(list.size() + 1));
                    list.add(row);
                }
                reply.put("resultList", list);
                break;
            case "BatchDataController/getDayCountyRanking":
                reply.put("countyRankingList", countyDay(false));
                break;
            case "BatchDataController/getMonthAQI":
                reply.put("QXThirtyDayAQI", fifteenDays(form.containsKey("countyname") ? form.get("countyname") : ""));
                break;
            case "BatchDataController/getRankingData":
                monthRanking(reply);
                break;
            case "cqairpublic/app/HomeController/getDayCountyRanking":
                if (cityDaily.containsKey(lastDay())) {
                    Map<String, Object> city = reportRow(null, lastDay(), cityDaily.get(lastDay()));
                    city.put("time", lastDay().toString());
                    reply.put("YesterDayAQI", city);
                }
                reply.put("CountyRanking", countyDay(true));
                break;
            case "cqairpublic/app/HomeController/getCityDayAQI":
                cityDay(reply, 2, "CityDayAQI");
                break;
            case "cqairpublic/app/HomeController/getAroundCityDayAQI":
                cityDay(reply, 3, "AroundCityDayAQI");
                break;
            case "cqairpublic/app/HomeController/getCalendarAQI":
                reply.put("CalendarAQI", calendar(form.containsKey("CountyName") ? form.get("CountyName") : ""));
                break;
            default:
                reply.put("status", "-1");
                reply.put("message", "接口不存在：" + path);
        }
        return reply;
    }

    /** Offers the newest release when the request's version header is older than it. */
    void update(Map<String, Object> reply, String version, String host) {
        int current;
        try {
            current = Integer.parseInt(version.trim());
        } catch (Exception e) {
            return;  // no usable version: nothing to compare
        }
        String[] newest = null;
        boolean must = false;
        for (String[] r : versions) {
            int v = Integer.parseInt(r[0]);
            if (v > current) {
                must |= r[2].equals("1");
                if (newest == null || v > Integer.parseInt(newest[0])) newest = r;
            }
        }
        if (newest == null) return;
        reply.put("status", "6");
        reply.put("UpPath", "http://" + host + "/apk/" + newest[1]);
        reply.put("UpDetails", newest[3]);
        reply.put("IsMustUp", must ? "1" : "0");
    }

    List<Object> forecast() {
        String run = "";
        for (String[] r : forecast) {
            if (LocalDateTime.parse(r[0], MINUTES).compareTo(latest) <= 0 && r[0].compareTo(run) > 0) run = r[0];
        }
        List<String[]> days = new ArrayList<>();
        for (String[] r : forecast) {
            if (r[0].equals(run) && LocalDate.parse(r[1]).isAfter(latest.toLocalDate())) days.add(r);
        }
        Collections.sort(days, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[1].compareTo(b[1]);
            }
        });
        List<Object> out = new ArrayList<>();
        for (String[] r : days.subList(0, Math.min(3, days.size()))) {
            LocalDate d = LocalDate.parse(r[1]);
            int min = Integer.parseInt(r[2]), max = Integer.parseInt(r[3]);
            int lo = levelOf(min), hi = levelOf(max);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pointcode", cityCode);
            row.put("pointname", cityName);
            row.put("aqi", r[3]);
            row.put("minaqi", r[2]);
            row.put("maxaqi", r[3]);
            row.put("aqilevel", lo == hi ? STATES[hi] : STATES[lo] + "至" + STATES[hi]);
            row.put("primpollute", r[4]);
            row.put("resulttime", d.toString());
            row.put("batchtime", String.format("%02d月%02d日", d.getMonthValue(), d.getDayOfMonth()));
            row.put("modeltime", r[0]);
            row.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            out.add(row);
        }
        return out;
    }

    List<Object> thirtySixHours(String name) {
        String[] s = station(name);
        TreeMap<LocalDateTime, double[]> series = isCity(name) ? cityHourly : s != null ? hourly.get(s[0]) : null;
        List<Object> out = new ArrayList<>();
        if (series == null) return out;
        List<Map.Entry<LocalDateTime, double[]>> hours = new ArrayList<>(series.headMap(latest, true).entrySet());
        for (Map.Entry<LocalDateTime, double[]> e : hours.subList(Math.max(0, hours.size() - 36), hours.size())) {
            Map<String, Object> row = hourRow(isCity(name) ? null : s, e.getKey(), e.getValue());
            row.put("serialnumber", String.valueOf(out.size() + 1));
            row.put("day", e.getKey().toLocalDate().toString());
            row.put("hour", String.format("%02d时", e.getKey().getHour()));
            row.put("hourTime", e.getKey().format(MINUTES));
            row.put("level", String.valueOf(levelOf(Integer.parseInt((String) row.get("aqi"))) + 1));
            out.add(row);
        }
        return out;
    }

    List<Object> fifteenDays(String name) {
        String[] c = county(name);
        TreeMap<LocalDate, double[]> series = isCity(name) ? cityDaily : c != null ? daily.get(c[0]) : null;
        List<Object> out = new ArrayList<>();
        if (series == null) return out;
        List<Map.Entry<LocalDate, double[]>> days = new ArrayList<>(series.headMap(lastDay(), true).entrySet());
        for (Map.Entry<LocalDate, double[]> e : days.subList(Math.max(0, days.size() - 15), days.size())) {
            Map<String, Object> row = dayRow(isCity(name) ? null : c, e.getKey(), e.getValue());
            row.put("serialnumber", String.valueOf(out.size() + 1));
            out.add(row);
        }
        return out;
    }

    List<Object> calendar(String name) {
        String[] c = county(name);
        boolean city = name.isEmpty() || isCity(name);
        TreeMap<LocalDate, double[]> series = city ? cityDaily : c != null ? daily.get(c[0]) : null;
        List<Object> out = new ArrayList<>();
        if (series == null) return out;
        for (Map.Entry<LocalDate, double[]> e : series.headMap(lastDay(), true).entrySet()) {
            Map<String, Object> row = reportRow(city ? null : c, e.getKey(), e.getValue());
            row.put("repid", String.valueOf(out.size() + 1));
            out.add(row);
        }
        return out;
    }

    /** Every county's latest day, lowest AQI first, in the keys of either controller. */
    List<Object> countyDay(boolean report) {
        final LocalDate day = lastDay();
        List<String[]> list = new ArrayList<>();
        final Map<String, Integer> aqi = new HashMap<>();
        for (String[] c : counties.values()) {
            if (daily.containsKey(c[0]) && daily.get(c[0]).containsKey(day)) {
                list.add(c);
                aqi.put(c[0], new Quality(daily.get(c[0]).get(day), true).aqi);
            }
        }
        Collections.sort(list, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int d = aqi.get(a[0]) - aqi.get(b[0]);
                return d != 0 ? d : a[0].compareTo(b[0]);
            }
        });
        List<Integer> values = new ArrayList<>();
        for (String[] c : list) values.add(aqi.get(c[0]));
        List<Integer> ranks = ranks(values);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String[] c = list.get(i);
            Map<String, Object> row = report ? reportRow(c, day, daily.get(c[0]).get(day)) : dayRow(c, day, daily.get(c[0]).get(day));
            if (report) {
                row.put("sort", String.valueOf(ranks.get(i)));
                row.put("repid", String.valueOf(i + 1));
            } else {
                row.put("serialnumber", String.valueOf(i + 1));
            }
            out.add(row);
        }
        return out;
    }

    /** Key cities (column 2) or cities around Chongqing (column 3) on their latest day, with Chongqing among them. */
    void cityDay(Map<String, Object> reply, int column, String key) {
        String latestDay = "";
        for (String[] r : cities) if (r[column].equals("1") && r[4].compareTo(latestDay) > 0) latestDay = r[4];
        List<String[]> rows = new ArrayList<>();
        for (String[] r : cities) {
            if (r[column].equals("1") && r[4].equals(latestDay)) rows.add(r);
        }
        double[] cq = latestDay.isEmpty() ? null : cityDaily.get(LocalDate.parse(latestDay));
        if (cq != null) {
            rows.add(new String[]{cityName, cityShort, "1", "1", latestDay, String.valueOf(cq[0]), String.valueOf(cq[1]),
                    String.valueOf(cq[2]), String.valueOf(cq[3]), String.valueOf(cq[4]), String.valueOf(cq[6])});
        }
        final Map<String[], Quality> quality = new HashMap<>();
        for (String[] r : rows) {
            double[] v = {Double.parseDouble(r[5]), Double.parseDouble(r[6]), Double.parseDouble(r[7]),
                    Double.parseDouble(r[8]), Double.parseDouble(r[9]), Double.NaN, Double.parseDouble(r[10])};
            quality.put(r, new Quality(v, true));
        }
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int d = quality.get(a).aqi - quality.get(b).aqi;
                return d != 0 ? d : a[0].compareTo(b[0]);
            }
        });
        List<Integer> values = new ArrayList<>();
        for (String[] r : rows) values.add(quality.get(r).aqi);
        List<Integer> ranks = ranks(values);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Quality q = quality.get(rows.get(i));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", String.valueOf(i + 1));
            row.put("Area", rows.get(i)[0]);
            row.put("Province", rows.get(i)[1]);
            row.put("AQI", String.valueOf(q.aqi));
            row.put("PrimaryPollutant", q.primary);
            row.put("PM10", q.value(1));
            row.put("CO", q.value(4));
            row.put("SO2", q.value(2));
            row.put("NO2", q.value(3));
            row.put("O3", q.value(6));
            row.put("TimePoint", rows.get(i)[4]);
            row.put("sort", String.valueOf(ranks.get(i)));
            out.add(row);
            if (rows.get(i)[0].equals(cityName)) reply.put("CQDayAQI", row);
        }
        reply.put(key, out);
    }

    /** Good (优良) days per county: the latest month and the year so far, most days ranked first. */
    void monthRanking(Map<String, Object> reply) {
        String end = "";
        for (String[] r : ranking) if (r[1].compareTo(end) > 0) end = r[1];
        final String year = end.isEmpty() ? "" : end.substring(0, 4);
        String start = end;
        for (String[] r : ranking) if (r[1].startsWith(year) && r[1].compareTo(start) < 0) start = r[1];
        final Map<String, Integer> month = new LinkedHashMap<>(), total = new LinkedHashMap<>();
        for (String[] r : ranking) {
            if (!r[1].startsWith(year) || !counties.containsKey(r[0])) continue;
            int days = Integer.parseInt(r[2]);
            total.put(r[0], (total.containsKey(r[0]) ? total.get(r[0]) : 0) + days);
            if (r[1].equals(end)) month.put(r[0], days);
            else if (!month.containsKey(r[0])) month.put(r[0], 0);
        }
        final List<String> codes = new ArrayList<>(month.keySet());
        final Map<String, Integer> monthRank = rankBy(codes, month), totalRank = rankBy(codes, total);
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int d = monthRank.get(a) - monthRank.get(b);
                if (d == 0) d = totalRank.get(a) - totalRank.get(b);
                return d != 0 ? d : a.compareTo(b);
            }
        });
        List<Object> out = new ArrayList<>();
        for (String code : codes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("serialnumber", String.valueOf(out.size() + 1));
            row.put("countName", counties.get(code)[1]);
            row.put("yesDay", String.valueOf(month.get(code)));
            row.put("yesDaySort", String.valueOf(monthRank.get(code)));
            row.put("zyesDay", String.valueOf(total.get(code)));
            row.put("zyesDaySort", String.valueOf(totalRank.get(code)));
            out.add(row);
        }
        String released = meta.containsKey("ranking_released") ? meta.get("ranking_released") : "";
        reply.put("MonthRankingDate", released.replace('-', '.'));
        reply.put("MonthRankingStartDate", start.isEmpty() ? "" : String.valueOf(Integer.parseInt(start.substring(5))));
        reply.put("MonthRankingEndDate", end.isEmpty() ? "" : String.valueOf(Integer.parseInt(end.substring(5))));
        reply.put("MonthRanking", out);
    }

    /** Rank by value, most first; equal values share a rank. */
    static Map<String, Integer> rankBy(List<String> codes, final Map<String, Integer> value) {
        List<String> sorted = new ArrayList<>(codes);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return value.get(b) - value.get(a);
            }
        });
        List<Integer> values = new ArrayList<>();
        for (String c : sorted) values.add(value.get(c));
        List<Integer> ranks = ranks(values);
        Map<String, Integer> out = new HashMap<>();
        for (int i = 0; i < sorted.size(); i++) out.put(sorted.get(i), ranks.get(i));
        return out;
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("apk/")) {
                apk(ex, path.substring(4));
                return;
            }
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String version = ex.getRequestHeaders().getFirst("version");
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            StringBuilder sb = new StringBuilder();
            json(sb, answer(path, form, version == null ? "" : version, host));
            send(ex, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"status\":\"-2\",\"message\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void apk(HttpExchange ex, String name) throws IOException {
        for (String[] r : versions) {
            if (r[1].equals(name) && Files.isRegularFile(dir.resolve(name))) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(dir.resolve(name)));
                return;
            }
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);  // sets Content-Length
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static void json(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() == null) continue;
                if (!first) sb.append(',');
                first = false;
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) o).size(); i++) {
                if (i > 0) sb.append(',');
                json(sb, ((List<?>) o).get(i));
            }
            sb.append(']');
        } else if (o instanceof Integer) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) with data from the system property
     * airserver.data (default stubs/airserver/data, relative to the working directory). Its
     * threads are daemon threads, so it never keeps a JVM alive. Returns the bound port.
     */
    public static int start(int port) throws IOException {
        final AirServer data = new AirServer(Paths.get(System.getProperty("airserver.data", "stubs/airserver/data")));
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> data.handle(ex));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "airserver");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(server::start, "airserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Air-quality server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
