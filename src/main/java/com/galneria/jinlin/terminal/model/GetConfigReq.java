package com.galneria.jinlin.terminal.model;

import java.util.List;

/**
 * A config reply: ret 0 means success, and datas holds the entries (the identity choices).
 */
public class GetConfigReq {
    private int ret;
    private String msg;
    private List<DatasBean> datas;

    public int getRet() {
        return ret;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String ID;
        private String categoryName;
        private String state;

        public String getID() {
            return ID;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
