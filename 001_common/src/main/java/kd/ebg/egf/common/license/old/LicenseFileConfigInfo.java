/*
 * Carries a license's saved last-run date, init date and counter, all as strings stored without
 * parsing or checks.
 */
package kd.ebg.egf.common.license.old;

public class LicenseFileConfigInfo {

    private String lastRunDate;

    private String initDate;

    private String counter;

    public String getLastRunDate() {
        return lastRunDate;
    }

    public void setLastRunDate(String lastRunDate) {
        this.lastRunDate = lastRunDate;
    }

    public String getInitDate() {
        return initDate;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }
}
