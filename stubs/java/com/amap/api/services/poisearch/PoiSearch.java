package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for AMap's place search (a map service). It searches the small place list
 * stubs/data/places.json (on the classpath as /stubs/places.json) for places whose name, address
 * or type holds the keyword, within the query's city code (any city when it is empty), and answers
 * one page on the main thread with code 0.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String keyword, type, city;
        int pageSize = 20, pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is dropped here, while AMap's own PoiSearch needs it to reach the online search
     * service.
     */
    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult(search());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is always 0 here, even for an empty page; AMap's search reports
                        // its failures through this code.
                        listener.onPoiSearched(result, 0);
                    }
                });
            }
        }).start();
    }

    ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        // This reads the bundled place list instead of querying AMap's online service, and the
        // query's type is never read, so only keyword, city code and paging filter the results.
        try (InputStream in = PoiSearch.class.getResourceAsStream("/stubs/places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray places = new JSONArray(out.toString("UTF-8"));
            int skip = (query.pageNum - 1) * query.pageSize;
            for (int i = 0; i < places.length() && found.size() < query.pageSize; i++) {
                JSONObject p = places.getJSONObject(i);
                String text = p.getString("name") + p.getString("address") + p.optString("type");
                boolean inCity = query.city == null || query.city.isEmpty()
                        || query.city.equals(p.getString("citycode"));
                if (inCity && text.contains(query.keyword) && skip-- <= 0) {
                    found.add(new PoiItem(p.getString("id"),
                            new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")),
                            p.getString("name"), p.getString("address"), p.getString("province"),
                            p.getString("city"), p.getString("citycode")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
