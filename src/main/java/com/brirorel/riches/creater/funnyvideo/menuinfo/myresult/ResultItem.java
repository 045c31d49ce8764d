/*
 * Serializable row data for the result list. Every field is set once in the constructor and then
 * only read.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.text.TextUtils;

import java.io.Serializable;

public class ResultItem implements Serializable {
    private int age;
    private double score;
    private String userId;
    private String userName;
    private String remark;
    private String nickName;
    private String city;
    private String grade;

    public ResultItem(String userId2, String userName2, String nickName2, int age2, String city2, String grade2, double score2, String remark2) {
        this.userId = userId2;
        this.userName = userName2;
        this.nickName = nickName2;
        this.age = age2;
        this.city = city2;
        this.grade = grade2;
        this.score = score2;
        this.remark = remark2;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getNickName() {
        // Returns "" for a null or empty nickname and for any spacing or case form of "null". For
        // example, " NULL " gives "". Callers can then test with isEmpty and fall back to the user
        // name.
        return !TextUtils.isEmpty(this.nickName) && !"null".equals(this.nickName.toLowerCase().trim()) ? this.nickName : "";
    }

    public int getAge() {
        return this.age;
    }

    public String getCity() {
        return this.city;
    }

    public String getGrade() {
        return this.grade;
    }

    public double getScore() {
        return this.score;
    }

    public String getRemark() {
        return this.remark;
    }
}
