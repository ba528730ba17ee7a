package com.norlazo.online.corlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlazo.online.corlib.interfa.OnClickCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Search history tags. Each entry is a JSON object as the search screen stores it ("name" plus
 * one of "goodId", "smallCategoryId", "mediumCategoryId", ...); a plain string counts as its own
 * name. A tap passes name, goods id, small and medium category id (0 when absent).
 */
public class KeyWordFlowLayoutViewJson extends KeyWordFlowLayoutView {

    public KeyWordFlowLayoutViewJson(Context context) {
        this(context, null);
    }

    public KeyWordFlowLayoutViewJson(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyWordFlowLayoutViewJson(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addKeyWords(List<String> entries, final OnClickCallBack callBack) {
        if (entries == null) {
            return;
        }
        for (String entry : entries) {
            JSONObject json = parse(entry);
            final String name = json.optString("name");
            final int goodsId = json.optInt("goodId");
            final int smallCategoryId = json.optInt("smallCategoryId");
            final int mediumCategoryId = json.optInt("mediumCategoryId");
            addTag(name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClickCallBack(name, goodsId, smallCategoryId, mediumCategoryId);
                    }
                }
            });
        }
    }

    private JSONObject parse(String entry) {
        try {
            return new JSONObject(entry);
        } catch (JSONException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", entry);
            } catch (JSONException ignored) {
                // put only fails for a null name or non-finite numbers
            }
            return json;
        }
    }
}
