package com.evviza.dicegame;

/**
 * Record of one two-player round: each player's number, the winner label and a time string.
 * Numbers are kept as strings but must parse as ints; an empty 1P number (1P has not rolled) gives
 * no winner.
 */
public class Dice2PDTO {

    private String idx;
    private String sectedNum_1p;
    private String sectedNum_2p;
    private String winner;
    private String recodedTime;

    public Dice2PDTO() {
    }

    /**
     * The given winner is stored as-is and not checked against the numbers.
     */
    public Dice2PDTO(String idx, String sectedNum_1p, String sectedNum_2p, String winner) {
        this.idx = idx;
        this.sectedNum_1p = sectedNum_1p;
        this.sectedNum_2p = sectedNum_2p;
        this.winner = winner;
    }

    /**
     * Both numbers are assigned before setWinner runs, because setWinner reads them and would fail
     * on null.
     */
    public Dice2PDTO(String idx, String sectedNum_1p, String sectedNum_2p) {
        this.idx = idx;
        this.sectedNum_1p = sectedNum_1p;
        this.sectedNum_2p = sectedNum_2p;
        this.setWinner("");
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getSectedNum_1p() {
        return sectedNum_1p;
    }

    public void setSectedNum_1p(String sectedNum_1p) {
        this.sectedNum_1p = sectedNum_1p;
    }

    public String getSectedNum_2p() {
        return sectedNum_2p;
    }

    public void setSectedNum_2p(String sectedNum_2p) {
        this.sectedNum_2p = sectedNum_2p;
    }

    public String getWinner() {
        return winner;
    }

    // 인자는 쓰지 않고 두 플레이어의 숫자로 승자를 정함
    public void setWinner(String winner) {

        // 1P가 아직 굴리지 않아 1P 숫자가 비어 있으면 승자 없음
        if (this.sectedNum_1p.isEmpty()) {
            this.winner = "-";
            return;
        }
        // Throws NumberFormatException if either number is not an integer string, e.g. "3a".
        int selectedNumOf1P = Integer.parseInt(this.sectedNum_1p);
        int selectedNumOf2P = Integer.parseInt(this.sectedNum_2p);

        // The higher number wins: 5 vs 2 gives "1P", 2 vs 5 gives "2P", and 4 vs 4 gives "-".
        if (selectedNumOf1P > selectedNumOf2P) {
            this.winner = "1P";
        } else if (selectedNumOf1P < selectedNumOf2P) {
            this.winner = "2P";
        } else {
            this.winner = "-";
        }
    }

    public String getRecodedTime() {
        return recodedTime;
    }

    public void setRecodedTime(String recodedTime) {
        this.recodedTime = recodedTime;
    }
}
