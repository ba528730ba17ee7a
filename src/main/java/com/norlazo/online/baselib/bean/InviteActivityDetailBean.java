/*
 * Adds to BaseBean a nested DatasBean that bundles pictures, a time range, rule texts, red packet
 * figures, a list of RedPacketsBean and an InviteShareBean of share texts and logos. Both nested
 * classes are static and Serializable, so a DatasBean can be serialized together with its
 * inviteShare. Every member is a field whose getter and setter store and return it unchanged;
 * nothing is derived or validated.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class InviteActivityDetailBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static, so it can be created and serialized without an outer InviteActivityDetailBean
     * instance.
     */
    public static class DatasBean implements Serializable {

        private String awardPic;
        /**
         * beginTime and endTime are kept as Strings with no parsing or ordering check, so an end
         * before the begin is stored as given.
         */
        private String beginTime;
        private String endTime;
        /**
         * A primitive int, so it reads 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int id;
        private String inviteRule;
        /**
         * Null until set; callers of getInviteShare must handle null before reading its share
         * fields.
         */
        private InviteShareBean inviteShare;
        private String name;
        /**
         * Counts and amounts for both groups are doubles, so a count of 3 comes back as 3.0. Cast
         * it before using it as an index or loop bound.
         */
        private double newManRedPacketAmount;
        private double newManRedPacketCount;
        private double oldManRedPacketAmount;
        private double oldManRedPacketCount;
        private String receivePic;
        private String receiveRule;
        /**
         * getRedPackets returns this same list, not a copy. Changes the caller makes show up in
         * the bean and in anything that serializes it.
         */
        private List<RedPacketsBean> redPackets;
        private String sharePic;
        /**
         * A raw int; this class defines no constants or checks for its values.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getReceivePic() {
            return receivePic;
        }

        public void setReceivePic(String receivePic) {
            this.receivePic = receivePic;
        }

        public String getAwardPic() {
            return awardPic;
        }

        public void setAwardPic(String awardPic) {
            this.awardPic = awardPic;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getInviteRule() {
            return inviteRule;
        }

        public void setInviteRule(String inviteRule) {
            this.inviteRule = inviteRule;
        }

        public String getReceiveRule() {
            return receiveRule;
        }

        public void setReceiveRule(String receiveRule) {
            this.receiveRule = receiveRule;
        }

        public double getOldManRedPacketCount() {
            return oldManRedPacketCount;
        }

        public void setOldManRedPacketCount(double oldManRedPacketCount) {
            this.oldManRedPacketCount = oldManRedPacketCount;
        }

        public double getOldManRedPacketAmount() {
            return oldManRedPacketAmount;
        }

        public void setOldManRedPacketAmount(double oldManRedPacketAmount) {
            this.oldManRedPacketAmount = oldManRedPacketAmount;
        }

        public double getNewManRedPacketCount() {
            return newManRedPacketCount;
        }

        public void setNewManRedPacketCount(double newManRedPacketCount) {
            this.newManRedPacketCount = newManRedPacketCount;
        }

        public double getNewManRedPacketAmount() {
            return newManRedPacketAmount;
        }

        public void setNewManRedPacketAmount(double newManRedPacketAmount) {
            this.newManRedPacketAmount = newManRedPacketAmount;
        }

        public InviteShareBean getInviteShare() {
            return inviteShare;
        }

        public void setInviteShare(InviteShareBean inviteShare) {
            this.inviteShare = inviteShare;
        }

        public List<RedPacketsBean> getRedPackets() {
            return redPackets;
        }

        public void setRedPackets(List<RedPacketsBean> redPackets) {
            this.redPackets = redPackets;
        }

        /**
         * Static, so it has no link to an enclosing DatasBean instance. Serializable, so it is
         * written out along with the DatasBean that holds it.
         */
        public static class InviteShareBean implements Serializable {

            /**
             * All seven fields are Strings that start as null. shareUrl is stored as given, with
             * no format check.
             */
            private String shareUrl;
            private String smsContent;
            private String wechatDialogContent;
            private String wechatDialogLogo;
            private String wechatDialogTitle;
            private String wechatFriend;
            private String wechatFriendLogo;

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getWechatDialogTitle() {
                return wechatDialogTitle;
            }

            public void setWechatDialogTitle(String wechatDialogTitle) {
                this.wechatDialogTitle = wechatDialogTitle;
            }

            public String getWechatDialogContent() {
                return wechatDialogContent;
            }

            public void setWechatDialogContent(String wechatDialogContent) {
                this.wechatDialogContent = wechatDialogContent;
            }

            public String getWechatFriend() {
                return wechatFriend;
            }

            public void setWechatFriend(String wechatFriend) {
                this.wechatFriend = wechatFriend;
            }

            public String getWechatDialogLogo() {
                return wechatDialogLogo;
            }

            public void setWechatDialogLogo(String wechatDialogLogo) {
                this.wechatDialogLogo = wechatDialogLogo;
            }

            public String getWechatFriendLogo() {
                return wechatFriendLogo;
            }

            public void setWechatFriendLogo(String wechatFriendLogo) {
                this.wechatFriendLogo = wechatFriendLogo;
            }

            public String getSmsContent() {
                return smsContent;
            }

            public void setSmsContent(String smsContent) {
                this.smsContent = smsContent;
            }
        }
    }
}
