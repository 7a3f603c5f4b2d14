package com.calbelio.vdownloader.pushmsg;

public class PushMessage {
    private int msgId;
    private String showType;
    private String showPosition;
    private String noticeType;
    private String title;
    private String message;
    private String image;
    private long beginDate;
    private long endDate;
    private String action;
    private int isShow;//default:0
    private int isScreenShow;//default:0
    private String other1;
    private String other2;
    private String other3;

    public PushMessage() {

    }


    public PushMessage(int msgId, String showType, String showPosition, String noticeType, String title,
            String message, String image, long beginDate, long endDate, String action) {
        super();
        this.msgId = msgId;
        this.showType = showType;
        this.showPosition = showPosition;
        this.noticeType = noticeType;
        this.title = title;
        this.message = message;
        this.image = image;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.action = action;
        this.isShow = 0;
        this.isScreenShow = 0;
    }


    public int getMsgId() {
        return msgId;
    }


    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }


    public String getShowType() {
        return showType;
    }


    public void setShowType(String showType) {
        this.showType = showType;
    }


    public String getShowPosition() {
        return showPosition;
    }


    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }


    public String getNoticeType() {
        return noticeType;
    }


    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        this.image = image;
    }


    public long getBeginDate() {
        return beginDate;
    }


    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }


    public long getEndDate() {
        return endDate;
    }


    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }


    public String getAction() {
        return action;
    }


    public void setAction(String action) {
        this.action = action;
    }


    public int getIsShow() {
        return isShow;
    }


    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }


    public int getIsScreenShow() {
        return isScreenShow;
    }


    public void setIsScreenShow(int isScreenShow) {
        this.isScreenShow = isScreenShow;
    }


    public String getOther1() {
        return other1;
    }


    public void setOther1(String other1) {
        this.other1 = other1;
    }


    public String getOther2() {
        return other2;
    }


    public void setOther2(String other2) {
        this.other2 = other2;
    }


    public String getOther3() {
        return other3;
    }


    public void setOther3(String other3) {
        this.other3 = other3;
    }

}
