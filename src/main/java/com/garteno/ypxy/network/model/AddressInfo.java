/*
 * Plain address record read from the address list and kept as rows of the local address table,
 * keyed by addressCode; the four place parts have setters, while mobile, contact name and sex can
 * only be read from outside.
 */
package com.garteno.ypxy.network.model;

import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.NoAutoIncrement;
import com.garteno.ypxy.db.annotation.Table;

import java.io.Serializable;

/**
 * 收衣地址（地址列表接口的info），本地缓存，第一条为默认地址
 */
@Table(name = "address")
public class AddressInfo implements Serializable {

    /**
     * Fixed stream version, so a serialized address still reads back after unrelated recompiles;
     * changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @NoAutoIncrement
    private String addressCode;	// 地址Code
    private String province;	// 省
    private String city;	// 市
    private String zone;	// 区
    private String address;	// 详细地址
    private String addressMobile;	// 联系电话
    private String addressUserName;	// 联系人
    private String addressSex;	// 性别："1"男，"0"女

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressMobile() {
        return addressMobile;
    }

    public String getAddressUserName() {
        return addressUserName;
    }

    public String getAddressSex() {
        return addressSex;
    }
}
