/*
 * Plain holder for one calendar day: its date, a count, one flag for each of three games, and two
 * extra numbers. CalendarCellDrawer copies the flags and, only when the third game's flag is set,
 * reads the extras as the cell's position within a run of cells and the run's length.
 */
package unnamed;

public class CalendarCellData {
    public int year;
    public int month;
    public int day;
    /**
     * Set to -1 by the three-argument constructor.
     */
    public int count;
    public boolean hasSsq = false;
    public boolean hasDlt = false;
    public boolean hasSfc = false;
    /**
     * Zero unless set; the drawer treats position 1 as the left end of a run.
     */
    int extraA = 0;
    int extraB = 0;

    public CalendarCellData(int year, int month, int day, int count) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.count = count;
    }

    public CalendarCellData(int year, int month, int day) {
        this(year, month, day, -1);
    }

    public boolean isHasSsq() {
        return this.hasSsq;
    }

    public boolean isHasDlt() {
        return this.hasDlt;
    }

    public boolean isHasSfc() {
        return this.hasSfc;
    }

    public int getExtraA() {
        return this.extraA;
    }

    public int getExtraB() {
        return this.extraB;
    }

    public void setHasSsq(boolean hasSsq) {
        this.hasSsq = hasSsq;
    }

    public void setHasDlt(boolean hasDlt) {
        this.hasDlt = hasDlt;
    }

    public void setHasSfc(boolean hasSfc) {
        this.hasSfc = hasSfc;
    }

    public void setExtraA(int extraA) {
        this.extraA = extraA;
    }

    public void setExtraB(int extraB) {
        this.extraB = extraB;
    }
}
