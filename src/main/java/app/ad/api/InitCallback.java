/*
 * Completion hook; AdShowListener's onComplete starts the mediation SDK.
 */
package app.ad.api;

public interface InitCallback {
    void onComplete();
}
