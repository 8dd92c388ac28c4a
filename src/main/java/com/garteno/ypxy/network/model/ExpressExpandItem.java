/*
 * Holds one tracking entry for a sent parcel as three strings: a dispatch time, a state and a
 * detail text, each with a plain getter and setter. It implements Serializable, so entries can
 * pass whole through Java serialization.
 */
package com.garteno.ypxy.network.model;

import java.io.Serializable;

/**
 * 已寄件记录扩展项（物流信息）
 *
 */
public class ExpressExpandItem implements Serializable{
	private String Users_Received_Time; // String	派单时间
	private String Users_Fast_Freight_State; // String	状态
	private String Users_Fast_Freight_Location; // String	详细信息

	public String getUsers_Received_Time() {
		return Users_Received_Time;
	}

	/**
	 * The parameter's case differs from the field's, so no this is needed.
	 */
	public void setUsers_Received_Time(String users_Received_Time) {
		Users_Received_Time = users_Received_Time;
	}

	public String getUsers_Fast_Freight_State() {
		return Users_Fast_Freight_State;
	}

	public void setUsers_Fast_Freight_State(String users_Fast_Freight_State) {
		Users_Fast_Freight_State = users_Fast_Freight_State;
	}

	public String getUsers_Fast_Freight_Location() {
		return Users_Fast_Freight_Location;
	}

	public void setUsers_Fast_Freight_Location(String users_Fast_Freight_Location) {
		Users_Fast_Freight_Location = users_Fast_Freight_Location;
	}
}
