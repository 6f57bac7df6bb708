/*
 * The JSON reply of the user calls that only report success (detaching a device, changing the
 * password); the app reads nothing from it but the HTTP status.
 */
package com.jalviren.entity;

public class ResponseBody {

}
