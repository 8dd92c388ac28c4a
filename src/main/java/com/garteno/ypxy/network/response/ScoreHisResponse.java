/*
 * Carries a score history: a list of ScoreModel entries, a record count kept as a String rather
 * than a number, and a rules text, each with a plain getter and setter.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.ScoreModel;

import java.util.ArrayList;

public class ScoreHisResponse extends HhkdHttpResponse {

    private String count;   // 记录条数

    private ArrayList<ScoreModel> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ScoreModel> getData() {
        return data;
    }

    public String getUsers_Intergration_Role() {
        return Users_Intergration_Role;
    }

    public void setUsers_Intergration_Role(String users_Intergration_Role) {
        Users_Intergration_Role = users_Intergration_Role;
    }

    /**
     * Declared after its accessors; field order in a Java class does not change how those
     * accessors work.
     */
    private String Users_Intergration_Role;  // 分数规则说明

    public void setData(ArrayList<ScoreModel> data) {
        this.data = data;
    }
}
