package app.ads.adapter;

/**
 * Which ad network SDKs the host carries; StatManager.init reads each once.
 */
public interface AdapterApi {
    boolean hasAdmob();

    boolean hasYahoo();

    boolean hasMax();

    boolean hasSmaato();

    boolean hasIronSource();

    boolean hasInmobi();

    boolean hasVungle();

    boolean hasMintegral();

    boolean hasPangle();

    boolean hasAdcolony();

    boolean hasMobileFuse();
}
