/*
 * Adds colour and size spans for one custom tag name while Html.fromHtml builds styled text. For
 * each open or close of that tag, handleTag reads the element's attributes into a shared map. On
 * opening it records where the tag's text starts; on closing it applies the color and size
 * attributes to the text between the two offsets. The attributes are read by reflection from the
 * parser's private fields, because the TagHandler callback does not receive them.
 */
package com.norlazo.online.corlib.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class SpanTagHandler implements Html.TagHandler {
    private int startOffset = 0;
    private int endOffset = 0;
    final HashMap<String, String> attributes = new HashMap<String, String>();
    private String tagName;

    public SpanTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Matching ignores case; any other tag is ignored here.
        if (tag.equalsIgnoreCase(tagName)) {
            if (opening) {
                // The map is cleared only on opening, so values read at the close are added to
                // those from the open tag.
                attributes.clear();
            }
            parseAttributes(xmlReader);
            if (opening) {
                onTagOpen(tag, output, xmlReader);
            } else {
                onTagClose(tag, output, xmlReader);
            }
        }
    }


    public void onTagOpen(String tag, Editable output, XMLReader xmlReader) {
        // The current length of output marks where the tag's text begins.
        startOffset = output.length();
    }

    public void onTagClose(String tag, Editable output, XMLReader xmlReader) {
        endOffset = output.length();
        String color = attributes.get("color");
        String size = attributes.get("size");
        if (size != null) {
            // A size such as 14px becomes 14, and AbsoluteSizeSpan(int) treats it as pixels; a
            // bare 14 passes through unchanged.
            size = size.split("px")[0];
        }

        //将标签中的属性效果渲染出来
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor and Integer.parseInt throw on malformed values; such a value adds
            // no span.
            try {
                // The span covers exactly the characters output between open and close, and
                // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
            }
        }
        if (!TextUtils.isEmpty(size)) {
            try {
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    private void parseAttributes(XMLReader xmlReader) {
        try {
            // Walks the parser's internal fields: the current element, its attribute set, then
            // that set's flat data array and attribute count. Any missing field or type mismatch
            // lands in the catch and leaves the map as it was.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                // 这边的 5是由于上面的 data属性的结构为{uri,localName,qName,type,value} value位于
                // 位置5，并且会重复出现，5个位置为一组
                // 属性名为 data[i*5 +1]，后面会用到
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }

        } catch (Exception e) {
        }
    }
}
