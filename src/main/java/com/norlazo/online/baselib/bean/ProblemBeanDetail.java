/*
 * Holds the answer returned for one help question, reached as getDatas().getContent(); either
 * level is null until something fills it, so callers must check both before reading the text.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Answer text of a help centre question.
 */
public class ProblemBeanDetail extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
