/*
 * Holds one level's id, name, required score and rule text, all as strings with plain accessors.
 */
package com.garteno.ypxy.network.model;

public class UserLevel {
    private String Users_Level;//String	id
    private String Users_Level_Name;//String	名字
    /**
     * The score is text, so comparing two levels by string order ranks them wrongly: "100" sorts
     * before "20" because '1' comes before '2'. Parse the scores to numbers before comparing them.
     */
    private String Users_Level_Score;//String	需要的积分
    private String Users_Level_Role;//String	规则

    public String getUsers_Level() {
        return Users_Level;
    }

    public void setUsers_Level(String users_Level) {
        Users_Level = users_Level;
    }

    public String getUsers_Level_Name() {
        return Users_Level_Name;
    }

    public void setUsers_Level_Name(String users_Level_Name) {
        Users_Level_Name = users_Level_Name;
    }

    public String getUsers_Level_Role() {
        return Users_Level_Role;
    }

    public void setUsers_Level_Role(String users_Level_Role) {
        Users_Level_Role = users_Level_Role;
    }

    public String getUsers_Level_Score() {
        return Users_Level_Score;
    }

    public void setUsers_Level_Score(String users_Level_Score) {
        Users_Level_Score = users_Level_Score;
    }
}
