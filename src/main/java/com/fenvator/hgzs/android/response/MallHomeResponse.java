/*
 * Reads the home page reply: data holds a list of BagComplexBean, each pairing a bag's id and name
 * with its books. Check data and bags for null before iterating.
 */
package com.fenvator.hgzs.android.response;

import com.fenvator.hgzs.android.bean.BagComplexBean;
import java.util.List;

/**
 * The bags of one navigator under "data".
 */
public class MallHomeResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 首页书袋
     */
    public static class Data {

        private List<BagComplexBean> bags;

        public List<BagComplexBean> getBags() {
            return bags;
        }

        public void setBags(List<BagComplexBean> bags) {
            this.bags = bags;
        }
    }
}
