/*
 * Lists operation and page keys; each constant holds the string key that getValue returns, and
 * AlbumListFragment compares its "type" argument with KindergartenAlbum's key.
 */
package com.renrebex.tbtx.enums;

public enum OperationType {
    ADDREMARK("addremark"), //添加备注
    ClassAlbum("classAlbum"), //班级相册
    RefreshAlbum("refreshAlbum"),//刷新
    RefreshPhoto("refreshPhoto"),
    HOME("home"), //首页
    USER("user"), //个人中心页面
    MyBorrowList("myBookList"), //我的借阅
    MyCollectList("myCollect"), //我的收藏
    KindergartenAlbum("kindergartenAlbum"), //幼园的相册
    SHARE("share"),//分享
    Lou("share"),//楼层
    LessenMsgNum("LessenMsgNum"), //减少消息数
    LogoutChat("logoutChat"),; //注销聊天

    private final String value;

    OperationType(String value) {
        this.value = value;
    }


    public String getValue() {
        return value;
    }

}
