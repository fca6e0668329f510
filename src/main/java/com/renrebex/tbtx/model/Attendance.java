package com.renrebex.tbtx.model;

import com.renrebex.tbtx.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Attendance data. One model serves the day record of a child (dxsj, lxsj, comment), a day of
 * the month calendar (date, status), a child row of a class day (user, dxsj, lxsj) and a class
 * row of the kindergarten day (kclassId, name, attendence, nonattendence).
 */
public class Attendance implements Serializable {

    // 形如 yyyy-MM-dd, "" 表示月历前的空格子
    private String date;

    // "1" 出勤, "-1" 缺勤
    private String status;

    // 到校时间 HH:mm:ss
    private String dxsj;

    // 离校时间 HH:mm:ss
    private String lxsj;

    // 备注
    private String comment;

    // 写备注的人
    private User commentUser;

    // 考勤的宝宝
    private User user;

    // 班级名称
    private String name;

    private String kclassId;

    // 出勤人数
    private String attendence;

    // 缺勤人数
    private String nonattendence;

    public String getDate() {
        return date;
    }

    /**
     * The only setter, so the client can put a date of its own on an entry, such as "" for a blank
     * cell before the first day.
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Status is text, not a number, so compare it with "1" or "-1" as strings.
     */
    public String getStatus() {
        return status;
    }

    public String getDxsj() {
        return dxsj;
    }

    public String getLxsj() {
        return lxsj;
    }

    public String getComment() {
        return comment;
    }

    public User getCommentUser() {
        return commentUser;
    }

    public User getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getKclassId() {
        return kclassId;
    }

    public String getAttendence() {
        return attendence;
    }

    public String getNonattendence() {
        return nonattendence;
    }

    /**
     * Every kind of row uses this one class, so the fields a kind of row doesn't send stay null.
     */
    public static List<Attendance> fromJSONS(String JSONSString) {
        return null == JSONSString ? null : JsonUtils.<Attendance>fromJsons(JSONSString,
                Attendance.class);
    }
}
