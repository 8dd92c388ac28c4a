/*
 * Wraps an ArrayList of ClothesModel entries in info, exposed through getInfo and setInfo rather
 * than the getData naming other responses here use.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.ClothesModel;

import java.util.ArrayList;

public class TopClothesResponse extends HhkdHttpResponse {

    private ArrayList<ClothesModel> info;

    public ArrayList<ClothesModel> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ClothesModel> info) {
        this.info = info;
    }

}
