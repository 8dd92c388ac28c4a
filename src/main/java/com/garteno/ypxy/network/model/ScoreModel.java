/*
 * Holds one points record as three strings, with accessors named exactly after the fields,
 * underscores included. Values are stored as given, never parsed, and read as null until set.
 */
package com.garteno.ypxy.network.model;

public class ScoreModel {

    private String Users_Intergration_Scoretime;
    private String Users_Intergration_Scoredefalut;
    private String Users_Intergration_Wayname;

    public String getUsers_Intergration_Scoretime() {
        return Users_Intergration_Scoretime;
    }

    /**
     * The parameter's lowercase first letter sets it apart from the field, so the plain assignment
     * needs no this.
     */
    public void setUsers_Intergration_Scoretime(String users_Intergration_Scoretime) {
        Users_Intergration_Scoretime = users_Intergration_Scoretime;
    }

    public String getUsers_Intergration_Scoredefalut() {
        return Users_Intergration_Scoredefalut;
    }

    public void setUsers_Intergration_Scoredefalut(String users_Intergration_Scoredefalut) {
        Users_Intergration_Scoredefalut = users_Intergration_Scoredefalut;
    }

    public String getUsers_Intergration_Wayname() {
        return Users_Intergration_Wayname;
    }

    public void setUsers_Intergration_Wayname(String users_Intergration_Wayname) {
        Users_Intergration_Wayname = users_Intergration_Wayname;
    }
}
