/*
 * Lists activities under activitylist. Each ActivityInfo carries an id, title, creation type,
 * state, usage and receive counts and amounts, and a start and end time, all strings. The class
 * only holds values, and times and numbers are never parsed or checked. A caller comparing
 * starttime with endtime or adding counts must convert them first. A missing list comes back null,
 * not empty.
 */
package com.quasarel.simple.dataservice.response;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetCouponListResponse extends BaseResponse{

    @Expose
    private List<ActivityInfo> activitylist;

    public List<ActivityInfo> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<ActivityInfo> activitylist) {
        this.activitylist = activitylist;
    }

    /**
     * Flat data holder with one getter and one setter per field. Field names must match the JSON
     * keys, so renaming usecouponamt, for example, would leave it null after parsing.
     */
    public static class ActivityInfo{
        @Expose
        private String activityid;
        @Expose
        private String title;
        @Expose
        private String createtype;
        @Expose
        private String state;
        @Expose
        private String usecouponamt;
        @Expose
        private String useordernum;
        @Expose
        private String usenum;
        @Expose
        private String getnum;
        /**
         * starttime and endtime are kept as text in whatever format the server sends, and no
         * format is enforced here.
         */
        @Expose
        private String starttime;
        @Expose
        private String endtime;

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatetype() {
            return createtype;
        }

        public void setCreatetype(String createtype) {
            this.createtype = createtype;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUsecouponamt() {
            return usecouponamt;
        }

        public void setUsecouponamt(String usecouponamt) {
            this.usecouponamt = usecouponamt;
        }

        public String getUseordernum() {
            return useordernum;
        }

        public void setUseordernum(String useordernum) {
            this.useordernum = useordernum;
        }

        public String getUsenum() {
            return usenum;
        }

        public void setUsenum(String usenum) {
            this.usenum = usenum;
        }

        public String getGetnum() {
            return getnum;
        }

        public void setGetnum(String getnum) {
            this.getnum = getnum;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
