/*
 * A single shared string constant, visible to any class implementing the interface.
 */
package app.ad.constants;

public interface NetworkMessages {

    String NETWORK_LOST_MESSAGE = "um_network_lost";
}
