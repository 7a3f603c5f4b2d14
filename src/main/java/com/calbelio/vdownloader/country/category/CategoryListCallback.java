/*
 * Parses the category response into CountryCategoryData and hands the result to CategoryFragment's
 * adapter. A null response is replaced by a built-in list of twelve categories with empty icons,
 * so a failed request still fills the grid with local icons. Whatever the outcome, the finally
 * block stops the spinner and updates the empty tips, and validate always returns false.
 */
package com.calbelio.vdownloader.country.category;

import com.calbelio.vdownloader.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryListCallback implements ApiRequest.ResponseValidator {
    final CategoryFragment fragment;

    CategoryListCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String content) {

        String staticString = "{\"status\":1,\"data\":[\n" +
                "{\"category_id\":4,\"name\":\"Comedy\",\"icon\":\"\"},\n" +
                "{\"category_id\":6,\"name\":\"Entertainment\",\"icon\":\"\"},\n" +
                "{\"category_id\":9,\"name\":\"Music\",\"icon\":\"\"},\n" +
                "{\"category_id\":12,\"name\":\"Sports\",\"icon\":\"\"},\n" +
                "{\"category_id\":1,\"name\":\"Cartoon\",\"icon\":\"\"},\n" +
                "{\"category_id\":7,\"name\":\"Game\",\"icon\":\"\"},\n" +
                "{\"category_id\":3,\"name\":\"Fashion\",\"icon\":\"\"},\n" +
                "{\"category_id\":5,\"name\":\"Lifestyle\",\"icon\":\"\"},\n" +
                "{\"category_id\":10,\"name\":\"News\",\"icon\":\"\"},\n" +
                "{\"category_id\":11,\"name\":\"Education\",\"icon\":\"\"},\n" +
                "{\"category_id\":13,\"name\":\"Tech\",\"icon\":\"\"},\n" +
                "{\"category_id\":2,\"name\":\"Automotive\",\"icon\":\"\"}\n" +
                "]}";


        try {
            // 加载失败时使用默认的分类数据
            if (content == null) {
                // The built-in list has status 1, so it passes the status check below.
                content = staticString;
            }

            JSONObject obj = new JSONObject(content);
            // Any status other than "1" returns false at once. The finally block still stops the
            // spinner and shows the error tip if the grid is empty.
            if (!"1".equals(obj.optString("status"))) return false;
            JSONArray arr = obj.optJSONArray("data");
            List<CountryCategoryData> list = new ArrayList<CountryCategoryData>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject categoryObj = arr.optJSONObject(i);
                // category_id is read through optInt, so a missing or non-numeric id becomes "0",
                // and the same string serves as the id and the icon-map key.
                CountryCategoryData category = new CountryCategoryData(
                        String.valueOf(categoryObj.optInt("category_id")), categoryObj.optString("name"),
                        categoryObj.optString("icon"), fragment.resolveIconRes(String.valueOf(categoryObj.optInt("category_id")),
                        categoryObj.optString("icon")));
                list.add(category);
            }
            // Replaces the whole list; an exception before this point leaves the previous
            // categories in place.
            fragment.adapter.setCategories(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.refreshLayout.setRefreshing(false);
            fragment.updateEmptyTips();
        }
        return false;
    }
}
