/*
 * An empty type returned by ISdk.getSdkConfig; it carries no data.
 */
package com.uni.s668w.opensdk.bean;

public class ConfigParams {
}
