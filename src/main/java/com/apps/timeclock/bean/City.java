/*
 * Plain bean for one city: a display name, a time-zone ID, and a numeric ID that the grid adapter
 * passes to Utils.getImageResId to choose the city's picture.
 */
package com.apps.timeclock.bean;

/** 城市：名称、时区，cityID 为 hotCity 数组下标 */
public class City {
    private String cityName;
    private String timeZone;
    private int cityID;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }
}
