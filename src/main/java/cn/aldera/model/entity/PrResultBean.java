/*
 * Nests data three levels deep: the result holds one SeriesListBean, which holds a series
 * identifier and a list of PrListBean entries, each with three strings. Every level has plain
 * getters and setters. Each toString embeds the toString of the level below, so printing the outer
 * bean prints the whole tree.
 */
package cn.aldera.model.entity;

import java.util.List;

public class PrResultBean
{

    private SeriesListBean seriesList;

    public SeriesListBean getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(SeriesListBean seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public String toString() {
        // seriesList is appended without quotes, so its own text is nested in place, or the word
        // null appears if it is unset.
        return "\"PrResultBean\": {" +
                "\"seriesList\": " + seriesList +
                '}';
    }

    public static class SeriesListBean
    {

        private String seriesUuid;
        /**
         * getPrList returns this same list object, so edits made through it show up in the bean.
         */
        private List<PrListBean> prList;

        public String getSeriesUuid() {
            return seriesUuid;
        }

        public void setSeriesUuid(String seriesUuid) {
            this.seriesUuid = seriesUuid;
        }

        public List<PrListBean> getPrList() {
            return prList;
        }

        public void setPrList(List<PrListBean> prList) {
            this.prList = prList;
        }

        @Override
        public String toString() {
            // The list is printed by List.toString, which wraps the PrListBean texts in square
            // brackets separated by commas; an unset list prints as null.
            return "\"SeriesListBean\": {" +
                    "\"seriesUuid\": \"" + seriesUuid + "\"" +
                    ", \"prList\": " + prList +
                    '}';
        }

        public static class PrListBean
        {

            private String prJson;
            private String prTime;
            private String prName;

            public String getPrJson() {
                return prJson;
            }

            public void setPrJson(String prJson) {
                this.prJson = prJson;
            }

            public String getPrTime() {
                return prTime;
            }

            public void setPrTime(String prTime) {
                this.prTime = prTime;
            }

            public String getPrName() {
                return prName;
            }

            public void setPrName(String prName) {
                this.prName = prName;
            }

            @Override
            public String toString() {
                return "\"PrListBean\": {" +
                        "\"prJson\": \"" + prJson + "\"" +
                        ", \"prTime\": \"" + prTime + "\"" +
                        ", \"prName\": \"" + prName + "\"" +
                        '}';
            }
        }
    }
}
