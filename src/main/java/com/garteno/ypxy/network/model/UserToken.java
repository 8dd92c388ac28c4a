package com.garteno.ypxy.network.model;

/**
 * 登入返回的用户token; no field of it is read.
 */
public class UserToken {
}
