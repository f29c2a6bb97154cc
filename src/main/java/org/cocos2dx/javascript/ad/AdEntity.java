/*
 * Holds a list of entries, each with a type string and a list of name and integer size pairs.
 */
package org.cocos2dx.javascript.ad;

import java.util.List;

public class AdEntity {
    public List<SizeListBean> sizeList;

    public static class SizeListBean {
        public String type;
        public List<AdsizeBean> adsize;

        public static class AdsizeBean {

            public String name;
            public int size;

        }
    }
}
