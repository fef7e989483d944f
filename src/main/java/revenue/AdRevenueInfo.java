/*
 * Immutable value holder for one impression's earnings: the constructor fixes the eCPM, revenue,
 * currency and eCPM precision, and the getters only return them.
 */
package revenue;

/**
 * What one ad impression earned, as the tracker reports it.
 */
public class AdRevenueInfo {
    private final double ecpm;
    private final double revenue;
    private final String currency;
    /**
     * A label string rather than a number, passed through unchanged.
     */
    private final String ecpmPrecision;

    public AdRevenueInfo(double ecpm, double revenue, String currency, String ecpmPrecision) {
        this.ecpm = ecpm;
        this.revenue = revenue;
        this.currency = currency;
        this.ecpmPrecision = ecpmPrecision;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }
}
