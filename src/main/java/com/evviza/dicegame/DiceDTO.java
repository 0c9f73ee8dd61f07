/*
 * Holds one single-player roll for the list: a display index, the rolled face as a string and a
 * time string. The two-argument constructor stamps the current time for a new roll, while the
 * three-argument one keeps a given time, so records read back from a file keep their saved time.
 */
package com.evviza.dicegame;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiceDTO {


    private String idx;
    private String sectedNum;
    private String recodedTime;


    public DiceDTO() {
    }

    public DiceDTO(String idx, String sectedNum) {
        this.idx = idx;
        this.sectedNum = sectedNum;
        this.setRecodedTime("");
    }

    /**
     * Stores the time as given and does not call the setter, which would replace it with the
     * current time.
     */
    public DiceDTO(String idx, String sectedNum, String recodedTime) {
        this.idx = idx;
        this.sectedNum = sectedNum;
        this.recodedTime = recodedTime;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getSectedNum() {
        return sectedNum;
    }

    public void setSectedNum(String sectedNum) {
        this.sectedNum = sectedNum;
    }

    public String getRecodedTime() {
        return recodedTime;
    }

    // 인자는 쓰지 않고 현재 시각으로 기록
    public void setRecodedTime(String recodedTime) {
        // The pattern gives a 24-hour time with seconds and contains no comma, which the
        // comma-separated save file depends on.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.recodedTime = dateFormat.format(new Date());
    }



}
