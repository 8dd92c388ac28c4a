package com.garteno.ypxy.network.model;

/**
 * 积分信息; no field of it is read.
 */
public class ScoreInfo {
}
